/*
 * Stores on-device form answers in SQLite and turns them into upload payloads. setForm creates a
 * session as a FormsV3 row. Its autoincrement id is the key that ResponsesV3 and ImagesV3 rows
 * carry in the wichForm column, and an element id identifies each question within that session.
 * Setters update or insert per element while rows are pending. finishForm, PendingSendForm and
 * clearForm then move a form and its child rows to the done, sending or forgotten status codes.
 * Readers rebuild answers for redisplay, while getResponseFromForm, getSendingFormsResponse and
 * the multipart builders assemble a JSON string and OkHttp parts for sending.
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
import com.app.tracker.service.constants;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method gets its database handle through SQLiteOpenHelper, which reuses one cached
 * connection. No method opens an explicit transaction, so each insert, update or delete commits on
 * its own, including each of the three updates in finishForm.
 */
public class TrackerFormsV3 extends SQLiteOpenHelper {

    /**
     * An image row holds either a JPEG blob (setImage, setDrawImage) or a file path
     * (setImagePath). Readers treat a null path as meaning the blob is the content. The title
     * column separates signature, audio and video rows from plain photos.
     */
    private static final String imagenes = "CREATE TABLE IF NOT EXISTS ImagesV3 (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, insertedAt DATE,wichForm INT,idElement TEXT,type INT,title TEXT,image BLOB,path TEXT,status TEXT)";
    /**
     * In a response row, posicion holds the chosen option's position for radio groups (type 13).
     * For checkbox rows it holds the option-set id passed as tableID or setOfOptions.
     */
    private static final String respuestas = "CREATE TABLE IF NOT EXISTS ResponsesV3 (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, insertedAt DATE,wichForm INT,idElement TEXT,type INT,posicion INT,value TEXT,status TEXT)";
    private static final String respuestasDetalles = "CREATE TABLE IF NOT EXISTS DetailResponsesV3 (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, idRespuesta INT,insertedAt DATE,type TEXT,sensor TEXT,valor TEXT,fechaHora TEXT,classD TEXT)";
    /**
     * date is set when setForm first inserts the row, and finishAt is set when the form is
     * finished, queued or cleared. latitud and longitud come from the finishing call, and form
     * holds the text passed to setForm.
     */
    private static final String formularios = "CREATE TABLE IF NOT EXISTS FormsV3 (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, modulo TEXT,imei TEXT,date DATE,finishAt DATE,usuario TEXT,asignacion TEXT,idForm TEXT,title TEXT,placa TEXT,turno TEXT,latitud TEXT,longitud TEXT,form TEXT,status TEXT)";
    /**
     * Used as the log tag when the assembled JSON payloads are logged.
     */
    private static final String TAG = "FormsV3";
    /**
     * Status codes shared by all three tables. Rows start at pending, and finishForm moves them to
     * doneit. PendingSendForm moves them to sending, and clearForm moves them to forgotten.
     * updateObs inserts its rows directly as answerit.
     */
    public static final String pending = "1";
    public static final String doneit = "2";
    public static final String answerit = "3";
    public static final String forgotten = "4";
    public static final String sending = "5";
    /**
     * awaiting carries the same code as sending, so any query filtering on either one matches the
     * same rows.
     */
    public static final String awaiting = "5";
    /**
     * Column-name constants used to build every SQL string below. Several map to differently named
     * columns, for example shift to turno, carid to placa and end to finishAt.
     */
    private static final String inserted = "insertedAt";
    private static final String imei = "imei";
    private static final String id = "id";
    private static final String idForm = "idForm";
    private static final String user = "usuario";
    private static final String shift = "turno";
    private static final String assigned = "asignacion";
    private static final String title = "title";
    private static final String form = "form";
    private static final String classD = "classD";
    private static final String modulo = "modulo";
    private static final String I_table = "ImagesV3";
    private static final String R_table = "ResponsesV3";
    private static final String DR_table = "DetailResponsesV3";
    private static final String F_table = "FormsV3";
    private static final String idElement = "idElement";
    private static final String value = "value";
    private static final String sensor = "sensor";
    private static final String path = "path";
    private static final String type = "type";
    private static final String carid = "placa";
    private static final String image = "image";
    private static final String position = "posicion";
    private static final String end = "finishAt";
    private static final String idRespuesta = "idRespuesta";
    private static final String fechaHora = "fechaHora";
    private static final String latitude = "latitud";
    private static final String longitude = "longitud";
    private static final String status = "status";
    /**
     * Kept for the Compressor calls in the bitmap readers and for the cache directory used when
     * blobs are written to files for upload.
     */
    private final Context mContext;
    private static final String date = "date";
    /**
     * Column wichForm, holding the FormsV3 id that a response or image row belongs to.
     * getInputAnswered compares it against FormsV3.id, and the finish methods update child rows by
     * it.
     */
    private static final String belongTo = "wichForm";

    private static final String valor = "valor";
    public TrackerFormsV3(Context context) {
        // The database file name is fixed, and the schema version comes from constants.DB_version.
        // Raising that value runs onUpgrade on the next open.
        super(context, "FormulariosV3", null, constants.DB_version);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the image, form and response tables. IF NOT EXISTS in each statement lets
        // onUpgrade call this again after dropping them.
        db.execSQL(imagenes);
        db.execSQL(formularios);
        db.execSQL(respuestas);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all three tables whatever the old and new versions are, so every stored form,
        // answer and image is lost on an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + I_table);
        db.execSQL("DROP TABLE IF EXISTS " + F_table);
        db.execSQL("DROP TABLE IF EXISTS " + R_table);
        onCreate(db);
    }

