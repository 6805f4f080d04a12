/*
 * Keeps per-username records in an SQLite table: a display name, a form string and a Base64 image,
 * each write stamped with the current time. Both setters update the rows that match the username
 * and insert only when none matched. Username therefore acts as the key, though the table has no
 * unique constraint on it. Getters run a parameterized query by username and return or decode the
 * stored column. The table is created in onOpen rather than onCreate, so each open of the database
 * makes sure it exists.
 */
package com.app.tracker.service.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.app.tracker.service.constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackerUserSession extends SQLiteOpenHelper {
	private final static String S_table = "sessiones";
	private final static String id = "id";
	private final static String date = "fecha";
	private final static String user = "usuario";
	private final static String name = "nombre";
	private final static String form = "formulario";
	private final static String signature = "firma";
	private final Context mContext;
	
	//TABLA SESIONES
	private final static String table = 
			"CREATE TABLE IF NOT EXISTS "+S_table+" ("+
			id+" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
			date+" DATE,"+
			user+" TEXT,"+
			name+" TEXT,"+
			form+" TEXT,"+
			signature+" TEXT)";

	//Constructor
	public TrackerUserSession(Context context) {
		// onUpgrade is empty, so changing this version number alters no schema; the table exists
		// only through the CREATE TABLE IF NOT EXISTS run in onOpen.
		super(context, "Formuleishons", null, 3);
		mContext = context;
	}
	
	/**
	 * True whenever any row exists for the username, even if its signature column is NULL, as with
	 * a row made only by setForm.
	 */
	public boolean hasUserSignature(String username){
		SQLiteDatabase db = getReadableDatabase();
		String selectQuery = "SELECT * FROM " + S_table + " WHERE "+user+"=?";
		Cursor cursor = db.rawQuery(selectQuery, new String [] {username});
		boolean hasObject = false;
				
		if (cursor.moveToFirst()) {
		    hasObject = true;
		}

		cursor.close();
		return hasObject;
	}

	public void setUserSignature(String username, String title, String encodedSignature){
		SQLiteDatabase db = getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(user, username);
		values.put(name, title);
		// Leaving the column out when the signature is null makes an update keep any stored
		// signature; a newly inserted row gets NULL.
		if(encodedSignature != null){
			values.put(signature, encodedSignature);
		}
		// The 14-digit local-time string puts the year first, so text order follows time order; it
		// is stored as text even though the column is declared DATE.
		SimpleDateFormat TimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.getDefault());
		Date date = new Date();
		values.put(TrackerUserSession.date, TimeFormat.format(date));
		
		// The update changes every row with this username. The insert supplies no id, so
		// CONFLICT_REPLACE finds no key clash and a new row is added.
		int rowsAffected = db.update(S_table, values, user + "=?", new String[] { username });
		if (rowsAffected == 0){
			db.insertWithOnConflict(S_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	public Bitmap getUserSignatureBitmap(String username){
		SQLiteDatabase db = getReadableDatabase();
		String selectQuery = "SELECT "+signature+" FROM " + S_table + " WHERE "+user+"=? LIMIT 1";
		Cursor cursor = db.rawQuery(selectQuery, new String [] {username});
		Bitmap signature = null;

		// Because of LIMIT 1, this loop body runs at most once.
		if (cursor.moveToFirst()) 
			do {
				String encodedImage = cursor.getString(cursor.getColumnIndex(TrackerUserSession.signature));
				if(encodedImage != null){
					byte[] imageAsBytes = Base64.decode(encodedImage, Base64.DEFAULT);
					// Base64.decode throws IllegalArgumentException on malformed input, and
					// decodeByteArray returns null when the bytes are not a decodable image.
					signature = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
				}
			} while (cursor.moveToNext());

		cursor.close();
		return signature;
	}

	public File getUserSignatureFile(String username){
		SQLiteDatabase db = getReadableDatabase();
		String selectQuery = "SELECT "+signature+" FROM " + S_table + " WHERE "+user+"=? LIMIT 1";
		Cursor cursor = db.rawQuery(selectQuery, new String [] {username});
		String encodedImage = null;

		if (cursor.moveToFirst()) 
			do {
				encodedImage = cursor.getString(cursor.getColumnIndex(TrackerUserSession.signature));
			} while (cursor.moveToNext());

		cursor.close();

		// Reached when no row matches or the matching row's signature is NULL.
		if (encodedImage == null)
			return null;
			
		byte[] imageAsBytes = Base64.decode(encodedImage, Base64.DEFAULT);
		File file = null;
		
	    try {
			// If creating the temp file fails, the error is logged and null is returned.
			file = File.createTempFile("signature", null, mContext.getCacheDir());
		} catch (IOException e) {
			constants.log("Ocurrio un error: "+e);
			return null;
		}
    	
    	FileOutputStream fos = null;
    	try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			constants.log("Ocurrio un error: "+e);
			return null;
		}
									
	    // Closing the buffered stream flushes it and also closes the underlying FileOutputStream.
	    BufferedOutputStream bos = new BufferedOutputStream(fos);
	    try {
			bos.write(imageAsBytes);
		} catch (IOException e) {
			constants.log("Ocurrio un error: "+e);
			return null;
		} finally {
	            try {
					bos.close();
				} catch (IOException e) {
					constants.log("Ocurrio un error: "+e);
				}
	    }

		// Each call creates a new temp file in the cache directory, with a name starting
		// "signature" and ending ".tmp" because the suffix is null.
		return file;
	}

	public String getUserSignatureName(String username){
		SQLiteDatabase db = getReadableDatabase();
		String selectQuery = "SELECT "+name+" FROM " + S_table + " WHERE "+user+"=? LIMIT 1";
		Cursor cursor = db.rawQuery(selectQuery, new String [] {username});
		// The method returns "" when no row matches, but null when a row exists with a NULL name,
		// as after only setForm was called.
		String title = "";
				
		if (cursor.moveToFirst()) 
			do {
				title = cursor.getString(cursor.getColumnIndex(TrackerUserSession.name));
			} while (cursor.moveToNext());

		cursor.close();
		return title;
	}

	/**
	 * This follows the same update-then-insert path as setUserSignature, and an update here leaves
	 * name and signature untouched.
	 */
	public void setForm( String username, String form ){
		SQLiteDatabase db = getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(user, username);
		values.put(TrackerUserSession.form, form);
		SimpleDateFormat TimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.getDefault());
		Date date = new Date();
		values.put(TrackerUserSession.date, TimeFormat.format(date));
		
		int rowsAffected = db.update(S_table, values, user + "=?", new String[] { username });
		if (rowsAffected == 0){
			db.insertWithOnConflict(S_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	public String getForm( String username ){
		SQLiteDatabase db = getReadableDatabase();
		String selectQuery = "SELECT "+form+" FROM " + S_table + " WHERE "+user+"=? LIMIT 1";
		Cursor cursor = db.rawQuery(selectQuery, new String [] {username});
		// The method returns "" when no row matches, and null when the row's form column is NULL.
		String title = "";
				
		if (cursor.moveToFirst()) 
			do {
				title = cursor.getString(cursor.getColumnIndex(TrackerUserSession.form));
			} while (cursor.moveToNext());

		cursor.close();
		return title;
	}

@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// onOpen runs on every open after any onCreate or onUpgrade, so this idempotent statement
		// makes sure the table exists each time.
		db.execSQL( table );
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
