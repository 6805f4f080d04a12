/*
 * Stores tracking packets as rows in a local SQLite table, reads them back for sending, and
 * records the result of each send. setPackageJSON inserts each packet as pending status 0. The
 * get*Buffer methods select pending rows by event code and device IMEI and return their JSON
 * payloads. After a send, updatePackageStatus*, updatePackageByChecksum and
 * updatePackageCounterByChecksum record the new status and end date, or add a retry and possibly
 * cancel the row. getStoredPackages and sendTrackerStatus report on stored rows, and clearRecords
 * removes finished rows older than five days.
 */
package com.app.tracker.service.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.tracker.service.api.Api;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.Pack;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackingProfileBuffer extends SQLiteOpenHelper {

    private static final String TAG = "Buffer";
    private final TrackerPreferences prefs;
    private final Context ctx;

    /**
     * These column names are joined straight into SQL text, so each one must match its column in
     * the CREATE TABLE strings exactly.
     */
    private static final String id = "Id";
    private static final String imei = "IMEI";
    private static final String latitude = "Latitud";
    private static final String longitude = "Longitud";
    private static final String date = "Fecha";
    private static final String enddate = "Entregado";
    private static final String event = "Evento";
    /**
     * Estatus holds 0 for pending rows, 2 for delivered and 3 for cancelled, as set by the update
     * methods; sendTrackerStatus also counts 1 as in transit, and clearRecords also deletes rows
     * with status 4.
     */
    private static final String status = "Estatus";
    private static final String data = "Paquete";
    private static final String tries = "Intentos";
    private static final String checksum = "Checksum";
    private static final String session = "OnNavigateSession";

    /**
     * Fecha and Entregado hold epoch milliseconds from new Date().getTime(), and sendTrackerStatus
     * divides Fecha by 1000 before passing it to SQLite's unixepoch conversion.
     */
    private static final String table = "CREATE TABLE IF NOT EXISTS paquetes (" +
            "Id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "IMEI TEXT," +
            "Latitud TEXT," +
            "Longitud TEXT," +
            "Fecha DATE," +
            "Entregado DATE," +
            "Evento TEXT," +
            "Estatus INT," +
            "Intentos INT DEFAULT 0," +
            "Checksum TEXT," +
            "OnNavigateSession TEXT," +
            "Paquete TEXT)";

    private static final String errors = "CREATE TABLE IF NOT EXISTS errores (" +
            "Id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "IMEI TEXT," +
            "Fecha DATE," +
            "Evento TEXT," +
            "Estatus INT," +
            "Paquete TEXT)";

    private static final String C_table = "paquetes";
    private static final String E_table = "errores";

    /**
     * Opens the database file "track" at constants.DB_version; prefs provides the buffer limit,
     * last location, token and IMEI that later methods read.
     */
    public TrackingProfileBuffer(Context context) {
        super(context, "track", null, constants.DB_version);
        this.prefs = new TrackerPreferences(context);
        ctx = context;
    }

    /**
     * Inserts one packet as a pending row (status 0, tries left at the column default 0)
     * timestamped now, then returns its Id for callers to attach to the packet.
     */
    public int setPackageJSON(
            @Nullable Location location,
            @NonNull JSONObject pkgInfo,
            @NonNull String event,
            @NonNull String imei,
            @Nullable String pathId
    ) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // With a null location the ternary promotes 0 to a double, so both coordinates are stored
        // as "0.0", not "0".
        values.put(latitude, String.valueOf(location != null?location.getLatitude():0));
        values.put(longitude, String.valueOf(location != null?location.getLongitude():0));
        values.put(TrackingProfileBuffer.imei, imei);
        values.put(date, new Date().getTime());
        values.put(TrackingProfileBuffer.event, event);
        values.put(status, 0);
        values.put(data, pkgInfo.toString());
        values.put(session, pathId);

        db.insert(C_table, null, values);

        // AUTOINCREMENT gives the new row an Id larger than any before it, so the highest Id in
        // the table is the one just inserted; the result is 0 only when the table has no rows.
        SQLiteDatabase db2 = this.getReadableDatabase();
        Cursor allPackages = db2.rawQuery("SELECT * FROM " + C_table + " ORDER BY " + id + " DESC", null);

        int lastId = 0;
        if (allPackages.moveToFirst()) {
            lastId = allPackages.getInt(allPackages.getColumnIndex(id));
        }
        allPackages.close();
        return lastId;
    }

    /**
     * Counts pending rows for this IMEI whose event is not "146", using the same filter as
     * getMainBuffer but without its tries limit or row limit, so the count can be larger than what
     * one getMainBuffer call returns.
     */
    public int hasDataToSend(String imei) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(
                "SELECT count(*) FROM " + C_table +
                        " WHERE " + status + " = 0 AND " + event + "!=? AND " + TrackingProfileBuffer.imei + "=?",
                new String[]{"146", imei});
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Counts pending rows for this IMEI with event "146", the rows that getPatrolBuffer returns.
     */
    public int hasPatrolToSend(String imei) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(
                "SELECT count(*) FROM " + C_table +
                        " WHERE " + status + " = 0 AND " + event + "=? AND " + TrackingProfileBuffer.imei + "=?",
                new String[]{"146", imei});
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        constants.log(TAG, "Rondines a enviar: " + count);
        cursor.close();
        return count;
    }

    /**
     * Returns at most prefs.getBufferLimit() payloads from pending rows for the device whose event
     * is not "146" and that have at most 2 tries; no ORDER BY is given, so SQLite chooses which
     * rows fill the limit.
     */
    @NonNull
    public  JSONArray getMainBuffer(String deviceImei) {
        JSONArray packages = new JSONArray();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(
                "SELECT * FROM " + C_table +
                        " WHERE " + status + " =? AND " + event + "!=? AND " + tries + "<=2 AND " + imei + "=? LIMIT " + prefs.getBufferLimit(),
                new String[]{"0", "146", deviceImei});
        if (cursor.moveToFirst()) {
            do {
                String pkg = cursor.getString(cursor.getColumnIndex(data));
                int pkgId = cursor.getInt(cursor.getColumnIndex(id));
                // A "|" in a payload that is not a JSON object marks the pipe-separated format. Such
                // a row is converted and written back as JSON, so it is converted only once. Rows that fail JSON
                // parsing are logged and skipped, and they stay in the table.
                if (pkg.contains("|") && !pkg.startsWith("{")) {
                    JSONObject jsonObject = changeToNewFormat(pkg);
                    updatePackageToNewOne(pkgId, jsonObject);
                    packages.put(jsonObject);
                } else {
                    try {
                        packages.put(new JSONObject(pkg));
                    } catch (JSONException e) {
                        constants.log("Ocurrio un error: " + e);
                        constants.log(TAG, "falló la conversión del formato anterior a trama JSON");
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return packages;
    }

    /**
     * Función utilizada para actualizar el identificador de ruta cuando ya se registró una ruta confirmada
     *
     * @param prevSession identificador temporal
     * @param newSession  identificador real
     */
    public void updateSessionPackages(String prevSession, String newSession) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(session, newSession);
        db.update(C_table, values, session + "=?", new String[]{prevSession});
    }

    /**
     * Collects up to 500 rows for the device that are not delivered (status other than 2), are not
     * event "146" and have at most 3 tries, and adds each row's Id to its payload as the string
     * field "id".
     */
    public JSONArray getOnNavigateBuffer(String deviceImei) {
        JSONArray packages = new JSONArray();
        SQLiteDatabase db = getReadableDatabase();
        Cursor buffer = db.rawQuery(
                "SELECT * FROM " + C_table +
                        " WHERE " + status + " !=? AND " + event + "!=? AND " + tries + "<=3 AND " + imei + "=? LIMIT " + 500,
                new String[]{"2", "146", deviceImei});
        if (buffer.moveToFirst()) {
            do {
                String pkg = buffer.getString(buffer.getColumnIndex(data));
                try {
                    // A row only becomes eligible here after updateSessionPackages has replaced
                    // its temporary session id, since null, empty and "-" ids are skipped below.
                    String onNavSession = buffer.getString(buffer.getColumnIndex(session));
                    JSONObject object = new JSONObject(pkg);
                    object.put("id", buffer.getString(buffer.getColumnIndex(id)));
                    // si existe el identificador de ruta en el paquete se debe verificar si
                    // éste es temporal (contiene "-") o válido, se omitirá el paquete si es un identificador temporal
                    if (onNavSession != null && !onNavSession.contains("-") && !onNavSession.equals("")) {
                        packages.put(object);
                    }
                } catch (JSONException e) {
                    constants.log("Ocurrio un error: " + e);
                    constants.log(TAG, "falló la conversión del formato anterior a trama JSON");
                }
            } while (buffer.moveToNext());
        }
        constants.log("esto trae el paquetito buffer " + packages);
        buffer.close();
        return packages;
    }

    /**
     * Returns pending rows for the device whose event is one of five codes, newest Fecha first,
     * and adds each row's Id as "id" so the caller can mark it with updatePackageStatusById.
     */
    @NonNull
    public JSONArray getNavigationBuffer(String deviceImei) {
        JSONArray packages = new JSONArray();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + C_table + " WHERE " + status + " =0 AND (" + event + "=? OR " + event + "=? OR " + event + "=? OR " + event + "=? OR " + event + "=?) AND " + imei + "=? ORDER BY " + date + " DESC",
                new String[]{"1630", "211", "210", "1566", "1567", deviceImei});
        if (cursor.moveToFirst()) {
            do {
                String pkg = cursor.getString(cursor.getColumnIndex(data));
                try {
                    JSONObject object = new JSONObject(pkg);
                    object.put("id", cursor.getString(cursor.getColumnIndex(id)));
                    packages.put(object);
                } catch (JSONException e) {
                    constants.log("Ocurrio un error: " + e);
                    constants.log(TAG, "falló la conversión del formato anterior a trama JSON");
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return packages;
    }

    /**
     * Returns pending event "146" rows for the device; unlike getMainBuffer, it does not convert
     * pipe-format rows.
     */
    public JSONArray getPatrolBuffer(String deviceImei) {
        JSONArray packages = new JSONArray();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + C_table + " WHERE " + status + " =0 AND " + event + "=? AND " + imei + "=?",
                new String[]{"146", deviceImei});
        if (cursor.moveToFirst()) {
            do {
                String pkg = cursor.getString(cursor.getColumnIndex(data));
                // Pipe-format payloads are skipped here and left in the table unchanged, while
                // JSON payloads that fail to parse are logged and dropped from the result.
                if (!pkg.contains("|") || pkg.startsWith("{")) {
                    try {
                        packages.put(new JSONObject(pkg));
                    } catch (JSONException e) {
                        constants.log("Ocurrio un error: " + e);
                        constants.log(TAG, "Falló la conversión del string a JSON en un checkpoint de OnPatrol (buffer)");
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return packages;
    }

    // Convierte un paquete del formato anterior (campos separados por "|") a JSON
    private JSONObject changeToNewFormat(String pkgInfo) {
        // split takes a regex, so the pipe is escaped; the payload needs at least 11 fields for
        // index 10, or an ArrayIndexOutOfBoundsException reaches the caller, since only
        // JSONException is caught.
        String[] pkg = pkgInfo.split("\\|");
        JSONObject new_pkg = new JSONObject();
        String event = pkg[10];
        // Event names map to codes, for example "PANIC" becomes "4"; any other value in field 10
        // is copied through as it is.
        switch (event) {
            case "NORMAL":
                event = "1";
                break;
            case "STOPSTREAMING":
                event = "1295";
                break;
            case "PANIC":
                event = "4";
                break;
        }

        // Any field count other than 12 also reads fields 12 to 14 into "infoextra", so those rows
        // need at least 15 fields. A 12-field row gets only the six base keys, with latlng built
        // as field 4, a comma, then field 3.
        if (pkg.length != 12) {
            try {
                new_pkg.accumulate("stamp", pkg[1]);
                new_pkg.accumulate("latlng", pkg[4] + "," + pkg[3]);
                new_pkg.accumulate("speed", pkg[7]);
                new_pkg.accumulate("direction", pkg[6]);
                new_pkg.accumulate("battery", pkg[11]);
                new_pkg.accumulate("event", event);
                JSONObject infoextra = new JSONObject();
                infoextra.accumulate("qr_buffer", pkg[13]);
                infoextra.accumulate("qr_idProceso", pkg[14]);
                infoextra.accumulate("qr_uid", pkg[12]);
                new_pkg.accumulate("infoextra", infoextra);
            } catch (JSONException e) {
                constants.log("Ocurrio un error: " + e);
            }
        } else {
            try {
                new_pkg.accumulate("stamp", pkg[1]);
                new_pkg.accumulate("latlng", pkg[4] + "," + pkg[3]);
                new_pkg.accumulate("speed", pkg[7]);
                new_pkg.accumulate("direction", pkg[6]);
                new_pkg.accumulate("battery", pkg[11]);
                new_pkg.accumulate("event", event);
            } catch (JSONException e) {
                constants.log("Ocurrio un error: "+ e);
            }

        }

        return new_pkg;
    }

    /**
     * Writes the converted JSON back over the row's payload, so the next read takes the JSON
     * branch in getMainBuffer.
     */
    private void updatePackageToNewOne(int idP, JSONObject packJSON) {
        ContentValues values = new ContentValues();
        values.put(data, packJSON.toString());
        getWritableDatabase().update(C_table, values, id + "=?", new String[]{idP + ""});
    }

    /**
     * Marks rows found by their exact payload text; every row whose Paquete matches exactly is
     * updated, and it also stamps the end date and stores the send checksum that later
     * checksum-based updates use.
     */
    public void updatePackageStatus(@NonNull String pkgInfo,@NonNull String chksm, int status) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TrackingProfileBuffer.status, status);
        values.put(enddate, new Date().getTime());
        values.put(checksum, chksm);
        try {
            // Exceptions from the update are logged and swallowed, so the caller gets no sign that
            // nothing was changed.
            db.update(C_table, values, data + "=?", new String[]{pkgInfo});
        } catch (Exception e) {
            constants.log(TAG, "Error al actualizar el paquete", e);
        }
    }

    /**
     * Does the same as the payload-based version, but matches the row by Id, as supplied in the
     * "id" field by getNavigationBuffer and getOnNavigateBuffer.
     */
    public void updatePackageStatusById(@NonNull String pkgId,@NonNull String chksm, int status) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TrackingProfileBuffer.status, status);
        values.put(enddate, new Date().getTime());
        values.put(checksum, chksm);
        try {
            db.update(C_table, values, id + "=?", new String[]{pkgId});
        } catch (Exception e) {
            constants.log(TAG, "Error al actualizar el paquete", e);
        }
    }

    /**
     * Payload-matched status change that stamps the end date but leaves the checksum as it is, and
     * lets exceptions reach the caller.
     */
    public void updatePackageStatus(@NonNull String pkgInfo, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TrackingProfileBuffer.status, status);
        values.put(enddate, new Date().getTime());
        db.update(C_table, values, data + "=?", new String[]{pkgInfo});
    }

    /**
     * Applies a status to rows matched by their stored checksum and stamps the end date.
     */
    public void updatePackageByChecksum(@NonNull String checksum,int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TrackingProfileBuffer.status, status);

        // The literal "Device_not_found" sets the status on every row in the table, with no WHERE
        // clause, and does not touch end dates.
        if (checksum.equals("Device_not_found"))
        {
            db.update(C_table, values, null,  null);

        }

        else
        {
            values.put(enddate, new Date().getTime());
            db.update(C_table, values, TrackingProfileBuffer.checksum + "=?", new String[]{checksum});
        }
    }

    /**
     * True only when some row with this checksum already has status 2; a missing checksum gives
     * false.
     */
    public Boolean packageHasSended(@NonNull String checksum) {
        Boolean has = false;
        SQLiteDatabase db2 = this.getReadableDatabase();
        Cursor cursor = db2.rawQuery("SELECT count(*) FROM " + C_table + " WHERE " + TrackingProfileBuffer.checksum + "=? AND " + TrackingProfileBuffer.status + "=?",
                new String[]{checksum, "2"});

        if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
            has = true;
        }
        cursor.close();
        return has;
    }

    /**
     * Records one failed attempt for every row with this checksum. A fresh row goes from tries 0
     * to 1 and stays at status 0 for a retry; on the second failure tries reaches 2 and the CASE
     * sets status 3.
     */
    public void updatePackageCounterByChecksum(@NonNull String checksum) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String sql1 = "UPDATE " + C_table + " SET " + TrackingProfileBuffer.tries + "=" + TrackingProfileBuffer.tries + "+1 WHERE " + TrackingProfileBuffer.checksum + "=?";
            db.execSQL(sql1, new String[]{checksum});
            // This must run after the increment, because the CASE reads the new tries value; the
            // other way round, each decision would lag one attempt behind.
            String sql2 = "UPDATE " + C_table + " SET " + TrackingProfileBuffer.status + "= CASE WHEN " + TrackingProfileBuffer.tries + ">1 THEN(3) ELSE 0 END " + " WHERE " + TrackingProfileBuffer.checksum + "=?";
            db.execSQL(sql2, new String[]{checksum});
        } catch (Exception e) {
            constants.log("Esto se fue a la mierda "+ e.getLocalizedMessage());
        }
    }

    /**
     * Maps every row to a Pack; IMEI, tries and session are not carried into it.
     */
    @NonNull
    public List<Pack> getAllPackages() {
        List<Pack> packages = new ArrayList<>();
        SQLiteDatabase db2 = this.getReadableDatabase();
        Cursor allPackages = db2.rawQuery("SELECT * FROM " + C_table, null);
        if (allPackages.moveToFirst()) {
            do {
                Pack pack = new Pack(allPackages.getInt(allPackages.getColumnIndex(TrackingProfileBuffer.id)),
                        allPackages.getString(allPackages.getColumnIndex(latitude)),
                        allPackages.getString(allPackages.getColumnIndex(longitude)),
                        allPackages.getString(allPackages.getColumnIndex(date)),
                        allPackages.getString(allPackages.getColumnIndex(event)),
                        allPackages.getInt(allPackages.getColumnIndex(status)),
                        allPackages.getString(allPackages.getColumnIndex(data)),
                        allPackages.getString(allPackages.getColumnIndex(TrackingProfileBuffer.checksum)),
                        allPackages.getString(allPackages.getColumnIndex(enddate)));
                packages.add(pack);
            } while (allPackages.moveToNext());
        }
        allPackages.close();
        return packages;
    }

    /**
     * Returns up to 50 rows for the IMEI, newest Id first, chosen by tipo. "1" and "370" match
     * fixed event lists of delivered rows, "-1" matches undelivered rows, and any other value
     * matches delivered rows whose event equals tipo.
     */
    @NonNull
    public List<Pack> getStoredPackages(@NonNull String tipo, @NonNull final String imei) {
        constants.log(TAG, "tipo:"+tipo+" de: "+imei);
        List<Pack> packages = new ArrayList<>();
        String sql;
        Cursor allPackages;
        switch (tipo) {
            case "1":
                // The list includes "NORMAL" because changeToNewFormat only rewrites Paquete, so
                // the Evento column of older rows can still hold the text name; the same holds for
                // "STOPSTREAMING" in the "370" case.
                sql = "SELECT * FROM " + C_table + " WHERE " + TrackingProfileBuffer.status + "=2 AND (" + event + "=? OR " + event + "=? OR " + event + "=? OR " + event + "=? OR " + event + "=? OR " + event + "=? OR " + event + "=?) AND " + TrackingProfileBuffer.imei + "=? ORDER BY " + id + " DESC limit 50";
                allPackages = getReadableDatabase().rawQuery(sql, new String[]{"NORMAL","14","13","140","1","348","52",imei});
                break;
            case "370":
                sql = "SELECT * FROM " + C_table + " WHERE " + TrackingProfileBuffer.status + "=2 AND (" + event + "=? OR " + event + "=? OR " + event + "=?) AND " + TrackingProfileBuffer.imei + "=? ORDER BY " + id + " DESC limit 50";
                allPackages = getReadableDatabase().rawQuery(sql, new String[]{"STOPSTREAMING","1295","370",imei});
                break;
            case "-1":
                // Status below 1 selects pending rows for any event.
                String FR_sql = "SELECT * FROM " + C_table + " WHERE " + TrackingProfileBuffer.status + "<1 AND " + TrackingProfileBuffer.imei + "=?" + " ORDER BY " + id + " DESC limit 50";
                allPackages = getReadableDatabase().rawQuery(FR_sql, new String[]{imei});
                break;
            default:
                String def_sql = "SELECT * FROM " + C_table + " WHERE " + TrackingProfileBuffer.status + "=2 AND " + event + "=? AND " + TrackingProfileBuffer.imei + "=? ORDER BY " + id + " DESC limit 50";
                allPackages = getReadableDatabase().rawQuery(def_sql, new String[]{tipo,imei});
                break;
        }
        if (allPackages.moveToFirst()) {
            do {
                Pack pack = new Pack(allPackages.getInt(allPackages.getColumnIndex(id)),
                        allPackages.getString(allPackages.getColumnIndex(latitude)),
                        allPackages.getString(allPackages.getColumnIndex(longitude)),
                        allPackages.getString(allPackages.getColumnIndex(date)),
                        allPackages.getString(allPackages.getColumnIndex(event)),
                        allPackages.getInt(allPackages.getColumnIndex(status)),
                        allPackages.getString(allPackages.getColumnIndex(data)),
                        allPackages.getString(allPackages.getColumnIndex(TrackingProfileBuffer.checksum)), allPackages.getString(allPackages.getColumnIndex(enddate)));
                packages.add(pack);
            } while (allPackages.moveToNext());
        }
        allPackages.close();
        return packages;
    }

    /**
     * Reads only the newest row by Fecha, so the map holds at most one latitude-to-longitude entry
     * and is empty when the IMEI has no rows.
     */
    @NonNull
    public HashMap<Double,Double> getTracePoints(@NonNull String imei) {
        HashMap<Double,Double> points = new HashMap<>();
        SQLiteDatabase db2 = this.getReadableDatabase();
        Cursor allPackages = db2.rawQuery("SELECT * FROM " + C_table + " WHERE " + TrackingProfileBuffer.imei + "=? ORDER BY " + date + " DESC limit 1", new String[]{imei});

        if (allPackages.moveToFirst()) {
            do {
                // parseDouble throws on a non-numeric stored value; a row saved without a location
                // parses as 0.0.
                points.put(Double.parseDouble(allPackages.getString(allPackages.getColumnIndex(latitude)))
                        ,Double.parseDouble(allPackages.getString(allPackages.getColumnIndex(longitude))));
            } while (allPackages.moveToNext());
        }
        allPackages.close();
        return points;
    }

    /**
     * Matches by exact text, which works because setPackageJSON stores coordinates with the same
     * String.valueOf(double) conversion used for args here. Any exception is treated as not
     * duplicated.
     */
    public boolean isDuplicated(@NonNull Location location, @NonNull String event) {

        boolean is_duplicated = false;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String sql = "SELECT * FROM " + C_table + " WHERE " + latitude + "=? AND " + longitude + "=? AND " + TrackingProfileBuffer.event + "=?";
            String[] args = new String[]{String.valueOf(location.getLatitude()),String.valueOf(location.getLongitude()),event};
            Cursor packages = db.rawQuery(sql, args);
            if (packages.moveToFirst()){
                is_duplicated = true;
            }
            packages.close();
        } catch (Exception e) {
            is_duplicated = false;
        }
        return is_duplicated;
    }

    /**
     * Counts rows by status and by day, and sends the totals as a JSON message through gprsEvent.
     * The counters start at "0" and keep that value when the table is empty.
     */
    public void sendTrackerStatus() {
        String total_bd = "0";
        String total_entregados = "0";
        String total_pendientes = "0";
        String total_en_transito = "0";
        String total_cancelados = "0";

        SQLiteDatabase db2 = this.getReadableDatabase();
        // The scalar subqueries each count the whole table, and the outer FROM with LIMIT 1 only
        // supplies one row to carry them, so an empty table returns no row.
        String dbpakcages = "SELECT " + "" +
                "(SELECT COUNT(*) from paquetes) as total_buffer," +
                "(SELECT COUNT(*) FROM paquetes WHERE Estatus=2) as total_delivered," +
                "(SELECT COUNT(*) FROM paquetes WHERE Estatus=0) as total_pending," +
                "(SELECT COUNT(*) FROM paquetes WHERE Estatus=1) as total_sending," +
                "(SELECT COUNT(*) FROM paquetes WHERE Estatus=3) as total_canceled" +
                " FROM paquetes LIMIT 1";
        Cursor allPackages = db2.rawQuery(dbpakcages, null);

        if (allPackages.moveToFirst()) {
            do {
                total_bd = allPackages.getString(allPackages.getColumnIndex("total_buffer"));
                total_entregados = allPackages.getString(allPackages.getColumnIndex("total_delivered"));
                total_pendientes = allPackages.getString(allPackages.getColumnIndex("total_pending"));
                total_en_transito = allPackages.getString(allPackages.getColumnIndex("total_sending"));
                total_cancelados = allPackages.getString(allPackages.getColumnIndex("total_canceled"));
            } while (allPackages.moveToNext());
        }

        allPackages.close();
        // SQLiteOpenHelper opens the database again on the next getReadableDatabase call, so
        // closing here does not break the queries below.
        db2.close();

        SQLiteDatabase db = this.getReadableDatabase();
        JSONObject jo = new JSONObject();
        try {
            jo.put("command", "tracker_status");
            jo.put("total_bd", total_bd);
            jo.put("total_entregados", total_entregados);
            jo.put("total_pendientes", total_pendientes);
            jo.put("total_en_transito", total_en_transito);
            jo.put("total_cancelados", total_cancelados);

            // Groups rows by calendar day in dd-mm-yyyy, taken from Fecha in UTC, and adds a
            // "generados_<day>" key with each day's row count.
            Cursor c = db.rawQuery("SELECT COUNT(*) as registros, strftime('%d-%m-%Y', datetime(Fecha/1000, 'unixepoch')) date FROM paquetes GROUP BY strftime('%d-%m-%Y', datetime(Fecha/1000, 'unixepoch'))", null);
            if (c.moveToFirst()) {
                do {
                    jo.put("generados_" + c.getString(1), c.getString(0));

                    // SQLite allows the select alias deit in WHERE, so this counts the pending
                    // rows from the same day and stores them under "buffer_<day>".
                    Cursor c2 = db.rawQuery("SELECT COUNT(*) as total, strftime('%d-%m-%Y', datetime(Fecha/1000, 'unixepoch')) as deit FROM paquetes WHERE Estatus = 0 AND deit=?", new String[]{c.getString(1) });
                    if (c2.moveToFirst()) {
                        jo.put("buffer_" + c.getString(1),c2.getInt(0) + "");
                    }

                    c2.close();
                } while (c.moveToNext());
            }
            c.close();
        } catch (JSONException e) {
            constants.log("Ocurrio un error: " + e);
        }

        // The message is sent even after a JSONException; it then holds only the keys added before
        // the failure.
        gprsEvent(jo);
    }

    /**
     * Deletes rows with status 2, 3 or 4 whose Fecha is older than the cutoff, then runs VACUUM to
     * shrink the file. The additions of zero leave the time of day as it is, so the cutoff is
     * exactly five days before now.
     */
    public void clearRecords() {
        SQLiteDatabase db2 = this.getWritableDatabase();

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        calendar.add(Calendar.HOUR_OF_DAY, 0);
        calendar.add(Calendar.MINUTE, 0);
        calendar.add(Calendar.SECOND, 0);


        constants.log( "Limpiando registros -> Se eliminarán los registros posteriores a 5 días " + calendar.getTime().getTime());

        db2.execSQL("DELETE FROM " + C_table + " WHERE " + TrackingProfileBuffer.status + " in (2,3,4) AND " + date + "<" + calendar.getTime().getTime());
        db2.execSQL("VACUUM");
        db2.close();
    }
    /**
     * Deletes every row in paquetes whatever its status; the errores table is left as it is.
     */
    public void clearBuffer(){
        getWritableDatabase().execSQL("DELETE FROM " + C_table);
        getWritableDatabase().execSQL("VACUUM");
    }

    /**
     * Nothing is sent without a stored last location. Otherwise the message is wrapped as
     * infoextra in a one-element packet array with event "2083", and a checksum is computed over
     * that array's exact text.
     */
    public void gprsEvent(@NonNull JSONObject message) {
        Location location = prefs.getLastLocation();
        if (location != null) {
            GPSPackage geopak = new GPSPackage(ctx);
            JSONArray packages = new JSONArray();
            packages.put(geopak.getJSONPackageInfoExtra(location, "2083", message,false));
            String checksum = constants.generate_checksum(packages.toString());
            constants.log("Enviando Confirmación GPRS: " + packages);
            // The request runs asynchronously and both callbacks are empty, so success or failure
            // never changes any row here.
            Api.getInstance()
                    .scalar().sendPackagesString(prefs.getAppToken(), packages.toString(), prefs.getCurrentImei(), checksum).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Returns a list with at most one "lat,lon" entry, from the highest-Id row of the session, and
     * an empty list when the session has no rows.
     */
    @NonNull
    public List<String> getLastLocation(@NonNull String pathId) {
        List<String> locations = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT "+latitude+","+longitude+" FROM " + C_table + " WHERE OnNavigateSession=? ORDER BY "+id+" DESC",new String[]{pathId});
        if(cursor.moveToFirst()){
            locations.add(cursor.getString(0)+","+cursor.getString(1));
        }
        cursor.close();
        return locations;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(table);
        sqLiteDatabase.execSQL(errors);
    }

    /**
     * Any version upgrade drops and recreates the tables, so every buffered row, sent or not, is
     * lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Coordenadas");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + C_table);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + E_table);
        onCreate(sqLiteDatabase);
    }

}
