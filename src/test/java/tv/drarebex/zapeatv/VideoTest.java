/*
 * Tests playback from the Video and webView screens. The video and moburl fields decide the
 * ACTION_VIEW intent, checked by URI and MIME type. A watch URL becomes a vnd.youtube URI, or the
 * mobile web page on the device model set in one test. An mp4 plays from moburl when it is
 * non-blank, otherwise from video, with type video/mp4. Sharing sends guid, or a text built from
 * the title when guid is blank.
 */
package tv.drarebex.zapeatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class VideoTest extends ConPortal {

	private static final String IMAGEN = "http://www.videoportal.example/wcont/uploads/2014/01/cocina.png";
	/**
	 * Arguments to video go in the order title, cat, cathijo, video, moburl, guid, descfam,
	 * imagen; a single space stands for a field that is present but blank.
	 */
	private static final String YOUTUBE = video("Tortilla", "Ocio", "Cocina",
			"https://www.youtube.com/watch?v=abc123", "", "http://www.videoportal.example/?p=1", "", IMAGEN);
	private static final String MP4_MOVIL = video("Gazpacho", "Ocio", "Cocina",
			"http://www.videoportal.example/gazpacho.mp4", "http://www.videoportal.example/movil.mp4", " ", "", "");
	private static final String MP4 = video("Debate", "Actualidad", "A debate",
			"http://www.videoportal.example/debate.mp4", " ", "g", "", "");

	@Test
	public void muestraElVideoLoReproduceUnaVezYLoComparte() throws Exception {
		// The image is copied into the served folder so that IMAGEN's path resolves on the local
		// portal.
		copia("wcont/uploads/2014/01/cocina.png");
		feed(YOUTUBE);
		Video video = abreVideo(0);
		assertEquals("Tortilla", ((TextView) video.findViewById(R.id.txtTitulo)).getText());
		assertEquals("Descripción de Tortilla", ((TextView) video.findViewById(R.id.txtDescripcion)).getText());
		// Opening the screen starts playback once; the second read returning null shows that
		// nothing else was started.
		compruebaReproduccion(siguiente(video), "vnd.youtube://abc123", null);
		assertNull(siguiente(video));
		// The main image is already a 300-pixel-wide bitmap on open, while the button's image
		// needs espera to idle the looper until its bitmap arrives.
		assertEquals(300, ancho(((ImageView) video.findViewById(R.id.imageView)).getDrawable()));
		ImageView boton = (ImageView) video.findViewById(R.id.imageButton);
		espera(() -> ancho(boton.getDrawable()) == 300);
		assertEquals(300, ancho(boton.getDrawable()));

		// Clicking the button plays the same video again, and the share button then starts a
		// chooser with guid as the text.
		boton.performClick();
		compruebaReproduccion(siguiente(video), "vnd.youtube://abc123", null);
		video.findViewById(R.id.btnShare).performClick();
		assertEquals("http://www.videoportal.example/?p=1", textoCompartido(video));
	}

	@Test
	public void mp4ConYSinMoburlYCompartirSinGuid() throws Exception {
		feed(MP4_MOVIL, MP4);
		Video video = abreVideo(0);
		compruebaReproduccion(siguiente(video), "http://www.videoportal.example/movil.mp4", "video/mp4");
		video.findViewById(R.id.btnShare).performClick();
		assertEquals("Gazpacho en www.drarebex.tv", textoCompartido(video));
		compruebaReproduccion(siguiente(abreVideo(1)), "http://www.videoportal.example/debate.mp4", "video/mp4");
	}

	@Test
	public void enUnKindleFireYouTubeVaALaWebMovil() throws Exception {
		// ShadowBuild changes the Build manufacturer and model that the screen reads, which
		// switches YouTube links to the mobile web URL.
		ShadowBuild.setManufacturer("Amazon");
		ShadowBuild.setModel("KFTT");
		feed(YOUTUBE);
		compruebaReproduccion(siguiente(abreVideo(0)), "http://m.youtube.com/watch?v=abc123", null);
	}

	@Test
	public void webViewPasaElVideoAlReproductor() throws Exception {
		feed(YOUTUBE, MP4_MOVIL);
		// abreMain stores the feed first, because webView receives only a title in the key extra
		// and must find the video among the stored ones.
		abreMain();
		compruebaReproduccion(siguiente(abreWebView("Tortilla")), "vnd.youtube://abc123", null);
		compruebaReproduccion(siguiente(abreWebView("Gazpacho")),
				"http://www.videoportal.example/movil.mp4", "video/mp4");
	}

	@Test
	public void sinExtrasNoReproduceNada() throws Exception {
		feed(YOUTUBE);
		abreMain();
		// Without the key extra, neither screen starts any activity.
		assertNull(siguiente(abre(webView.class, new Intent(contexto(), webView.class))));
		assertNull(siguiente(abre(Video.class, new Intent(contexto(), Video.class))));
	}

	private static Video abreVideo(int fila) {
		MainActivity main = abreMain();
		pulsaFila(main, R.id.listView, fila);
		return abre(Video.class, siguiente(main));
	}

	private static webView abreWebView(String titulo) {
		return abre(webView.class, new Intent(contexto(), webView.class).putExtra("key", titulo));
	}

	/**
	 * A null tipo means the intent must carry no MIME type.
	 */
	private static void compruebaReproduccion(Intent intent, String uri, String tipo) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
		assertEquals(tipo, intent.getType());
	}

	/**
	 * Sharing starts a chooser; the shared text is the EXTRA_TEXT of the intent it wraps.
	 */
	private static String textoCompartido(Video video) {
		Intent selector = siguiente(video);
		return ((Intent) selector.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/**
	 * Any drawable that isn't a BitmapDrawable, null included, counts as width 0, so espera keeps
	 * waiting until the bitmap is set.
	 */
	private static int ancho(Drawable imagen) {
		return imagen instanceof BitmapDrawable ? ((BitmapDrawable) imagen).getBitmap().getWidth() : 0;
	}
}
