package tv.drarebex.zapeatv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.tagmanager.DataLayer;
import com.google.tagmanager.TagManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main screen with three tabs: latest videos, sections and contact. On start it downloads the feed
 * into the local database and fills both lists from it.
 */
public class MainActivity extends Activity {

	private Button btn;
	private Button btn2;

	private ProgressBar spinner;

	private TabHost myTabHost;

	private WebView wvCondiciones;
	
	private ListView mLvVideos;
	private ListView mLvSecciones;

	/**
	 * getData and getSecciones replace these with new instances each time they run.
	 */
	VideosDBAdapter vidDBAdapter = new VideosDBAdapter(this);

	private VideoCursorAdapter cursorAdapter3;
	private SimpleCursorAdapter cursorAdapter1;
	VideosDBAdapter vidDBAdapter1 = new VideosDBAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mLvVideos = (ListView) findViewById(R.id.listView);
		mLvSecciones = (ListView) findViewById(R.id.listViewSecciones);
		spinner = (ProgressBar) findViewById(R.id.progressBar1);
		myTabHost = (TabHost) findViewById(R.id.tabhost);

		myTabHost.setup();

		// Primera Tab (Estrenos)
		TabHost.TabSpec spec = myTabHost.newTabSpec("tab_estrenos");
		spec.setIndicator("Estrenos", getResources().getDrawable(
				android.R.drawable.ic_menu_add));
		spec.setContent(R.id.onglet1);
		myTabHost.addTab(spec);

		// 2ª tab (Secciones)
		spec = myTabHost.newTabSpec("tab_secciones");
		spec.setIndicator("Secciones", getResources().getDrawable(
				android.R.drawable.ic_menu_edit));
		spec.setContent(R.id.Onglet2);
		myTabHost.addTab(spec);

		// 3ª tab (Contacto)
		spec = myTabHost.newTabSpec("tab_contacto");
		spec.setIndicator("Contacto", getResources().getDrawable(
				android.R.drawable.ic_menu_view));
		spec.setContent(R.id.Onglet3);
		myTabHost.addTab(spec);

		// Colores de las pestañas
		for (int i = 0; i < myTabHost.getTabWidget().getChildCount(); i++) {

			TextView tv = (TextView) myTabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			// color blanco para las pestañas no seleccionadas
			tv.setTextColor(Color.parseColor("#ffffff"));

		}
		TextView tv = (TextView) myTabHost.getCurrentTabView().findViewById(
				android.R.id.title);
		// color negro para la pestaña seleccionada en este momento
		tv.setTextColor(Color.parseColor("#000000"));