    /**
     * Returns the row id of the pending response for an element in a form, or 0 when there is
     * none. AUTOINCREMENT ids start at 1, so setResponseRadioGroup can treat 0 as absent.
     */
    public int getElementID(String ID, String Questionnaire) {
        SQLiteDatabase db = this.getReadableDatabase();
        int id = 0;
        // this.id is needed because the local int id shadows the column-name constant of the same
        // name.
        Cursor cursor = db.rawQuery("SELECT " + this.id + " FROM " + R_table + " WHERE " + idElement + "=? AND " + belongTo + "=? AND " + status + "=? LIMIT 1", new String[]{ID, Questionnaire, pending});
        if (cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex(this.id));
        }
        cursor.close();
        return id;
    }

    /**
     * Saves the form text on the open pending session for this form, assignment and device, or
     * starts a new session. It returns that session's FormsV3 id as a string, which callers pass
     * as the Questionnaire or formulario argument elsewhere.
     */
    public String setForm(String module, String title, String idReal, String IDAssigned, String form, String imei) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TrackerFormsV3.form, form);

        String whereClause = TrackerFormsV3.idForm + "=? AND " + TrackerFormsV3.assigned + "=? AND " + TrackerFormsV3.imei + "=? AND " + TrackerFormsV3.status + "=?";
        String[] whereArgs = new String[]{idReal, IDAssigned, imei, pending};

        // The update runs first, so a repeat call on an unfinished session only replaces its form
        // text. A new row with a new date is inserted only when no pending row matches, for
        // example after the earlier session was finished.
        if (db.update(F_table, values, whereClause, whereArgs) == 0) {
            // The fourteen-digit year-first timestamp has a fixed width. Comparing two stamps as
            // strings therefore orders them by time, which the ORDER BY date queries rely on.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            values.put(TrackerFormsV3.date, currentDateandTime);
            values.put(TrackerFormsV3.idForm, idReal);
            values.put(TrackerFormsV3.assigned, IDAssigned);
            values.put(TrackerFormsV3.title, title);
            values.put(TrackerFormsV3.modulo, module);
            values.put(TrackerFormsV3.status, pending);
            values.put(TrackerFormsV3.imei, imei);

            // The only unique key in FormsV3 is the autoincrement id, which is not supplied here,
            // so CONFLICT_REPLACE has nothing to replace and this acts as a plain insert.
            db.insertWithOnConflict(F_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        String elementId = "";
        // Reads back the newest matching pending row, which covers both the updated and the
        // freshly inserted case. If several pending rows match, ORDER BY id DESC picks the latest.
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.id + " FROM " + F_table + " WHERE " + TrackerFormsV3.idForm + "=? AND " + TrackerFormsV3.assigned + "=? AND " + TrackerFormsV3.imei + "=? AND " + TrackerFormsV3.status + "=? ORDER BY " +
                TrackerFormsV3.id + " DESC LIMIT 1", new String[]{idReal, IDAssigned, imei, pending});
        if (cursor != null && cursor.moveToFirst()) {
            elementId = String.valueOf(cursor.getInt(cursor.getColumnIndex(TrackerFormsV3.id)));
            cursor.close();
        }
        // Returns an empty string when no pending row matched after the write.
        return elementId;
    }

    /**
     * Finds a session by form, assignment, device and exact start timestamp in any status. It
     * returns its id as a string, or an empty string if none matches.
     */
    public String getAnsweredFormID(String formId, String assigment_id, String uuid, String date) {
        String id = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.id + " FROM " + F_table + " WHERE " + TrackerFormsV3.idForm + "=? AND " + TrackerFormsV3.assigned + "=? AND " + TrackerFormsV3.imei + "=? AND " + TrackerFormsV3.date + "=?"
                , new String[]{formId, assigment_id, uuid, date});
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex(TrackerFormsV3.id));
        }
        cursor.close();
        return id;
    }

    /**
     * Returns the first stored value for the element in that form regardless of status, or an
     * empty string if none exists.
     */
    public String getInputAnswer(String ID, String Questionnaire) {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.value + " FROM " + R_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + belongTo + "=?"
                , new String[]{ID, Questionnaire});
        if (cursor.moveToFirst()) {
            value = cursor.getString(cursor.getColumnIndex(TrackerFormsV3.value));
        }
        cursor.close();
        return value;
    }
    /**
     * True when at least one response row exists for the element in that form, whatever its status
     * or value.
     */
    public boolean isThereAnAnswer(String ID, String Questionnaire) {
        boolean isAnswer = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.value + " FROM " + R_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + belongTo + "=?"
                , new String[]{ID, Questionnaire});
        if (cursor.moveToFirst()) {
            isAnswer = true;
        }
        cursor.close();
        return isAnswer;
    }

    /**
     * ResponsesV3 has no date column, so the date is matched through the form's FormsV3.date.
     */
    public String getInputAnswered(String date, String ID, String Questionnaire) {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.value + " FROM " + R_table + " WHERE " + idElement + "=? AND " + belongTo + "=? AND " + belongTo + " IN (SELECT " + TrackerFormsV3.id + " FROM " + F_table + " WHERE " + TrackerFormsV3.date + "=?)"
                , new String[]{ID, Questionnaire, date});
        if (cursor.moveToFirst()) {
            value = cursor.getString(cursor.getColumnIndex(TrackerFormsV3.value));
        }
        cursor.close();
        return value;
    }

    /**
     * Stores a free-text style answer, keeping one pending row per element per form and refreshing
     * insertedAt on each call.
     */
    public void setResponseInput(int inputType, String Questionnaire, String ID, String answer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(inserted, currentDateandTime);
        values.put(value, answer);

        String whereClause = idElement + "=? AND " + belongTo + "=? AND " + status + "=?";
        String[] whereArgs = new String[]{ID, Questionnaire, pending};

        // Only pending rows are updated. Once finishForm has moved the rows to done, a new call
        // inserts a fresh pending row next to the old one instead of changing it.
        if (db.update(R_table, values, whereClause, whereArgs) == 0) {

            values.put(belongTo, Questionnaire);
            values.put(idElement, ID);
            values.put(type, inputType);
            values.put(status, pending);

            db.insertWithOnConflict(R_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * True when a FormsV3 row with this id exists. Its status is not checked, so unfinished and
     * cleared sessions also count.
     */
    public Boolean isFormAnswered(String id) {

        SQLiteDatabase db = this.getReadableDatabase();
        Boolean isFilledIt = false;
        String[] as = new String[]{id};
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.id + " FROM " + F_table + " WHERE " + TrackerFormsV3.id + "=?", as);
        if (cursor.moveToFirst()) {
            isFilledIt = true;
        }
        cursor.close();
        return isFilledIt;

    }

    /**
     * Like setResponseInput, but with no status filter: it overwrites the element's row in any
     * status. A row it creates starts as answerit rather than pending.
     */
    public void updateObs(int inputType, String Questionnaire, String ID, String answer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(inserted, currentDateandTime);
        values.put(value, answer);

        String where = idElement + "=? AND " + belongTo + "=?";
        String[] whereArgs = new String[]{ID, Questionnaire};

        if (db.update(R_table, values, where, whereArgs) == 0) {

            values.put(belongTo, Questionnaire);
            values.put(idElement, ID);
            values.put(type, inputType);
            values.put(status, answerit);

            db.insertWithOnConflict(R_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Records a radio-group choice: the answer text in value and the chosen position in posicion,
     * under input type 13.
     */
    public void setResponseRadioGroup(String Questionnaire, String ID, String answer, String position) {

        // The lookup runs first and opens its own readable handle. Its result decides below
        // between updating that exact row by id and inserting a new one.
        int primaryID = getElementID(ID, Questionnaire);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());

        values.put(TrackerFormsV3.inserted, currentDateandTime);

        values.put(TrackerFormsV3.value, answer);
        values.put(TrackerFormsV3.position, position);


        // When a pending row exists, only it is updated, matched by primary key and still required
        // to be pending.
        if (primaryID > 0) {
            String[] args = new String[]{String.valueOf(primaryID), pending};
            String whereClause = TrackerFormsV3.id + "=? AND " + TrackerFormsV3.status + "=?";
            db.update(R_table, values, whereClause, args);
        } else {
            values.put(TrackerFormsV3.belongTo, Questionnaire);
            values.put(TrackerFormsV3.idElement, ID);
            // Type 13 is the code getResponseFromForm and getSendingFormsResponse treat as a radio
            // group, emitting the value only when posicion is above 0.
            values.put(TrackerFormsV3.type, 13);
            values.put(TrackerFormsV3.status, pending);
            db.insert(R_table, null, values);
        }

    }

    /**
     * Returns the stored posicion of the element's first response row in any status, as a string,
     * or an empty string when nothing is stored.
     */
    public String getCheckedRadioGroup(String idElement, String formularioID) {
        String result = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + position + " FROM " + R_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + belongTo + "=?"
                , new String[]{idElement, formularioID});
        if (cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndex(position));
        }
        cursor.close();

        return result;
    }

    /**
     * Reads the checkbox row for one option set, identified by posicion. It reports checked only
     * when the stored value contains the text true followed by a comma.
     */
    public boolean getCheckBoxState(String formularioID, String idElement, int setOfOptions) {
        boolean isChecked = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.value + " FROM " + R_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + belongTo + "=? AND " + TrackerFormsV3.position + "=?"
                , new String[]{idElement, formularioID, String.valueOf(setOfOptions)});
        if (cursor.moveToFirst()) {
            // With the true-or-false, comma, value format written through setCheckBoxState:
            // true,Red gives checked, and false,Red gives unchecked. A bare true with no comma
            // also gives unchecked.
            if (cursor.getString(cursor.getColumnIndex(TrackerFormsV3.value)).contains("true,")) {
                isChecked = true;
            }
        }
        cursor.close();
        return isChecked;
    }

    /**
     * Matches rows whose posicion equals tableTakenID and whose value is exactly elementPosition
     * as text. For example, tableTakenID 2 and elementPosition 4 match a row with posicion 2 and
     * value 4.
     */
    public boolean getCheckBoxTable(String formularioID, String idElement, int tableTakenID, int elementPosition) {
        boolean isChecked = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.value + " FROM " + R_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + belongTo + "=? AND " + TrackerFormsV3.position + "=? AND " + TrackerFormsV3.value + "=?"
                , new String[]{idElement, formularioID, String.valueOf(tableTakenID), String.valueOf(elementPosition)});

        if (cursor.moveToFirst()) {
            isChecked = true;
        }
        cursor.close();

        return isChecked;

    }

    /**
     * Keeps one pending row per element, form and option set, because posicion is part of both the
     * update filter and the inserted values. Each option therefore has its own row.
     */
    public void setCheckBoxState(int inputType, String Questionnaire, String ID, int tableID, String answer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(TrackerFormsV3.inserted, currentDateandTime);
        values.put(TrackerFormsV3.value, answer);

        String[] whereArgs = new String[]{ID, Questionnaire, pending, String.valueOf(tableID)};

        String where = TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=? AND " + TrackerFormsV3.status + "=? AND " + TrackerFormsV3.position + "=?";

        if (db.update(R_table, values, where, whereArgs) == 0) {
            values.put(belongTo, Questionnaire);
            values.put(TrackerFormsV3.idElement, ID);
            values.put(TrackerFormsV3.position, tableID);
            values.put(TrackerFormsV3.type, inputType);
            values.put(TrackerFormsV3.status, pending);
            db.insertWithOnConflict(R_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Stores a drawn image as a JPEG blob, replacing the blob on the element's existing image row
     * or adding a new row.
     */
    public void setDrawImage(String formulario, String ID, String type2, int inputType, Bitmap image2) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 100 is written into the in-memory stream, and those bytes are what goes
        // into the blob column.
        image2.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteImage = stream.toByteArray();

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(inserted, currentDateandTime);
        values.put(TrackerFormsV3.image, byteImage);

        String where = TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=?";
        String[] whereArgs = new String[]{ID, formulario};

        // The update filter has no status condition and is not limited to one row. It replaces the
        // blob and insertedAt on every image row of that element in the form, in any status.
        if (db.update(I_table, values, where, whereArgs) == 0) {

            // Title, status, owner and type are only set when a new row is inserted. Redrawing
            // keeps the existing title and status.
            values.put(TrackerFormsV3.title, type2);
            values.put(TrackerFormsV3.inserted, currentDateandTime);
            values.put(TrackerFormsV3.image, byteImage);
            values.put(TrackerFormsV3.status, pending);

            values.put(TrackerFormsV3.belongTo, formulario);
            values.put(TrackerFormsV3.idElement, ID);
            values.put(TrackerFormsV3.type, inputType);
            db.insertWithOnConflict(I_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Always inserts, never updates, so one element can collect many photo rows. getImagesArray
     * and getImagesIDs then list them newest first.
     */
    public void setImage(String formulario, String ID, String type2, int inputType, Bitmap image2) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        image2.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteImage = stream.toByteArray();

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(TrackerFormsV3.title, type2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(TrackerFormsV3.inserted, currentDateandTime);
        values.put(TrackerFormsV3.image, byteImage);
        values.put(TrackerFormsV3.status, pending);

        values.put(TrackerFormsV3.belongTo, formulario);
        values.put(TrackerFormsV3.idElement, ID);
        values.put(TrackerFormsV3.type, inputType);

        db.insert(I_table, null, values);

    }

    /**
     * Saves a coordinate pair as text. For example, latitude 19.5 and longitude -99.1 become
     * 19.5,-99.1. The element's row in any status is updated before a pending row is inserted.
     */
    public void setLocation(String formulario, String ID, int inputType, Double lati, Double longi) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        String location = lati + "," + longi;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(TrackerFormsV3.inserted, currentDateandTime);
        values.put(TrackerFormsV3.value, location);

        String where = TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=?";
        String[] whereArgs = new String[]{ID, formulario};

        if (db.update(R_table, values, where, whereArgs) == 0) {

            values.put(TrackerFormsV3.belongTo, formulario);
            values.put(TrackerFormsV3.idElement, ID);
            values.put(TrackerFormsV3.type, inputType);
            values.put(TrackerFormsV3.status, pending);

            db.insertWithOnConflict(R_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Records an image, audio or video by file path only, leaving the blob column empty. The title
     * type2 is what the audio, video and signature filters later match on.
     */
    public void setImagePath(String formulario, String ID, String type2, int inputType, String image2) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(title, type2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(inserted, currentDateandTime);
        values.put(path, image2);
        values.put(status, pending);

        values.put(belongTo, formulario);
        values.put(idElement, ID);
        values.put(type, inputType);
        db.insert(I_table, null, values);
    }

    /**
     * Returns the title of the element's first image row, or an empty string if it has none.
     */
    public String getImageTitle(String formularioID, String ID) {
        String title = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.title + " FROM " + I_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + belongTo + "=?", new String[]{ID, formularioID});
        if (cursor.moveToFirst()) {
            title = cursor.getString(cursor.getColumnIndex(TrackerFormsV3.title));
        }
        cursor.close();
        return title;
    }

    /**
     * Reads the path column, which is null for blob images.
     */
    public String getImagePath(String formularioID, String ID) {
        String imagePath = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + path + " FROM " + I_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo
                + "=?", new String[]{ID, formularioID});
        if (cursor.moveToFirst()) {
            imagePath = cursor.getString(cursor.getColumnIndex(path));
        }
        cursor.close();
        return imagePath;
    }

    /**
     * Returns the blob of the first image row for the element, or an empty array when no row
     * matches.
     */
    public byte[] getImage(String formularioID, String ID) {
        byte[] retorno = new byte[0];

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + image + " FROM " + I_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=?"
                , new String[]{ID, formularioID});

        if (cursor.moveToFirst()) {
            retorno = cursor.getBlob(cursor.getColumnIndex(image));
        }
        cursor.close();
        return retorno;
    }

    /**
     * ORDER BY id DESC makes this return the most recently inserted image row's blob for the
     * element, so a redrawn signature shows its latest row.
     */
    public byte[] getSignature(String ID, String Questionnaire) {
        byte[] imagen = new byte[0];
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + image + " FROM " + I_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=? ORDER BY " + id + " DESC"
                , new String[]{ID, Questionnaire});
        if (cursor.moveToFirst()) {
            imagen = cursor.getBlob(cursor.getColumnIndex(TrackerFormsV3.image));
        }
        cursor.close();
        return imagen;
    }

    /**
     * Returns a map holding only path and id from the first image row for the element in the form.
     * When nothing matches, the map is empty.
     */
    public Map<String, Object> getMultimedia(String formulario, String idElement) {

        Map<String, Object> itemMap = new HashMap<>();
        List<Map<String, Object>> map = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + I_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=?", new String[]{idElement, formulario});
        if (cursor.moveToFirst()) {
            itemMap.put(path, cursor.getString(cursor.getColumnIndex(path)));
            itemMap.put(id, cursor.getInt(cursor.getColumnIndex(TrackerFormsV3.id)));
        }
        cursor.close();
        return itemMap;
    }

    /**
     * Deletes one image row by primary key and returns true when a row was removed. The int id is
     * written straight into the where clause.
     */
    public boolean deleteMultimedia(int id2) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(I_table, id + "=" + id2, null) > 0;
    }

    /**
     * Loads an element's photos as bitmaps, newest first, skipping signature, audio and video
     * rows.
     */
    public List<Bitmap> getImagesArray(String formularioID, String ID) {
        List<Bitmap> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Prefixing title with a unary plus does not change the value compared, so these
        // conditions filter exactly like plain title comparisons.
        Cursor cursor = db.rawQuery("SELECT * FROM " + I_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=? AND title!='signature' AND +title!='audio' AND +title!='video' ORDER BY " +
                TrackerFormsV3.inserted + " DESC", new String[]{ID, formularioID});
        if (cursor.moveToFirst()) {
            do {
                // A null path means the row came from setImage or setDrawImage, so the stored
                // bytes are decoded. A row with neither path nor blob adds nothing.
                if (cursor.getString(cursor.getColumnIndex(TrackerFormsV3.path)) == null) {
                    byte[] byteImage = cursor.getBlob(cursor.getColumnIndex(image));
                    if (byteImage != null) {
                        array.add(BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length));
                    }
                } else {
                    String path = cursor.getString(cursor.getColumnIndex(TrackerFormsV3.path));
                    try {
                        // Compressor writes a compressed copy of the file, and that copy is
                        // decoded instead of the original. If it throws an IOException, the error
                        // is logged and the row adds no bitmap.
                        File compressedImageFile = new Compressor(mContext).compressToFile(new File(path));
                        array.add(BitmapFactory.decodeFile(compressedImageFile.getAbsolutePath()));
                    } catch (IOException e) {
                        constants.log("Ocurrio un error: " + e);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * Lists image row ids newest first for the element. Only signatures are excluded, so audio and
     * video rows are counted here, unlike in getImagesArray.
     */
    public List<Integer> getImagesIDs(String formularioID, String ID) {
        List<Integer> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + I_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=? AND title!='signature' ORDER BY " +
                TrackerFormsV3.inserted + " DESC", new String[]{ID, formularioID});

        if (cursor.moveToFirst()) {
            do {
                array.add(cursor.getInt(cursor.getColumnIndex(TrackerFormsV3.id)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * True when the element has any image row in that form, whatever its title or status.
     */
    public boolean isThereAnElement(String formularioID, String ID) {
        boolean status = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.id + " FROM " + I_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=?", new String[]{ID, formularioID});
        if (cursor.moveToFirst()) {
            status = true;
        }
        cursor.close();
        return status;
    }

    /**
     * Same primary-key delete as deleteMultimedia, returning true when a row was removed.
     */
    public boolean deleteImage(int id2) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(I_table, TrackerFormsV3.id + "=" + id2, null) > 0;
    }

    /**
     * Builds one multipart part per audio row of the form, in any status, newest first, each sent
     * as audio/mp3 from the file at its path.
     */
    public List<MultipartBody.Part> getAudiosRequest(String formularioID) {
        List<MultipartBody.Part> request = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + I_table + " WHERE " + TrackerFormsV3.belongTo + "=? AND +title='audio' ORDER BY " +
                TrackerFormsV3.inserted + " DESC", new String[]{formularioID});

        if (cursor.moveToFirst()) {
            // loop numbers the parts from 1 in the newest-first row order across the whole form,
            // not per element.
            int loop = 1;
            do {
                File file = null;

                if (cursor.getString(cursor.getColumnIndex(path)) != null) {
                    file = new File(cursor.getString(cursor.getColumnIndex(path)));
                }

                RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mp3"), file);
                // The part name is the element id, an underscore and the counter. For example, two
                // audio rows for element q7 become q7_1 and q7_2, and the file name is the stored
                // file's own name.
                MultipartBody.Part body = MultipartBody.Part.createFormData(cursor.getString(cursor.getColumnIndex(idElement)) + "_" + loop, file.getName(), requestFile);
                request.add(body);
                loop++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return request;
    }

    /**
     * Same shape as getAudiosRequest for rows titled video, sent as video/mp4.
     */
    public List<MultipartBody.Part> getVideosRequest(String formularioID) {
        List<MultipartBody.Part> request = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + I_table + " WHERE " + TrackerFormsV3.belongTo + "=? AND +title='video' ORDER BY " +
                TrackerFormsV3.inserted + " DESC", new String[]{formularioID});

        if (cursor.moveToFirst()) {
            int loop = 1;
            do {
                File file = null;
                if (cursor.getString(cursor.getColumnIndex(path)) != null) {
                    file = new File(cursor.getString(cursor.getColumnIndex(path)));
                }
                RequestBody requestFile = RequestBody.create(MediaType.parse("video/mp4"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData(cursor.getString(cursor.getColumnIndex(idElement)) + "_" + loop, file.getName(), requestFile);
                request.add(body);
                loop++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return request;
    }

    /**
     * Builds photo parts for every non-audio, non-video image row of the form in any status,
     * newest first. Signature rows are included here.
     */
    public List<MultipartBody.Part> getImagesRequest(String formularioID) {
        List<MultipartBody.Part> request = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + I_table + " WHERE " + TrackerFormsV3.belongTo + "=? AND +title!='audio' AND +title!='video' ORDER BY " +
                TrackerFormsV3.inserted + " DESC", new String[]{formularioID});

        if (cursor.moveToFirst()) {
            int loop = 1;
            do {
                File file = null;

                if (cursor.getString(cursor.getColumnIndex(path)) == null) {
                    byte[] byteImage = cursor.getBlob(cursor.getColumnIndex(image));
                    // Blob rows are written to the app cache directory under a name built from the
                    // counter, such as photo_1.jpg. A later call reuses and overwrites the same
                    // names.
                    file = new File(mContext.getCacheDir(), "photo_" + loop + ".jpg");
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        stream.write(byteImage);
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                        constants.log("Ocurrio un error: " + e);
                        // A failed write skips this row.
                        file = null;
                        // The counter is not advanced on this path, so the next row reuses the
                        // same cache file name and part number.
                        continue;
                    }
                } else {
                    file = new File(cursor.getString(cursor.getColumnIndex(path)));
                }

                // Path rows are sent straight from their stored file, with no compression step
                // here.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData(cursor.getString(cursor.getColumnIndex(idElement)) + "_" + loop, file.getName(), requestFile);

                request.add(body);
                loop++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return request;
    }

    /**
     * Builds the JSON payload of a form's pending answers. Each element id maps to a value, an
     * array of selected checkbox options, or an object, depending on the input type.
     */
    public String getResponseFromForm(String formularioID) {

        JSONObject result = new JSONObject();

        SQLiteDatabase db = this.getReadableDatabase();
        // Rows are read ordered by input type. Type 36 looks up sensor readings itself rather than
        // depending on earlier rows.
        Cursor cursor = db.rawQuery("SELECT * FROM " + R_table + " WHERE " + TrackerFormsV3.status + "=? AND " + belongTo + "=? ORDER BY " +
                TrackerFormsV3.type, new String[]{pending, formularioID});

        if (cursor.moveToFirst()) {
            try {
                do {
                    String element = cursor.getString(cursor.getColumnIndex(idElement));
                    String value2 = cursor.getString(cursor.getColumnIndex(value));
                    int kind = cursor.getInt(cursor.getColumnIndex(type));
                    String position = cursor.getString(cursor.getColumnIndex(TrackerFormsV3.position));

                    switch (kind) {
                        case 13:
                            // A radio answer is emitted only for a selected position. Position 0
                            // or below leaves the element out of the payload.
                            if (Integer.parseInt(position) > 0) {
                                result.put(element, value2);
                            }
                            break;

                        case 14:
                            // The value is split at commas into a flag and a value. For example,
                            // true,Red with posicion 2 appends {label:2, value:Red, selected:true}
                            // to the element's array.
                            String[] arrayTemp = value2.split(",");
                            JSONArray jsonTemp;

                            if (result.has(element)) {
                                jsonTemp = result.getJSONArray(element);
                            } else {
                                jsonTemp = new JSONArray();
                            }
                            JSONObject model3 = new JSONObject();

                            if (arrayTemp[0].equals("true")) {
                                model3.accumulate("label", position);
                                model3.accumulate("value", arrayTemp[1]);
                                model3.accumulate("selected", arrayTemp[0]);
                                jsonTemp.put(model3);
                                result.put(element, jsonTemp);
                            } else {
                                // An unchecked option adds nothing, but the element key is still
                                // set, so an element with every box unchecked is sent as an empty
                                // array.
                                result.put(element, jsonTemp);
                            }

                            break;
                        case 15:
                            // Table cells are keyed by position and element. For example, posicion
                            // 3 and element t1 give row-3-t1-preview.
                            String rowToSave = "row-" + position + "-" + element + "-preview";
                            result.put(rowToSave, value2);
                            break;

                        case 39:

                            // For elements whose id contains Activos, the stored value is parsed
                            // and embedded as a JSON object instead of as a string.
                            if (element.contains("Activos")) {
                                JSONObject activos = new JSONObject(value2);
                                result.put(element, activos);
                            } else {
                                result.put(element, value2);
                            }

                            break;

                        case 36:
                            // Sensor readings stored as type 37 in this form are fetched as a JSON
                            // array of strings. Each one is parsed into an object.
                            String preValues = getDataSensor(formularioID);
                            JSONArray jArray = new JSONArray(preValues);
                            JSONObject jObj = new JSONObject(value2);
                            // Readings are merged only when the stored object has a type key. They
                            // are appended to the array the object holds under the element id, and
                            // that array becomes the element's value.
                            if (jObj.has("type")) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    String tmp = jArray.getString(i);

                                    JSONObject jItem = new JSONObject(tmp);
                                    jObj.getJSONArray(element).put(jItem);
                                }
                            }
                            result.put(element, jObj.getJSONArray(element));
                            break;

                        case 37:
                            // Sensor readings are merged into the type 36 entries
                            break;
                        default:
                            result.put(element, value2);
                            break;
                    }
                } while (cursor.moveToNext());
            } catch (JSONException e) {
                // A JSONException on any row ends the loop, so only the elements read before that
                // row are in the returned string.
                constants.log("Ocurrio un error: " + e);
            }
        }
        cursor.close();
        constants.log(TAG, result.toString());
        return result.toString();
    }

    /**
     * Collects the raw values of the form's pending type 37 rows into a JSON array string.
     * getResponseFromForm parses each entry as a JSON object.
     */
    public String getDataSensor(String formularioID) {
        JSONObject result = new JSONObject();
        JSONArray jArray = new JSONArray();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + R_table + " WHERE " + status + "=? AND " + belongTo + "=? AND " + type + "=? ORDER BY " + type,
                new String[]{pending, formularioID, String.valueOf(37)});

        if (cursor.moveToFirst()) {

            do {
                jArray.put(cursor.getString(cursor.getColumnIndex(value)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        constants.log(TAG, result.toString());
        return jArray.toString();
    }

    /**
     * Marks a session done with its finishing location and finishAt time, then marks every
     * response and image row of that form done whatever its previous status.
     */
    public void finishForm(String formularioID, double lati, double longi) {

        ContentValues values = new ContentValues();
        values.put(status, doneit);
        values.put(TrackerFormsV3.latitude, lati);
        values.put(TrackerFormsV3.longitude, longi);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(end, currentDateandTime);

        ContentValues values2 = new ContentValues();
        values2.put(status, doneit);

        SQLiteDatabase db = this.getWritableDatabase();

        db.update(F_table, values, id + "=?", new String[]{formularioID});
        // Child rows are matched only by wichForm, so responses left in answerit or forgotten
        // status are also set to done.
        db.update(R_table, values2, belongTo + "=?", new String[]{formularioID});
        db.update(I_table, values2, belongTo + "=?", new String[]{formularioID});

    }

    /**
     * Finishes only the FormsV3 row. The form's response and image rows keep their current status.
     */
    public void finishWebForm(String formularioID, double lati, double longi) {

        ContentValues values = new ContentValues();
        values.put(status, doneit);
        values.put(TrackerFormsV3.latitude, lati);
        values.put(TrackerFormsV3.longitude, longi);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(end, currentDateandTime);

        SQLiteDatabase db = this.getWritableDatabase();

        db.update(F_table, values, id + "=?", new String[]{formularioID});

    }

    /**
     * Same as the three-argument finishForm, except that when dontResetDate is true finishAt keeps
     * its earlier value.
     */
    public void finishForm(String formularioID, double lati, double longi, Boolean dontResetDate) {

        ContentValues values = new ContentValues();
        values.put(status, doneit);
        values.put(TrackerFormsV3.latitude, lati);
        values.put(TrackerFormsV3.longitude, longi);

        if (!dontResetDate) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            values.put(end, currentDateandTime);
        }

        ContentValues values2 = new ContentValues();
        values2.put(status, doneit);

        SQLiteDatabase db = this.getWritableDatabase();

        db.update(F_table, values, id + "=?", new String[]{formularioID});
        db.update(R_table, values2, belongTo + "=?", new String[]{formularioID});
        db.update(I_table, values2, belongTo + "=?", new String[]{formularioID});

    }

    /**
     * Marks the session and its responses forgotten and stamps finishAt. Its image rows are
     * deleted outright.
     */
    public void clearForm(String formularioID) {
        ContentValues values = new ContentValues();
        values.put(status, forgotten);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(end, currentDateandTime);

        ContentValues values2 = new ContentValues();
        values2.put(status, forgotten);

        SQLiteDatabase db = this.getWritableDatabase();

        db.update(F_table, values, id + "=?", new String[]{formularioID});
        db.update(R_table, values2, belongTo + "=?", new String[]{formularioID});
        // Only the image rows are removed. Files referenced in their path column are not touched
        // by this code.
        db.delete(I_table, belongTo + "=?", new String[]{formularioID});
    }

    /**
     * Lists this device's sessions in answerit, done or sending status whose modulo is 1 or 4,
     * newest start first, each wrapped in an AnsweredForm.
     */
    public List<AnsweredForm> getAnsweredForms(String imeiS) {
        List<AnsweredForm> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Because awaiting equals sending, the third status slot matches forms queued by
        // PendingSendForm.
        Cursor cursor = db.rawQuery("SELECT * FROM " + F_table + " WHERE " + imei + "=? AND (" + status + "=? OR " + status + "=? OR " + status + "=?) AND (" + modulo + "=? OR " +
                modulo + "=?) ORDER BY " + date + " DESC", new String[]{imeiS, answerit, doneit, awaiting, "1", "4"});

        if (cursor.moveToFirst()) {
            do {
                AnsweredForm form = new AnsweredForm();
                form.createFromV3(cursor.getString(cursor.getColumnIndex(date)), cursor.getString(cursor.getColumnIndex(end)), cursor.getString(cursor.getColumnIndex(TrackerFormsV3.imei)),
                        cursor.getString(cursor.getColumnIndex(TrackerFormsV3.idForm)), cursor.getString(cursor.getColumnIndex(id)), cursor.getString(cursor.getColumnIndex(assigned)),
                        cursor.getString(cursor.getColumnIndex(title)), cursor.getString(cursor.getColumnIndex(TrackerFormsV3.latitude)), cursor.getString(cursor.getColumnIndex(TrackerFormsV3.longitude)),
                        cursor.getString(cursor.getColumnIndex(TrackerFormsV3.form)), cursor.getInt(cursor.getColumnIndex(status)), cursor.getInt(cursor.getColumnIndex(TrackerFormsV3.modulo)),
                        3, 0);

                array.add(form);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * True when this device has a FormsV3 row in status 5, the sending code. Otherwise the answer
     * comes from isImageNotSended.
     */
    public Boolean hasPendingForm(String userimei) {
        Boolean pendingForm = false;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT id FROM " + F_table + " WHERE imei=? AND status=5", new String[]{userimei});
        if (cursor.moveToFirst()) {
            pendingForm = true;
        } else {
            pendingForm = this.isImageNotSended("idForm");
        }
        cursor.close();
        return pendingForm;

    }

    /**
     * Matches the assignment column against the argument and returns the first matching FormsV3 id
     * as a string, or an empty string.
     */
    public String getIdAccessForm(String imeiS) {

        String respuesta = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM " + F_table + " WHERE " + assigned + "=?", new String[]{imeiS});
        if (cursor.moveToFirst()) {
            respuesta = cursor.getString(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return respuesta;

    }

    /**
     * Like getInputAnswer, but only reads the pending row, so values from finished sessions with
     * the same form id are ignored.
     */
    public String getInputAnswerPending(String ID, String Questionnaire) {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + TrackerFormsV3.value + " FROM " + R_table + " WHERE " + idElement + "=? AND " + TrackerFormsV3.belongTo + "=? AND " + TrackerFormsV3.status + "=?"
                , new String[]{ID, Questionnaire, pending});
        if (cursor.moveToFirst()) {
            value = cursor.getString(cursor.getColumnIndex(TrackerFormsV3.value));
        }
        cursor.close();
        return value;
    }

    /**
     * Multipart builder like getImagesRequest, restricted to pending image rows of the form. Blob
     * rows are written to the same photo cache file names.
     */
    public List<MultipartBody.Part> getImagesPending(String questionnaire) {
        List<MultipartBody.Part> request = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TrackerFormsV3.I_table + " WHERE " + TrackerFormsV3.belongTo + "=? AND +title!='audio' AND +title!='video'" +
                " AND " + TrackerFormsV3.status + "=? ORDER BY " + TrackerFormsV3.inserted + " DESC", new String[]{questionnaire, TrackerFormsV3.pending});

        if (cursor.moveToFirst()) {
            int loop = 1;
            do {
                File file = null;

                if (cursor.getString(cursor.getColumnIndex(TrackerFormsV3.path)) == null) {
                    byte[] byteImage = cursor.getBlob(cursor.getColumnIndex(TrackerFormsV3.image));
                    file = new File(mContext.getCacheDir(), "photo_" + loop + ".jpg");
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        stream.write(byteImage);
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                        constants.log("Ocurrio un error: " + e);
                        file = null;
                        // As in getImagesRequest, a failed write moves to the next row without
                        // advancing the counter.
                        continue;
                    }
                } else {
                    file = new File(cursor.getString(cursor.getColumnIndex(TrackerFormsV3.path)));
                }

                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData(cursor.getString(cursor.getColumnIndex(TrackerFormsV3.idElement)) + "_" + loop, file.getName(), requestFile);

                request.add(body);
                loop++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return request;
    }

    /**
     * Bitmap reader like getImagesArray, restricted to the element's pending rows.
     */
    public List<Bitmap> getImagesPending(String formularioID, String ID) {
        List<Bitmap> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TrackerFormsV3.I_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=? AND title!='signature' AND +title!='audio' AND +title!='video'" +
                " AND " + TrackerFormsV3.status + "=? ORDER BY " + TrackerFormsV3.inserted + " DESC ", new String[]{ID, formularioID, TrackerFormsV3.pending});
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(cursor.getColumnIndex(TrackerFormsV3.path)) == null) {
                    byte[] byteImage = cursor.getBlob(cursor.getColumnIndex(TrackerFormsV3.image));
                    if (byteImage != null) {
                        array.add(BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length));
                    }
                } else {
                    String path = cursor.getString(cursor.getColumnIndex(TrackerFormsV3.path));
                    try {
                        File compressedImageFile = new Compressor(mContext).compressToFile(new File(path));
                        array.add(BitmapFactory.decodeFile(compressedImageFile.getAbsolutePath()));
                    } catch (IOException e) {
                        constants.log("Ocurrio un error: " + e);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * Id list like getImagesIDs, restricted to the element's pending rows, newest first.
     */
    public List<Integer> getImagesIDsPending(String formularioID, String ID) {
        List<Integer> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TrackerFormsV3.I_table + " WHERE " + TrackerFormsV3.idElement + "=? AND " + TrackerFormsV3.belongTo + "=? AND title!='signature'" +
                " AND " + TrackerFormsV3.status + "=? ORDER BY " + TrackerFormsV3.inserted + " DESC", new String[]{ID, formularioID, TrackerFormsV3.pending});

        if (cursor.moveToFirst()) {
            do {
                array.add(cursor.getInt(cursor.getColumnIndex(TrackerFormsV3.id)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * True when the form still has a response row in status 1, the pending code, or otherwise any
     * pending image row.
     */
    public Boolean isFormNotSended(String identif) {
        Boolean pendiente = false;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM " + R_table + " WHERE " + belongTo + "=? AND status=1", new String[]{identif});
        if (cursor.moveToFirst()) {
            pendiente = true;
        } else {
            pendiente = this.isImageNotSended(identif);
        }
        cursor.close();
        return pendiente;
    }

    /**
     * True when any image row of the given form is in status 1, the pending code.
     */
    public Boolean isImageNotSended(String identi) {

        SQLiteDatabase db = this.getReadableDatabase();
        Boolean notSended = false;
        Cursor cursor = db.rawQuery("SELECT id FROM " + TrackerFormsV3.I_table + " WHERE " + TrackerFormsV3.belongTo + "=? AND " + TrackerFormsV3.status + "=1", new String[]{identi});
        if (cursor.moveToFirst()) {
            notSended = true;
        }
        cursor.close();
        return notSended;

    }

    /**
     * Writes the same assignment id into both the asignacion and idForm columns of the session
     * row.
     */
    public void updateAccessForm(String formularioID, String assignedID) {
        ContentValues values = new ContentValues();
        values.put(TrackerFormsV3.assigned, assignedID);
        values.put(TrackerFormsV3.idForm, assignedID);
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(F_table, values, id + "=?", new String[]{formularioID});
    }

    /**
     * Lists this device's sessions in sending status, newest start first, for retrying uploads.
     */
    public List<AnsweredForm> getPendingForms(String imeiS) {

        List<AnsweredForm> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TrackerFormsV3.F_table + " WHERE " + TrackerFormsV3.imei + "=? AND " + TrackerFormsV3.status +
                "=?  ORDER BY " + TrackerFormsV3.date + " DESC", new String[]{imeiS, TrackerFormsV3.sending});

        if (cursor.moveToFirst()) {
            do {
                AnsweredForm form = new AnsweredForm();
                form.createFromV3(cursor.getString(cursor.getColumnIndex(TrackerFormsV3.date)), cursor.getString(cursor.getColumnIndex(TrackerFormsV3.end)), cursor.getString(cursor.getColumnIndex(TrackerFormsV3.imei)),
                        cursor.getString(cursor.getColumnIndex(TrackerFormsV3.idForm)), cursor.getString(cursor.getColumnIndex(TrackerFormsV3.id)), cursor.getString(cursor.getColumnIndex(TrackerFormsV3.assigned)),
                        cursor.getString(cursor.getColumnIndex(TrackerFormsV3.title)), cursor.getString(cursor.getColumnIndex(TrackerFormsV3.latitude)), cursor.getString(cursor.getColumnIndex(TrackerFormsV3.longitude)),
                        cursor.getString(cursor.getColumnIndex(TrackerFormsV3.form)), cursor.getInt(cursor.getColumnIndex(TrackerFormsV3.status)), 0, 3);
                array.add(form);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;

    }

    /**
     * Builds the JSON payload for a form whose rows are in sending status. Only types 13 and 14
     * get special handling, and every other type is emitted as its raw value string.
     */
    public String getSendingFormsResponse(String identif) {
        JSONObject result2 = new JSONObject();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + R_table + " WHERE " + status + "=? AND " + belongTo + "=? ORDER BY " + type, new String[]{TrackerFormsV3.sending, identif});
        if (cursor.moveToFirst()) {
            try {

                do {
                    String element = cursor.getString(cursor.getColumnIndex(idElement));
                    String value2 = cursor.getString(cursor.getColumnIndex(value));
                    int kind = cursor.getInt(cursor.getColumnIndex(type));
                    String position = cursor.getString(cursor.getColumnIndex(TrackerFormsV3.position));

                    switch (kind) {
                        case 13:
                            if (Integer.parseInt(position) > 0) {
                                result2.put(element, value2);
                            }
                            break;

                        case 14:
                            String[] arrayTemp = value2.split(",");
                            JSONArray jsonTemp;

                            if (result2.has(element)) {
                                jsonTemp = result2.getJSONArray(element);
                            } else {
                                jsonTemp = new JSONArray();
                            }
                            JSONObject model3 = new JSONObject();

                            // Unlike getResponseFromForm, every checkbox option is appended
                            // whatever its flag. For example, false,Red with posicion 1 adds
                            // {label:1, value:Red, selected:false}.
                            model3.accumulate("label", position);
                            model3.accumulate("value", arrayTemp[1]);
                            model3.accumulate("selected", arrayTemp[0]);
                            jsonTemp.put(model3);
                            result2.put(element, jsonTemp);

                            break;

                        default:
                            result2.put(element, value2);
                            break;
                    }
                } while (cursor.moveToNext());
            } catch (JSONException e) {
                // As in getResponseFromForm, a JSONException ends the loop and leaves a partial
                // object.
                constants.log("Ocurrio un error: " + e);
            }
        }
        cursor.close();
        constants.log(TAG, result2.toString());
        return result2.toString();
    }

    /**
     * Queues a session for sending by setting its status, location and finishAt, then moves all
     * its response and image rows to sending. getPendingForms and getSendingFormsResponse read
     * these rows back.
     */
    public void PendingSendForm(String id2, double lati, double longi) {
        ContentValues values = new ContentValues();
        values.put(TrackerFormsV3.status, TrackerFormsV3.sending);
        values.put(TrackerFormsV3.latitude, lati);
        values.put(TrackerFormsV3.longitude, longi);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        values.put(TrackerFormsV3.end, currentDateandTime);

        ContentValues values2 = new ContentValues();
        values2.put(TrackerFormsV3.status, TrackerFormsV3.sending);
        SQLiteDatabase db = this.getWritableDatabase();

        db.update(TrackerFormsV3.F_table, values, TrackerFormsV3.id + "=?", new String[]{id2});
        db.update(TrackerFormsV3.R_table, values2, TrackerFormsV3.belongTo + "=?", new String[]{id2});
        db.update(TrackerFormsV3.I_table, values2, TrackerFormsV3.belongTo + "=?", new String[]{id2});
    }
}
