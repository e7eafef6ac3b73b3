/*
 * Wraps the SQLite table of videos: column names, opening and closing, inserting a row and reading
 * sections, programs, episodes and single values. Some methods open the database themselves and
 * close it afterward (insertProduct, deleteAllData), while the cursor-returning ones use whatever
 * handle open() last set. Callers of those must call open() first, keep the database open while
 * they read the cursor, and then close it.
 */
package tv.drarebex.zapeatv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class VideosDBAdapter {
	
	public static final String KEY_ID = "_id";
	public static final String KEY_TITULO = "titulo";
	public static final String KEY_CAT = "cat";
	public static final String KEY_CATHIJO = "cathijo";
	public static final String KEY_VIDEO = "video";
	public static final String KEY_POSTDATE = "postdate";
	public static final String KEY_DESCFAM = "descfam";
	public static final String KEY_IMAGEN = "imagen";
	public static final String KEY_POST_CONTENT = "post_content";
	public static final String KEY_MOBURL = "moburl";
	public static final String KEY_IMGVIDEO = "imgvideo";
	public static final String KEY_POST_NAME = "post_name";
	public static final String KEY_GUID = "guid";
	
	public static final String DATABASE_NAME = "videos.db";
	public static final String DATABASE_TABLE = "videos";

	private static final int DATABASE_VERSION = 1;
	/**
	 * Null until open() runs, so close() or any cursor query before open() throws
	 * NullPointerException.
	 */
	private SQLiteDatabase db;
	private VideosDBOpenHelper dbHelper;
	
	public VideosDBAdapter(Context _context) {
	dbHelper = new VideosDBOpenHelper(_context, DATABASE_NAME, null,
	DATABASE_VERSION);
	}
	
	/**
	 * Falls back to a read-only handle when a writable one cannot be opened; a failure in the
	 * fallback propagates to the caller.
	 */
	public void open() throws SQLiteException {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}
	
	public void close() {
	db.close();
	}
	//Insert a new product
	public long insertProduct(String _titulo, String _cat,String _cathijo,String _video,
			String _postdate,String _descfam,String _imagen,String _post_content,
			String _moburl,String _imgvideo,String _post_name,String _guid) {
		// Create a new row of values to insert.
	
		open();
		// Opens the database itself and closes it after the insert, so a caller that opened it
		// earlier must open it again; the return value is always 0, not the new row id.
		ContentValues newProductValues = new ContentValues();
		// Assign values for each row.
		newProductValues.put(KEY_TITULO, _titulo);
		newProductValues.put(KEY_CAT, _cat);
		newProductValues.put(KEY_CATHIJO, _cathijo);
		newProductValues.put(KEY_VIDEO, _video);
		newProductValues.put(KEY_POSTDATE, _postdate);
		newProductValues.put(KEY_DESCFAM, _descfam);
		newProductValues.put(KEY_IMAGEN, _imagen);
		newProductValues.put(KEY_POST_CONTENT, _post_content);
		newProductValues.put(KEY_MOBURL, _moburl);
		newProductValues.put(KEY_IMGVIDEO, _imgvideo);
		newProductValues.put(KEY_POST_NAME, _post_name);
		newProductValues.put(KEY_GUID, _guid);
		// Insert the row.
		db.insert(DATABASE_TABLE, null, newProductValues);
		db.close();
		return 0;
	}
	
	//Get all data
	
	public Cursor getAllData() {
		// Uses the current handle, so open() must have run and not been followed by a close.
		String buildSQL = "SELECT * FROM " + DATABASE_TABLE ;
		return db.rawQuery(buildSQL, null);
	}
	
	//Para menu secciones
	
	public Cursor getSecciones() {
		// The constant 0 supplies the _id column that cursor adapters need; because it is the same
		// for every row, DISTINCT still collapses rows to one per distinct cat value.
		String buildSQL = "SELECT DISTINCT 0 as _id ," + KEY_CAT  + " FROM " 
		+ DATABASE_TABLE ;
		return db.rawQuery(buildSQL, null);
	}
	


//Para Menú Programas
	
	public Cursor getProgramas(String _Seccion) {
		// Same constant-_id pattern, listing distinct cathijo values within the given cat.
		String buildSQL = "SELECT DISTINCT 0 as _id ," + KEY_CATHIJO  + " FROM " 
		+ DATABASE_TABLE + " WHERE " + KEY_CAT + "= ?";
		return db.rawQuery(buildSQL, new String[] { String.valueOf(_Seccion) });
	}
	
//Para Menú Capítulos
	
	public Cursor getCapitulosold(String _Seccion,String _Programa) {
		// Returns only distinct titles with a constant _id, while getCapitulos below returns every
		// column of each matching row.
		String buildSQL = "SELECT DISTINCT 0 as _id ," + KEY_TITULO  + " FROM " 
		+ DATABASE_TABLE + " WHERE " + KEY_CAT + "= ? and " + KEY_CATHIJO + "= ?";
		return db.rawQuery(buildSQL, new String[] { String.valueOf(_Seccion), String.valueOf(_Programa) });
	}
	
	public Cursor getCapitulos(String _Seccion,String _Programa) {
		String buildSQL = "SELECT * FROM " 
		+ DATABASE_TABLE + " WHERE " + KEY_CAT + "= ? and " + KEY_CATHIJO + "= ?";
		return db.rawQuery(buildSQL, new String[] { String.valueOf(_Seccion), String.valueOf(_Programa) });
	}
	
	
	//Delete all data
	
	public void deleteAllData() {
		open();
		// Opens, deletes every row and closes, so any cursor read from the database afterward
		// needs another open().
		String buildSQL = "DELETE FROM " + DATABASE_TABLE ;
		db.execSQL(buildSQL);
		close();
	}
	
	public Cursor query(String[] fields,String where, String[] whereArgs, String orderBy)  {
		// orderBy is not used; the empty group, having and order strings count as absent to
		// SQLite.
		Cursor allRows  = db.query(DATABASE_TABLE,fields, where, whereArgs, "","","");
		return allRows;

	}
	
	/**
	 * On a hit the database stays open; only the empty case closes it.
	 */
	public String getTitulo(int pid)
	{
		open() ;
		// pid is an int concatenated into the selection, e.g. 7 gives "_id=7"; a hit returns the
		// title from the first row.
		Cursor cursor = db.query(DATABASE_TABLE, new String[] { KEY_ID,
				KEY_TITULO }, KEY_ID + "=" + pid  , null, null, null, null);

		
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			String titulo = cursor.getString(cursor.getColumnIndex(KEY_TITULO));
			cursor.close();
			return titulo;
		} else {
            cursor.close();
            close();

			return null;
		}
	}
	
	
	public int getNumeroVideos()
	{
		open() ;
		// An empty selection selects every row; as in getTitulo, the database is closed only when
		// the count is 0.
		Cursor cursor = db.query(DATABASE_TABLE, new String[] { KEY_ID,
				KEY_TITULO }, "", null, null, null, null);

		
		if (cursor != null && cursor.getCount() != 0) {
			
			int count = cursor.getCount();
			cursor.close();
			return count;
		} else {
            cursor.close();
            close();

			return 0;
		}
	}
	
	
	public String getImgPrograma(String _Seccion,String _Programa)
	{
		open() ;
		// Returns the imagen of the first row with that cat and cathijo; on a hit the database
		// stays open.
		Cursor cursor = db.query(DATABASE_TABLE, new String[] { KEY_ID,
				KEY_IMAGEN }, KEY_CAT + "= ? and " + KEY_CATHIJO + "= ?",
				new String[] { String.valueOf(_Seccion), String.valueOf(_Programa) }, null, null, null);
		
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			String imagen = cursor.getString(cursor.getColumnIndex(KEY_IMAGEN));
			cursor.close();
			return imagen;
		} else {
            cursor.close();
            close();
			return null;
		}
	}
	
	
	public String getDescPrograma(String _Seccion,String _Programa) {
		 
		open() ;
		// Same lookup as getImgPrograma but reads descfam; on a miss it closes the database and
		// returns null.
		Cursor cursor = db.query(DATABASE_TABLE, new String[] { KEY_ID,
				KEY_DESCFAM }, KEY_CAT + "= ? and " + KEY_CATHIJO + "= ?",
				new String[] { String.valueOf(_Seccion), String.valueOf(_Programa) }, null, null, null);
		
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			String descfam = cursor.getString(cursor.getColumnIndex(KEY_DESCFAM));
			cursor.close();
			return descfam;
		} else {
            cursor.close();
            close();
			return null;
		}
	}
}
