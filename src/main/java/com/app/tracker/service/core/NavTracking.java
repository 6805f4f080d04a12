/*
 * Stores route navigation runs and their status history in a local SQLite database so they can be
 * resumed, queried and resent. Each run is a row in the routes table keyed by route ID, process
 * and device, with status 0 while running and 1 once ended. Each status change is a row in the
 * status table: its belong column holds the routes row id, and its delivered flag (0 or 1) records
 * whether it was sent. Callers start a run with setNavigation, append statuses with
 * setNavigationStatus, and end it with endNavigation or onSuccessCancelNavigation. The isOnline
 * column marks runs stored with 0, whose process IDs updateNavigation can later replace.
 */
package com.app.tracker.service.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tracker.service.constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NavTracking extends SQLiteOpenHelper {
    private final static String name = "OnNavigate";


    /**
     * Version 2 is the schema with isOnline, date and hora on the routes table; onUpgrade branches
     * on this number.
     */
    private final static int version = 2;

    private final static String ROUTES_TABLE = "Rutas";

    private final static String STATUS_TABLE = "Estatus";


    private final static String id = "id";
    private final static String route = "routeID";
    private final static String imei = "imei";
    private final static String process = "routeProcess";
    private final static String status = "status";
    private final static String belong = "belong";
    private final static String date = "date";
    private final static String delivered = "delivered";
    private final static String data = "package";
    private final static String session = "sesion";
    private final static String online = "isOnline";
    private final static String path = "path";
    private final static String hour = "hora";


    /**
     * In the routes table status is an integer (0 running, 1 ended), unlike the status table,
     * where status holds a text label such as INICIADO.
     */
    private final static String routes = "CREATE TABLE IF NOT EXISTS " + ROUTES_TABLE + " (" +
            id + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            imei + " TEXT," +
            route + " TEXT," +
            process + " TEXT," +
            date + " TEXT," +
            hour + " TEXT," +
            status + " INTEGER," +
            online + " INTEGER," +
            path + " TEXT)";


    /**
     * date is declared DATE but receives epoch milliseconds from Date.getTime(), so ORDER BY date
     * sorts the rows chronologically.
     */
    private final static String statuses = "CREATE TABLE IF NOT EXISTS " + STATUS_TABLE + " (" +
            id + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            belong + " INTEGER," +
            date + " DATE," +
            status + " TEXT," +
            session + " TEXT," +
            delivered + " INTEGER," +
            data + " TEXT)";



    public NavTracking(Context context) {
        super(context, name, null, version);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(routes);
        db.execSQL(statuses);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Branches on the target version: moving to version 2 adds that version's three columns to
        // an existing routes table, and any other target leaves the schema unchanged.
        switch (newVersion) {
            case 2:
                db.execSQL("ALTER TABLE Rutas ADD COLUMN isOnline INTEGER");
                db.execSQL("ALTER TABLE Rutas ADD COLUMN date TEXT");
                db.execSQL("ALTER TABLE Rutas ADD COLUMN hora TEXT");
                break;
            default:
                break;
        }
    }



    /**
     * Starts or refreshes a run. The values are first applied as an update to any row matching
     * route, process and device; only when no row matched is a new routes row inserted, together
     * with an INICIADO status row linked to it. isOnline stores the inverse of offline
     * (offline=true writes 0), and delivered stores send as 0 or 1.
     */
    public void setNavigation(String device, String route, String process, String pos, boolean send, boolean offline, String date, String hour){
        ContentValues cv = new ContentValues();

        SQLiteDatabase ndb = getWritableDatabase();
        cv.put(this.route, route);
        cv.put(imei,device);
        cv.put("routeProcess",process);
        // status 0 marks the route as running
        cv.put("status",0);
        cv.put("date", date);
        cv.put("hora",hour);
        cv.put("isOnline", offline ? 0 : 1);
        // The update also resets status to 0, so calling again with the same keys for an ended run
        // reopens it without adding a status row.
        if(ndb.update(ROUTES_TABLE, cv, this.route + "=? AND routeProcess=? AND imei=?", new String[] { route, process, device })==0) {
            // The returned row id becomes the belong value of the INICIADO status row below.
            long rowInsert = ndb.insertWithOnConflict(ROUTES_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowInsert != 0) {
                ContentValues cv2 = new ContentValues();
                cv2.put(belong, rowInsert);
                cv2.put(NavTracking.date, new Date().getTime());
                cv2.put(status, "INICIADO");
                cv2.put(delivered, !send ? 0 : 1);
                cv2.put(data, pos);
                cv2.put(session, process);
                ndb.insert(STATUS_TABLE, null, cv2);
            }
            ndb.close();
        }
    }


    /**
     * Records a status change against the latest running run for route and device. CANCELADO or
     * COMPLETADO first ends that run. The status row is then appended only when rprocess is not
     * "0" and a run was found. Because ruta is looked up before endNavigation, the final status
     * row still links to the run that was just ended.
     */
    public void setNavigationStatus(String device, String route, String status, boolean send, String spos, String rprocess, Boolean offline){
        int ruta = getRunningNavigation(route,device);
        if(status.equals("CANCELADO") || status.equals("COMPLETADO")){
            if(ruta != 0){
                endNavigation(ruta, offline);
            }
        }
        if(!rprocess.equals("0")){
            if(ruta != 0){
                ContentValues cv2 = new ContentValues();
                SQLiteDatabase ndb = getWritableDatabase();
                cv2.put(belong, ruta);
                cv2.put(date, new Date().getTime());
                cv2.put(this.status, status);
                cv2.put(delivered, !send ? 0 : 1);
                cv2.put(session, rprocess);
                cv2.put(data, spos);
                ndb.insert(STATUS_TABLE, null, cv2);
                ndb.close();
            }
        }
    }

    /**
     * Ends the latest running run without adding a status row. When none is running, ruta is 0,
     * and the update matches no row because AUTOINCREMENT ids start at 1.
     */
    public void onSuccessCancelNavigation(String route, String device, Boolean offline){
        int ruta = getRunningNavigation(route,device);
        endNavigation(ruta, offline);
    }


    /**
     * Returns the id of the newest routes row with status 0 for route and device, or 0 when there
     * is none. Ordering by id DESC picks the most recent insert when several rows are running.
     */
    public int getRunningNavigation(String route, String device){
        int id = 0;
        Cursor cs = getReadableDatabase()
                .rawQuery("SELECT id FROM "+ROUTES_TABLE+" WHERE status = 0 AND routeID=? AND imei=? ORDER BY id DESC LIMIT 1",
                        new String[]{route,device});
        if(cs.moveToFirst()){
            id = cs.getInt(0);
        }
        cs.close();
        return id;
    }

    /**
     * Same lookup as getRunningNavigation, but returns routeProcess and defaults to "0", the value
     * that setNavigationStatus treats as having no process.
     */
    public String getProcessRunningNavigation(String route, String device){
        String process = "0";
        Cursor cs = getReadableDatabase()
                .rawQuery("SELECT routeProcess FROM "+ROUTES_TABLE+" WHERE status = 0 AND routeID=? AND imei=? ORDER BY id DESC LIMIT 1",
                        new String[]{route,device});
        if(cs.moveToFirst()){
            process = cs.getString(0);
        }
        cs.close();
        return process;
    }
    /**
     * Lists the route IDs of every running row for the device. A route with several running rows
     * appears once per row.
     */
    public List<String> getRunningNavigations(String device){
        List<String> routes = new ArrayList<>();
        String route = "";
        Cursor cs = getReadableDatabase()
                .rawQuery("SELECT routeID FROM "+ROUTES_TABLE+" WHERE status = 0 AND imei=?", new String[]{device});
        if(cs.moveToFirst()){
            do{
                route = cs.getString(0);
                routes.add(route);
            }while (cs.moveToNext());
        }
        cs.close();
        return routes;
    }
    /**
     * Returns the text status of the newest status row, by date, linked to the running run.
     * Returns NO_INICIADO when there is no run or no status; with no run the query uses belong=0,
     * which matches no row.
     */
    public String getNavigationStatus(String route, String device){
        int id = getRunningNavigation(route,device);
        String status = "NO_INICIADO";
        Cursor cs = getReadableDatabase()
                .rawQuery("SELECT status FROM "+STATUS_TABLE+" WHERE belong =? ORDER BY date DESC LIMIT 1", new String[]{String.valueOf(id)});
        if(cs.moveToFirst()){
            status = cs.getString(0);
        }
        cs.close();
        return status;
    }


    /**
     * Marks every status row of the session as delivered, whatever its status label.
     */
    public void updateStatus(String sesion){
        SQLiteDatabase ndb = getWritableDatabase();
        ContentValues cv2 = new ContentValues();
        cv2.put(delivered, 1);
        ndb.update(STATUS_TABLE,cv2,session + "=?",new String[]{String.valueOf(sesion)});
    }

    /**
     * Sets status to 1 (ended). When offline is false, isOnline is also set to 0; when it is true,
     * the stored flag is left as it is. offline is unboxed, so it must not be null.
     */
    public void endNavigation(int id, Boolean offline){
        SQLiteDatabase ndb = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(status,1);
        if(!offline){
            cv.put(online,0);
        }
        ndb.update(ROUTES_TABLE,cv,this.id+"="+id,null);
    }



    /**
     * Queries undelivered statuses other than INICIADO for a session, newest first. Only the first
     * cursor row is added, so the list holds at most one id.
     */
    public List<Integer> getNavigationBuffer(String sesion){
        List<Integer> buffer = new ArrayList<>();
        Cursor cs = getReadableDatabase()
                .rawQuery("SELECT id FROM "+STATUS_TABLE+" WHERE delivered= 0 AND status!=? AND sesion=? ORDER BY date DESC", new String[]{"INICIADO",sesion});
        if(cs.moveToFirst()){
            buffer.add(cs.getInt(0));
        }
        cs.close();
        return buffer;
    }

    /**
     * Logs the status, package and delivered columns of every status row, newest first. The
     * returned list is never filled, so it is always empty.
     */
    public List<Integer> getAllStatus(){
        List<Integer> buffer = new ArrayList<>();
        Cursor cs = getReadableDatabase()
                .rawQuery("SELECT * FROM "+STATUS_TABLE+" ORDER BY date DESC", null);
        if(cs.moveToFirst()){
            do {
                constants.log(cs.getString(cs.getColumnIndex(status)));
                constants.log(cs.getString(cs.getColumnIndex(data)));
                constants.log(cs.getString(cs.getColumnIndex(delivered)));
            }while (cs.moveToNext());
        }
        cs.close();
        return buffer;
    }


    /**
     * Empties both tables. AUTOINCREMENT counters are kept, so new ids continue above the old
     * ones.
     */
    public void deleteDataonNavigate(){
        SQLiteDatabase ndb = getWritableDatabase();
        ndb.execSQL("delete from "+STATUS_TABLE);
        ndb.execSQL("delete from "+ROUTES_TABLE);
    }

    /**
     * Like getNavigationBuffer, this adds only the newest status id for the session, but it has no
     * delivered filter.
     */
    public List<Integer> getEstatusPending(int session){
        List<Integer> buffer = new ArrayList<>();
        Cursor cs = getReadableDatabase()
                .rawQuery("SELECT id FROM "+STATUS_TABLE+" WHERE sesion=? ORDER BY date DESC", new String[]{String.valueOf(session)});
        if(cs.moveToFirst()){
            buffer.add(cs.getInt(0));
        }
        cs.close();
        return buffer;
    }

    /**
     * Returns each distinct session that has at least one undelivered status, as integers read
     * from the text column.
     */
    public List<Integer> getSessionsPending(){
        List<Integer> buffer = new ArrayList<>();
        Cursor cs = getReadableDatabase()
                .rawQuery("SELECT DISTINCT sesion FROM "+STATUS_TABLE+" WHERE delivered= 0 ORDER BY date DESC", null);
        if(cs.moveToFirst()){
            do {
                buffer.add(cs.getInt(0));
            }while (cs.moveToNext());

        }
        cs.close();
        return buffer;
    }

    /**
     * The parameter is matched against the status row id, not its session. The method parses the
     * row's stored package JSON and attaches the row's session under infoextra.idpr. It returns an
     * empty object when no row matches or the package fails to parse.
     */
    public JSONObject getStatusPack(int session){
        JSONObject pack = new JSONObject();
        Cursor cs = getReadableDatabase()
                .rawQuery("SELECT package,sesion FROM "+STATUS_TABLE+" WHERE id=?", new String[]{String.valueOf(session)});
        if(cs.moveToFirst()){
            try {
                pack = new JSONObject(cs.getString(0));
                JSONObject extra = new JSONObject();
                extra.put("idpr", cs.getString(1));
                pack.putOpt("infoextra",extra);
            } catch (JSONException e) {
                constants.log("Ocurrio un error: " + e);
            }
        }
        cs.close();
        return pack;
    }

    /**
     * Takes a routes row id as text and returns its process only while that run is still running;
     * otherwise it returns "0".
     */
    public String getRouteProcessByID(String id_ruta){
        String process = "0";
        Cursor cs = getReadableDatabase()
                .rawQuery("SELECT routeProcess FROM "+ROUTES_TABLE+" WHERE status = 0 AND id=?", new String[]{id_ruta});
        if(cs.moveToFirst()){
            process = cs.getString(0);
        }
        cs.close();
        return process;
    }

    /**
     * Collects the routeProcess of every run stored with isOnline 0, whether running or ended.
     */
    public List<String> getOfflineRouteIDS(){
        List<String> ids = new ArrayList<>();
        Cursor cs = getReadableDatabase().rawQuery("SELECT * FROM " + ROUTES_TABLE + " WHERE isOnline=?", new String[]{"0"});
        if(cs.moveToFirst()){
            do{
                ids.add(cs.getString(cs.getColumnIndex(process)));
            }while (cs.moveToNext());
        }
        cs.close();
        return ids;
    }

    /**
     * Returns id, idRuta, date and hour for one routes row with the given process, and an empty
     * map when none matches. Rows that existed before the version 2 upgrade can have null date and
     * hour.
     */
    public HashMap<String ,String> getRoute(String routeProcess){
        HashMap<String,String> route = new HashMap<>();
        Cursor cs = getReadableDatabase().rawQuery("SELECT * FROM " + ROUTES_TABLE + " WHERE routeProcess=? limit 1", new String[]{routeProcess});
        if(cs.moveToFirst()){
            route.put("id",cs.getString(cs.getColumnIndex(id)));
            route.put("idRuta",cs.getString(cs.getColumnIndex(this.route)));
            route.put("date",cs.getString(cs.getColumnIndex(date)));
            route.put("hour",cs.getString(cs.getColumnIndex(hour)));
        }
        cs.close();
        return route;
    }

    /**
     * Sets isOnline to 1, which removes the row from getOfflineRouteIDS; status is not changed.
     */
    public void endBadRoute(int id_ruta){
        SQLiteDatabase ndb = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(online,1);
        ndb.update(ROUTES_TABLE,cv,id+"="+id_ruta,null);
    }

    /**
     * Replaces a process ID. Every routes row with o_process gets n_process and isOnline 1. Then,
     * when status_session is not "0", each status row whose belong equals status_session takes
     * n_process as its session. status_session is therefore a routes row id: "12" relinks the
     * statuses of row 12.
     */
    public void updateNavigation(String o_process, String n_process, String status_session){
        SQLiteDatabase ndb = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(process,n_process);
        cv.put(online,1);
        ndb.update(ROUTES_TABLE,cv,process+"=?", new String[]{o_process});
        cv = new ContentValues();
        cv.put(session,n_process);
        if(!status_session.equals("0")){
            ndb.update(STATUS_TABLE,cv,belong + "=?",new String[]{status_session+""});
        }
        ndb.close();
    }

}
