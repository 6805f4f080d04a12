/*
 * Keeps a local SQLite history of status entries in the Status table of a database named onStatus,
 * and stamps each row with its local insertion time. setStatus appends one row per call.
 * getListStatus reads back the rows of one group and type group, newest first, as maps keyed
 * fecha, estado and color. The schema version comes from constants.DB_version.
 */
package com.app.tracker.service.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tracker.service.constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StatusBuffer extends SQLiteOpenHelper {
    private static final String TAG = "StatusBuffer";
    private static final String S_table = "Status";
    private static final String id = "id";
    private static final String inserted = "insertedAt";
    private static final String belongTo = "belongTo";
    private static final String typeGroup = "typeGroup";
    private static final String color = "color";
    private static final String type = "type";
    private final Context mContext;
    private static final String onStatus = "CREATE TABLE IF NOT EXISTS "
        + S_table + " ("
        + id + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
        + inserted + " DATE,"
        + belongTo + " INT,"
        + typeGroup + " TEXT,"
        + color + " TEXT,"
        + type + " TEXT"
    + ")";

    public StatusBuffer(Context context){
        super(context,"onStatus", null, constants.DB_version);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(onStatus);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Any version change drops the table and recreates it empty, so the stored status history
        // is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + S_table);
        onCreate(db);
    }

    /**
     * Stores group in belongTo, k_color in typeGroup, k_type in type and color in color. The
     * parameter color hides the column-name constant, which is why the key is written as
     * StatusBuffer.color.
     */
    public void setStatus(String group,String k_color, String k_type, String color) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues e = new ContentValues();

        // The insertion stamp is local time in yyyyMMddHHmmss form.
        e.put(inserted, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        e.put(belongTo, group);
        e.put(typeGroup, k_color);
        e.put(StatusBuffer.color, color);
        e.put(type, k_type);
        db.insert(S_table, null, e);
    }

    /**
     * Both filters are bound as parameters and must match. Ordering by the autoincrement id in
     * descending order returns the most recently inserted row first. No match gives an empty list,
     * and the cursor is closed before returning.
     */
    public List<Map<String, String>> getListStatus(String gp, String tg) {
        List<Map<String, String>> status = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + S_table + " WHERE " + belongTo
            + "=? AND " + typeGroup + "=? ORDER BY " + id + " desc", new String[]{gp, tg});
        if (cursor.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<>();
                map.put("fecha",
                    cursor.getString(cursor.getColumnIndex(inserted)));
                map.put("estado",
                    cursor.getString(cursor.getColumnIndex(type)));
                map.put("color",
                    cursor.getString(cursor.getColumnIndex(color)));
                status.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return status;
    }
}
