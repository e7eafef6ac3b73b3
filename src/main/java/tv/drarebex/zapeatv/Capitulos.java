/*
 * Shows one program of one section, both read from the launching intent under "sec" and "prog". It
 * looks up the program's description and image through VideosDBAdapter and shows them as a header,
 * then fills the list from the cursor returned by getCapitulos. Tapping a row sends an analytics
 * screen view and opens Video, passing the row's title under "key". Image loading goes through the
 * process-wide ImageLoader singleton, which onCreate configures before it requests any image.
 */
package tv.drarebex.zapeatv;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.tagmanager.DataLayer;
import com.google.tagmanager.TagManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class Capitulos extends ActionBarActivity {

	private ListView lvCapitulos;

	private TextView txtTitulo;
	private ImageView imgTitulo;

	ImageLoaderConfiguration configs;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;

	VideosDBAdapter vidDBAdapter3;
	CursorAdapter cursorAdapter3;

	String descprograma;
	String imgprograma;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capitulos);

		lvCapitulos = (ListView) findViewById(R.id.listViewCapitulos);

		txtTitulo = (TextView) findViewById(R.id.txtTituloCap);
		imgTitulo = (ImageView) findViewById(R.id.imageViewCap);

		// The stub drawable is shown both for an empty URI and for a failed load. These options
		// also become the loader's defaults in the configuration below.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_stub)
				.cacheOnDisk(true).cacheInMemory(true)
				.showImageOnFail(R.drawable.ic_stub).build();

		// Four worker threads run just below normal priority. LIFO order serves the most recently
		// requested images first. In-memory bitmaps are limited to 240x400, and disk-cache files,
		// named by MD5, are capped at 1000.
		configs = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(4).threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCacheExtraOptions(240, 400).discCacheFileCount(1000)
				.writeDebugLogs().defaultDisplayImageOptions(options).build();

		// The loader has to be initialised before the loadImage call below.
		ImageLoader.getInstance().init(configs);

		Intent iin = getIntent();
		Bundle extras = iin.getExtras();

		// Without extras the header and list stay empty, but the row click listener is still
		// installed.
		if (extras != null) {

			String sec = (String) extras.get("sec");
			String prog = (String) extras.get("prog");

			// The adapter is opened only for these two lookups and closed at once, because nothing
			// here keeps its results open.
			vidDBAdapter3 = new VideosDBAdapter(this);
			vidDBAdapter3.open();
			descprograma = vidDBAdapter3.getDescPrograma(sec, prog);
			imgprograma = vidDBAdapter3.getImgPrograma(sec, prog);
			vidDBAdapter3.close();

			// An empty description falls back to the program name, so the header is never blank.
			if (descprograma.length() != 0) {
				txtTitulo.setText(descprograma);
			} else {

				txtTitulo.setText(prog);
			}

			// An empty image URL, or one equal to the placeholder address, is replaced by the logo
			// address so that the header always gets an image.
			if (imgprograma.length() == 0
					|| imgprograma
							.compareTo("http://www.videoportal.example/wcont/uploads/2014/01/categorynothing.png") == 0)
				imgprograma = "http://www.videoportal.example/wcont/uploads/2014/02/logo-web-140x80.png";

			// Loads at a 300x200 target with simple options rather than the configured defaults.
			// The bitmap is applied only on completion, so a failed load leaves the ImageView as
			// the layout defines it.
			ImageLoader.getInstance().loadImage(imgprograma, new ImageSize(300, 200),
					DisplayImageOptions.createSimple(),
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							imgTitulo.setImageBitmap(loadedImage);
						}

					});

			getCapitulos(sec, prog);

			setTitle(prog);
		}

		// The title is read from the tapped row's tvTitulo view, not from the cursor, and that
		// text is the only key Video receives.
		lvCapitulos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				TextView myTextView = (TextView) view
						.findViewById(R.id.tvTitulo);
				String valor = myTextView.getText().toString();

				guardaactividad(valor);

				Intent intent = new Intent(Capitulos.this, Video.class);

				intent.putExtra("key", valor);

				startActivity(intent);

			}
		});

	}

	/**
	 * First sends an app-view hit whose screen name ("&cd") is the given text. It then pushes a
	 * data-layer event with screenName "Videos", between activityStart and activityStop calls on
	 * the same tracker.
	 */
	protected void guardaactividad(String pantalla) {
		// Get tracker.
		EasyTracker t = EasyTracker.getInstance(this);

		MapBuilder mapBuilder = MapBuilder.createAppView();
		mapBuilder.set("&cd", pantalla);
		t.send(mapBuilder.build());

		// Start activity
		EasyTracker.getInstance(this).activityStart(this);

		// Get tag manager.
		TagManager tagManager = TagManager.getInstance(this);
		DataLayer dataLayer = tagManager.getDataLayer();
		dataLayer.push(DataLayer.mapOf("screenName", "Videos", "event",
				pantalla));
		
		// Stop activity
		EasyTracker.getInstance(this).activityStop(this);

	}

	/**
	 * The adapter is left open here because the returned cursor keeps backing the list. The
	 * column-to-view mapping puts "titulo" into tvTitulo, which the click listener relies on.
	 */
	private void getCapitulos(String _Secc, String _Prog) {

		vidDBAdapter3 = new VideosDBAdapter(this);

		vidDBAdapter3.open();

		Cursor cursor = vidDBAdapter3.getCapitulos(_Secc, _Prog);

		cursorAdapter3 = new VideoCursorAdapter(getApplicationContext(),
				R.layout.celda_video, cursor, new String[] { "imgvideo",
						"titulo", "post_content" }, new int[] { R.id.imageView,
						R.id.tvTitulo, R.id.tvDescripcion });

		lvCapitulos.setAdapter(cursorAdapter3);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.capitulos, menu);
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
