/*
 * Lists the distinct "cathijo" values of the section passed under "sec", using a cursor from
 * VideosDBAdapter.getProgramas. Tapping a row opens Capitulos with the same section under "sec"
 * and the tapped text under "prog". The section string is kept in a field so the click listener
 * can forward it.
 */
package tv.drarebex.zapeatv;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class Programas extends ActionBarActivity {

	private ListView lvProgramas;
	
	VideosDBAdapter vidDBAdapter2;
	CursorAdapter cursorAdapter2;

	/**
	 * Holds the section from the intent for the click listener. It stays null when the intent has
	 * no extras.
	 */
	private String aux;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programas);
		
		lvProgramas = (ListView) findViewById(R.id.listViewProgramas);
		
		Intent iin = getIntent();
		
		Bundle extras = iin.getExtras();

		if (extras != null) {
			aux = (String) extras.get("sec");

			getProgramas(aux);
		}

		lvProgramas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row layout is the shared celda_secciones, so the program name sits in
				// tvSeccion.
				TextView myTextView = (TextView) view
						.findViewById(R.id.tvSeccion);
				String valor = myTextView.getText().toString();

				Intent intent = new Intent(getApplicationContext(),
						Capitulos.class);
				intent.putExtra("prog", valor);
				intent.putExtra("sec", aux);

				startActivity(intent);

			}
		});

	}
	
	/**
	 * The adapter is not closed because the cursor it returns backs the list for as long as the
	 * list shows it.
	 */
	private void getProgramas(String _Secc) {

		vidDBAdapter2 = new VideosDBAdapter(this);

		vidDBAdapter2.open();

		Cursor cursor = vidDBAdapter2.getProgramas(_Secc);

		cursorAdapter2 = new SimpleCursorAdapter(getApplicationContext(),
				R.layout.celda_secciones, cursor, new String[] { "cathijo" },
				new int[] { R.id.tvSeccion });

		lvProgramas.setAdapter(cursorAdapter2);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.programas, menu);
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
