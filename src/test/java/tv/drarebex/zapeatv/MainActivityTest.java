/*
 * Tests MainActivity against the local portal from ConPortal. Each test writes the feed into the
 * served folder, opens the activity as the launcher does, and checks tab colours, row counts, the
 * stored video count, spinner visibility and the intents started. With the three sample videos,
 * which fall in two categories, a full load gives three release rows and two section rows.
 */
package tv.drarebex.zapeatv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import org.junit.Test;

public class MainActivityTest extends ConPortal {

	private static final String TORTILLA = video("Tortilla", "Ocio", "Cocina", "v1", "", "g1", "", "");
	private static final String GAZPACHO = video("Gazpacho", "Ocio", "Cocina", "v2", "", "g2", "", "");
	private static final String DEBATE = video("Debate", "Actualidad", "A debate", "v3", "", "g3", "", "");

	@Test
	public void elLanzadorAbreMainConTresPestanas() throws Exception {
		feed();
		TabHost tabs = (TabHost) abreMain().findViewById(R.id.tabhost);
		// The selected tab's title is black and the others are white; moving to tab 1 swaps the
		// two colours.
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals(Color.BLACK, colorPestana(tabs, 0));
		assertEquals(Color.WHITE, colorPestana(tabs, 1));
		tabs.setCurrentTab(1);
		assertEquals(Color.WHITE, colorPestana(tabs, 0));
		assertEquals(Color.BLACK, colorPestana(tabs, 1));
	}

	@Test
	public void guardaElFeedYLoMuestraEnLasListas() throws Exception {
		feed(TORTILLA, GAZPACHO, DEBATE);
		MainActivity main = abreMain();
		assertEquals(3, new VideosDBAdapter(main).getNumeroVideos());
		assertEquals(3, filas(main, R.id.listView));
		assertEquals(2, filas(main, R.id.listViewSecciones));
		assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void recargarSustituyeLasFilasSoloSiCambiaElNumero() throws Exception {
		feed(TORTILLA, GAZPACHO);
		MainActivity main = abreMain();
		// The new feed still has two videos, so a reload keeps the stored rows and getTitulo(2)
		// still answers Gazpacho. Only the change to three videos replaces them.
		feed(TORTILLA, DEBATE);
		recarga(main);
		assertEquals("Gazpacho", new VideosDBAdapter(main).getTitulo(2));
		feed(TORTILLA, GAZPACHO, DEBATE);
		recarga(main);
		assertEquals(3, filas(main, R.id.listView));
		assertEquals(2, filas(main, R.id.listViewSecciones));
	}

	@Test
	public void sinPortalOSinFeedQuedanElSpinnerYLoGuardado() throws Exception {
		feed(TORTILLA, GAZPACHO, DEBATE);
		abreMain();
		// A page that isn't JSON, and then a stopped server, both leave the spinner visible while
		// the lists keep the three videos stored by the first open.
		sirve("appmobile/feed.php", "<html>Mantenimiento</html>");
		compruebaLoGuardado(abreMain());
		portal.stop(0);
		compruebaLoGuardado(abreMain());
	}

	@Test
	public void abrirUnEstrenoLoRegistraYAbreElVideo() throws Exception {
		feed(TORTILLA, GAZPACHO);
		MainActivity main = abreMain();
		pulsaFila(main, R.id.listView, 1);
		Intent intent = siguiente(main);
		assertEquals(Video.class.getName(), intent.getComponent().getClassName());
		assertEquals("Gazpacho", intent.getStringExtra("key"));
		EasyTracker tracker = EasyTracker.getInstance(main);
		// The tracker keeps hits in send order, so the last one is the click's, and its "&cd"
		// parameter holds the title.
		assertEquals("Gazpacho", tracker.enviados.get(tracker.enviados.size() - 1).get("&cd"));
	}

	@Test
	public void contactoEscribeAlPortalYMuestraLasCondiciones() throws Exception {
		feed();
		MainActivity main = abreMain();
		main.findViewById(R.id.btnSendmail).performClick();
		// The mail button starts a chooser; the email inside it has the portal's address as its
		// only recipient.
		Intent email = siguiente(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "info@videoportal.example" },
				email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		main.findViewById(R.id.btnCondiciones).performClick();
		// The conditions button makes the WebView visible and loads the portal's legal page into
		// it.
		WebView condiciones = (WebView) main.findViewById(R.id.wvCondiciones);
		assertEquals(View.VISIBLE, condiciones.getVisibility());
		assertEquals("http://www.videoportal.example/informacion-legal",
				shadowOf(condiciones).getLastLoadedUrl());
	}

	/**
	 * Reads the text colour of the title view of tab i, which the activity switches when the
	 * current tab changes.
	 */
	private static int colorPestana(TabHost tabs, int i) {
		return ((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title))
				.getCurrentTextColor();
	}

	private static int filas(MainActivity main, int lista) {
		return ((ListView) main.findViewById(lista)).getAdapter().getCount();
	}

	/**
	 * The settings menu item triggers the reload. Tasks run when execute is called, but their
	 * results are posted, so idling the main looper is what applies them.
	 */
	private static void recarga(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.action_settings);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Expects the state left by the earlier load of three videos in two categories, with no
	 * completed refresh to hide the spinner.
	 */
	private static void compruebaLoGuardado(MainActivity main) {
		assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(3, filas(main, R.id.listView));
		assertEquals(2, filas(main, R.id.listViewSecciones));
	}
}
