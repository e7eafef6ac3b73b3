/*
 * Robolectric tests of the EnviaMail screen. The helper escribe fills recipient, subject and body
 * and clicks send. One test reads the intent that was started; the other makes the start fail and
 * checks the warning toast.
 */
package tv.drarebex.zapeatv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnviaMailTest {

	@Test
	public void enviaAlSelectorDeEmailYVaciaLosCampos() {
		EnviaMail pantalla = Robolectric.setupActivity(EnviaMail.class);
		escribe(pantalla, "ana@example.org", "Hola", "Un mensaje");
		// The started intent is a chooser, and the email itself is the intent in its EXTRA_INTENT
		// extra.
		Intent email = shadowOf(pantalla).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "ana@example.org" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hola", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Un mensaje", email.getStringExtra(Intent.EXTRA_TEXT));
		// Only recipient and body are checked as cleared after sending; the subject is not
		// asserted.
		assertEquals("", ((EditText) pantalla.findViewById(R.id.recipient)).getText().toString());
		assertEquals("", ((EditText) pantalla.findViewById(R.id.body)).getText().toString());
	}

	@Test
	public void sinAppDeEmailLoAvisa() {
		// With activity checking on, Robolectric fails any start that no activity resolves, as on
		// a device without a mail app, so the screen must catch it and show the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		escribe(Robolectric.setupActivity(EnviaMail.class), "ana@example.org", "Hola", "Un mensaje");
		assertEquals("No hay instalado ningún cliente de email.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The fields are set before the click so that the send handler reads these values.
	 */
	private static void escribe(EnviaMail pantalla, String para, String asunto, String texto) {
		((EditText) pantalla.findViewById(R.id.recipient)).setText(para);
		((EditText) pantalla.findViewById(R.id.subject)).setText(asunto);
		((EditText) pantalla.findViewById(R.id.body)).setText(texto);
		pantalla.findViewById(R.id.sendEmail).performClick();
	}
}
