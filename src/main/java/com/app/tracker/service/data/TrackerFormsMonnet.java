/*
 * Keeps checklist forms, their answers and their photos in a local SQLite database, so a form can
 * be filled in over time and sent later. setForm creates or reuses a pending form row and returns
 * its row id as text. Callers pass that id as f to the answer and image setters, which store it in
 * wichForm. getResponseFromForm and getImagesRequest later read those rows back into a JSON string
 * and multipart parts for upload. A shared text status moves rows from pending to kept, finished
 * or discarded. Every query filters on that status.
 */
package com.app.tracker.service.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.tracker.service.api.models.AnsweredForm;
import com.app.tracker.service.api.models.FormV3;
import com.app.tracker.service.constants;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerFormsMonnet extends SQLiteOpenHelper {

    /**
     * Static, so it is overwritten by every constructor call and the last context given is the one
     * used. It is read only by getImagesRequest, to find the cache directory.
     */
    private static Context mContext;

    private static final String TAG = "FormDBCheckList";
    /**
     * One row per form session. date and finishAt hold yyyyMMddHHmmss text despite the DATE type,
     * so they sort in time order as plain strings. form holds the FormV3 JSON that
     * getElementsFromForm parses.
     */
    private static final String formularios = "CREATE TABLE IF NOT EXISTS FormsCheckList " +
            "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "date DATE," +
            "finishAt DATE," +
            "usuario TEXT," +
            "idForm TEXT," +
            "placa TEXT," +
            "turno TEXT," +
            "latitud TEXT," +
            "longitud TEXT," +
            "form TEXT," +
            "status TEXT)";

    /**
     * wichForm holds the FormsCheckList row id of the form being answered. posicion is shared by
     * several element kinds: the checkbox index, the radio position and the plate value.
     * Checkboxes get one row per position, other elements one row per element.
     */
    private static final String respuestas = "CREATE TABLE IF NOT EXISTS ResponsesCheckList " +
            "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "insertedAt DATE," +
            "wichForm INT," +
            "idElement TEXT," +
            "type INT," +
            "posicion INT," +
            "value TEXT," +
            "status TEXT)";
    /**
     * A photo is kept either as a JPEG blob (setImage) or as a file path (setImagePath). Readers
     * treat a non-null path as taking precedence over the blob.
     */
    private static final String imagenes = "CREATE TABLE IF NOT EXISTS ImagesCheckList " +
            "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "insertedAt DATE," +
            "wichForm INT," +
            "idElement TEXT," +
            "type INT," +
            "title TEXT," +
            "image BLOB," +
            "path TEXT," +
            "status TEXT)";

    /**
     * Every query below is built from these names, so they must stay equal to the names in the
     * CREATE statements above.
     */
    private static final String I_table = "ImagesCheckList";
    private static final String F_table = "FormsCheckList";
    private static final String R_table = "ResponsesCheckList";
    private static final String id = "id";
    private static final String date = "date";
    private static final String end = "finishAt";
    private static final String user = "usuario";
    private static final String idForm = "idForm";
    private static final String shift = "turno";
    private static final String carid = "placa";
    private static final String latitude = "latitud";
    private static final String longitude = "longitud";
    private static final String title = "title";
    private static final String status = "status";
    private static final String form = "form";
    private static final String inserted = "insertedAt";
    private static final String position = "posicion";
    private static final String belongTo = "wichForm";
    private static final String idElement = "idElement";
    private static final String value = "value";
    private static final String path = "path";
    private static final String image = "image";
    private static final String type = "type";

    /**
     * Status values stored as text in all three tables. setForm and the answer setters write "0",
     * keepForm writes "1", finishForm writes "2" and clearForm writes "3".
     */
    public static final String pending = "0";
    public static final String answerit = "1";
    public static final String doneit = "2";
    public static final String forgotten = "3";

    /**
     * Used only to look up the signature name added to the response JSON.
     */
    private final TrackerUserSession mUser;


    public TrackerFormsMonnet(Context context) {
        // Database file name and schema version 3. Raising the version makes the framework call
        // onUpgrade on the next open.
        super(context, "Formuleishons", null, 3);
        mContext = context;
        mUser = new TrackerUserSession(context);
    }

    /**
     * Creates nothing. The tables are created with IF NOT EXISTS in onOpen on every open, so a
     * brand new database still gets them on its first open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs after onCreate or onUpgrade on each open, so tables dropped during an upgrade come
        // back here, empty.
        db.execSQL(imagenes);
        db.execSQL(formularios);
        db.execSQL(respuestas);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored form, answer and image rather than migrating them.
        db.execSQL("DROP TABLE IF EXISTS ImagesCheckList");
        db.execSQL("DROP TABLE IF EXISTS FormsCheckList");
        db.execSQL("DROP TABLE IF EXISTS ResponsesCheckList");
        onCreate(db);
    }

    /**
     * Returns "user|formId|startStamp" for the first pending form of this user and form id, or an
     * empty string when none is pending. For example, user "u1" and form "7" give "u1|7|" followed
     * by the yyyyMMddHHmmss start stamp.
     */
    public String getOpenForm(String usuario, String idform) {
        SQLiteDatabase DB = this.getReadableDatabase();
        Cursor row = DB.rawQuery("SELECT date FROM " + F_table + " WHERE status=? AND idForm=? AND usuario=?", new String[]{pending, idform, usuario});
        String idFromTo = "",
                ffrom = "";
        if (row.moveToFirst()) {
            // Each concatenation has a String operand, so the '|' chars are appended as text, not
            // added as numbers.
            idFromTo = usuario + '|' + idform;
            ffrom = row.getString(row.getColumnIndex(date));
            idFromTo += '|' + ffrom;
        }
        row.close();
        return idFromTo;
    }


    public String setForm(String usuario, String idform, String formulario) {
        SQLiteDatabase DB = this.getWritableDatabase();
        ContentValues fd = new ContentValues();
        fd.put(form, formulario);

        // The update count tells whether a pending row already exists. Only when it is zero are
        // the identity fields and start stamp added, so an existing row keeps its original date.
        int u = DB.update(F_table, fd, user + "=? AND " + idForm + "=? AND " + status + "=?", new String[]{usuario, idform, pending});
        if (u == 0) {
            fd.put(user, usuario);
            fd.put(date, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
            fd.put(idForm, idform);
            fd.put(status, pending);
            // id is the only unique column and the insert does not supply it. No conflict can
            // arise here, so the row is always added.
            DB.insertWithOnConflict(F_table, null, fd, SQLiteDatabase.CONFLICT_REPLACE);
        }
        // The row id is read back by query because the update path yields no id. DESC LIMIT 1
        // picks the newest row if several pending rows match. An empty string is returned when
        // none is found.
        Cursor ID = DB.rawQuery("SELECT " + id + " FROM " + F_table + " WHERE " + user + "=? AND " + idForm + "=? AND " + status + "=? ORDER BY " + id + " DESC LIMIT 1", new String[]{usuario, idform, pending});
        int lastID = 0;
        String toID = "";
        if (ID != null && ID.moveToFirst()) {
            lastID = ID.getInt(0);
            toID = String.valueOf(lastID);
        }
        ID.close();
        return toID;
    }

    /**
     * Replaces the form JSON only on the row matching both the row id and the form id. A pair that
     * matches nothing changes nothing, and the logged count is 0.
     */
    public void setFormElements(String id1, String id2, String formulario) {
        SQLiteDatabase DB = this.getWritableDatabase();
        ContentValues fd = new ContentValues();
        fd.put(form, formulario);
        int u = DB.update(F_table, fd, id + "=? AND " + idForm + "=?", new String[]{id1, id2});
        constants.log(TAG, id1 + ":" + id2 + ":" + u);
    }


    /**
     * Upsert keyed on element, form row and pending status. The timestamp and value are refreshed
     * on every call, while wich is written to type only when the row is first inserted.
     */
    public void setResponseInput(int wich, String f, String e, String v) {
        SQLiteDatabase DB = this.getWritableDatabase();
        ContentValues res = new ContentValues();
        res.put(inserted, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        res.put(value, v);
        int i = DB.update(R_table, res, idElement + "=? AND " + belongTo + "=? AND " + status + "=?", new String[]{e, f, pending});
        if (i == 0) {
            res.put(belongTo, f);
            res.put(idElement, e);
            res.put(type, wich);
            res.put(status, pending);
            DB.insertWithOnConflict(R_table, null, res, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Stores both the text value and the position, with type 26. getResponseFromForm turns that
     * type into a label/value object.
     */
    public void setPlateResponse(String f, String e, String pos, String v) {
        SQLiteDatabase DB = this.getWritableDatabase();
        ContentValues res = new ContentValues();
        res.put(inserted, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        res.put(value, v);
        res.put(position, pos);
        int i = DB.update(R_table, res, idElement + "=? AND " + belongTo + "=? AND " + status + "=?", new String[]{e, f, pending});
        if (i == 0) {
            res.put(belongTo, f);
            res.put(idElement, e);
            res.put(type, 26);
            res.put(status, pending);
            DB.insertWithOnConflict(R_table, null, res, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void setResponseRadioGroup(String f, String e, String v, String pos) {
        // getElementID returns 0 when no pending row exists, since autoincrement ids start at 1.
        // That decides below between updating that row by id and inserting a new one.
        int elementId = getElementID(e, f);
        SQLiteDatabase DB = this.getWritableDatabase();
        ContentValues res = new ContentValues();
        res.put(inserted, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        res.put(value, v);
        res.put(position, pos);
        if (elementId > 0) {
            DB.update(R_table, res, id + "=? AND " + status + "=?", new String[]{String.valueOf(elementId), pending});
        } else {
            res.put(belongTo, f);
            res.put(idElement, e);
            // Type 13 rows are emitted by getResponseFromForm only when their stored position is
            // above zero.
            res.put(type, 13);
            res.put(status, pending);
            DB.insert(R_table, null, res);
        }
    }

    /**
     * One row per element and position. For example, element "c1" with positions 0 and 2 ticked
     * holds two rows whose value is "true". Unticking updates the same row instead of deleting it.
     */
    public void setCheckBoxState(int wich, String f, String e, int pos, String v) {
        SQLiteDatabase DB = this.getWritableDatabase();
        ContentValues res = new ContentValues();
        res.put(inserted, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        res.put(value, v);
        int i = DB.update(R_table, res, idElement + "=? AND " + belongTo + "=? AND " + status + "=? AND " + position + "=?", new String[]{e, f, pending, String.valueOf(pos)});
        if (i == 0) {
            res.put(belongTo, f);
            res.put(idElement, e);
            res.put(position, pos);
            res.put(type, wich);
            res.put(status, pending);
            DB.insertWithOnConflict(R_table, null, res, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Returns the id of the first pending response row for the element in that form, or 0 when
     * there is none.
     */
    public int getElementID(String e, String f) {
        SQLiteDatabase DB = this.getReadableDatabase();
        Cursor row = DB.rawQuery("SELECT " + id + " FROM " + R_table + " WHERE " + idElement + "=? AND " + belongTo + "=? AND " + status + "=? LIMIT 1", new String[]{e, f, pending});
        int stringID = 0;
        if (row.moveToFirst()) {
            int columnIndex = row.getColumnIndex(id);
            stringID = row.getInt(columnIndex);
        }
        row.close();
        return stringID;
    }

    /**
     * Matches on element and form only, so rows of any status count. Returns an empty string when
     * there is no row.
     */
    public String getInputAnswer(String e, String f) {
        SQLiteDatabase DB = this.getReadableDatabase();
        String answer = "";
        Cursor r = DB.rawQuery("SELECT " + value + " FROM " + R_table + " WHERE " + idElement + "=? AND " + belongTo + "=?", new String[]{e, f});
        if (r.moveToFirst()) {
            int columnIndex = r.getColumnIndex(value);
            answer = r.getString(columnIndex);
        }
        r.close();
        return answer;
    }

    /**
     * Returns the position stored by setPlateResponse, not its text value. It is an empty string
     * when there is no row.
     */
    public String getPlateAnswer(String e, String f) {
        SQLiteDatabase DB = this.getReadableDatabase();
        String answer = "";
        Cursor r = DB.rawQuery("SELECT " + position + " FROM " + R_table + " WHERE " + idElement + "=? AND " + belongTo + "=?", new String[]{e, f});
        if (r.moveToFirst()) {
            int columnIndex = r.getColumnIndex(position);
            answer = r.getString(columnIndex);
        }
        r.close();
        return answer;
    }

    /**
     * Reads the stored radio position as text, with an empty string when there is no row.
     */
    public String getCheckedRadioGroup(String e, String f) {
        SQLiteDatabase DB = this.getReadableDatabase();
        String score = "";
        Cursor r = DB.rawQuery("SELECT " + position + " FROM " + R_table + " WHERE " + idElement + "=? AND " + belongTo + "=?", new String[]{e, f});
        if (r.moveToFirst()) {
            int columnIndex = r.getColumnIndex(position);
            score = r.getString(columnIndex);
        }
        r.close();
        return score;
    }

    /**
     * Same lookup as getInputAnswer: the value of the first row for the element, whatever its
     * status.
     */
    public String getInputAnswered(String e, String f) {
        SQLiteDatabase DB = this.getReadableDatabase();
        String answer = "";
        Cursor r = DB.rawQuery("SELECT " + value + " FROM " + R_table + " WHERE " + idElement + "=? AND " + belongTo + "=?", new String[]{e, f});
        if (r.moveToFirst()) {
            int columnIndex = r.getColumnIndex(value);
            answer = r.getString(columnIndex);
        }
        r.close();
        return answer;
    }

    /**
     * True only when a row exists for this exact position and its value is the text "true". It is
     * false when no row exists.
     */
    public boolean getCheckBoxState(String f, String e, int pos) {
        SQLiteDatabase DB = this.getReadableDatabase();
        boolean answer = false;
        Cursor r = DB.rawQuery("SELECT " + value + " FROM " + R_table + " WHERE " + idElement + "=? AND " + belongTo + "=? AND " + position + "=?", new String[]{e, f, String.valueOf(pos)});
        if (r.moveToFirst()) {
            int columnIndex = r.getColumnIndex(value);
            answer = r.getString(columnIndex).equals("true");
        }
        r.close();
        return answer;
    }

    /**
     * Compresses to JPEG at quality 50 before storing. Every call inserts a new row, so repeated
     * photos for one element add up rather than replace each other. path stays null, which is what
     * makes readers use the blob.
     */
    public void setImage(String f, String e, String t, int w, Bitmap b) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        byte[] img = bos.toByteArray();
        SQLiteDatabase DB = this.getWritableDatabase();
        ContentValues image = new ContentValues();
        image.put(title, t);
        image.put(inserted, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        // Qualified because the local ContentValues named image hides the column-name field.
        image.put(TrackerFormsMonnet.image, img);
        image.put(status, pending);
        image.put(belongTo, f);
        image.put(idElement, e);
        image.put(type, w);
        DB.insert(I_table, null, image);
    }

    /**
     * Stores only the file path and leaves the blob null. The file itself must stay on disk for
     * the readers to decode or upload it.
     */
    public void setImagePath(String f, String e, String t, int w, String p) {
        SQLiteDatabase DB = this.getWritableDatabase();
        ContentValues image = new ContentValues();
        image.put(title, t);
        image.put(inserted, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        image.put(path, p);
        image.put(status, pending);
        image.put(belongTo, f);
        image.put(idElement, e);
        image.put(type, w);
        DB.insert(I_table, null, image);
    }

    /**
     * Title of the first image row for the element, or an empty string when there is none.
     */
    public String getImageTitle(String f, String e) {
        SQLiteDatabase DB = this.getReadableDatabase();
        String imagedescription = "";
        Cursor i = DB.rawQuery("SELECT " + title + " FROM " + I_table + " WHERE " + idElement + "=? AND " + belongTo + "=?", new String[]{e, f});
        if (i.moveToFirst()) {
            int columnIndex = i.getColumnIndex(title);
            imagedescription = i.getString(columnIndex);
        }
        i.close();
        return imagedescription;
    }

    public String getImagePath(String f, String e) {
        SQLiteDatabase DB = this.getReadableDatabase();
        String imgecaracteristics = "";
        Cursor i = DB.rawQuery("SELECT " + path + " FROM " + I_table + " WHERE " + idElement + "=? AND " + belongTo + "=?", new String[]{e, f});
        if (i.moveToFirst()) {
            int columnIndex = i.getColumnIndex(path);
            imgecaracteristics = i.getString(columnIndex);
        }
        i.close();
        return imgecaracteristics;
    }

    /**
     * Returns an empty array when no row matches. When the row was stored by path, its blob column
     * is null.
     */
    public byte[] getImage(String f, String e) {
        SQLiteDatabase DB = this.getReadableDatabase();
        byte[] img = new byte[0];
        Cursor i = DB.rawQuery("SELECT " + image + " FROM " + I_table + " WHERE " + idElement + "=? AND " + belongTo + "=?", new String[]{e, f});
        if (i.moveToFirst()) {
            int columnIndex = i.getColumnIndex(image);
            img = i.getBlob(columnIndex);
        }
        i.close();
        return img;
    }

    /**
     * Parses the form column of the row matching both row id and form id into FormV3 and returns
     * its form.elements. The list is empty when no row matches.
     */
    public List<FormV3.FormElement> getElementsFromForm(String f, String formId) {
        List<FormV3.FormElement> elements = new ArrayList<>();
        SQLiteDatabase DB = this.getReadableDatabase();
        String find = "SELECT " + form + " FROM " + F_table + " WHERE " + id + "=? AND " + idForm + "=?";
        Cursor row = DB.rawQuery(find, new String[]{f, formId});
        if (row.moveToFirst()) {
            Gson gson = new Gson();
            String doc = row.getString(row.getColumnIndex(form));
            elements.addAll(gson.fromJson(doc, FormV3.class).form.elements);
        }
        row.close();
        return elements;
    }

    /**
     * Builds one JSON object keyed by element id from the pending answers of form row f, read in
     * type order. Each row is handled by its type. A type 13 row with position "2" and value "Yes"
     * gives "e":"Yes", while position "0" leaves it out. A type 26 row with value "ABC" and
     * position "3" gives {"label":"ABC","value":"3"}. Type 14 is skipped, and any other type puts
     * its value as is. put replaces earlier keys, so rows sharing an element id keep only the last
     * one read.
     */
    public String getResponseFromForm(String f, String userName) {
        JSONObject responses = new JSONObject();
        SQLiteDatabase DB = this.getReadableDatabase();
        String find = "SELECT * FROM " + R_table + " WHERE " + status + "=? AND " + belongTo + "=? ORDER BY " + type;
        Cursor resp = DB.rawQuery(find, new String[]{pending, f});
        if (resp.moveToFirst()) {
            try {
                do {
                    String from = resp.getString(resp.getColumnIndex(idElement));
                    String answer = resp.getString(resp.getColumnIndex(value));
                    int forWhat = resp.getInt(resp.getColumnIndex(type));
                    String score = resp.getString(resp.getColumnIndex(position));
                    switch (forWhat) {
                        case 13:
                            if (Integer.parseInt(score) > 0) {
                                responses.put(from, answer);
                            }
                            break;
                        case 26:
                            JSONObject json = new JSONObject();
                            json.accumulate("label", answer);
                            json.accumulate("value", score);
                            responses.put(from, json);
                            break;
                        case 14:
                            break;
                        default:
                            responses.put(from, answer);
                    }
                } while (resp.moveToNext());
                // The signature name is added only when at least one pending answer exists.
                // Otherwise the result is "{}".
                responses.put("nombre_firma", mUser.getUserSignatureName(userName));
            } catch (JSONException e) {
                constants.log("Ocurrio un error: " + e);
            }
        }
        resp.close();
        constants.log(TAG, responses.toString());
        return responses.toString();
    }

    public String getResponseFromBufferForm(String f1) {
        JSONObject responses = new JSONObject();
        SQLiteDatabase DB = this.getReadableDatabase();
        String find = "SELECT * FROM " + R_table + " WHERE " + status + "=? AND " + belongTo + "=? ORDER BY " + type;
        Cursor resp = DB.rawQuery(find, new String[]{answerit, f1});
        resp.moveToFirst();
        resp.close();
        return responses.toString();
    }

    /**
     * True when form f has any pending answer of the given type.
     */
    public boolean isResponseFrom(String id, String f, int type) {
        SQLiteDatabase DB = this.getReadableDatabase();
        String find = "SELECT * FROM " + R_table + " WHERE " + status + "=? AND " + belongTo + "=? AND " + TrackerFormsMonnet.type + "=?";
        Cursor resp = DB.rawQuery(find, new String[]{pending, f, String.valueOf(type)});
        boolean has = resp.moveToFirst();
        resp.close();
        return has;
    }

    /**
     * Marks the form as finished with its position and end stamp, then marks all its answers and
     * images finished as well. After this, the pending-only queries such as getResponseFromForm
     * and getElementID no longer see them.
     */
    public void finishForm(String f, double lat, double lon) {
        ContentValues status = new ContentValues();
        status.put(TrackerFormsMonnet.status, doneit);
        status.put(latitude, lat);
        status.put(longitude, lon);
        status.put(end, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        ContentValues status2 = new ContentValues();
        status2.put(TrackerFormsMonnet.status, doneit);
        SQLiteDatabase DB = this.getWritableDatabase();
        DB.update(F_table, status, id + "=?", new String[]{f});
        DB.update(R_table, status2, belongTo + "=?", new String[]{f});
        DB.update(I_table, status2, belongTo + "=?", new String[]{f});
    }

    /**
     * Keeps the answered form with its position to be sent once online (status "1", the forms
     * getUndeliveredForms returns); its answers and images stay pending until finishForm.
     */
    public void keepForm(String f, double lat, double lon) {
        ContentValues kept = new ContentValues();
        kept.put(status, answerit);
        kept.put(latitude, lat);
        kept.put(longitude, lon);
        this.getWritableDatabase().update(F_table, kept, id + "=?", new String[]{f});
    }

    /**
     * Marks the form and its answers as discarded and stamps the end time. Its images are deleted
     * outright instead of being marked.
     */
    public void clearForm(String id) {
        ContentValues status = new ContentValues();
        status.put(TrackerFormsMonnet.status, forgotten);
        status.put(end, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        ContentValues status2 = new ContentValues();
        status2.put(TrackerFormsMonnet.status, forgotten);
        SQLiteDatabase DB = this.getWritableDatabase();
        DB.update(F_table, status, TrackerFormsMonnet.id + "=?", new String[]{id});
        DB.update(R_table, status2, belongTo + "=?", new String[]{id});
        DB.delete(I_table, belongTo + "=?", new String[]{id});
    }

    /**
     * Counts the kept forms, the same rows that getUndeliveredForms returns.
     */
    public int hasPendingElements() {
        SQLiteDatabase DB = this.getReadableDatabase();
        Cursor row = DB.rawQuery("SELECT count(*) FROM " + F_table + " WHERE " + status + " = ?", new String[]{answerit});
        int count = 0;
        if (row.moveToFirst()) {
            count = row.getInt(0);
        }
        row.close();
        return count;
    }

    /**
     * The cursor is returned open, and the caller must close it.
     */
    public Cursor getUndeliveredForms() {
        SQLiteDatabase DB = this.getReadableDatabase();
        return DB.rawQuery("SELECT * FROM " + F_table + " WHERE " + status + "=?", new String[]{answerit});
    }

    public List<AnsweredForm> getAnsweredForms() {
        List<AnsweredForm> forms = new ArrayList<>();
        SQLiteDatabase DB = this.getReadableDatabase();
        // status is text, so "> '0'" compares as strings. The single-digit codes "1", "2" and "3"
        // all match. The yyyyMMddHHmmss stamps put the newest forms first.
        String find = "SELECT * FROM " + F_table + " WHERE " + status + ">? ORDER BY " + date + " DESC";
        Cursor answered = DB.rawQuery(find, new String[]{pending});
        if (answered.moveToFirst()) {
            do {
                AnsweredForm f = new AnsweredForm();
                forms.add(f);
            } while (answered.moveToNext());
        }
        answered.close();
        return forms;
    }

    /**
     * Photos of form row id, newest first. Path rows are decoded from the file and blob rows from
     * their bytes. A row with neither is skipped, and a failed decode adds null to the list.
     */
    public List<Bitmap> getImagesArray(String id) {
        List<Bitmap> images = new ArrayList<>();
        SQLiteDatabase DB = this.getReadableDatabase();
        String query = "SELECT * FROM " + I_table + " WHERE " + belongTo + "=? ORDER BY " + inserted + " DESC";
        Cursor row = DB.rawQuery(query, new String[]{id});
        if (row.moveToFirst()) {
            do {
                String storedPath = row.getString(row.getColumnIndex(path));
                if (storedPath == null) {
                    byte[] imgByte = row.getBlob(row.getColumnIndex(image));
                    if (imgByte != null) {
                        Bitmap bmp = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                        images.add(bmp);
                    }
                } else {
                    if (storedPath != null) {
                        Bitmap bmp = BitmapFactory.decodeFile(storedPath);
                        images.add(bmp);
                    }
                }
            } while (row.moveToNext());
        }
        row.close();
        return images;
    }

    /**
     * Uses the same filter and order as getImagesArray and getImagesRequest, so index n here is
     * the row id of the nth bitmap or part. Callers can then pass it to deleteImage.
     */
    public List<Integer> getImagesIDs(String id) {
        List<Integer> ids = new ArrayList<>();
        SQLiteDatabase DB = this.getReadableDatabase();
        String query = "SELECT * FROM " + I_table + " WHERE " + belongTo + "=? ORDER BY " + inserted + " DESC";
        Cursor row = DB.rawQuery(query, new String[]{id});
        if (row.moveToFirst()) {
            do {
                ids.add(row.getInt(row.getColumnIndex(TrackerFormsMonnet.id)));
            } while (row.moveToNext());
        }
        row.close();
        return ids;
    }

    /**
     * True when a row with that id was deleted.
     */
    public boolean deleteImage(int id_image) {
        SQLiteDatabase DB = this.getWritableDatabase();
        return DB.delete(I_table, TrackerFormsMonnet.id + "=" + id_image, null) > 0;
    }

    /**
     * Builds upload parts named photo_1, photo_2 and so on, newest first. Blob rows are written to
     * cache files first, while path rows upload their file directly.
     */
    public List<MultipartBody.Part> getImagesRequest(String id) {
        List<MultipartBody.Part> carImgToUpload = new ArrayList<>();
        SQLiteDatabase DB = this.getReadableDatabase();
        int i = 1;
        String query = "SELECT * FROM " + I_table + " WHERE " + belongTo + "=? ORDER BY " + inserted + " DESC";
        Cursor row = DB.rawQuery(query, new String[]{id});
        if (row.moveToFirst()) {
            do {
                String strImg = row.getString(row.getColumnIndex(path));
                File file;
                if (strImg == null) {
                    // Images stored as blobs are written to the cache dir so they can be uploaded as files
                    byte[] imgByte = row.getBlob(row.getColumnIndex(image));
                    // The counter gives each blob in one call its own file. A later call reuses
                    // the same names and overwrites the earlier files.
                    file = new File(mContext.getCacheDir(), "photo_" + i + ".jpg");
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(file);
                        fos.write(imgByte);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        constants.log("Ocurrio un error: " + e);
                        file = null;
                        continue;
                    }
                } else {
                    file = new File(row.getString(row.getColumnIndex(path)));
                }
                // The body reads the file when the request is sent, so the cache or path file must
                // still exist at that time.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("photo_" + i, file.getName(), requestFile);
                carImgToUpload.add(body);
                i++;
            } while (row.moveToNext());
        }
        row.close();
        return carImgToUpload;
    }

    /**
     * Deletes every answer of the element in that form, whatever its status, including all
     * checkbox positions.
     */
    public boolean clearItemFromForm(String id, String idel) {
        SQLiteDatabase DB = this.getWritableDatabase();
        return DB.delete(R_table, belongTo + "=? AND " + idElement + "=?", new String[]{id, idel}) > 0;
    }

    public boolean clearSensorsFromForm(String id) {
        SQLiteDatabase DB = this.getWritableDatabase();
        // Removes the form's answers whose type is 27 or 2, whatever their status. It is true when
        // at least one was deleted.
        return DB.delete(R_table, belongTo + "=? AND (" + type + "=? OR " + type + "=?)", new String[]{id, String.valueOf(27), String.valueOf(2)}) > 0;
    }

    /**
     * Deletes every photo stored for the element in that form, blob or path alike. The files
     * behind path rows stay on disk.
     */
    public boolean clearImageFromForm(String id, String idel) {
        SQLiteDatabase DB = this.getWritableDatabase();
        return DB.delete(I_table, belongTo + "=? AND " + idElement + "=?", new String[]{id, idel}) > 0;
    }

}
