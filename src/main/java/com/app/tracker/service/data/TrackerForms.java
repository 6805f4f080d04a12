/*
 * Stores form definitions, per-element answers and images for a device in a local SQLite database
 * named "track", and tracks each filled-in form through status codes. A form session is one Forms
 * row identified by its start timestamp. Responses and images link to that session through a key
 * made of the form id, a hyphen and that timestamp, built by the gen...ID helpers. setForm opens a
 * session as pending, the set... methods record answers while it stays pending, and finishForm,
 * pendingForm or clearForm then move the form row and its responses to another status together.
 * The read methods rebuild the element list with Gson and flatten answers into JSON strings keyed
 * by section plus position or element id.
 */
package com.app.tracker.service.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.app.tracker.service.api.models.AnsweredForm;
import com.app.tracker.service.api.models.Form;
import com.app.tracker.service.constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackerForms extends SQLiteOpenHelper {

    private static final String  TAG = "FormDB";

    /**
     * Status codes stored as text in the status column of all three tables. pending marks an open
     * session, and the lifecycle methods rewrite it to doneit, answerit or forgotten. awaiting is
     * only read, by getAnsweredForms.
     */
    public static final String pending="1";
    public static final String doneit="2";
    public static final String answerit="3";
    public static final String forgotten="4";
    public static final String awaiting="5";

    //FORMULARIOS
    public static final String idForm   ="idForm";
    public static final String token    ="token";
    public static final String date     ="date";
    public static final String title    ="title";
    public final static String vigency   ="vigency";
    /**
     * The SQL column names are these string values, not the field names, so latitude maps to a
     * column spelled latitud and longitude to longitud; every query and cursor read depends on
     * this exact text.
     */
    public final static String latitude ="latitud";
    public final static String longitude="longitud";
    /**
     * One private name shared by the status column of all three tables, so a single status rule
     * covers forms, images and responses.
     */
    private final static String status   ="status";

    private final static String imei     ="imei";
    private final static String generals  ="generals";
    private final static String categories="categories";
    /**
     * Column for footer elements. onUpgrade also adds it with ALTER TABLE, so rows that existed
     * before that upgrade hold null here.
     */
    private final static String footer    ="footes";
    private final static String end ="finishAt";

    private static final String F_table = "Forms";

    /**
     * Holds one row per form session. date holds the yyyyMMddHHmmss start stamp, which identifies
     * the session together with idForm. generals, categories and footes hold the JSON arrays
     * produced by buildJSON.
     */
    private static final String formularios = "CREATE TABLE IF NOT EXISTS " + F_table + " (" +
            "register INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "+
            imei+" TEXT,"+
            date+" DATE,"+
            end+" DATE,"+
            idForm + " TEXT," +
            token + " TEXT," +
            title + " TEXT," +
            vigency + " TEXT," +
            latitude + " TEXT," +
            longitude + " TEXT," +
            generals +" TEXT,"+
            categories +" TEXT,"+
            footer +" TEXT,"+
            status + " TEXT)";

    //IMAGENES
    private static final String I_table = "Images";
    private final static String inserted    ="insertedAt";
    private final static String register    ="register";
    /**
     * Holds the session key "idForm-startStamp" as a string even though the column is declared
     * INT; SQLite keeps text that is not a well-formed number as text in an INT column.
     */
    private final static String belongTo    ="wichForm";
    private final static String idElement   ="idElement";
    private final static String type        ="type";
    private final static String section     ="section";


    private final static String image       ="image";
    private final static String path        ="server_path";

    /**
     * Holds one row per image element per session, updated in place while pending. The image
     * column holds either Base64 PNG data or a path, depending on which setter wrote it.
     */
    private static final String imagenes = "CREATE TABLE IF NOT EXISTS " + I_table +" (" +
            register+" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "+
            inserted+" DATE,"+
            belongTo+" INT," +
            idElement+" TEXT," +
            type+" INT," +
            section+" TEXT," +
            title+" TEXT," +
            image+" TEXT," +
            path+" TEXT," +
            status+" TEXT)";

    //RESPUESTAS
    private static final String R_table = "Responses";

    /**
     * Holds a plain answer for text-like elements, or "optionId-state" for checkbox options.
     */
    private final static String value       ="value";

    /**
     * Text answers get one row per element per session. Checkbox answers get one row per option.
     */
    private static final String respuestas = "CREATE TABLE IF NOT EXISTS " + R_table +" (" +
            register+" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "+
            inserted+" DATE,"+
            belongTo+" INT," +
            idElement+" TEXT," +
            type+" INT," +
            section+" TEXT," +
            value+" TEXT," +
            status+" TEXT)";

    /**
     * Opens the "track" database at constants.DB_version. Android calls onCreate or onUpgrade
     * before onOpen when the file is new or the version rises.
     */
    public TrackerForms(Context context) {
        super(context, "track", null, constants.DB_version);
    }

    /**
     * Left empty because onOpen creates all tables on every open.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) { }

    /**
     * Runs CREATE TABLE IF NOT EXISTS for the three tables each time the database opens. A fresh
     * file gets its tables here instead of in onCreate, and reopening after any close() repeats
     * these statements without effect.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.execSQL(imagenes);
        db.execSQL(formularios);
        db.execSQL(respuestas);
    }

    /**
     * Only a move to version 2 adds the footer column; any other target version changes nothing.
     * The Forms table must already exist for the ALTER to succeed, because onOpen runs after this
     * method.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        if (i1 == 2)
            db.execSQL("ALTER TABLE " + F_table + " ADD COLUMN " + footer +" TEXT");
    }

    /**
     * Returns true when any pending Forms row has this idForm and token. Unlike getOpenFormID, it
     * ignores the device imei.
     */
    public boolean isOpenForm(String idForm, String token)
    {

        SQLiteDatabase formularios=this.getReadableDatabase();
        Cursor check=formularios.rawQuery("SELECT * FROM "+F_table+" WHERE "
                +status+"=? AND "+ TrackerForms.idForm +"=? AND "+ TrackerForms.token+"=?",
                new String[]{pending,idForm,token});

        boolean exist=check.moveToFirst();

        check.close();

        return exist;

    }

    /**
     * Returns the start stamp (the date column) of the pending session for this device, form and
     * token, or "" when none is open. That stamp is the second half of every session key, so
     * callers that build keys get "idForm-" when no session is open.
     */
    public String getOpenFormID(String imei,String idForm, String token)
    {
        SQLiteDatabase formularios=this.getReadableDatabase();
        Cursor check=formularios.rawQuery("SELECT "+date +" FROM "+F_table+" WHERE "
                        +TrackerForms.imei+"=? AND "+status+"=? AND "+ TrackerForms.idForm +"=? AND "+ TrackerForms.token+"=?",
                new String[]{imei, pending, idForm, token});

        String response="";

        if(check.moveToFirst())
            response= check.getString(check.getColumnIndex(date));
        check.close();
        return response;

    }

    /**
     * Does the same lookup for a finished (doneit) session, without the imei filter. If several
     * rows match, the cursor's first row wins, and no ORDER BY fixes which one that is.
     */
    public String getClosedFormID(String idForm, String token)
    {
        SQLiteDatabase formularios=this.getReadableDatabase();
        Cursor check=formularios.rawQuery("SELECT "+date +" FROM "+F_table+" WHERE "
                        +status+"=? AND "+ TrackerForms.idForm +"=? AND "+ TrackerForms.token+"=?",
                new String[]{doneit, idForm, token});

        String response="";

        if(check.moveToFirst())
            response= check.getString(check.getColumnIndex(date));
        check.close();
        return response;
    }

    /**
     * Saves the element definitions into the open session, or starts a new pending session when
     * none is open.
     */
    public void setForm(String imei, String idForm, String token, String name, String group,
                        List<Form.FormElement> general, List<Form.FormElement> category,
                        List<Form.FormElement> footer)
    {
        JSONArray elementos=buildJSON(general);
        JSONArray categorias=buildJSON(category);
        JSONArray estadisticas=buildJSON(footer);

        ContentValues values=new ContentValues();
        values.put(generals,elementos.toString());
        values.put(categories,categorias.toString());
        values.put(TrackerForms.footer,estadisticas.toString());

        SQLiteDatabase formularios=this.getReadableDatabase();

        // Updates the pending row whose date equals the open session's stamp. When no session is
        // open, that stamp is "", no row matches, and changes is 0.
        int changes=formularios.update(F_table,values,TrackerForms.imei+"=? AND "+ TrackerForms.idForm +"=? AND "+ TrackerForms.date+"=? AND "+TrackerForms.status+"=?",new String[]{imei, idForm, getOpenFormID(imei,idForm,token),pending});


        // This branch starts a session, and the new row's date becomes the stamp used in every key
        // built later. Stamps have one-second resolution, so two sessions of the same form started
        // within the same second share a stamp.
        if(changes==0)//No se habia iniciado
        {
            @SuppressLint("SimpleDateFormat")
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

            values.put(date,timeStamp);
            values.put(TrackerForms.idForm,idForm);
            values.put(TrackerForms.token,token);
            values.put(title, name);
            values.put(TrackerForms.imei,imei);
            values.put(vigency, group);
            values.put(TrackerForms.status,pending);
            // register is the only key and is not supplied here, so this acts as a plain insert.
            formularios.insertWithOnConflict(F_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        // Closing the helper's database means the next get...Database call opens it again, and
        // onOpen runs its CREATE statements again.
        formularios.close();
    }

    /**
     * Converts elements into a JSONArray of objects with Spanish keys, leaving out null fields
     * instead of writing nulls. An empty list gives "[]". getElementsFromForm parses these arrays
     * back with Gson, so the keys must stay compatible with how Form.FormElement deserializes.
     */
    public JSONArray buildJSON(List<Form.FormElement> elementos)
    {
        JSONArray respuestas=new JSONArray();
        for(Form.FormElement elemento:elementos)
        {
            JSONObject objeto=new JSONObject();
            try
            {
                if(elemento.getKind()!=null) {
                    objeto.put("section",elemento.getKind());
                }
                if(elemento.type!=null)
                    objeto.put("respuesta",elemento.type);
                if(elemento.content!=null)
                    objeto.put("texto",elemento.content);
                if(elemento.name !=null)
                    objeto.put("nombre",elemento.name);

                // Options are renumbered "1", "2", ... in the map's iteration order, and the
                // original map keys are dropped. Only each option's content is kept, under
                // "nombre". Example: keys "a" and "b" with contents "Yes" and "No", iterated in
                // that order, become {"1":{"nombre":"Yes"},"2":{"nombre":"No"}}.
                if(elemento.options!=null)
                {
                    JSONObject opciones=new JSONObject();
                    int index=1;

                    for(Map.Entry<String,Form.FormOption> entry : elemento.options.entrySet())
                    {
                        JSONObject opcion=new JSONObject();
                        opcion.put("nombre",entry.getValue().content);
                        opciones.put(String.valueOf(index),opcion);
                        index++;
                    }

                    objeto.put("opciones",opciones);
                }

                // items and, below, valores use the same renumbering as opciones.
                if(elemento.items!=null)
                {
                    JSONObject articulos=new JSONObject();
                    int index=1;

                    for(Map.Entry<String,Form.FormOption> entry : elemento.items.entrySet())
                    {
                        JSONObject articulo=new JSONObject();
                        articulo.put("nombre",entry.getValue().content);
                        articulos.put(String.valueOf(index),articulo);
                        index++;
                    }

                    objeto.put("items",articulos);
                }

                if(elemento.values!=null)
                {
                    JSONObject valores=new JSONObject();
                    int index=1;

                    for(Map.Entry<String,Form.FormOption> entry : elemento.values.entrySet())
                    {
                        JSONObject valor=new JSONObject();
                        valor.put("nombre",entry.getValue().content);
                        valores.put(String.valueOf(index),valor);
                        index++;
                    }

                    objeto.put("valores",valores);
                }

                // objeto is added only after every put has succeeded. An element whose put throws
                // is therefore dropped from the array, and the loop continues with the next
                // element.
                respuestas.put(objeto);
            }
            catch(JSONException e)
            {
                constants.log("Ocurrio un error: "+e);
            }

        }

        return respuestas;
    }

    /**
     * Builds the key that links responses and images to the open session: idForm, a hyphen, then
     * the session's start stamp. Example: form "7" opened at stamp S gives "7-S"; with no open
     * session the key is "7-".
     */
    public String genElementID(String imei,String id,String key)
    {
        List<String> elementos=new ArrayList<>();
        elementos.add(id);
        elementos.add(getOpenFormID(imei,id,key));

        return TextUtils.join("-", elementos);

    }
    /**
     * Builds the same kind of key for the doneit session that getClosedFormID finds.
     */
    public String genElementCloseID(String id,String key)
    {
        List<String> elementos=new ArrayList<>();
        elementos.add(id);
        elementos.add(getClosedFormID(id,key));

        return TextUtils.join("-", elementos);

    }


    /**
     * Builds the key from a stamp the caller already has. The argument order is (stamp, id), but
     * the result puts id first. Given a session's own date, it equals what genElementID returned
     * while that session was open, which is how the buffer methods find responses after the form
     * has left pending.
     */
    public String genElementBufferID(String fecha,String id)
    {
        List<String> elementos=new ArrayList<>();
        elementos.add(id);
        elementos.add(fecha);

        return TextUtils.join("-", elementos);

    }

    /**
     * Stores a single-value answer for an element of the open session. The update refreshes that
     * element's pending row, and a row is inserted only when none exists, so each element keeps
     * one answer row. type is written only on insert.
     */
    public void setResponseInput(String imei,int type,String idForm, String token, int idElement,String kind,String answer)
    {
        String id= genElementID(imei,idForm,token);

        SQLiteDatabase formularios=this.getWritableDatabase();

        ContentValues values=new ContentValues();
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        values.put(inserted,timeStamp);
        values.put(value,answer);
        values.put(section,kind);

        // The match ignores type and section, so a later call with a different kind moves the
        // existing row into that section.
        int changes=formularios.update(R_table,values,TrackerForms.idElement+"=? AND "+TrackerForms.belongTo+"=? AND "+TrackerForms.status+"=?",new String[]{String.valueOf(idElement),id,pending});


        if(changes==0)
        {
            values.put(belongTo,id);
            values.put(TrackerForms.idElement,idElement);
            values.put(TrackerForms.type,type);
            values.put(TrackerForms.status,pending);

            formularios.insertWithOnConflict(R_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

    }

    /**
     * Stores one checkbox option as the value "optionId-state", so each option of an element keeps
     * its own row. Example: option 3 set to "1" writes "3-1". Next time the LIKE pattern "3-%"
     * finds and overwrites that row; it does not touch "13-1", because the pattern is anchored at
     * the start.
     */
    public void setCheckBoxState(String imei,int type,String idForm, String token, int idElement,String kind,int id,String state)
    {
        String clave= genElementID(imei,idForm,token);

        SQLiteDatabase formularios=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        values.put(inserted,timeStamp);
        values.put(value,id+"-"+state);
        values.put(section,kind);

        int changes=formularios.update(R_table,values,TrackerForms.idElement+"=? AND "+ TrackerForms.belongTo+"=? AND "+TrackerForms.status+"=? AND "+value+" LIKE ?",new String[]{String.valueOf(idElement),clave,pending,id+"-%"});

        if(changes==0)//No hay datos previos
        {
            values.put(belongTo,clave);
            values.put(TrackerForms.idElement,idElement);
            values.put(TrackerForms.type,type);
            values.put(TrackerForms.status,pending);
            formularios.insertWithOnConflict(R_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        }

    }

    /**
     * Reads the first stored value for an element under the open session's key. There is no status
     * filter, but the key already ties the read to that session. Returns "" when nothing is
     * stored.
     */
    public String getInputAnswer(String imei,String idForm, String token,int idElemento)
    {
        String id= genElementID(imei,idForm,token);
        SQLiteDatabase formularios=this.getReadableDatabase();
        Cursor cursor=formularios.rawQuery("SELECT "+value+" FROM "+R_table+" WHERE "
                +TrackerForms.idElement +"=? AND "+ TrackerForms.belongTo+"=?",new String[]{String.valueOf(idElemento),id});
        String answer="";


        if(cursor.moveToFirst()) {
            answer= cursor.getString(cursor.getColumnIndex(value));
        }
        cursor.close();
        return answer;
    }

    /**
     * Does the same read with a known stamp instead of the open session, using the key
     * idForm-fecha. This lets answers be read after the session has left pending.
     */
    public String getInputAnswered(String fecha,String idForm,int idElemento)
    {
        String id= genElementBufferID(fecha,idForm);
        SQLiteDatabase formularios=this.getReadableDatabase();
        Cursor cursor=formularios.rawQuery("SELECT "+value+" FROM "+R_table+" WHERE "
                +idElement +"=? AND "+belongTo+"=?",new String[]{String.valueOf(idElemento),id});
        String answer="";


        if(cursor.moveToFirst()) {
            answer= cursor.getString(cursor.getColumnIndex(value));
        }
        cursor.close();
        return answer;

    }


    /**
     * Finds the row for option id and reports it as checked when its value contains "-1". "3-1"
     * gives true, "3-0" gives false, and no row gives false.
     */
    public boolean getCheckBoxState(String imei,String idForm, String token,int idElemento, int id)
    {
        String clave= genElementID(imei,idForm,token);
        constants.log(TAG,"f:"+idForm+" "+token);
        SQLiteDatabase formularios=this.getReadableDatabase();
        boolean chcked = false;
        String outcome="";
        Cursor cursor=formularios.rawQuery("SELECT "+value+" FROM "+R_table+" WHERE "
                        +idElement +"=? AND "+ TrackerForms.belongTo+"=? AND "+value+" LIKE ?",
                new String[]{String.valueOf(idElemento),clave,id+"-%"});
        // Logs the query with its values written inline, for the log only; the query that actually
        // runs above uses bound parameters.
        constants.log(TAG,"SELECT "+value+" FROM "+R_table+" WHERE "
                +idElement +"="+idElemento+" AND "+ TrackerForms.belongTo+"="+clave+" AND "+value+" LIKE "+id+"-%");
        if(cursor.moveToFirst()) {
            outcome = cursor.getString(cursor.getColumnIndex(value));
            if(outcome.contains("-1"))
                chcked=true;
        }
        cursor.close();
        return chcked;
    }

    /**
     * Runs the same check against the key of the doneit session found by getClosedFormID.
     */
    public boolean getCheckBoxClosed(String idForm, String token,int idElemento, int id)
    {
        String clave= genElementCloseID(idForm,token);

        SQLiteDatabase formularios=this.getReadableDatabase();
        boolean chcked = false;
        String outcome="";
        Cursor cursor=formularios.rawQuery("SELECT "+value+" FROM "+R_table+" WHERE "
                        +idElement +"=? AND "+ TrackerForms.belongTo+"=? AND "+value+" LIKE ?",
                new String[]{String.valueOf(idElemento),clave,id+"-%"});

        if(cursor.moveToFirst()) {
            outcome = cursor.getString(cursor.getColumnIndex(value));
            if(outcome.contains("-1"))
                chcked=true;

        }
        cursor.close();

        return chcked;
    }



    /**
     * Stores a bitmap as Base64 PNG text in the image column for an element of the open session.
     * It updates the pending row or inserts a new one. PNG is lossless, so the quality argument
     * 100 has no effect.
     */
    public void setImage(String imei,String idForm, String token, String name,int type ,int idElement, String kind,Bitmap bitimage)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitimage.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String imageb64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        String clave= genElementID(imei,idForm,token);
        SQLiteDatabase formularios=this.getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put(title,name);

        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        values.put(inserted,timeStamp);

        values.put(image,imageb64);
        values.put(section,kind);
        // The literal "idElement" in this clause equals the idElement column name.
        int changes=formularios.update(TrackerForms.I_table,values,"idElement=? AND "+ TrackerForms.belongTo+"=? AND "+TrackerForms.status+"=?",new String[]{String.valueOf(idElement),clave,pending});


        if(changes==0)
        {
            values.put(TrackerForms.status,pending);
            values.put(belongTo,clave);
            values.put(TrackerForms.idElement,idElement);
            values.put(TrackerForms.type,type);

            formularios.insertWithOnConflict(TrackerForms.I_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        formularios.close();
    }

    /**
     * Does the same upsert as setImage, but the path string goes into the image column, not
     * server_path; the parameter path hides the static field of that name. An element row
     * therefore holds either Base64 data or a path, whichever setter wrote last.
     */
    public void setImagePath(String imei,String idForm, String token, String name,int type ,int idElement, String kind,String path)
    {
        String clave= genElementID(imei,idForm,token);
        SQLiteDatabase formularios=this.getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put(title,name);

        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        values.put(inserted,timeStamp);

        values.put(TrackerForms.image,path);
        values.put(section,kind);
        int changes=formularios.update(TrackerForms.I_table,values,"idElement=? AND "+ TrackerForms.belongTo+"=? AND "+TrackerForms.status+"=?",new String[]{String.valueOf(idElement),clave,pending});


        if(changes==0)
        {
            values.put(TrackerForms.status,pending);
            values.put(belongTo,clave);
            values.put(TrackerForms.idElement,idElement);
            values.put(TrackerForms.type,type);

            formularios.insertWithOnConflict(TrackerForms.I_table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        formularios.close();
    }

    /**
     * Reads the title of the first image row for this element under the open session's key.
     * Returns "" when there is none.
     */
    public String getImageTitle(String imei,String idForm, String token,int idElemento)
    {
        String id= genElementID(imei,idForm,token);
        SQLiteDatabase formularios=this.getReadableDatabase();
        Cursor cursor=formularios.rawQuery("SELECT "+title+" FROM "+TrackerForms.I_table+" WHERE "
                        +TrackerForms.idElement +"=? AND "+belongTo+"=?",
                new String[]{String.valueOf(idElemento),id});

        String response="";

        if(cursor.moveToFirst())
            response= cursor.getString(cursor.getColumnIndex(title));

        cursor.close();
        return response;
    }

    /**
     * Returns the text of the image column. It is a path only if setImagePath wrote it; after
     * setImage it is Base64 data.
     */
    public String getImagePath(String imei,String idForm, String token,int idElemento)
    {
        String id= genElementID(imei,idForm,token);
        SQLiteDatabase formularios=this.getReadableDatabase();
        Cursor cursor=formularios.rawQuery("SELECT "+image+" FROM "+TrackerForms.I_table+" WHERE "
                        +TrackerForms.idElement +"=? AND "+belongTo+"=?",
                new String[]{String.valueOf(idElemento),id});

        String response="";

        if(cursor.moveToFirst())
            response= cursor.getString(cursor.getColumnIndex(image));

        cursor.close();
        return response;
    }

    /**
     * Decodes the element's Base64 image. With no row, response stays "", and decoding it yields
     * an empty array.
     */
    public byte[] getImage(String imei,String idForm, String token,int idElemento)
    {
        String id= genElementID(imei,idForm,token);
        SQLiteDatabase formularios=this.getReadableDatabase();
        Cursor cursor=formularios.rawQuery("SELECT "+image+" FROM "+TrackerForms.I_table+" WHERE "
                        +TrackerForms.idElement +"=? AND "+belongTo+"=?",
                new String[]{String.valueOf(idElemento),id});

        String response="";

        if(cursor.moveToFirst())
            response= cursor.getString(cursor.getColumnIndex(image));

        cursor.close();
        return Base64.decode(response,Base64.DEFAULT);
    }

    /**
     * Rebuilds the element list of the pending session for idForm and token. It parses the
     * generals, categories and footer JSON arrays in that order and concatenates them. When no
     * pending row exists, the list is empty and has no closing marker.
     */
    public List<Form.FormElement> getElementsFromForm(String id,String clave)
    {
        List<Form.FormElement> elementos=new ArrayList<>();
        SQLiteDatabase formularios=this.getReadableDatabase();

        Cursor cursor=formularios.rawQuery("SELECT "+generals+","+categories+","+footer+" FROM "+F_table+" WHERE "
                +status+"=? AND "+ idForm +"=? AND "+ token+"=?",new String[]{pending,id, clave});
        if(cursor.moveToFirst())
        {
            // The TypeToken captures the generic list type, so Gson builds FormElement objects
            // instead of maps.
            java.lang.reflect.Type type = new TypeToken<ArrayList<Form.FormElement>>(){}.getType();

            Gson genes = new GsonBuilder().
                    create();
            // Each of the three columns must hold a JSON array. A null column makes fromJson
            // return null, and addAll then throws. setForm always writes all three.
            elementos.addAll(genes.fromJson(cursor.getString(cursor.getColumnIndex(generals)),type));

            Gson category = new GsonBuilder().
                    create();
            elementos.addAll(category.fromJson(cursor.getString(cursor.getColumnIndex(categories)),type));

            Gson statistics = new GsonBuilder().
                    create();
            elementos.addAll(statistics.fromJson(cursor.getString(cursor.getColumnIndex(footer)),type));

            // closing marker element
            Form.FormElement fin=new Form.FormElement();
            fin.type="-1";
            elementos.add(fin);

        }

        cursor.close();

        return elementos;

    }

    /**
     * Selects the session by its start stamp instead of by pending status, so finished or answered
     * sessions can be reloaded. This overload does not append the closing marker.
     */
    public List<Form.FormElement> getElementsFromForm(String id,String clave,String fecha)
    {
        List<Form.FormElement> elementos=new ArrayList<>();
        SQLiteDatabase formularios=this.getReadableDatabase();

        Cursor cursor=formularios.rawQuery("SELECT "+generals+","+categories+","+footer+" FROM "+F_table+" WHERE "
                +date+"=? AND "+ idForm +"=? AND "+ token+"=?",new String[]{fecha,id, clave});
        if(cursor.moveToFirst())
        {
            java.lang.reflect.Type type = new TypeToken<ArrayList<Form.FormElement>>(){}.getType();

            Gson genes = new GsonBuilder().
                    create();
            elementos.addAll(genes.fromJson(cursor.getString(cursor.getColumnIndex(generals)),type));

            Gson category = new GsonBuilder().
                    create();
            elementos.addAll(category.fromJson(cursor.getString(cursor.getColumnIndex(categories)),type));

            Gson statistics = new GsonBuilder().
                    create();
            elementos.addAll(statistics.fromJson(cursor.getString(cursor.getColumnIndex(footer)),type));

        }

        cursor.close();

        return elementos;

    }


    /**
     * Flattens the open session's answers for one section into a JSON string. The outer query
     * lists each distinct (idElement, type) pair in numeric element order, and for each pair a
     * second query fetches its values. Keys use a running position count, not the element id.
     */
    public String getResponseFromForm(String imei,String idForm,String token,String section)
    {
        JSONObject response=new JSONObject();
        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery("SELECT  DISTINCT "+idElement+","+type+" FROM "+R_table+" WHERE "
                +status+"=? AND "+belongTo+"=? AND "+(TrackerForms.section)+"=? ORDER BY CAST("+idElement+" as decimal),"+value,
                new String[]{pending,genElementID(imei,idForm,token),section});


        if(cursor.moveToFirst()) {
            // count goes up for every pair, including types that add no entry, so positions stay
            // aligned with element order. Example: in section "A", if the first pair has type 10
            // and the second is a text element answered "ok", the result is {"A-2":"ok"}.
            int count=0;
            do {


                int id=cursor.getInt(0);
                int type=cursor.getInt(1);

                Cursor answer=this.getReadableDatabase().rawQuery("SELECT "+value+" FROM "+R_table+" WHERE "
                                +status+"=? AND "+(belongTo)+"=? AND "+(TrackerForms.section)+"=? AND "+(idElement)+"=? AND "+TrackerForms.type+"=? ORDER BY "+value,
                        new String[]{pending,genElementID(imei,idForm,token),section,id+"",type+""});

                count++;
                // Types 10 and 11 add no entry.
                if(type==10||type==11) {
                    // these element types report no value
                }
                else if (type==14||type==15) {
                    try
                    {
                        // Types 14 and 15 hold checkbox rows "optionId-state". Only values that
                        // split into exactly two parts with state "1" are emitted, under the key
                        // section-count-optionId. Example: values "2-1" and "5-0" at position 3 of
                        // section "A" give {"A-3-2":"1"}. A value with an extra hyphen splits into
                        // more than two parts and is skipped.
                        if (answer.moveToFirst()) {
                            do {
                                String[] separated = answer.getString(0).split("-");
                                if (separated.length == 2 && separated[1].equals("1")) {
                                    response.put(section + "-" + count + "-" + separated[0], separated[1]);
                                }

                            } while (answer.moveToNext());
                        }
                    }
                    catch (JSONException e)
                    {
                        constants.log("Ocurrio un error: "+e);
                    }
                }
                else
                {
                    try
                    {
                        // Type 19 adds no entry. Every other type reports only its first value in
                        // value order.
                        if (type!=19) {
                            if (answer.moveToFirst()) {
                                response.put(section + "-" + count, answer.getString(0));
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        constants.log("Ocurrio un error: "+e);
                    }
                }

                // answer is closed on each pass, so only one inner cursor is open at a time.
                answer.close();
            }while(cursor.moveToNext());
        }

        cursor.close();
        constants.log(TAG,response.toString());
        return response.toString();

    }


    /**
     * Does the same flattening as getResponseFromForm, but for answerit rows. The key comes from
     * genElementBufferID(imei, idForm): the first parameter fills the stamp half, giving
     * idForm-imei. Keys here use the element id itself instead of a position count.
     */
    public String getResponseFromBufferForm(String imei,String idForm,String token,String section)
    {

        JSONObject response=new JSONObject();

        SQLiteDatabase database=this.getReadableDatabase();
        Cursor cursor=database.rawQuery("SELECT  DISTINCT "+idElement+","+type+" FROM "+R_table+" WHERE "
                        +status+"=? AND "+belongTo+"=? AND "+(TrackerForms.section)+"=? ORDER BY CAST("+idElement+" as decimal),"+value,
                new String[]{answerit,genElementBufferID(imei,idForm),section});

        if(cursor.moveToFirst()) {

            do {

                int id=cursor.getInt(0);
                int type=cursor.getInt(1);



                Cursor answer=this.getReadableDatabase().rawQuery("SELECT "+value+" FROM "+R_table+" WHERE "
                                +status+"=? AND "+(belongTo)+"=? AND "+(TrackerForms.section)+"=? AND "+(idElement)+"=? AND "+TrackerForms.type+"=? ORDER BY "+value,
                        new String[]{answerit,genElementBufferID(imei,idForm),section,id+"",type+""});

                if(type==10||type==11) {
                    // these element types report no value
                }
                else if (type==14||type==15) {
                    try
                    {
                        if (answer.moveToFirst()) {
                            do {
                                String[] separated = answer.getString(0).split("-");
                                if (separated.length == 2 && separated[1].equals("1")) {
                                    // Example: element 12 of section "B" with value "4-1" gives
                                    // the key "B-12-4" with value "1".
                                    response.put(section + "-" + id + "-" + separated[0], separated[1]);
                                }

                            } while (answer.moveToNext());
                        }
                    }
                    catch (JSONException e)
                    {
                        constants.log("Ocurrio un error: "+e);
                    }
                }
                else
                {
                    try
                    {
                        if (type!=19) {
                            if (answer.moveToFirst()) {
                                // For non-checkbox types the key is section-id. Example: element
                                // 12 of section "B" answered "ok" gives {"B-12":"ok"}.
                                response.put(section + "-" + id, answer.getString(0));
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        constants.log("Ocurrio un error: "+e);
                    }
                }

                answer.close();


            }while(cursor.moveToNext());
        }

        cursor.close();

        constants.log(TAG,response.toString());
        return response.toString();

    }

    /**
     * Returns true when any form with this token is in answerit status, whatever its idForm or
     * device.
     */
    public boolean isFormAnswered(String key)
    {
        SQLiteDatabase formularios=this.getReadableDatabase();
        Cursor cursor=formularios.rawQuery("SELECT * FROM "+F_table+" WHERE "+
                status+"=? AND "+token+"=?",new String[]{answerit,key});
        boolean exist=cursor.moveToFirst();
        cursor.close();

        return exist;
    }

    /**
     * Returns true when the open session already has a pending response of the given element type.
     */
    public boolean isResponseFrom(String imei,String idForm, String token,int type)
    {
        String clave= genElementID(imei,idForm,token);

        SQLiteDatabase formularios=this.getReadableDatabase();
        Cursor cursor=formularios.rawQuery("SELECT * FROM "+R_table+" WHERE "+
                status+"=? AND "+ TrackerForms.belongTo+"=? AND "+TrackerForms.type+"=?",new String[]{pending,clave,type+""});
        boolean exist=cursor.moveToFirst();
        cursor.close();
        return exist;
    }
    /**
     * Closes the open session as doneit, with coordinates and an end stamp, and moves its
     * responses to doneit. openId and keyId must be read before any update, because getOpenFormID
     * only sees pending rows and would return "" afterwards. Image rows are not touched and keep
     * their status.
     */
    public void finishForm(String imei,String id,String clave,double latitude,double longitude)
    {
        String openId = getOpenFormID(imei,id,clave);
        String keyId = genElementID(imei,id,clave);

        ContentValues formValues=new ContentValues();
        formValues.put(TrackerForms.status,doneit);
        formValues.put(TrackerForms.latitude,latitude);
        formValues.put(TrackerForms.longitude,longitude);
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        formValues.put(end,timeStamp);

        ContentValues responseValues=new ContentValues();
        responseValues.put(status,doneit);

        SQLiteDatabase db=this.getWritableDatabase();

        // The form row is matched by start stamp and idForm only, not by imei or token.
        db.update(F_table,formValues,date +"=? AND "+ idForm +"=?",new String[]{openId,id});
        db.update(R_table,responseValues,belongTo+"=?",new String[]{keyId});

        db.close();

    }

    /**
     * Abandons the open session: the form row and its responses become forgotten, with an end
     * stamp but no coordinates. The same ordering rule as finishForm applies: both ids are read
     * before the updates.
     */
    public void clearForm(String imei,String id,String clave)
    {
        String openId = getOpenFormID(imei,id,clave);
        String keyId = genElementID(imei,id,clave);


        ContentValues formValues=new ContentValues();
        formValues.put(TrackerForms.status,forgotten);
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        formValues.put(end,timeStamp);

        ContentValues responseValues=new ContentValues();
        responseValues.put(status,forgotten);

        SQLiteDatabase db=this.getWritableDatabase();

        db.update(F_table,formValues,date +"=? AND "+ idForm +"=?",new String[]{openId,id});
        db.update(R_table,responseValues,belongTo+"=?",new String[]{keyId});

        db.close();
    }

    /**
     * Marks a session done by its known start stamp hora, without requiring it to be pending, so
     * it also works on answerit sessions. The response key idForm-hora matches the key those
     * responses were written under while the session was open.
     */
    public void finishBufferForm(String idForm, String hora) {
        String keyId = genElementBufferID(hora,idForm);
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        ContentValues formValues=new ContentValues();
        formValues.put(TrackerForms.status,doneit);
        formValues.put(end,timeStamp);

        ContentValues responseValues=new ContentValues();
        responseValues.put(status,doneit);

        SQLiteDatabase db=this.getWritableDatabase();

        db.update(F_table,formValues,date +"=? AND "+ TrackerForms.idForm +"=?",new String[]{hora,idForm});
        db.update(R_table,responseValues,belongTo+"=?",new String[]{keyId});

        db.close();
    }

    /**
     * Moves the open session to answerit, storing coordinates and an end stamp, and moves its
     * responses too. answerit is the status that getUndeliveredForms, hasPendingElements and
     * getResponseFromBufferForm select.
     */
    public void pendingForm(String imei,String id,String clave, double latitude, double longitude)
    {
        String openId = getOpenFormID(imei,id,clave);
        String keyId = genElementID(imei,id,clave);


        ContentValues formValues=new ContentValues();
        formValues.put(TrackerForms.status,answerit);
        formValues.put(TrackerForms.latitude,latitude);
        formValues.put(TrackerForms.longitude,longitude);
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        formValues.put(end,timeStamp);

        ContentValues responseValues=new ContentValues();
        responseValues.put(status,answerit);

        SQLiteDatabase db=this.getWritableDatabase();

        db.update(F_table,formValues,date +"=? AND "+ idForm +"=?",new String[]{openId,id});
        db.update(R_table,responseValues,belongTo+"=?",new String[]{keyId});

        db.close();
    }

    /**
     * Counts answerit forms across all devices. Returns 0 when there are none.
     */
    public int hasPendingElements()
    {
        SQLiteDatabase Formularios=this.getReadableDatabase();
        int badge=0;
        Cursor cursor=Formularios.rawQuery("SELECT count(*) FROM " + F_table +" WHERE "+status +" = ?",new String[]{answerit});
        if(cursor.moveToFirst())
            badge = cursor.getInt(0);
        cursor.close();
        return badge;
    }

    /**
     * Returns the answerit form rows as an open cursor, which the caller must close.
     */
    public Cursor getUndeliveredForms()
    {
        SQLiteDatabase Formularios=this.getReadableDatabase();

        return Formularios.rawQuery("SELECT * FROM "+ F_table +" WHERE "+status +"=?",new String[]{answerit});
    }

    /**
     * Lists the device's answerit, doneit and awaiting sessions, newest start stamp first; the
     * fixed-width yyyyMMddHHmmss stamps sort in time order.
     */
    public List<AnsweredForm> getAnsweredForms(String imei)
    {
        List<AnsweredForm> registro=new ArrayList<>();

        SQLiteDatabase Formularios=this.getReadableDatabase();

        Cursor formulario = Formularios.rawQuery("SELECT * FROM " + F_table +
                " WHERE "+TrackerForms.imei+"=? AND ("+status+"=? OR "+status+"=? OR "+status+"=?)  ORDER BY "+ date +" DESC", new String[] {imei,answerit,doneit,awaiting});

        if(formulario.moveToFirst())
            do
            {
                // place is 1 for the first row, 3 for the last and 2 for rows in between. A single
                // row counts as first and gets 1.
                int place= formulario.isFirst() ? 1 :formulario.isLast() ? 3:2;

                AnsweredForm info=new AnsweredForm();
                // The status text is read with getInt, so "3" becomes 3. The footer column is not
                // passed on.
                info.createFrom(formulario.getString(formulario.getColumnIndex(date)),
                        formulario.getString(formulario.getColumnIndex(end)),
                        formulario.getString(formulario.getColumnIndex(idForm)),
                        formulario.getString(formulario.getColumnIndex(token)),
                        formulario.getString(formulario.getColumnIndex(vigency)),
                        formulario.getString(formulario.getColumnIndex(title)),
                        formulario.getString(formulario.getColumnIndex(latitude)),
                        formulario.getString(formulario.getColumnIndex(longitude)),
                        formulario.getString(formulario.getColumnIndex(generals)),
                        formulario.getString(formulario.getColumnIndex(categories)),
                        formulario.getInt(formulario.getColumnIndex(status)),
                        place
                );
                registro.add(info);

            }while(formulario.moveToNext());

        formulario.close();

        return registro;
    }
}
