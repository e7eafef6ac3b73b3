/*
 * Creates and versions the SQLite table of videos. onCreate runs the statement built from
 * VideosDBAdapter's column names. onUpgrade drops the table and recreates it, so any version
 * change discards every stored row.
 */
package tv.drarebex.zapeatv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Crea la tabla "videos" con las columnas que nombra VideosDBAdapter.
 */
public class VideosDBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Every column but the autoincrementing integer id is text, so dates and URLs are stored as
	 * strings. A column added here only reaches existing databases through a higher version
	 * number, because onCreate runs only when the database file is new.
	 */
	private static final String DATABASE_CREATE = "create table "
			+ VideosDBAdapter.DATABASE_TABLE + " (" + VideosDBAdapter.KEY_ID
			+ " integer primary key autoincrement, "
			+ VideosDBAdapter.KEY_TITULO + " text, "
			+ VideosDBAdapter.KEY_CAT + " text, "
			+ VideosDBAdapter.KEY_CATHIJO + " text, "
			+ VideosDBAdapter.KEY_VIDEO + " text, "
			+ VideosDBAdapter.KEY_POSTDATE + " text, "
			+ VideosDBAdapter.KEY_DESCFAM + " text, "
			+ VideosDBAdapter.KEY_IMAGEN + " text, "
			+ VideosDBAdapter.KEY_POST_CONTENT + " text, "
			+ VideosDBAdapter.KEY_MOBURL + " text, "
			+ VideosDBAdapter.KEY_IMGVIDEO + " text, "
			+ VideosDBAdapter.KEY_POST_NAME + " text, "
			+ VideosDBAdapter.KEY_GUID + " text);";

	/**
	 * The caller chooses the name, factory and version; raising the version is what makes the
	 * helper call onUpgrade.
	 */
	public VideosDBOpenHelper(Context context, String name,
			CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase _db) {
		_db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
		_db.execSQL("DROP TABLE IF EXISTS " + VideosDBAdapter.DATABASE_TABLE);
		onCreate(_db);
	}
}
