/*
 * Keeps a SQLite queue of outgoing tracking messages in the "paquetes" table, and also creates an
 * "errores" table with the same columns. setPackage and setPackageJSON insert rows with status 0.
 * sendAllBuffer marks the rows it takes as 1, and the result of its QR buffer request or a later
 * status update sets them to 2 or back to 0, matched by id, message text or checksum.
 * checkUnsendedPackages runs first in each method that reads rows for sending, so rows left at
 * status 1 for over a minute return to 0. sendAllBuffer writes messages through a TCPHandler in
 * ">"-joined groups and posts event "146" rows as a JSON array; getMainBuffer and getPatrolBuffer
 * return pending rows as JSON instead.
 */
package com.app.tracker.service.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.text.TextUtils;

import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.QRBuffer;
import com.app.tracker.service.constants;
import com.app.tracker.service.interfaces.TCPHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackingBuffer extends SQLiteOpenHelper{

    /**
     * Supplies the app token for the QR buffer request and the IMEI written into converted patrol
     * rows.
     */
    private final TrackerPreferences prefs;
    private static final String C_table = "paquetes";
    private static final String E_table = "errores";
    private static final String TAG = "Buffer";

    // Columnas de la tabla
    private static final String id = "Id";
    private static final String imei = "IMEI";
    private static final String latitude = "Latitud";
    private static final String longitude = "Longitud";
    private static final String date = "Fecha";
    private static final String enddate = "Entregado";
    private static final String event = "Evento";
    private static final String status = "Estatus";
    private static final String checksum = "Checksum";
    private static final String data = "Paquete";

    /**
     * Fecha and Entregado are declared DATE but are written as epoch milliseconds, so SQLite
     * stores the numbers. Latitud and Longitud are TEXT, so lookups on them compare the
     * String.valueOf text of the doubles.
     */
    private static final String table = "CREATE TABLE IF NOT EXISTS "+C_table+" (" + id + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +imei + " TEXT," +latitude + " TEXT," + longitude + " TEXT," + date+" DATE," + enddate+" DATE," +event + " TEXT," +status + " INT," + checksum + " TEXT," + data + " TEXT"+")";
    /**
     * Created with the same columns as the main table and written nowhere in this class.
     */
    private static final String errors = "CREATE TABLE IF NOT EXISTS "+E_table+" (" + id + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +imei + " TEXT," +latitude + " TEXT," + longitude + " TEXT," + date+" DATE," + enddate+" DATE," +event + " TEXT," +status + " INT," + checksum + " TEXT," + data + " TEXT"+")";

    public TrackingBuffer(Context context) {
        // Opens the database file "track"; when constants.DB_version is raised, onUpgrade runs
        // against the existing file.
        super(context, "track", null, constants.DB_version);
        prefs = new TrackerPreferences(context);
    }

    /**
     * Matches the exact text of both coordinates plus the event, at any status, so 19.4 only
     * matches a row stored as "19.4". The location must not be null because its getters are called
     * without a check.
     */
    public boolean isPackageAlreadySaved(Location lastKnownLocation, String event) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + C_table + " WHERE "+latitude+"=? AND "+longitude +"=? AND "+ TrackingBuffer.event+"=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(lastKnownLocation.getLatitude()), String.valueOf(lastKnownLocation.getLongitude()),event});
        boolean exists = c.moveToFirst();
        c.close();
        return exists;
    }

    /**
     * A null location stores "0.0" for both coordinates. IMEI, Checksum and Entregado stay null
     * until later updates, and status 0 marks the row as pending.
     */
    public void setPackage(Location location, String msg, String Event){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(latitude, String.valueOf((location!=null)?location.getLatitude():0.0));
        values.put(longitude, String.valueOf((location!=null)?location.getLongitude():0.0));
        values.put(date, new Date().getTime());
        values.put(event,Event);
        values.put(status,0);
        values.put(data,msg);
        db.insert(C_table,null,values);
    }

    /**
     * Counts pending rows whose event is not "146"; hasPatrolToSend counts the pending "146" rows.
     * A row with a null Evento is counted by neither, because both = and != against NULL are not
     * true in SQL.
     */
    public int hasDataToSend() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT count(*) FROM " + C_table +" WHERE "+status+" = 0 AND " +event+"!=?";
        Cursor cursor = db.rawQuery(selectQuery,new String[]{"146"});
        int total = 0;
        if (cursor.moveToFirst()){
            total = cursor.getInt(0);
        }
        constants.log(TAG,"Paquetes a enviar: "+total);
        cursor.close();
        return total;
    }

    public int hasPatrolToSend() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT count(*) FROM " + C_table +" WHERE "+status+" = 0 AND " +event+"=?";
        Cursor cursor = db.rawQuery(selectQuery,new String[]{"146"});
        int total = 0;
        if (cursor.moveToFirst()){
            total = cursor.getInt(0);
        }
        constants.log(TAG,"Rondines a enviar: "+total);
        cursor.close();
        return total;
    }

    /**
     * Moves rows stuck in status 1 back to 0 once they were taken at least a minute ago, so a send
     * that never finished is retried.
     */
    public void checkUnsendedPackages() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(status,0);
        // Entregado is stamped in epoch milliseconds when a row is taken (status 1), so it is
        // compared with the epoch milliseconds of one minute ago.
        db.update(C_table,values,enddate+" <= ? AND " + status + "=1",new String[]{String.valueOf(new Date().getTime() - 60000)});
    }

    public void sendAllBuffer(TCPHandler listener) {
        // Stale status 1 rows are reset before the queries run, so they are picked up again in
        // this same pass.
        checkUnsendedPackages();
        List<String> packages = new ArrayList<>();
        List<String> patrol = new ArrayList<>();
        JSONArray patrolBuffer = new JSONArray();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectPanic = "SELECT * FROM " + C_table + " WHERE " + status +" =0 AND "+ event+"=?";
        // Non-panic rows are capped at 500 per call, while the panic query has no limit.
        String selectQuery = "SELECT * FROM " + C_table + " WHERE " + status +" =0 AND "+ event+"!=? LIMIT 500";
        Cursor panics = db.rawQuery(selectPanic, new String[]{"PANIC"});
        Cursor cursor = db.rawQuery(selectQuery,new String[]{"PANIC"});

        // Panic rows are read first, so they sit at the front of packages and go out in the first
        // TCP groups.
        if (panics.moveToFirst()){
            do{
                String pack = panics.getString(cursor.getColumnIndex(data));
                int id    = panics.getInt(cursor.getColumnIndex(TrackingBuffer.id));
                packages.add(pack);
                // Each row is set to status 1 with Entregado stamped as soon as it is read. Later
                // passes skip it, and checkUnsendedPackages can return it to 0 after a minute.
                updatePackageStatus(id,1);
            }while (panics.moveToNext());
        }

        if (cursor.moveToFirst()){
            do{
                String pack = cursor.getString(cursor.getColumnIndex(data));
                int id      = cursor.getInt(cursor.getColumnIndex(TrackingBuffer.id));
                String tmp  = cursor.getString(cursor.getColumnIndex(event));
                // Routes each row by event: "146" goes to the HTTP batch and the listed codes go
                // to the second TCP list. Every row is marked 1 whichever branch it takes.
                switch (tmp){
                    case "146":
                        patrolBuffer.put(pack);
                        break;
                    case "PANIC":
                        packages.add(pack);
                        break;
                    case "NORMAL":
                    case "14":
                    case "13":
                    case "140":
                    case "370":
                    case "STOPSTREAMING":
                        patrol.add(pack);
                        break;
                }
                updatePackageStatus(id,1);
            }while (cursor.moveToNext());
        }

        // Messages go out in groups of ten joined by ">": the group is sent once its size passes
        // 9, and the remainder is sent after the loop. For example, 23 messages give sends of 10,
        // 10 and 3.
        if (!packages.isEmpty()){
            List<String> paks = new ArrayList<>();
            for (String pack:packages){
                paks.add(pack);
                if (paks.size()>9){
                    constants.log(TAG,"Enviando "+paks.size()+" paquetes");
                    listener.sendMessage(TextUtils.join(">",paks));
                    paks = new ArrayList<>();
                }
            }
            if (!paks.isEmpty()){
                listener.sendMessage(TextUtils.join(">",paks));
                constants.log(TAG,"Enviando "+paks.size()+" paquetes");
            }
        }

        if (patrolBuffer.length()>0){
            final String packs = patrolBuffer.toString();
            // The request runs asynchronously, so the callbacks run after this method has returned
            // and the cursors are closed. They use only patrolBuffer and packs, captured here.
            Api.getInstance().gson().sendQRBuffer(prefs.getAppToken(),packs).enqueue(new Callback<QRBuffer>() {
                @Override
                public void onResponse(Call<QRBuffer> call, Response<QRBuffer> response) {
                    if (response.code() == 200){
                        constants.log(TAG,"Puntos de control enviados: "+packs);
                        if (response.body()!=null){
                            // Each key in each returned map is used as the stored message text,
                            // and the matching rows get status 2. The values are only logged.
                            for (Map<String, String> pack : response.body().data){
                                for (Map.Entry<String, String> entry : pack.entrySet()) {
                                    constants.log(TAG,"paquete:" + entry.getKey()+"  | value: "+entry.getValue());
                                    updatePackageStatus(entry.getKey(),2);
                                }
                            }
                        } else {
                            // A 200 reply with no body returns every posted message to status 0 by
                            // matching its text, so the next pass sends it again.
                            for (int i = 0 ; i <patrolBuffer.length();i++){
                                try {
                                    String pack = patrolBuffer.getString(i);
                                    updatePackageStatus(pack,0);
                                }catch (JSONException e){
                                    constants.log("Ocurrio un error: "+e);
                                }
                            }
                        }
                    } else {
                        // Any status code other than 200 gets the same reset to 0 for every posted
                        // message.
                        constants.log(TAG,"Error en respuesta rondines buffer: "+response.code());
                        for (int i = 0 ; i <patrolBuffer.length();i++){
                            try {
                                String pack = patrolBuffer.getString(i);
                                updatePackageStatus(pack,0);
                            }catch (JSONException e){
                                constants.log("Ocurrio un error: "+e);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<QRBuffer> call, Throwable t) {
                    // A transport failure also returns every posted message to 0.
                    constants.log(TAG,"Error en petición rondines buffer: "+t.getCause());
                    for (int i = 0 ; i <patrolBuffer.length();i++){
                        try {
                            String pack = patrolBuffer.getString(i);
                            updatePackageStatus(pack,0);
                        }catch (JSONException e){
                            constants.log("Ocurrio un error: "+e);
                        }
                    }
                }
            });
        }

        // This second TCP list is written only after the HTTP request has been queued, with the
        // same groups of ten.
        if (!patrol.isEmpty()){
            List<String> paks = new ArrayList<>();
            for (String pack:patrol){
                paks.add(pack);
                if (paks.size()>9){
                    constants.log(TAG,"Enviando "+paks.size()+" paquetes");
                    listener.sendMessage(TextUtils.join(">",paks));
                    paks = new ArrayList<>();
                }
            }
            if (!paks.isEmpty()){
                listener.sendMessage(TextUtils.join(">",paks));
                constants.log(TAG,"Enviando "+paks.size()+" paquetes");
            }
        }
        cursor.close();
        panics.close();
    }

    /**
     * Matches on the full message text, so every row holding identical text gets the new status
     * and an Entregado timestamp.
     */
    public void updatePackageStatus(String pack, int estatus) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(status,estatus);
        values.put(enddate,new Date().getTime());
        db.update(C_table,values, TrackingBuffer.data+"=?",new String[]{pack});
    }

    /**
     * Updates a single row by primary key, stamping Entregado so checkUnsendedPackages can measure
     * how long status 1 has lasted.
     */
    public void updatePackageStatus(int id, int estatus) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(status,estatus);
        values.put(enddate,new Date().getTime());
        db.update(C_table,values,TrackingBuffer.id+"=?",new String[]{ String.valueOf(id)});
    }

    /**
     * Stores the checksum on every row with this exact message text, so updatePackageByChecksum
     * can find those rows later.
     */
    public void setCheckSum(String pack, String tmp) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TrackingBuffer.checksum,tmp);
        db.update(C_table,values, TrackingBuffer.data+"=?",new String[]{pack});
    }

    /**
     * The answer "Device_not_found" sets the status on every row in the table and leaves Entregado
     * as it was. Any other value updates only the rows with that checksum and stamps Entregado.
     */
    public void updatePackageByChecksum(String tmp, int estatus) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(status,estatus);
        if (tmp.equals("Device_not_found")){
            db.update(C_table,values,null,null);
        }else {
            values.put(enddate,new Date().getTime());
            db.update(C_table,values,checksum+"=?",new String[]{tmp});
        }
    }

    /**
     * viewPackType values 0 to 6 and 11 each list status 2 rows for a fixed set of event codes.
     * Any other value lists rows still at status 0 or 1. Every query returns the newest 50 by Id.
     */
    public List<Pack> getStoredPackages(int viewPackType) {
        List<Pack> packages = new ArrayList<>();
        // Used only by the default branch of the switch below.
        String query = "SELECT * FROM " + C_table + " WHERE " + status+"<2 ORDER BY Id DESC limit 50";
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor;
        switch (viewPackType){
            case 0:
                cursor = db.rawQuery("SELECT * FROM " + C_table + " WHERE " + TrackingBuffer.status+"=2 AND (" + TrackingBuffer.event+"=? OR " + TrackingBuffer.event+"=? OR " + TrackingBuffer.event+"=? OR " + TrackingBuffer.event+"=? OR " + TrackingBuffer.event+"=? OR " + TrackingBuffer.event+"=? OR " + TrackingBuffer.event+"=?) ORDER BY Id DESC limit 50",
                        new String[]{"NORMAL","14","13","140","1","348","52"});
                break;
            case 1:
                cursor = db.rawQuery("SELECT * FROM " + C_table + " WHERE " + TrackingBuffer.status+"=2 AND (" + TrackingBuffer.event+"=? OR " + TrackingBuffer.event+"=?) ORDER BY Id DESC limit 50",
                        new String[]{"PANIC","4"});
                break;
            case 2:
                cursor = db.rawQuery("SELECT * FROM " + C_table + " WHERE " + TrackingBuffer.status+"=2 AND " + TrackingBuffer.event+"=? ORDER BY Id DESC limit 50",
                        new String[]{"146"});
                break;
            case 3:
                cursor = db.rawQuery("SELECT * FROM " + C_table + " WHERE " + TrackingBuffer.status+"=2 AND " + TrackingBuffer.event+"=? ORDER BY Id DESC limit 50",
                        new String[]{"1436"});
                break;
            case 4:
                cursor = db.rawQuery("SELECT * FROM " + C_table + " WHERE " + TrackingBuffer.status+"=2 AND (" + TrackingBuffer.event+"=? OR " + TrackingBuffer.event+"=? OR " + TrackingBuffer.event+"=?) ORDER BY Id DESC limit 50",
                        new String[]{"STOPSTREAMING","1295","370"});
                break;
            case 5:
                cursor = db.rawQuery("SELECT * FROM " + C_table + " WHERE " + TrackingBuffer.status+"=2 AND " + TrackingBuffer.event+"=? ORDER BY Id DESC limit 50",
                        new String[]{"268"});
                break;
            case 6:
                cursor = db.rawQuery("SELECT * FROM " + C_table + " WHERE " + TrackingBuffer.status+"=2 AND " + TrackingBuffer.event+"=? ORDER BY Id DESC limit 50",
                        new String[]{"1435"});
                break;
            case 11:
                cursor = db.rawQuery("SELECT * FROM " + C_table + " WHERE " + TrackingBuffer.status+"=2 AND " + TrackingBuffer.event+"=?  ORDER BY Id DESC limit 50",
                        new String[]{"1449"});
                break;
            default:
                cursor = db.rawQuery(query,null);
                break;
        }

        // Fecha and Entregado are read with getString, so the stored millisecond numbers come back
        // as decimal text, or null when never set.
        if (cursor.moveToFirst()){
            do{
                packages.add(new Pack(
                        cursor.getInt(cursor.getColumnIndex(id)),
                        cursor.getString(cursor.getColumnIndex(latitude)),
                        cursor.getString(cursor.getColumnIndex(longitude)),
                        cursor.getString(cursor.getColumnIndex(date)),
                        cursor.getString(cursor.getColumnIndex(event)),
                        cursor.getInt(cursor.getColumnIndex(status)),
                        cursor.getString(cursor.getColumnIndex(data)),
                        cursor.getString(cursor.getColumnIndex(checksum)),
                        cursor.getString(cursor.getColumnIndex(enddate))
                ));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return packages;
    }

    /**
     * The query keeps only the row with the latest Fecha, so the map has at most one entry,
     * latitude mapped to longitude. An empty table gives an empty map.
     */
    public HashMap<Double, Double> getTracePoints() {
        HashMap<Double,Double> points = new HashMap<>();
        String query = "SELECT * FROM " + C_table + " ORDER BY Fecha DESC limit 1";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query,null);
        if (cursor.moveToFirst()){
            do{
                points.put(
                        Double.parseDouble(cursor.getString(cursor.getColumnIndex(latitude))),
                        Double.parseDouble(cursor.getString(cursor.getColumnIndex(longitude)))
                );
            }while (cursor.moveToNext());
        }
        cursor.close();
        return points;
    }

    /**
     * Returns the pending rows whose event is not "146" as JSON objects. Their status stays 0
     * here; only the stored text of pipe-delimited rows is rewritten.
     */
    public JSONArray getMainBuffer() {
        checkUnsendedPackages();
        JSONArray array = new JSONArray();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + C_table + " WHERE " + status +" =0 AND "+ event+"!=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"146"});
        if (cursor.moveToFirst()){
            do{
                String pack = cursor.getString(cursor.getColumnIndex(data));
                int id      = cursor.getInt(cursor.getColumnIndex(TrackingBuffer.id));
                // A "|" in text that is not a JSON object marks the older pipe-delimited format.
                // Anything else is parsed as JSON, and rows that fail to parse are logged and left
                // out of the result.
                if (pack.contains("|") && !pack.startsWith("{")){
                    JSONObject object = changeToNewFormat(pack);
                    // The converted JSON replaces the stored text, so later reads parse it
                    // directly. Text-matched updates such as updatePackageStatus(String, int) must
                    // then use the new JSON string.
                    updatePackageToNewOne(id,object);
                    array.put(object);
                } else {
                    try {
                        array.put(new JSONObject(pack));
                    } catch (JSONException e) {
                        constants.log("Ocurrio un error: "+e);
                        constants.log(TAG,"falló la conversión del formato anterior a trama JSON");
                    }
                }
            }while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * Same flow for pending "146" rows, except pipe-delimited rows are converted by
     * changeToNewFormatPatrol, which adds the device IMEI.
     */
    public JSONArray getPatrolBuffer() {
        checkUnsendedPackages();
        JSONArray array = new JSONArray();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + C_table + " WHERE " + status +" =0 AND "+ event+"=?";
        Cursor cursor = db.rawQuery(selectQuery,new String[]{"146"});
        if (cursor.moveToFirst()){
            do{
                String pack = cursor.getString(cursor.getColumnIndex(data));
                if (pack.contains("|") && !pack.startsWith("{")) {
                    int id = cursor.getInt(cursor.getColumnIndex(TrackingBuffer.id));
                    JSONObject object = changeToNewFormatPatrol(pack);
                    array.put(object);
                    updatePackageToNewOne(id,object);
                } else {
                    try {
                        array.put(new JSONObject(pack));
                    } catch (JSONException e) {
                        constants.log("Ocurrio un error: "+e);
                        constants.log(TAG,"falló la conversión del formato anterior a trama JSON");
                    }
                }
            }while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    @SuppressWarnings("ConstantConditions")
    private JSONObject changeToNewFormat(String pack) {
        String[] split = pack.split("\\|");
        JSONObject json = new JSONObject();
        JSONObject info = null;
        String tmp;
        // Maps three event names to numeric codes and passes any other value through unchanged.
        switch (split[10]){
            case "NORMAL":
                tmp = "1";
                break;
            case "PANIC":
                tmp = "4";
                break;
            case "STOPSTREAMING":
                tmp = "1295";
                break;
            default:
                tmp = split[10];
        }
        // Exactly 12 fields give the basic object. Any other length also reads fields 12 to 14
        // into "infoextra", so it needs at least 15 fields.
        if (split.length==12){
            try {
                json.accumulate("stamp",split[1]);
                json.accumulate("latlng",split[4]+","+split[3]);
                json.accumulate("speed",split[7]);
                json.accumulate("direction",split[6]);
                json.accumulate("battery",split[11]);
                json.accumulate("event",tmp);
            } catch (JSONException e) {
                constants.log("Ocurrio un error: "+e);
            }
        } else{
            try {
                json.accumulate("stamp",split[1]);
                json.accumulate("latlng",split[4]+","+split[3]);
                json.accumulate("speed",split[7]);
                json.accumulate("direction",split[6]);
                json.accumulate("battery",split[11]);
                json.accumulate("event",tmp);

                info = new JSONObject();
                info.accumulate("qr_buffer",split[13]);
                info.accumulate("qr_idProceso",split[14]);
                info.accumulate("qr_uid",split[12]);

                json.accumulate("infoextra",info);
            } catch (JSONException e) {
                constants.log("Ocurrio un error: "+e);
            }
        }
        return json;
    }

    @SuppressWarnings("ConstantConditions")
    private JSONObject changeToNewFormatPatrol(String pack) {
        String[] split = pack.split("\\|");
        JSONObject json = new JSONObject();
        JSONObject info;
        try {
            json.accumulate("device",prefs.getImei());
            json.accumulate("stamp",split[1]);
            json.accumulate("latlng",split[4]+","+split[3]);
            json.accumulate("speed",split[7]);
            json.accumulate("direction",split[6]);
            json.accumulate("battery",split[11]);
            json.accumulate("event",split[10]);

            info = new JSONObject();
            info.accumulate("qr_buffer",split[13]);
            info.accumulate("qr_idProceso",split[14]);
            info.accumulate("qr_uid",split[12]);

            json.accumulate("infoextra",info);
        } catch (JSONException e) {
            constants.log("Ocurrio un error: "+e);
        }
        return json;
    }

    /**
     * Same row as setPackage, except that the message is stored as the JSONObject's toString text.
     */
    public void setPackageJSON(Location location, final JSONObject msg, String Event) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(latitude, String.valueOf((location!=null)?location.getLatitude():0.0));
        values.put(longitude, String.valueOf((location!=null)?location.getLongitude():0.0));
        values.put(date, new Date().getTime());
        values.put(event,Event);
        values.put(status,0);
        values.put(data,msg.toString());
        db.insert(C_table,null,values);
    }

    /**
     * Sets status, Entregado and checksum in one update for every row with this exact message
     * text.
     */
    public void updatePackageStatus(String pack, String check, int estatus) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TrackingBuffer.status,estatus);
        values.put(enddate,new Date().getTime());
        values.put(TrackingBuffer.checksum,check);
        db.update(C_table,values, TrackingBuffer.data+"=?",new String[]{pack});
    }

    /**
     * Replaces only the stored message text, matched by Id; status and timestamps are left as they
     * are.
     */
    private void updatePackageToNewOne (int Id,JSONObject pack){
        ContentValues values = new ContentValues();
        values.put(data,pack.toString());
        SQLiteDatabase db = getWritableDatabase();
        db.update(C_table,values, TrackingBuffer.id+"=?",new String[]{""+Id});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(table);
        db.execSQL(errors);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion == 3) {
            db.execSQL("DROP TABLE IF EXISTS Coordenadas");
            db.execSQL("DROP TABLE IF EXISTS "+C_table);
            db.execSQL("CREATE TABLE IF NOT EXISTS "+C_table+" (" + id + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +imei + " TEXT," +latitude + " TEXT," + longitude +" TEXT," + date+" DATE," + enddate+" DATE," +event + " TEXT," +status + " INT,"+checksum + " TEXT,"+data + " TEXT"+")");
        }
        if (newVersion == 4){
            // Version 4 adds Checksum and Entregado to an existing table. A column that already
            // exists is skipped.
            if (!hasColumn(db, checksum)) {
                db.execSQL("ALTER TABLE "+C_table+" ADD COLUMN "+checksum+" TEXT");
            }
            if (!hasColumn(db, enddate)) {
                db.execSQL("ALTER TABLE "+C_table+" ADD COLUMN "+enddate+" TEXT");
            }
        }
        // Version 5 adds IMEI when it is missing and creates the errores table if it does not
        // exist.
        if (newVersion == 5){
            if (!hasColumn(db, imei)) {
                db.execSQL("ALTER TABLE "+C_table+" ADD COLUMN "+imei+" TEXT");
            }
            db.execSQL(errors);
        }
    }

    private boolean hasColumn(SQLiteDatabase db, String column) {
        Cursor c = db.rawQuery("PRAGMA table_info("+C_table+")", null);
        try {
            while (c.moveToNext()) {
                if (column.equalsIgnoreCase(c.getString(c.getColumnIndex("name")))) {
                    return true;
                }
            }
            return false;
        } finally {
            c.close();
        }
    }
}
