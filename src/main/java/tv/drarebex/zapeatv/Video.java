/*
 * Shows one video's details from the local database row whose title equals the "key" intent extra,
 * loads its images, wires a play button and a share button, and starts playback once as the screen
 * opens. onCreate opens the database, queries the matching rows and, for each row, copies its
 * columns into fields and views and reassigns both click listeners. Playback has three routes: on
 * a Kindle Fire a YouTube link opens the mobile web page, on other devices it opens through the
 * vnd.youtube scheme, and any other link is sent out as video/mp4. The cursor and the database are
 * closed before onCreate returns.
 */
package tv.drarebex.zapeatv;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.tagmanager.DataLayer;
import com.google.tagmanager.TagManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class Video extends ActionBarActivity {

	private String key;
	private TextView titulo, descripcion;
	/**
	 * url is overwritten for every matching row and is read by the play button only when clicked,
	 * so a click always uses the URL of the last row processed.
	 */
	private String url, imgurl, imgurltitulo;
	private ImageButton imageButton;
	private ImageView imgview;
	private Button btnShare;
	/**
	 * The singleton is configured through init in VideoCursorAdapter's constructor.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	VideosDBAdapter vidDBAdapter = new VideosDBAdapter(this);
	private SimpleCursorAdapter cursorAdapter;
    private WebView webView;
    /**
     * Starts true for each new activity instance and is cleared at the first row, so the automatic
     * start fires at most once per onCreate.
     */
    private Boolean muestravideo =true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		titulo = (TextView) findViewById(R.id.txtTitulo);
		descripcion = (TextView) findViewById(R.id.txtDescripcion);
		webView = (WebView) findViewById(R.id.webView);
		imageButton = (ImageButton) findViewById(R.id.imageButton);
		btnShare = (Button) findViewById(R.id.btnShare);
		
		imgview = (ImageView) findViewById(R.id.imageView);

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// Without extras key stays null, and the query below then matches no row.
		if (extras != null) {
			key = (String) extras.get("key");
		}
		
		
		// Replaces the field's instance with one bound to the application context; open() must run
		// before query(), which reads the open database handle.
		vidDBAdapter = new VideosDBAdapter(getApplicationContext());
		vidDBAdapter.open();

		// Matches titles exactly, with the key passed as a bound argument; the last argument,
		// meant as the order, is not passed on by query().
		Cursor mCur = vidDBAdapter.query(
				new String[] {vidDBAdapter.KEY_IMAGEN,vidDBAdapter.KEY_CAT,vidDBAdapter.KEY_CATHIJO,vidDBAdapter.KEY_DESCFAM,
						vidDBAdapter.KEY_ID,vidDBAdapter.KEY_IMGVIDEO,vidDBAdapter.KEY_MOBURL,vidDBAdapter.KEY_POST_CONTENT,
						vidDBAdapter.KEY_POST_NAME,vidDBAdapter.KEY_TITULO,vidDBAdapter.KEY_VIDEO,vidDBAdapter.KEY_GUID},
				vidDBAdapter.KEY_TITULO + "= ?",
				new String[] { String.valueOf(key) }, "");

		// Runs once per row with that title; with duplicate titles the views and both listeners
		// end up holding the last row's values.
		if (mCur.moveToFirst()) {
			do {
			     webView.getSettings().setJavaScriptEnabled(true);
				
			     // Uses moburl unless it is blank after trimming, e.g. "  " trims to length 0 and
			     // the video column is used instead; a null moburl would throw on trim, so that
			     // column must hold a string.
			     url = (mCur.getString(mCur.getColumnIndexOrThrow(VideosDBAdapter.KEY_MOBURL)).trim().length() != 0) ? mCur.getString(mCur
							.getColumnIndexOrThrow(VideosDBAdapter.KEY_MOBURL)) : mCur.getString(mCur
							.getColumnIndexOrThrow(VideosDBAdapter.KEY_VIDEO));
			     // Final local, captured by the share listener below: the guid when it is
			     // non-blank, otherwise the title followed by a fixed site suffix.
			     final String shareText = (mCur.getString(mCur.getColumnIndexOrThrow(VideosDBAdapter.KEY_GUID)).trim().length() != 0) ? mCur.getString(mCur
							.getColumnIndexOrThrow(VideosDBAdapter.KEY_GUID)) : mCur.getString(mCur
									.getColumnIndexOrThrow(VideosDBAdapter.KEY_TITULO)) + " en www.drarebex.tv";
				imgurl = mCur.getString(mCur
						.getColumnIndexOrThrow(VideosDBAdapter.KEY_IMAGEN));
				imgurltitulo = mCur.getString(mCur
						.getColumnIndexOrThrow(VideosDBAdapter.KEY_IMGVIDEO));
				
				titulo.setText(mCur.getString(mCur
						.getColumnIndexOrThrow(VideosDBAdapter.KEY_TITULO)));
				descripcion.setText(mCur.getString(mCur
						.getColumnIndexOrThrow(VideosDBAdapter.KEY_POST_CONTENT)));

				// Loads asynchronously at a target size of 300x200 and sets the bitmap only on
				// success; on failure the button keeps its layout image.
				imageLoader.loadImage(imgurltitulo, new ImageSize(300, 200), DisplayImageOptions.createSimple(),
        				new SimpleImageLoadingListener(){
        				    @Override
        				    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        				        imageButton.setImageBitmap(loadedImage);
        				    }
        				});
				
				// The post's main image goes to imgview through a separate task, started with the
				// imagen column's URL.
				new DownloadImageTaskFull(imgview).execute(imgurl); //descargamos la imagen del post

				// The click handler repeats the same device and link routing as the automatic
				// start below, but reads url at click time.
				imageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						Boolean kindleFire = isKindleFire();
						if (kindleFire){
							
							if (url.contains("http://www.youtube.com/watch?v=") || url.contains("https://www.youtube.com/watch?v=")){
	
							String videoid = url.replace("https://www.youtube.com/watch?v=", "");
							videoid = videoid.replace("http://www.youtube.com/watch?v=", "");
	
							Intent intent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://m.youtube.com/watch?v="+videoid.trim()));
							intent.putExtra("VIDEO_ID", videoid.trim());
							startActivity(intent);
	
							} else {
	
								Uri uri = Uri.parse(url);
								Intent intent = new Intent(android.content.Intent.ACTION_VIEW,uri);
				     			// Setting the type to video/mp4 lets video players resolve the
				     			// link; if no installed app handles it, startActivity throws
				     			// ActivityNotFoundException, which is not caught here.
				     			intent.setDataAndType(uri, "video/mp4");
				     			startActivity(intent);				
							}	
						

							} else {
								
								if (url.contains("http://www.youtube.com/watch?v=") || url.contains("https://www.youtube.com/watch?v=")){
									
									String videoid = url.replace("https://www.youtube.com/watch?v=", "");
									videoid = videoid.replace("http://www.youtube.com/watch?v=", "");

									Intent intent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("vnd.youtube://"+videoid.trim()));
									intent.putExtra("VIDEO_ID", videoid.trim());
									startActivity(intent);

									} else {
		
								
										Uri uri = Uri.parse(url);
										Intent intent = new Intent(android.content.Intent.ACTION_VIEW,uri);
										intent.setDataAndType(uri, "video/mp4");
										startActivity(intent);
									}		
							}
					}
				});
				

				btnShare.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Plain-text share through the system chooser, using the shareText
						// captured for this row.
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						  sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
						  sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Drarebex TV");
						  startActivity(Intent.createChooser(sharingIntent, "Compartir"));
					}
				});
				
				// The WebView is hidden for every row, even though JavaScript was enabled on it
				// above.
				webView.setVisibility(View.GONE);
				
				// Play the video automatically only once
				if (muestravideo){
					// Cleared before any intent starts, so later rows skip this block even if the
					// launch throws.
					muestravideo = false;
					Boolean kindleFire = isKindleFire();
		     				if (kindleFire){
								if (url.contains("http://www.youtube.com/watch?v=") || url.contains("https://www.youtube.com/watch?v=")){
		
								String videoid = url.replace("https://www.youtube.com/watch?v=", "");
								videoid = videoid.replace("http://www.youtube.com/watch?v=", "");
		
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://m.youtube.com/watch?v="+videoid.trim()));
								intent.putExtra("VIDEO_ID", videoid.trim());
								startActivity(intent);
		
							
								} else {
									Uri uri = Uri.parse(url);
									Intent intent = new Intent(android.content.Intent.ACTION_VIEW,uri);
					     			intent.setDataAndType(uri, "video/mp4");
					     			startActivity(intent);
		
								}
								
								}else {
									
									if (url.contains("http://www.youtube.com/watch?v=") || url.contains("https://www.youtube.com/watch?v=")){
										
										String videoid = url.replace("https://www.youtube.com/watch?v=", "");
										videoid = videoid.replace("http://www.youtube.com/watch?v=", "");
		
										Intent intent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("vnd.youtube://"+videoid.trim()));
										intent.putExtra("VIDEO_ID", videoid.trim());
										startActivity(intent);
										
			
										} else {
			
								
											Uri uri = Uri.parse(url);
											Intent intent = new Intent(android.content.Intent.ACTION_VIEW,uri);
											intent.setDataAndType(uri, "video/mp4");
											startActivity(intent);
										}	
									
								}
				}
				
			} while (mCur.moveToNext());
		}
		// The views already hold copies of the text, so closing the cursor and then the database
		// here does not clear the screen.
		if (mCur != null && mCur.isClosed()==false) 
			mCur.close(); 
		vidDBAdapter.close();
}
	
	// *** Detectar Kindle Fire ***
	
		public static boolean isKindleFire() {
			
			
			// Needs both checks: a manufacturer of "Amazon" and a model of "Kindle Fire" or one
			// starting with "KF", e.g. "KFTT" gives true.
			return Build.MANUFACTURER.equals("Amazon")
					&& (Build.MODEL.equals("Kindle Fire") || Build.MODEL
							.startsWith("KF"));
		}
		
		/**
		 * Sends an app-view hit with &cd, the screen-name field, set to screen; then, between
		 * activityStart and activityStop, pushes a data layer map whose event is the current title
		 * text.
		 */
		protected void guardaactividad(String screen){
			 
			  // Get an instance of the default Tracker.
		        EasyTracker myTracker = EasyTracker.getInstance(this);

		        MapBuilder mb = MapBuilder.createAppView();
		        mb.set("&cd", screen);
		        myTracker.send(mb.build());

		        myTracker.activityStart(this);
		        
		        // Get the TagManager and DataLayer.
		        TagManager tm = TagManager.getInstance(this);
		        DataLayer dl = tm.getDataLayer();
		        
		        // Push some initial values to the DataLayer.
		        dl.push(DataLayer.mapOf(
		            "screenName", "Videos",
		            "event", titulo.getText()
		        ));

				EasyTracker.getInstance(this).activityStop(this);
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.video, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
