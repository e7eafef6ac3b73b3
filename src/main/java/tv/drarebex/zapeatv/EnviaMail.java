/*
 * Collects a recipient, subject and body from three text fields and, when the button is pressed,
 * passes them to a mail app chosen by the user through a send intent. All three fields are then
 * cleared.
 */
package tv.drarebex.zapeatv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EnviaMail extends Activity {

	private EditText recipient;
	private EditText subject;
	private EditText body;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_envia_mail);

		recipient = (EditText) findViewById(R.id.recipient);
		subject = (EditText) findViewById(R.id.subject);
		body = (EditText) findViewById(R.id.body);

		Button sendBtn = (Button) findViewById(R.id.sendEmail);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The fields are cleared as soon as the chooser is started, whether or not a mail
				// is actually sent.
				sendEmail();
				// se limpian los campos tras enviar
				recipient.setText("");
				subject.setText("");
				body.setText("");
			}
		});

	}

	protected void sendEmail() {

		// EXTRA_EMAIL expects an array, so the single typed address is wrapped in one, unchecked.
		String[] recipients = { recipient.getText().toString() };

		Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));

		// setType clears the mailto data given in the constructor. The rfc822 type limits the
		// chooser to apps that handle mail.
		email.setType("message/rfc822");

		email.putExtra(Intent.EXTRA_EMAIL, recipients);

		email.putExtra(Intent.EXTRA_SUBJECT, subject.getText().toString());

		email.putExtra(Intent.EXTRA_TEXT, body.getText().toString());

		try {

			startActivity(Intent.createChooser(email,
					"Seleccionar un cliente de email..."));

		} catch (ActivityNotFoundException e) {

			// Shown when no activity can take the chooser intent, instead of letting the exception
			// end the activity.
			Toast.makeText(this, "No hay instalado ningún cliente de email.",
					Toast.LENGTH_LONG).show();

		}

	}

}
