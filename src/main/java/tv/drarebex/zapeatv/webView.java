/*
 * Looks up a video by title in the local videos database and hands its address to another app for
 * playback. onCreate reads the title from the "key" extra, queries the matching rows, and takes
 * the mobile URL or falls back to the video column. It then starts either a YouTube intent or a
 * generic video/mp4 view intent. The menu methods inflate the activity's menu and consume the
 * settings item.
 */
package tv.drarebex.zapeatv;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.SimpleCursorAdapter;
import android.widget.VideoView;

public class webView extends Activity {

    private VideoView myVideoView;
    private MediaController mediaController;
    private MediaPlayer mediaPlayer;
    private String url;
    private SimpleCursorAdapter cursorAdapter;

    VideosDBAdapter vidDBAdapter = new VideosDBAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);


        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Defaults to "1" when launched without extras; if extras exist but lack "key", title
        // becomes null.
        String title = "1";
        if (extras != null) {
            title = (String) extras.get("key");
        }

        // Replaces the adapter built at field initialisation with one bound to the application
        // context; open must come before query, and close only after the cursor has been read.
        vidDBAdapter = new VideosDBAdapter(getApplicationContext());

        vidDBAdapter.open();
        Cursor pelis = vidDBAdapter.query(new String[]{
                vidDBAdapter.KEY_IMAGEN,
                vidDBAdapter.KEY_CAT,
                vidDBAdapter.KEY_CATHIJO,
                vidDBAdapter.KEY_DESCFAM,
                vidDBAdapter.KEY_ID,
                vidDBAdapter.KEY_IMGVIDEO,
                vidDBAdapter.KEY_MOBURL,
                vidDBAdapter.KEY_POST_CONTENT,
                vidDBAdapter.KEY_POST_NAME,
                vidDBAdapter.KEY_TITULO,
                vidDBAdapter.KEY_VIDEO,
                vidDBAdapter.KEY_GUID
        }, vidDBAdapter.KEY_TITULO + "= ?", new String[]{title}, "");

        // Each matching row overwrites url, so with duplicate titles the last row wins.
        if(pelis.moveToFirst()){
            do {
                // A mobile URL made only of whitespace counts as empty, so "  " falls back to the
                // video column.
                if (pelis.getString(pelis.getColumnIndexOrThrow(vidDBAdapter.KEY_MOBURL)).trim().length() != 0)
                {
                    url = pelis.getString(pelis.getColumnIndexOrThrow(vidDBAdapter.KEY_MOBURL));
                }
                else
                {
                    url = pelis.getString(pelis.getColumnIndexOrThrow(vidDBAdapter.KEY_VIDEO));
                }
            }
            while (pelis.moveToNext());
        }
        if (pelis != null && !pelis.isClosed()) {pelis.close();}
        vidDBAdapter.close();

        // No row has this title, so there is nothing to play.
        if (url == null) return;

        // YouTube links go to the YouTube app by video id; anything else is played as an MP4 stream
        if (url.contains("http://www.youtube.com/watch?v=") || url.contains("https://www.youtube.com/watch?v="))
        {
            String youtubeid= url.replace("https://www.youtube.com/watch?v=","").replace("http://www.youtube.com/watch?v=","");
            Intent vpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"+ youtubeid.trim()));
            vpIntent.putExtra("VIDEO_ID", youtubeid.trim());
            startActivity(vpIntent);

        }
        else {
            Uri vUri = Uri.parse(url);
            Intent vIntent = new Intent(android.content.Intent.ACTION_VIEW, vUri);
            // setDataAndType sets the URI and the MIME type together; calling setType alone would
            // clear the data URI.
            vIntent.setDataAndType(vUri, "video/mp4");
            startActivity(vIntent);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.web_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled without doing anything further.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
