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
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta clase contiene a la base de datos que almacena la información de manera local.<br>
 * Se almacenan tres tipos diferentes de elementos: los eventos, las rutas de los archivos
 * multimedia y los patrullajes. Cada vez que se agrega uno de los tres tipos de información
 * este pasará a tener un estado predeterminado el cual será {@link TrackerBuffer#pending}
 * indicando que se encuentra pendiente por ser enviado al servidor.
 */
public class TrackerBuffer extends SQLiteOpenHelper {

    private static final String TAG = "MultimediaDB";
    private static final String P_table = "Patrols";
    private static final String E_table = "Eventos";
    private static final String M_table = "Multimedia";
    /**
     * Valor utilizado para declarar que aun sigue pendiente el envio de la información.
     */
    public static final String pending = "1";
    /**
     * Valor utilizado para declarar que el elemento fue enviado de manera exitosa.
     */
    public static final String doneit = "2";
    private static final String packPatrol = "package";
    private static final String event = "event";
    private static final String type = "type";
    private static final String id = "id";
    private static final String idEvento = "idEvento";
    private static final String status = "status";
    private static final String path = "path";
    private static final String timestamp = "timestamp";
    private static final String belong = "belong";
    private static final String latitude = "latitud";
    private static final String longitude = "longitud";
    private static final String inserted = "insertedAt";
    /**
     * Keep id as the first column. The setX methods return cursor.getInt(0) and rely on that
     * position.
     */
    private static final String eventos = "CREATE TABLE IF NOT EXISTS " + E_table + " (" +
            id + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            belong + " TEXT," +
            inserted + " DATE," +
            timestamp + " TEXT," +
            event + " TEXT," +
            type + " INT," +
            latitude + " TEXT," +
            longitude+ " TEXT," +
            status + " TEXT)";
    private static final String multimedia = "CREATE TABLE IF NOT EXISTS " + M_table + " (" +
            id + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            idEvento + " INT," +
            belong + " TEXT," +
            inserted + " DATE," +
            type + " INT," +
            path + " TEXT," +
            status + " TEXT)";
    private static final String patrols = "CREATE TABLE IF NOT EXISTS " + P_table + " (" +
            id + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            belong + " TEXT," +
            inserted + " DATE," +
            packPatrol + " TEXT," +
            status + " TEXT)";
    private final Context mContext;

    /**
     * Constructor de la clase
     *
     * @param context generalmente se pasa el mismo de la actividad o {@link android.app.Service}
     */
    public TrackerBuffer(Context context) {
        // The database file is named "buffer". Raising constants.DB_version makes onUpgrade run on
        // the next open, and that discards every stored row, including rows still pending.
        super(context, "buffer", null, constants.DB_version);
        this.mContext = context;
    }

    /**
     * Agrega un nuevo path de medios a la base de datos, por default se agrega con el estado
     * {@link TrackerBuffer#pending}.
     *
     * @param token    token del dispositivo utilizado para identificarlo en el servidor
     * @param type     valor utilizado para indicar el tipo de archivo multimedia.
     * @param filePath ruta completa del archivo
     * @param idEvento identificador del evento al cual se encuentra asociado
     * @return el identificador ({@link TrackerBuffer#id}) de la última fila de la tabla.
     */
    public int setMediaPath(String token, int type, String filePath, int idEvento) {
        // Rows are inserted with status pending. They stay pending until the matching
        // updateXStatus call sets them to doneit.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The insertion time is local time as 14 digits, year, month, day, hour, minute and
        // second. For example, 13:05:09 becomes the last six digits 130509. The digits are
        // formatted with the device's default locale.
        String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        values.put(inserted, date);
        values.put(path, filePath);
        values.put(TrackerBuffer.idEvento, idEvento);
        values.put(belong, token);
        values.put(status, pending);
        values.put(TrackerBuffer.type, type);
        long rowId = db.insert(M_table, null, values);
        // This reads column 0 of the row whose id insert returned. Column 0 is the id, because
        // id is declared first in the CREATE statement. If the insert adds no row, moveToLast
        // returns false and getInt throws.
        SQLiteDatabase dbx = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + M_table + " WHERE " + TrackerBuffer.id + "=?";
        Cursor cursor = dbx.rawQuery(selectQuery, new String[]{String.valueOf(rowId)});
        cursor.moveToLast();
        int lastId = cursor.getInt(0);
        cursor.close();
        return lastId;
    }

    /**
     * Actualiza el estado del archivo multimedia a {@link TrackerBuffer#doneit}
     *
     * @param id identificador ({@link TrackerBuffer#id}) de la base de datos.
     */
    public void updateImageStatus(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(status, doneit);
        // The id arrives as a string and is compared against the INTEGER primary key. An id that
        // matches no row updates nothing and raises no error.
        db.update(M_table, values, TrackerBuffer.id + "=?", new String[]{id});
    }

    /**
     * Obtiene todas las rutas de archivos multimedia que aun están pendientes por enviar al
     * servidor
     *
     * @param token identificador asignado al dispositivo
     * @param id    identificador del evento al que pertenecen los archivos.
     * @return regresa una lista con todos los paths existentes.
     */
    public List<String> getPendingImages(String token, String id) {
        List<String> pathList = new ArrayList<>();
        // idEvento is declared INT, and the id argument is bound as text. SQLite applies the
        // column's numeric affinity to the bound value, so "7" matches a stored 7. A non-numeric
        // id matches no row.
        String selectQuery = "SELECT * FROM " + M_table + " WHERE " + belong + "=? AND " + status + "=? AND " + idEvento + "=?";
        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{token, pending, id});
        // moveToFirst is false when no rows match, and the method then returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                // Only the path column is returned. The caller gets no row ids here, so
                // updateImageStatus needs ids obtained elsewhere, such as from setMediaPath.
                pathList.add(cursor.getString(cursor.getColumnIndex(path)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pathList;
    }

    /**
     * Agrega un nuevo evento a la base de datos.
     *
     * @param token      identificador asignado al dispositivo
     * @param type       valor utilizado para indicar el tipo de evento
     * @param event      contenido del evento
     * @param latitud    latitud del punto en donde fue ejecutado el evento
     * @param longitud   longitud del punto en donde fue ejecutado el evento
     * @param timeStamp  marca de tiempo del evento
     * @return id de la última fila de la tabla de eventos
     */
    public int setEvent(String token, int type, String event, String latitud, String longitud, String timeStamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        values.put(inserted, date);
        values.put(TrackerBuffer.event, event);
        values.put(belong, token);
        values.put(status, pending);
        values.put(timestamp, timeStamp);
        values.put(TrackerBuffer.type, type);
        values.put(latitude, latitud);
        values.put(longitude, longitud);
        // The event's own timeStamp is stored apart from insertedAt, which records when the row
        // was written locally.
        long rowId = db.insert(E_table, null, values);
        SQLiteDatabase dbx = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + E_table + " WHERE " + TrackerBuffer.id + "=?";
        Cursor cursor = dbx.rawQuery(selectQuery, new String[]{String.valueOf(rowId)});
        cursor.moveToLast();
        int lastId = cursor.getInt(0);
        cursor.close();
        return lastId;
    }

    /**
     * Busca todos los eventos pendientes por enviar al servidor de acuerdo al dispositivo
     * y al tipo.
     *
     * @param token identificador asignado al dispositivo
     * @param type  tipo de evento
     * @return una lista con todos los eventos pendientes.
     */
    public List<JSONObject> getPendingEvents(String token, String type) {
        List<JSONObject> eventList = new ArrayList<>();
        // type is an INT column, and the bound type string is compared numerically by SQLite. Only
        // events with the given token, the given type and status pending are returned.
        String selectQuery = "SELECT * FROM " + E_table + " WHERE " + belong + "=? AND " + status + "=? AND " + TrackerBuffer.type + "=?";
        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{token, pending, type});
        if (cursor.moveToFirst()) {
            do {
                JSONObject jsonObject = new JSONObject();
                try {
                    // On a fresh JSONObject, accumulate stores a plain value, not an array. The
                    // JSON keys are the column names, so latitude and longitude appear as
                    // "latitud" and "longitud".
                    jsonObject.accumulate(TrackerBuffer.id, cursor.getInt(cursor.getColumnIndex(id)));
                    jsonObject.accumulate(TrackerBuffer.event, cursor.getString(cursor.getColumnIndex(event)));
                    jsonObject.accumulate(TrackerBuffer.timestamp, cursor.getString(cursor.getColumnIndex(timestamp)));
                    jsonObject.accumulate(TrackerBuffer.latitude, cursor.getString(cursor.getColumnIndex(latitude)));
                    jsonObject.accumulate(TrackerBuffer.longitude, cursor.getString(cursor.getColumnIndex(longitude)));
                    eventList.add(jsonObject);
                } catch (JSONException e) {
                    // A row that fails to build is logged and left out of the result, and the loop
                    // continues with the next row.
                    constants.log("Ocurrio un error: " + e);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return eventList;
    }

    /**
     * Actualiza el estado del evento a {@link TrackerBuffer#doneit}
     *
     * @param id identificador de la base de datos del evento
     */
    public void updateEventStatus(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(status, doneit);
        db.update(E_table, values, TrackerBuffer.id + "=?", new String[]{id});
    }

    /**
     * Agrega un nuevo patrullaje a la tabla en cuestión.
     *
     * @param token   identificador asignado al dispositivo
     * @param content contenido del patrullaje.
     * @return el identificador de la última fila de la tabla de patrullajes
     */
    public int setPatrol(String token, String content) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        values.put(inserted, date);
        values.put(belong, token);
        values.put(status, pending);
        values.put(packPatrol, content);
        long rowId = db.insert(P_table, null, values);
        SQLiteDatabase dbx = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + P_table + " WHERE " + TrackerBuffer.id + "=?";
        Cursor cursor = dbx.rawQuery(selectQuery, new String[]{String.valueOf(rowId)});
        cursor.moveToLast();
        int lastId = cursor.getInt(0);
        cursor.close();
        return lastId;
    }

    /**
     * Obtiene todos los patrullajes guardados en la base de datos para ser enviados.
     *
     * @param token identificador asignado al dispositivo
     * @return lista con todos los patrullajes pendientes por enviar.
     */
    public List<JSONObject> getPendingPatrols(String token) {
        List<JSONObject> eventList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + P_table + " WHERE " + belong + "=? AND " + status + "=?";
        // Only this device's rows with status pending are returned. Rows already marked doneit
        // stay in the table but are never returned again.
        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{token, pending});

        if (cursor.moveToFirst()) {
            do {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.accumulate(TrackerBuffer.id, cursor.getInt(cursor.getColumnIndex(id)));
                    // The patrol content is returned exactly as stored, under the key "package",
                    // next to its row id.
                    jsonObject.accumulate(packPatrol, cursor.getString(cursor.getColumnIndex(packPatrol)));
                    eventList.add(jsonObject);
                } catch (JSONException e) {
                    constants.log("Ocurrio un error: " + e);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return eventList;
    }

    /**
     * Cambia el estado del patrullaje para indicar que fue enviado de manera exitosa.
     *
     * @param id identificador del patrullaje
     */
    public void updatePatrolStatus(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(status, doneit);
        db.update(P_table, values, TrackerBuffer.id + "=?", new String[]{id});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet. The schema for existing
        // installs changes only through onUpgrade.
        db.execSQL(multimedia);
        db.execSQL(eventos);
        db.execSQL(patrols);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops all three tables without migrating them, so any event, media path or
        // patrol not yet marked doneit is lost. The tables are then rebuilt in the same order as
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + M_table);
        db.execSQL("DROP TABLE IF EXISTS " + E_table);
        db.execSQL("DROP TABLE IF EXISTS " + P_table);
        db.execSQL(multimedia);
        db.execSQL(eventos);
        db.execSQL(patrols);
    }
}
