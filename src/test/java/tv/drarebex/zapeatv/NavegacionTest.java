/*
 * Walks from MainActivity's sections list to a section's programs and then to a program's
 * chapters. Each step follows the intent that was started into a new activity with abre. The feed
 * has two programs in Ocio, Cocina (two videos, with description and image) and Viajeros (one
 * video, with neither), plus one video in Actualidad.
 */
package tv.drarebex.zapeatv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class NavegacionTest extends ConPortal {

	private static final String IMAGEN = "http://www.videoportal.example/cocina.png";

	@Test
	public void seccionProgramaYCapitulo() throws Exception {
		feed(video("Tortilla", "Ocio", "Cocina", "v1", "", "g1", "Recetas de siempre", IMAGEN),
				video("Gazpacho", "Ocio", "Cocina", "v2", "", "g2", "Recetas de siempre", IMAGEN),
				video("Picos", "Ocio", "Viajeros", "v3", "", "g3", "", ""),
				video("Debate", "Actualidad", "A debate", "v4", "", "g4", "", ""));
		MainActivity main = abreMain();
		pulsaFila(main, R.id.listViewSecciones, 0);
		// Section row 0 is the one with two programs, Cocina and Viajeros.
		Programas programas = abre(Programas.class, siguiente(main));
		assertEquals(2, ((ListView) programas.findViewById(R.id.listViewProgramas)).getCount());

		pulsaFila(programas, R.id.listViewProgramas, 0);
		Capitulos cocina = abre(Capitulos.class, siguiente(programas));
		// The Capitulos screen takes the program name as its title and the program's descfam as
		// its heading.
		assertEquals("Cocina", cocina.getTitle());
		assertEquals("Recetas de siempre", ((TextView) cocina.findViewById(R.id.txtTituloCap)).getText());
		// imgprograma holds the image URL taken from the program's imagen field.
		assertEquals(IMAGEN, cocina.imgprograma);
		assertEquals(2, ((ListView) cocina.findViewById(R.id.listViewCapitulos)).getCount());
		// Row 1 of Cocina's chapters opens the Video screen keyed by its title, the same extra
		// that MainActivity's releases list uses.
		pulsaFila(cocina, R.id.listViewCapitulos, 1);
		Intent capitulo = siguiente(cocina);
		assertEquals(Video.class.getName(), capitulo.getComponent().getClassName());
		assertEquals("Gazpacho", capitulo.getStringExtra("key"));

		// sin descripción ni imagen: el nombre del programa y el logo del portal
		pulsaFila(programas, R.id.listViewProgramas, 1);
		// A second Capitulos is opened from the same Programas screen, using its row 1.
		Capitulos viajeros = abre(Capitulos.class, siguiente(programas));
		assertEquals("Viajeros", ((TextView) viajeros.findViewById(R.id.txtTituloCap)).getText());
		assertEquals("http://www.videoportal.example/wcont/uploads/2014/02/logo-web-140x80.png",
				viajeros.imgprograma);
	}
}
