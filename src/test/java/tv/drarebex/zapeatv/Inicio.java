/*
 * Smoke run that serves the sample site folder with Portal and opens MainActivity through the
 * launcher intent. It waits for the spinner to hide, then prints each row of the releases and
 * sections lists and the labels of the two contact buttons. It asserts nothing.
 */
package tv.drarebex.zapeatv;

import java.io.File;

import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.Portal;

/**
 * Arranque de la app (mvn -q -B test -Dtest=Inicio): sirve el sitio de muestra con el portal de
 * stubs/portal, abre MainActivity como el lanzador y escribe lo que muestra cada pestaña.
 */
@RunWith(RobolectricTestRunner.class)
public class Inicio {

	@Test
	public void arranca() throws Exception {
		HttpServer portal = Portal.sirve(new File("stubs/portal/site"));
		MainActivity main = ConPortal.abreMain();
		View spinner = main.findViewById(R.id.progressBar1);
		// espera gives up after 100 rounds of 100 ms, so if the spinner stays visible the run goes
		// on and prints whatever the lists hold.
		ConPortal.espera(() -> spinner.getVisibility() != View.VISIBLE);
		System.out.println("== Estrenos");
		ListView lista = (ListView) main.findViewById(R.id.listView);
		ListAdapter videos = lista.getAdapter();
		for (int i = 0; i < videos.getCount(); i++) {
			// A null convertView makes the adapter build a new row, so the texts can be read
			// without the list being laid out on screen.
			View fila = videos.getView(i, null, lista);
			System.out.println(texto(fila, R.id.tvTitulo) + ": " + texto(fila, R.id.tvDescripcion));
		}
		System.out.println("== Secciones");
		lista = (ListView) main.findViewById(R.id.listViewSecciones);
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			System.out.println(texto(lista.getAdapter().getView(i, null, lista), R.id.tvSeccion));
		}
		System.out.println("== Contacto");
		System.out.println(((Button) main.findViewById(R.id.btnSendmail)).getText());
		System.out.println(((Button) main.findViewById(R.id.btnCondiciones)).getText());
		portal.stop(0);
	}

	private static CharSequence texto(View fila, int id) {
		return ((TextView) fila.findViewById(id)).getText();
	}
}