		// Para que al seleccionar una pestaña, se cambie de color y se
		// restauren los colores de las anteriores a blanco
		myTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				for (int i = 0; i < myTabHost.getTabWidget().getChildCount(); i++) {

					TextView tv = (TextView) myTabHost.getTabWidget()
							.getChildAt(i).findViewById(android.R.id.title);
					// color blanco para las pestañas no seleccionadas
					tv.setTextColor(Color.parseColor("#ffffff"));

				}
				TextView tv = (TextView) myTabHost.getCurrentTabView()
						.findViewById(android.R.id.title);
				// color negro para la pestaña seleccionada en este momento
				tv.setTextColor(Color.parseColor("#000000"));

			}

		});

		// The spinner stays visible until the feed parses; TheTask hides it.
		spinner.setVisibility(View.VISIBLE);

		// descargamos el JSON y lo mostramos en las listas
		new TheTask().execute(url);

		// listen for item click
		mLvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				TextView myTextView = (TextView) view
						.findViewById(R.id.tvTitulo);
				String valor = myTextView.getText().toString();

				guardaactividad(valor);

				Intent intent = new Intent(MainActivity.this, Video.class);

				intent.putExtra("key", valor);

				startActivity(intent);

			}

		});
		
		// listen for item click
		mLvSecciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The section name goes to Programas as "sec", and Programas filters by it.
				TextView myTextView = (TextView) view
						.findViewById(R.id.tvSeccion);
				String valor = myTextView.getText().toString();

				Intent intent = new Intent(MainActivity.this, Programas.class);

				intent.putExtra("sec", valor);

				startActivity(intent);

			}

		});

		btn = (Button) findViewById(R.id.btnSendmail);
		btn2 = (Button) findViewById(R.id.btnCondiciones);

		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendEmail();
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// JavaScript is enabled before the legal page loads, and the view is shown on
				// every tap.
				wvCondiciones = (WebView) findViewById(R.id.wvCondiciones);

				wvCondiciones.getSettings().setJavaScriptEnabled(true);

				wvCondiciones.setVisibility(View.VISIBLE);

				wvCondiciones
						.loadUrl("http://www.videoportal.example/informacion-legal");

			}
		});

	}

	/**
	 * The feed is requested with a POST that has no body.
	 */
	private static final String url = "http://www.videoportal.example/appmobile/feed.php";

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
	 * Opens a mail to the fixed contact address with an empty subject and body.
	 */
	protected void sendEmail() {

		// Variables locales
		String[] TO = { "info@videoportal.example" };

		Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));

		emailIntent.setType("message/rfc822");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");

		try {
			// el usuario elige la app de correo que desea.
			startActivity(Intent.createChooser(emailIntent,
					"Seleccionar un cliente de email..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, "No hay instalado ningún cliente de email.",
					Toast.LENGTH_LONG).show(); // por si no hay app de correo.
		}

	}

	/**
	 * Fetches the feed on a background thread, then stores it and rebuilds both lists on the UI
	 * thread.
	 */
	class TheTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				JSONArray jsonArray = new JSONArray(result);

				// consultar en la BD el nº de videos, si difiere, se borran los
				// videos actuales y se vuelven a meter los nuevos
				// de esta forma, no se repiten las inserciones
				if (jsonArray.length() != vidDBAdapter.getNumeroVideos()) {

					vidDBAdapter.deleteAllData();

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonObject = jsonArray.getJSONObject(i);

						// Every object needs all twelve keys. A missing one makes getString throw,
						// which stops the remaining inserts after the table was already emptied.
						vidDBAdapter.insertProduct(jsonObject
								.getString("titulo"), jsonObject
								.getString("cat"), jsonObject
								.getString("cathijo"), jsonObject.getString("video"),
								jsonObject
										.getString("post_date"), jsonObject
										.getString("descfam"), jsonObject
										.getString("imagen"), jsonObject
										.getString("post_content"), jsonObject
										.getString("moburl"), jsonObject
										.getString("imgvideo"), jsonObject
										.getString("post_name"), jsonObject
										.getString("guid"));

					}

				}

				// Reached only when parsing and every insert succeed.
				spinner.setVisibility(View.GONE); // cierra spinner

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs even after a failure, so the lists show whatever rows are stored.
			getData();
			getSecciones();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Any exception returns this text, and a missing entity returns "No string."; neither
			// parses as a JSONArray, so onPostExecute goes to its catch. params[0] must be the
			// feed URL.
			String content = "Network problem";
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost method = new HttpPost(params[0]);

				HttpResponse response = httpclient.execute(method);

				HttpEntity entity = response.getEntity();

				if (entity != null) {
					content = EntityUtils.toString(entity);
				} else {
					content = "No string.";
				}

			} catch (Exception ex) {
			}
			return content;
		}
	}

	/**
	 * Binds the videos list to all stored rows through a newly opened adapter.
	 */
	private void getData() {

		// Inicializamos el objeto vidDBAdapter para abrir la conexión.
		vidDBAdapter = new VideosDBAdapter(this);

		vidDBAdapter.open();

		// llamamos a la función contenida en la clase VideosDBAdapter
		Cursor cursor = vidDBAdapter.getAllData();

		cursorAdapter3 = new VideoCursorAdapter(getApplicationContext(),
				R.layout.celda_video, cursor, new String[] { "imgvideo",
						"titulo", "post_content" }, new int[] { R.id.imageView,
						R.id.tvTitulo, R.id.tvDescripcion });

		mLvVideos.setAdapter(cursorAdapter3);

	}

	/**
	 * The sections list shows the "cat" column of getSecciones.
	 */
	private void getSecciones() {

		vidDBAdapter1 = new VideosDBAdapter(this);

		vidDBAdapter1.open();

		Cursor cursor = vidDBAdapter1.getSecciones();

		cursorAdapter1 = new SimpleCursorAdapter(getApplicationContext(),
				R.layout.celda_secciones, cursor, new String[] { "cat" },
				new int[] { R.id.tvSeccion });

		mLvSecciones.setAdapter(cursorAdapter1);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		if (id == R.id.action_settings) {

			// recarga los datos desde el servidor
			new TheTask().execute(url);
			getData();
			getSecciones();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
