package tv.drarebex.zapeatv;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import portal.Portal;

/** Los tests arrancan con el portal sirviendo una carpeta en la que cada uno escribe su feed. */
@RunWith(RobolectricTestRunner.class)
public abstract class ConPortal {

	/**
	 * Each test gets a fresh folder, deleted afterwards, so one test's feed never reaches the
	 * next.
	 */
	@Rule
	public TemporaryFolder sitio = new TemporaryFolder();

	HttpServer portal;

	@Before
	public void arrancaPortal() throws IOException {
		// las AsyncTask corren al llamar a execute(); su onPostExecute, al vaciar el looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		portal = Portal.sirve(sitio.getRoot());
	}

	@After
	public void paraPortal() {
		// Frees port 80 at once, so the next test's portal can bind it.
		portal.stop(0);
	}

	void sirve(String ruta, String contenido) throws IOException {
		File fichero = new File(sitio.getRoot(), ruta);
		fichero.getParentFile().mkdirs();
		Files.write(fichero.toPath(), contenido.getBytes("UTF-8"));
	}

	void feed(String... videos) throws IOException {
		// With no videos this serves "[]"; with two it serves "[a,b]".
		sirve("appmobile/feed.php", "[" + String.join(",", videos) + "]");
	}

	static String video(String titulo, String cat, String cathijo, String video, String moburl,
			String guid, String descfam, String imagen) {
		// The title fills post_content and post_name too, and imagen fills imgvideo. Values go in
		// unescaped, so they must hold no quotes or backslashes.
		return String.format("{\"titulo\":\"%s\",\"cat\":\"%s\",\"cathijo\":\"%s\",\"video\":\"%s\","
				+ "\"post_date\":\"2014-02-01\",\"descfam\":\"%s\",\"imagen\":\"%s\","
				+ "\"post_content\":\"Descripción de %1$s\",\"moburl\":\"%s\",\"imgvideo\":\"%6$s\","
				+ "\"post_name\":\"%1$s\",\"guid\":\"%s\"}",
				titulo, cat, cathijo, video, descfam, imagen, moburl, guid);
	}

	/** Copia al sitio del test un fichero del sitio de muestra. */
	void copia(String ruta) throws IOException {
		File fichero = new File(sitio.getRoot(), ruta);
		fichero.getParentFile().mkdirs();
		// The path is relative to the working directory, so tests must run from the project root.
		Files.copy(new File("stubs/portal/site", ruta).toPath(), fichero.toPath());
	}

	static Context contexto() {
		return RuntimeEnvironment.getApplication();
	}

	/** Abre MainActivity con el intent del lanzador y deja que cargue el feed. */
	static MainActivity abreMain() {
		Intent lanzador = contexto().getPackageManager()
				.getLaunchIntentForPackage(contexto().getPackageName());
		MainActivity main = abre(MainActivity.class, lanzador);
		// Runs the feed download's onPostExecute, which waits on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static <T extends Activity> T abre(Class<T> pantalla, Intent intent) {
		return Robolectric.buildActivity(pantalla, intent).setup().get();
	}

	/** Vacía el looper principal hasta que se cumple la condición (10 s como mucho). */
	static void espera(BooleanSupplier condicion) throws InterruptedException {
		// 100 rounds of 100 ms. If the condition never holds it returns without failing, so the
		// caller must assert afterwards.
		for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Pulsa una fila de la lista como lo haría el usuario. */
	static void pulsaFila(Activity pantalla, int lista, int posicion) {
		ListView vista = (ListView) pantalla.findViewById(lista);
		View fila = vista.getAdapter().getView(posicion, null, vista);
		vista.performItemClick(fila, posicion, vista.getItemIdAtPosition(posicion));
	}

	static Intent siguiente(Activity pantalla) {
		return shadowOf(pantalla).getNextStartedActivity();
	}
}
