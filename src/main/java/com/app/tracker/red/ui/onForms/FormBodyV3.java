/*
 * Runs one fill-in session of a dynamic form. The form JSON from the launching intent is parsed
 * into elements, a submit row is appended, and a local answer record is created or reopened before
 * the adapter renders the rows. Elements of type "elementsPlatform" are expanded into a header row
 * and data rows, and their option lists are fetched from the API. When sendResponse runs, it
 * validates the required rows through their bound view holders and waits for a GPS fix if none is
 * known. It then posts to the access-control endpoint, stores the answer for a network-constrained
 * background worker, or uploads it with its images.
 */
package com.app.tracker.red.ui.onForms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.FormAdapterV3;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.dialogs.MapManagerDialog;
import com.app.tracker.red.ui.dialogs.MultiDialog;
import com.app.tracker.red.ui.onAuthDriver.AuthResult;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.red.workers.Formv3Worker;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.ApiCallback;
import com.app.tracker.service.api.models.DataElements;
import com.app.tracker.service.api.models.FormAccessRes;
import com.app.tracker.service.api.models.FormResV3;
import com.app.tracker.service.api.models.FormV3;
import com.app.tracker.service.api.models.MonnetForm;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerFormsV3;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.FormInteractionsV3;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity hands itself to FormAdapterV3 and implements FormInteractionsV3 and
 * DialogsInterface, so row callbacks (submit, camera, gallery, map, signature, drawing, table,
 * call) and dialog dismiss callbacks all run on this instance and share its fields. Location
 * arrives through a broadcast receiver that resumes a paused submit or map request. Picker results
 * refresh the adapter row whose position was saved when the picker was opened.
 */
public class FormBodyV3 extends AppCompatActivity implements FormInteractionsV3, DialogsInterface {
    private TrackerFormsV3 db;
    private TrackerPreferences prefs;
    private RecyclerView recy;
    private LottieAnimationView loading;
    private NestedScrollView scroll;
    private FormAdapterV3 adp;
    /**
     * id is the key of the local answer record returned by db in onCreate. Every db read and write
     * and both uploads use it, so it must be set before any row callback fires. The other ids
     * default to "0" when their intent extras are missing. imageSelected names the image element
     * waiting for a picker result, and imagePath holds the camera's temp file path.
     */
    private String idForm = "0", assignedID = "0", button_pressed = "0", idQr = "0", event = "", id = "", imageSelected = "", imagePath;
    private String locationForm = "", locationElement = "";
    /**
     * These are the adapter positions saved when a picker or dialog opens, so the matching result
     * callback can call notifyItemChanged on the right row. Opening a second picker before the
     * first one returns overwrites them.
     */
    private int imagePosition = 0, signaturePosition = 0, drawPosition = 0, locationPosition = 0;
    /**
     * Holds the last fix received by the upComing receiver. It is null until the first broadcast
     * arrives, and sendResponse and openMap defer their work while it is null.
     */
    private Location mLocation;
    /**
     * These are boxed so that null means openMap has never been called. The required-map check in
     * sendResponse reads only these two fields, not the stored location.
     */
    private Double latLocation, lonLocation;
    /**
     * This row list is shared with the adapter by index. After getListForPlatform it is replaced
     * by the adapter's expanded list, so sendResponse uses the same positions as the RecyclerView.
     */
    private List<FormV3.FormElement> elements = new ArrayList<>();
    /**
     * isPreview is true when a date extra was given. iswaiting and isWaitingforMap mark a submit
     * or a map open that is paused until the next location broadcast.
     */
    private boolean isPreview, iswaiting, isWaitingforMap;
    /**
     * isFormAccess routes sendResponse to the access-control upload. isFromIdentity turns on the
     * identity-result handling and lets an offline submit still take the network path.
     */
    private Boolean isFormAccess = false, isFromIdentity = false;
    /**
     * These are the codes showModal accepts, each matching one case of its switch. noWifi is 0,
     * pickOption 1, sendSuccess 2, sendFailed 3 and rUsure 4.
     */
    private static final int noWifi = 0, pickOption = 1, sendSuccess = 2, sendFailed = 3, rUsure = 4;
    /**
     * Holds the map dialog that openMap shows. Because it is static, every instance of the
     * activity shares it.
     */
    static MapManagerDialog mapManagerDialog;
    /**
     * Debounce timestamp in elapsedRealtime milliseconds. Only sendResponse sets it, but both
     * sendResponse and openMap compare against it with a 4000 ms window.
     */
    private long mLastClickTime = 0;
    /**
     * The access form kind, read from the "formTipo" extra. When it equals "2", sendAccessForm
     * also reads the vehicle fields, and the value itself is sent as a request part.
     */
    private String tipoAccess = "0";
    /**
     * getListForPlatform sets this from hasAllElements, using the last platform element it
     * processes. It decides whether showInfo sensors get one row each, and it is handed to the
     * adapter in updateList.
     */
    boolean hasAllSensors = false;
    /**
     * Built once in onCreate and enqueued only by the offline submit branch. Its "workFV3" tag is
     * also the tag queried to inspect earlier workers.
     */
    WorkRequest formRequest;

    /**
     * Reads every setting from intent extras, parses the form, creates or finds the answer record
     * and binds the adapter. The order matters: id must exist before the adapter is built because
     * the adapter receives it. getListForPlatform runs after setAdapter because it calls into adp
     * and replaces elements with the adapter's list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_body_v3);

        db = new TrackerFormsV3(this);
        prefs = new TrackerPreferences(this);
        findViewById(R.id.customform_back).setOnClickListener(view -> onBackPressed());

        recy = findViewById(R.id.customform_items);
        loading = findViewById(R.id.customform_loading);
        scroll = findViewById(R.id.customform_scroll);

        String title = getIntent().getStringExtra("titulo");
        boolean isPreviewEnabled = getIntent().getBooleanExtra("preview", false);
        // Each string extra falls back to a fixed default when absent, so a bare intent still
        // yields usable values. For example, a missing "id" gives assignedID "0".
        event = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "576";
        assignedID = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : "0";
        button_pressed = getIntent().hasExtra("button") ? getIntent().getStringExtra("button") : "0";
        idQr = getIntent().hasExtra("identification") ? getIntent().getStringExtra("identification") : "0";
        isFromIdentity = getIntent().hasExtra("isFromIdentity") && getIntent().getBooleanExtra("isFromIdentity", false);
        String date = getIntent().hasExtra("date") ? getIntent().getStringExtra("date") : "";
        tipoAccess = getIntent().hasExtra("formTipo") ? getIntent().getStringExtra("formTipo") : "0";
        String form = getIntent().getStringExtra("form");
        isFormAccess = getIntent().getBooleanExtra("isFormAccess", false);
        ((TextView) findViewById(R.id.customform_title)).setText(title);

        Gson gson = new Gson();
        // The JSON is first read as a MonnetStructure (fields idForm and form). Any exception
        // during that parse or the field copy falls back to the FormStructure shape (fields idform
        // and elements).
        try {
            MonnetForm.MonnetStructure structure = gson.fromJson(form, MonnetForm.MonnetStructure.class);
            idForm = structure.idForm;
            elements = structure.form;
        } catch (Exception e) {
            FormV3.FormStructure structure = gson.fromJson(form, FormV3.FormStructure.class);
            idForm = structure.idform;
            elements = structure.elements;
        }

        // Chooses the record type passed to db.setForm. Identity takes precedence over access, so
        // an intent with both flags true stores "2", and neither flag stores "1".
        String type = isFromIdentity ? "2" : (isFormAccess ? "3" : "1");
        // The appended submit row has required set to false, so sendResponse never validates it.
        // It is always the last element the adapter receives.
        FormV3.FormElement end_form = new FormV3.FormElement();
        end_form.type = "button";
        end_form.subtype = "submit";
        end_form.required = false;
        elements.add(end_form);
        // A fresh session creates a new record keyed by record type, title, form, assignment and
        // IMEI. With the preview extra, the existing record for that date is looked up instead.
        if (!isPreviewEnabled)
            id = db.setForm(type, getIntent().getStringExtra("titulo"), idForm, assignedID, form, prefs.getCurrentImei());
        else
            id = db.getAnsweredFormID(idForm, assignedID, prefs.getCurrentImei(), date);

        // isPreview depends only on the date extra, not on the preview flag. It controls the
        // adapter's mode, whether getListForPlatform fetches lists, and whether pressing back asks
        // to save progress.
        isPreview = !date.equals("");

        recy.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // mLocation is still null at this point, and the adapter gets the internet status read
        // once, at creation.
        adp = new FormAdapterV3(this, elements, id, isPreview, mLocation, prefs.getInternetStatus(), idForm);
        recy.setAdapter(adp);
        adp.notifyDataSetChanged();
        getListForPlatform(elements);

        // The worker runs only once a connected network exists. The request object is built here,
        // but only the offline branch of sendResponse enqueues it.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();

        formRequest = new OneTimeWorkRequest.Builder(Formv3Worker.class)
                .addTag("workFV3").setConstraints(constraints).build();
    }

    /**
     * Expands each "elementsPlatform" element into a header row plus one row per data element. For
     * each platform kind it collects the accessory names and row positions the adapter needs.
     * position tracks the index the next added row will have in newList, and tamListForm counts
     * platform headers and list-type rows. Afterwards it either blocks an offline sensor form with
     * dialog 22, or starts the list fetches and hands the expanded list to the adapter.
     */
    private void getListForPlatform(List<FormV3.FormElement> elements) {
        int position = 0, tamListForm = 0;
        List<FormV3.FormElement> newList = new ArrayList<>();
        // The accessory and position lists are declared outside the loop. Two platform elements of
        // the same kind therefore add to the same lists, and the later one overwrites that kind's
        // JSON keys with the combined lists.
        List<String> acc = new ArrayList<>(), acc_places = new ArrayList<>();
        List<String> acc_sensor = new ArrayList<>();
        List<Integer> positions = new ArrayList<>(), positions_places = new ArrayList<>();
        List<Integer> positions_sensor = new ArrayList<>();
        JSONObject formSensor = new JSONObject(), formGeofences = new JSONObject(), formPlaces = new JSONObject();
        JSONArray formAddinfo = new JSONArray();
        for (FormV3.FormElement elem : elements) {
            if (elem.type.equals("elementsPlatform")) {
                List<FormV3.FormElement> sensoresData = new ArrayList<>();
                FormV3.FormElement firstSensor = new FormV3.FormElement();
                // Precondition: name must contain "elementsPlatform-" and subtype must contain
                // "elem-" with text after it, or index 1 is missing and the code throws. Example:
                // name "elementsPlatform-15" with subtype "elem-geocercas" gives "15" and
                // "geocercas", which is capitalised to "Geocercas", so newName is
                // "listGeocercas-15".
                String[] sepByIDlist = elem.name.split("elementsPlatform-");
                String[] listWord = elem.subtype.split("elem-");
                String captalizename = listWord[1].substring(0, 1).toUpperCase() + listWord[1].substring(1);
                String newName = "list" + captalizename + "-" + sepByIDlist[1];

                // The header row keeps the platform type and subtype, so the fetch loop below
                // still finds it by type "elementsPlatform". Only its name is replaced with the
                // list-style name.
                firstSensor.type = elem.type;
                firstSensor.subtype = elem.subtype;
                firstSensor.tooltip = elem.tooltip;
                firstSensor.name = newName;
                firstSensor.required = elem.required;
                firstSensor.label = constants.decodeHtmlEntities(elem.label);
                sensoresData.add(firstSensor);
                // The header counts as a list row and takes one adapter position. isSensorForm
                // becomes true for any platform element, whatever its kind.
                tamListForm += 1;
                position += 1;
                isSensorForm = true;
                hasAllSensors = hasAllElements(elem.dataElements);
                // isNotFirst stays true until the first showInfo sensor of this element is added.
                // tipoElemento ends up holding the typeElement of the last data element, which
                // selects the JSON object built after the loop. An element with no data elements
                // leaves it "", so no JSON object is built.
                boolean isNotFirst = true;
                String tipoElemento = "";
                for (FormV3.DataElements sensor : elem.dataElements) {
                    FormV3.FormElement segundElement = new FormV3.FormElement();
                    segundElement.type = sensor.type;
                    // Sensor rows get an empty name and other rows keep the data element's name.
                    // accFiltered starts as the accessory and may be overridden by the two checks
                    // below.
                    segundElement.name = sensor.typeElement.equals("sensores") ? "" : sensor.name;
                    segundElement.value = "";
                    tipoElemento = sensor.typeElement;
                    String accFiltered = sensor.accesorie;

                    // Each addInfo data element adds one JSON entry with an empty value. The event
                    // id is the text after "form-control event-": "form-control event-42" gives
                    // "42", and an empty eventToRegister gives "". A non-empty value without that
                    // marker makes sepEvent[1] throw ArrayIndexOutOfBoundsException, which this
                    // JSONException catch does not handle.
                    if ((sensor.type).equals("addInfo")) {
                        try {
                            String events = elem.eventToRegister;
                            String result_event = "";
                            if (!events.isEmpty()) {
                                String[] sepEvent = events.split("form-control event-");
                                result_event = sepEvent[1];
                            }
                            JSONObject addinfo = new JSONObject();
                            addinfo.put("Sensor", sensor.nameCampo);
                            addinfo.put("Valor", "");
                            addinfo.put("Parameter", sensor.parameter);
                            addinfo.put("event", result_event);
                            addinfo.put("typeElement", "addInfo");
                            formAddinfo.put(addinfo);
                        } catch (JSONException err) {
                            constants.log("Ocurrio un error: " + err);
                        }
                        // For addInfo, the field name becomes both the row name and the filtered
                        // accessory.
                        accFiltered = sensor.nameCampo;
                        segundElement.name = sensor.nameCampo;
                    }
                    // An accessory containing "idcp" switches to the data element's name. This
                    // overrides any addInfo name set above, and hasAllElements applies the same
                    // rule.
                    if ((sensor.accesorie).contains("idcp")) {
                        segundElement.name = sensor.name;
                        accFiltered = sensor.name;
                    }

                    if (sensor.typeElement.equals("sensores")) {
                        if (sensor.type.equals("showInfo")) {
                            acc_sensor.add(accFiltered);
                            // Worked example without "all": the header takes position 4, so
                            // position becomes 5. The first showInfo records 5, is added, and
                            // position becomes 6. The second showInfo records 6 - 1 = 5 and
                            // replaces the last row. With "all" present, each showInfo records its
                            // own position and advances it by one.
                            positions_sensor.add(!hasAllSensors && !isNotFirst ? position - 1 : position);
                            if (!hasAllSensors) {
                                // Without "all", the sensor readings share a single row and position
                                if (isNotFirst) {
                                    sensoresData.add(segundElement);
                                    isNotFirst = false;
                                    position += 1;
                                } else {
                                    // set replaces whichever row is currently last. That is the
                                    // earlier showInfo row unless another sensor row was added
                                    // after it.
                                    sensoresData.set(sensoresData.size() - 1, segundElement);
                                }
                                // Only the first one advances position, which keeps all showInfo
                                // sensors on one adapter position when "all" is absent.
                                continue;
                            } else sensoresData.add(segundElement);
                        } else {
                            // Sensor rows other than showInfo get a row and a position, but they
                            // are not recorded in acc_sensor or positions_sensor.
                            sensoresData.add(segundElement);
                        }
                        position += 1;
                    } else if (sensor.typeElement.equals("geocercas")) {
                        // Geofence and place rows record the raw accessory rather than
                        // accFiltered, together with their position.
                        acc.add(sensor.accesorie);
                        positions.add(position);
                        sensoresData.add(segundElement);
                        position += 1;
                    } else if (sensor.typeElement.equals("lugares")) {
                        acc_places.add(sensor.accesorie);
                        positions_places.add(position);
                        sensoresData.add(segundElement);
                        position += 1;
                    }
                }

                // Only the kind of the last data element is written. formSensor also carries the
                // event id, parsed the same way as for addInfo.
                switch (tipoElemento) {
                    case "sensores":
                        try {
                            String events = elem.eventToRegister;
                            String result_event = "";
                            if (!events.isEmpty()) {
                                String[] sepEvent = events.split("form-control event-");
                                result_event = sepEvent[1];
                            }
                            formSensor.put("name", elem.name);
                            formSensor.put("type", "sensores");
                            formSensor.put("acc", acc_sensor);
                            formSensor.put("positions", positions_sensor);
                            formSensor.put("event", result_event);
                        } catch (JSONException err) {
                            constants.log("Ocurrio un error: " + err);
                        }
                        break;
                    case "geocercas":
                        try {
                            formGeofences.put("name", elem.name);
                            formGeofences.put("acc", acc);
                            formGeofences.put("positions", positions);
                        } catch (JSONException err) {
                            constants.log("Ocurrio un error: " + err);
                        }
                        break;
                    case "lugares":
                        try {
                            formPlaces.put("name", elem.name);
                            formPlaces.put("acc", acc_places);
                            formPlaces.put("positions", positions_places);
                        } catch (JSONException err) {
                            constants.log("Ocurrio un error: " + err);
                        }
                        break;
                }
                // Header and data rows are appended in order, so newList indexes match the
                // positions recorded above.
                newList.addAll(sensoresData);
            } else {
                // Ordinary elements pass through unchanged and take one position each. The three
                // list types also count toward tamListForm.
                newList.add(elem);
                position += 1;
                if (elem.type.equals("listActivos") || elem.type.equals("listGeocercas") || elem.type.equals("listLugares"))
                    tamListForm += 1;
            }
        }

        if(tamListForm == 0) newList.addAll(elements);
        // Sensor forms need the network. When offline, MultiDialog 22 is shown, and its positive
        // dismiss finishes the activity through onDismissPossitive. In that case the adapter keeps
        // the unexpanded list and elements is not replaced.
        if (isSensorForm && !prefs.getInternetStatus()) {
            MultiDialog.newInstance(22).show(getSupportFragmentManager(), "noInternet");
        } else {
            // Preview sessions fetch no lists. Each platform header in newList opens its own
            // loading dialog and starts an async request. positionElement is the header's index in
            // newList, copied into a final local so each callback targets its own row.
            if (!isPreview) {
                int positionElement = 0;
                for (FormV3.FormElement elemento : newList) {
                    if (elemento.type.equals("elementsPlatform")) {
                        MultiDialog dialog = MultiDialog.newInstance(21);
                        dialog.show(getSupportFragmentManager(), "loading");

                        String[] listWord = elemento.subtype.split("elem-");
                        // The lower-cased subtype tail is the API list kind. For example,
                        // "elem-Activos" gives "activos", which getDataElements labels with the
                        // plate.
                        String tipoLista = listWord[1].toLowerCase();
                        int finalPositionElement = positionElement;
                        getDataElements(tipoLista, new ApiCallback<List<FormV3.FormValues>>() {
                            @Override
                            public void onSuccess(List<FormV3.FormValues> dataElements) {
                                // Retrofit on Android delivers callbacks on the main thread after
                                // this method returns. So updateList below has already run when
                                // addDataElement receives the row position.
                                adp.addDataElement(dataElements, finalPositionElement);
                                constants.log("Actualizando lista en form....");
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                dialog.dismiss();
                                constants.log("Ocurrio un error: " + t);
                            }
                        });
                    }
                    positionElement += 1;
                }
            }

            // The rebuilt list and the collected JSON objects go to the adapter only for forms
            // that have a platform element. elements is then taken back from the adapter in either
            // case.
            if (isSensorForm)
                adp.updateList(newList, formSensor, formPlaces, formGeofences, formAddinfo, hasAllSensors);
            this.elements = adp.getNewElements();
        }
    }

    /**
     * Returns true as soon as one data element's filtered accessory equals "all", using the same
     * "idcp" substitution as the expansion loop. An empty list returns false.
     */
    private boolean hasAllElements(List<FormV3.DataElements> sensores) {
        for (FormV3.DataElements sensor : sensores) {
            String accFiltered = sensor.accesorie;
            if ((sensor.accesorie).contains("idcp")) accFiltered = sensor.name;
            if (accFiltered.equals("all")) return true;
        }
        return false;
    }

    /**
     * Fetches the options for one list kind with the app token and converts each entry into a
     * value/label pair. The callback's onSuccess runs only for a non-null body with status 200.
     * Otherwise onFailure gets either a generic exception or the network error.
     */
    private void getDataElements(String tipoElemento, ApiCallback<List<FormV3.FormValues>> callback) {
        Api.getInstance()
                .gson()
                .getDataElements(prefs.getAppToken(), tipoElemento)
                .enqueue(new Callback<DataElements>() {
                    @Override
                    public void onResponse(@NonNull Call<DataElements> call, @NonNull Response<DataElements> response) {
                        if (response.body() != null && response.body().status == 200) {
                            List<FormV3.FormValues> list = new ArrayList<>();
                            for (DataElements.dataElement element : response.body().data) {
                                FormV3.FormValues elements = new FormV3.FormValues();
                                elements.value = element.id;
                                elements.label = element.nombre;
                                // For "activos" the label adds the plate in brackets. For example,
                                // nombre "Van 2" with patente "XY123" gives "Van 2[XY123]".
                                if (tipoElemento.equals("activos"))
                                    elements.label = element.nombre + "[" + element.patente + "]";
                                list.add(elements);
                            }
                            callback.onSuccess(list);
                        } else {
                            callback.onFailure(new Exception("Error en la llamada a la API"));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataElements> call, @NonNull Throwable t) {
                        constants.log("Fallo peticion getDataElements");
                        callback.onFailure(t);
                    }
                });
    }

    /**
     * Posts an access-control record built from the stored answers, not from the views. The answer
     * JSON is read from db by id, the date and time are taken at call time, and the images come
     * from the caller. Only sendResponse calls this, after a fix exists, and the success branch
     * relies on that when it passes mLocation to finishForm.
     */
    private void sendAccessForm(List<MultipartBody.Part> images) {
        // Datos de ControlAcceso
        String continues = "", notes = "";
        String Nombre_autorizo = "";
        String fechaCompleta = db.getResponseFromForm(id);
        // Variables para enviar en el giveaccess de vehiculos
        String Placa_veh = "", id_marca_veh = "", Modelo_veh = "", id_color_veh = "";
        // Variables para enviar en el giveaccess usuario, visitas
        String nombre_visita = "";
        String nro_identificacion = "";
        String id_destino = "";
        String m_visita = "";
        String pers_visita = "";
        // A malformed answer JSON is logged, every field stays "", and the request is still sent
        // with blank values.
        try {
            JSONObject getDataForm = new JSONObject(fechaCompleta);
            // The vehicle fields are read only when tipoAccess is "2". For any other value they
            // are sent as empty strings.
            if (tipoAccess.equals("2")) {
                Placa_veh = getDataForm.optString("Patente", "");
                Modelo_veh = getDataForm.optString("Modelo", "");
                id_marca_veh = getDataForm.optString("IdMarca_vehiculo", "");
                id_color_veh = getDataForm.optString("IdColor", "");
            }
            nombre_visita = getDataForm.optString("Nombre_visita", "");
            nro_identificacion = getDataForm.optString("Nro_identificacion", "");
            pers_visita = getDataForm.optString("Nombre_quien_visita", "");
            id_destino = getDataForm.optString("IdDestino", "");
            m_visita = getDataForm.optString("IdRondin_motivo_visita", "");
            Nombre_autorizo = getDataForm.optString("Nombre_autorizo", "");
            continues = getDataForm.optString("estados", "");
            notes = getDataForm.optString("Observaciones", "");

        } catch (JSONException err) {
            constants.log("Ocurrio un error al obtener los valores del form OnAcces: ", err.toString());
            constants.log("Ocurrio un error: " + err);
        }
        // No locale is given, so the default locale formats these as day/month/year and 24-hour
        // time. Both strings come from the same Date.
        SimpleDateFormat Fecha = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat Hora = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();

        String fecha = Fecha.format(date);
        String hora  = Hora.format(date);
        // Every text part is a plain-text RequestBody. The IMEI fills two separate parts, and the
        // local record id is sent last, after tipoAccess.
        Api.getInstance()
                .gson()
                .saveFormAccessControlVeh(prefs.getAppToken(),
                        RequestBody.create(MediaType.parse("text/plain"), prefs.getCurrentImei()),
                        RequestBody.create(MediaType.parse("text/plain"), Placa_veh),
                        RequestBody.create(MediaType.parse("text/plain"), id_marca_veh),
                        RequestBody.create(MediaType.parse("text/plain"), Modelo_veh),
                        RequestBody.create(MediaType.parse("text/plain"), id_color_veh),
                        RequestBody.create(MediaType.parse("text/plain"), nombre_visita),
                        RequestBody.create(MediaType.parse("text/plain"), nro_identificacion),
                        RequestBody.create(MediaType.parse("text/plain"), id_destino),
                        RequestBody.create(MediaType.parse("text/plain"), m_visita),
                        RequestBody.create(MediaType.parse("text/plain"), pers_visita),
                        RequestBody.create(MediaType.parse("text/plain"), fecha),
                        RequestBody.create(MediaType.parse("text/plain"), hora),
                        RequestBody.create(MediaType.parse("text/plain"), prefs.getCurrentImei()),
                        RequestBody.create(MediaType.parse("text/plain"), Nombre_autorizo),
                        RequestBody.create(MediaType.parse("text/plain"), continues),
                        RequestBody.create(MediaType.parse("text/plain"), notes),
                        images, RequestBody.create(MediaType.parse("text/plain"), tipoAccess),
                        RequestBody.create(MediaType.parse("text/plain"), id))
                .enqueue(new Callback<FormAccessRes>() {
                    @Override
                    public void onResponse(@NonNull Call<FormAccessRes> call, @NonNull Response<FormAccessRes> response) {
                        loading.pauseAnimation();
                        loading.setVisibility(View.GONE);
                        findViewById(R.id.customform_loadingback).setVisibility(View.GONE);
                        // On status 200, the local record is closed with the current coordinates
                        // and linked to the server's control id, and the success modal finishes
                        // the activity on OK. Any other status shows a non-cancelable alert whose
                        // OK also finishes the activity.
                        if (response.body() != null && response.body().status == 200) {
                            String idcontrolacceso = response.body().data.id_control_acceso;
                            consta.log("Peticion exitosa ");
                            db.finishForm(id, mLocation.getLatitude(), mLocation.getLongitude());
                            db.updateAccessForm(id, idcontrolacceso);
                            showModal(sendSuccess);
                        }else {
                            consta.log("Algo salio mal ");
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    new ContextThemeWrapper(FormBodyV3.this, R.style.AlertDialogs));
                            alert.setTitle(R.string.ups);
                            alert.setMessage(R.string.requestfailed);
                            alert.setCancelable(false);
                            alert.setPositiveButton(R.string.ok, (dialogInterface, i) -> FormBodyV3.this.finish());
                            alert.create().show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FormAccessRes> call, Throwable t) {
                        consta.log("Algo fasho! :(");
                        loading.pauseAnimation();
                        loading.setVisibility(View.GONE);
                        findViewById(R.id.customform_loadingback).setVisibility(View.GONE);
                        // A transport failure keeps the activity open. App.getLastInternetStatus
                        // chooses between the generic failure alert and the no-internet alert.
                        // Neither OK button finishes, so the user can submit again.
                        if (App.getLastInternetStatus()) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    new ContextThemeWrapper(FormBodyV3.this, R.style.AlertDialogs));
                            alert.setTitle(R.string.ups);
                            alert.setMessage(R.string.requestfailed);
                            alert.setCancelable(false);
                            alert.setPositiveButton(R.string.ok, null);
                            alert.create().show();
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    new android.view.ContextThemeWrapper(FormBodyV3.this, R.style.AlertDialogs));
                            alert.setTitle(R.string.nointernet);
                            alert.setMessage(R.string.internet_failed);
                            alert.setPositiveButton(R.string.ok, null);
                            alert.setCancelable(false);
                            alert.create().show();
                        }
                    }
                });
    }

    /**
     * Validates the required rows, then submits. A call within 4000 ms of the previous one is
     * ignored: with the last call at 10000 ms, a call at 12500 ms gives 2500 < 4000 and returns.
     * The call made by the location receiver skips this check through iswaiting, because it
     * continues an earlier press. Every call that gets past the check resets mLastClickTime.
     */
    @Override
    public void sendResponse() {
        if (iswaiting) {
            iswaiting = false;
        } else {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 4000L) {
                return;
            }
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Maps each required element's index to its name. The index is the adapter position used
        // to find the view holder, and the name is used for the db lookups of checkbox, list,
        // signature and image answers.
        Map<Integer, String> obligatoryFields = new HashMap<>();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).required) {
                obligatoryFields.put(i, elements.get(i).name);
            }
        }

        // Stops at the first failing row it finds: it shows an error or marks the input, scrolls
        // to it, and returns without submitting. findViewHolderForAdapterPosition returns null for
        // a position with no bound holder, and every case skips its check when the holder is null.
        Iterator<Map.Entry<Integer, String>> iterator = obligatoryFields.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            constants.log("Este es el elemento a validar: " + adp.getItemViewType(entry.getKey()));
            // The view type decides the check. Text-like inputs need non-empty text, date and time
            // rows need non-empty stored strings, and choice groups need a checked id or a
            // non-zero rating. Checkbox, list, signature and image rows are checked against the
            // database by name and record id.
            int itemType = adp.getItemViewType(entry.getKey());
            switch (itemType) {
                case 3: //Input normal
                    FormAdapterV3.elementInputNormal inputnormal = (FormAdapterV3.elementInputNormal) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (inputnormal != null && inputnormal.input.length() == 0) {
                        inputnormal.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, inputnormal.input.getTop());
                        return;
                    }
                    break;
                case 4: //Input text area
                    FormAdapterV3.elementTextArea textarea = (FormAdapterV3.elementTextArea) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (textarea != null && textarea.input.length() == 0) {
                        textarea.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, textarea.input.getTop());
                        return;
                    }
                    break;
                case 6:
                    FormAdapterV3.elementDate date = (FormAdapterV3.elementDate) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (date != null && date.d.isEmpty()) {
                        scroll.smoothScrollTo(0, date.background.getTop());
                        showError(R.string.pickadate);
                        return;
                    }
                    break;
                case 7: //Time
                    FormAdapterV3.elementTime time = (FormAdapterV3.elementTime) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (time != null && time.t.isEmpty()) {
                        scroll.smoothScrollTo(0, time.background.getTop());
                        showError(R.string.pickanhour);
                        return;
                    }
                    break;
                case 28: //Fecha solo
                    FormAdapterV3.elementDate date2 = (FormAdapterV3.elementDate) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (date2 != null && date2.d.isEmpty()) {
                        scroll.smoothScrollTo(0, date2.background.getTop());
                        showError(R.string.pickanhour);
                        return;
                    }
                    break;
                case 30: //Numero tel
                    FormAdapterV3.elementInputPhone pho = (FormAdapterV3.elementInputPhone) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (pho != null && pho.country.getFullNumberWithPlus().isEmpty()) {
                        pho.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, pho.input.getTop());
                        return;
                    }
                    break;
                case 33: //Searchable spinner
                    FormAdapterV3.elementSearchableSpinner autocomplete = (FormAdapterV3.elementSearchableSpinner) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (autocomplete != null) constants.log(autocomplete.selected.getText().toString());
                    // A searchable spinner counts as empty when its text is blank or still equals
                    // the "select something" prompt.
                    String select = getString(R.string.selectsomething);
                    if (autocomplete != null && (autocomplete.selected.getText().toString().isEmpty() || autocomplete.selected.getText().toString().equals(select))) {
                        scroll.smoothScrollTo(0, autocomplete.selected.getTop());
                        showError(R.string.pickSpinnerSomething);
                        return;
                    }
                    break;
                case 35: //Input map
                    // Map rows are checked through latLocation and lonLocation, which openMap
                    // sets, not through a view holder. The message shown depends on
                    // App.getLastInternetStatus.
                    if (latLocation == null && lonLocation == null) {
                        if (!App.getLastInternetStatus()) {
                            showError(R.string.no_connection, R.string.location_empty);
                        } else {
                            showError(R.string.obligatory_field, R.string.location_empty);
                        }
                        return;
                    }
                    break;
                case 12: //Spinner
                    FormAdapterV3.elementSpinner spinner = (FormAdapterV3.elementSpinner) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (spinner != null && spinner.elements.getSelectedItem().toString().isEmpty()) {
                        scroll.smoothScrollTo(0, spinner.elements.getTop());
                        showError(R.string.pickSpinnerSomething);
                        return;
                    }
                    break;
                case 13: //RadioButton
                    FormAdapterV3.elementRadioGroup radiogroup = (FormAdapterV3.elementRadioGroup) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (radiogroup != null && radiogroup.group.getCheckedRadioButtonId() == -1) {
                        scroll.smoothScrollTo(0, radiogroup.group.getTop());
                        showError(R.string.pickSpinnerSomething);
                        return;
                    }
                    break;
                case 14: //Checkbox
                    FormAdapterV3.elementCheckGroup checkGroup = (FormAdapterV3.elementCheckGroup) recy.findViewHolderForAdapterPosition(entry.getKey());
                    // Checkbox and list answers are checked with isThereAnAnswer(name, id), while
                    // images and signatures use isThereAnElement(id, name). The argument order
                    // differs between the two.
                    if (checkGroup != null && !db.isThereAnAnswer(entry.getValue(), id)) {
                        scroll.smoothScrollTo(0, checkGroup.group.getTop());
                        showError(R.string.pickSpinnerSomething);
                        return;
                    }
                    break;
                case 17: //Score
                    FormAdapterV3.elementScore score = (FormAdapterV3.elementScore) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (score != null && score.group.getCheckedRadioButtonId() == -1) {
                        scroll.smoothScrollTo(0, score.group.getTop());
                        showError(R.string.pickScoreSomething);
                        return;
                    }
                    break;
                case 16: //Rating
                    FormAdapterV3.elementRating rating = (FormAdapterV3.elementRating) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (rating != null && rating.rating.getRating() == 0) {
                        scroll.smoothScrollTo(0, rating.rating.getTop());
                        showError(R.string.pickScoreSomething);
                        return;
                    }
                    break;
                case 18: //Signature
                    FormAdapterV3.elementSignature element = (FormAdapterV3.elementSignature) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (element != null && !db.isThereAnElement(id, entry.getValue())) {
                        scroll.smoothScrollTo(0, element.itemView.getTop());
                        showError(R.string.pickSignatureSomething);
                        return;
                    }
                    break;
                case 21: //Password
                    FormAdapterV3.elementInputPassword pas = (FormAdapterV3.elementInputPassword) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (pas != null && pas.input.length() == 0) {
                        pas.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, pas.input.getTop());
                        return;
                    }
                    break;
                case 22: //Email
                    FormAdapterV3.elementInputEmail mail = (FormAdapterV3.elementInputEmail) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (mail != null && mail.input.length() == 0) {
                        mail.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, mail.input.getTop());
                        return;
                    }
                    break;
                case 23: //Autocomplete
                    FormAdapterV3.elementInputAutocomplete auto = (FormAdapterV3.elementInputAutocomplete) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (auto != null && auto.input.length() == 0) {
                        auto.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, auto.input.getTop());
                        return;
                    }
                    break;
                case 39: //List
                    FormAdapterV3.elementList elem = (FormAdapterV3.elementList) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (elem != null && !db.isThereAnAnswer(entry.getValue(), id)) {
                        scroll.smoothScrollTo(0, elem.itemView.getTop());
                        showError(R.string.pickListSomething);
                        return;
                    }
                    break;
                case 91:
                // Types 91 and 90 share the image check. 91 is also the type code both picker
                // results pass to db.setImage.
                case 90: //Image
                    FormAdapterV3.elementImage image = (FormAdapterV3.elementImage) recy.findViewHolderForAdapterPosition(entry.getKey());
                    if (image != null && !db.isThereAnElement(id, entry.getValue())) {
                        scroll.smoothScrollTo(0, image.itemView.getTop());
                        showError(R.string.pickImageSomething);
                        return;
                    }
                    break;
            }
        }
        // Once validation passes, the spinner and its back overlay are shown. Every later branch
        // is responsible for hiding them again.
        loading.setVisibility(View.VISIBLE);
        loading.playAnimation();
        findViewById(R.id.customform_loadingback).setVisibility(View.VISIBLE);
        // Without a fix, submission is parked: iswaiting is set and the one-shot tracking service
        // starts, unless constants.isRunning reports it already running. The upComing receiver
        // then calls sendResponse again.
        if (mLocation == null) {
            iswaiting = true;
            if (!constants.isRunning(FormBodyV3.this))
                startService(new Intent(FormBodyV3.this, TrackingSingleTime.class));
        } else {
            if (isFormAccess) {
                // Access forms skip the image-limit and offline branches and always go through
                // sendAccessForm with the stored images.
                sendAccessForm(new ArrayList<>(db.getImagesRequest(id)));
            } else {
                String toSend = db.getResponseFromForm(id);
                // The answer JSON is parsed only so it can be logged. A parse error is printed,
                // and the raw string is still sent.
                try {
                    new JSONObject(toSend);
                    constants.log("Estos son los generados: " + toSend);
                } catch (JSONException err) {
                    err.printStackTrace();
                }
                List<MultipartBody.Part> images = new ArrayList<>(db.getImagesRequest(id));
                // More than 10 stored images stops the submit. For example, 12 images hides the
                // spinner and shows the limit message with 12, and the record stays unsent.
                if(images.size() > 10 && !isFinishing()) {
                    loading.pauseAnimation();
                    loading.setVisibility(View.GONE);
                    findViewById(R.id.customform_loadingback).setVisibility(View.GONE);
                    new AlertDialog.Builder(new ContextThemeWrapper(FormBodyV3.this, R.style.AlertDialogs))
                            .setTitle(R.string.exceeded_limit_files)
                            .setMessage(getString(R.string.exceeded_limit_files_message, images.size()))
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (dialog, i) -> {
                                dialog.dismiss();
                            }).create().show();
                } else if (!prefs.getInternetStatus() && !isFromIdentity) {
                    db.PendingSendForm(id, mLocation.getLatitude(), mLocation.getLongitude());
                    consta.log("Sin acceso a internet");
                    new AlertDialog.Builder(new ContextThemeWrapper(FormBodyV3.this, R.style.AlertDialogs))
                            .setTitle(R.string.nointernet)
                            .setMessage(R.string.no_internet).setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    final ListenableFuture<List<WorkInfo>> listeningFuture = WorkManager.getInstance(getBaseContext()).getWorkInfosByTag("workFV3");
                                    // The listener runs on a new single-thread executor once the
                                    // future completes. The check therefore happens off the main
                                    // thread and may still be running after finish() has returned.
                                    listeningFuture.addListener(() -> {
                                        try {
                                            List<WorkInfo> workInfos = listeningFuture.get();

                                            if (workInfos == null || workInfos.isEmpty()) {
                                                WorkManager.getInstance(getBaseContext()).enqueue(formRequest);
                                            } else {
                                                // Enqueue only when every previous worker has already succeeded
                                                int SuccessWorkers = workInfos.size();
                                                int success_cont = 0;
                                                for (WorkInfo workInfo : workInfos) {
                                                    String State = String.valueOf(workInfo.getState());
                                                    if(State.equals("SUCCEEDED"))
                                                        success_cont += 1;
                                                }
                                                if(SuccessWorkers == success_cont) WorkManager.getInstance(getBaseContext()).enqueue(formRequest);
                                            }
                                        } catch (ExecutionException | InterruptedException e) {
                                            constants.log("Ocurrio un error: " + e);
                                        }
                                    }, Executors.newSingleThreadExecutor());
                                    finish();
                                }
                            }).create().show();

                } else {
                    // The log lines mirror the values sent below. The timestamp is formatted once
                    // as yyyyMMddHHmmss from a single Date, and the same string feeds the request
                    // part.
                    constants.log(assignedID);
                    constants.log(idForm);
                    constants.log(prefs.getIDDriver());
                    constants.log(mLocation.getLatitude() + "," + mLocation.getLongitude());
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    Date date = new Date();
                    constants.log(sdf2.format(date));
                    constants.log("576");
                    constants.log(toSend);
                    // Uses the scalar client so the body arrives as a raw string for FormResV3's
                    // deserializer. Images come first, followed by the token and these text parts:
                    // assignment, form id, driver id, "lat,lon", timestamp, the fixed string "576"
                    // and the answer JSON.
                    Api.getInstance()
                            .scalar()
                            .sendFormWithImages( images,
                                    prefs.getAppToken(),
                                    RequestBody.create(MediaType.parse("text/plain"), assignedID),
                                    RequestBody.create(MediaType.parse("text/plain"), idForm),
                                    RequestBody.create(MediaType.parse("text/plain"), prefs.getIDDriver()),
                                    RequestBody.create(MediaType.parse("text/plain"), mLocation.getLatitude() + "," + mLocation.getLongitude()),
                                    RequestBody.create(MediaType.parse("text/plain"), sdf2.format(date)),
                                    RequestBody.create(MediaType.parse("text/plain"), "576"),
                                    RequestBody.create(MediaType.parse("text/plain"), toSend))
                            .enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    // The body is a raw string parsed with a custom deserializer.
                                    // A null or malformed body throws inside the try, and the
                                    // exception is logged and reported to the user.
                                    Gson gsonFormV3 = new GsonBuilder()
                                            .registerTypeAdapter(FormResV3.class, new FormResV3.FormV3Deserializer())
                                            .create();
                                    try{
                                        FormResV3 responseForm = gsonFormV3.fromJson(response.body(), FormResV3.class);
                                        // On status 200 the record is closed first. Identity
                                        // sessions then need the extra block, while other sessions
                                        // show the success modal, whose OK finishes the activity.
                                        if (responseForm.status == 200) {
                                            db.finishForm(id, mLocation.getLatitude(), mLocation.getLongitude());
                                            if(isFromIdentity) {
                                                consta.log("entre aquí");
                                                if(responseForm.extra != null) {
                                                    String mensaje = responseForm.extra.validaFormato.mensaje;
                                                    String text = responseForm.extra.validaFormato.texto_resultado;
                                                    String resolution = responseForm.extra.validaFormato.accion;
                                                    String emails = responseForm.extra.validaFormato.destinatarios_correos;
                                                    String users = responseForm.extra.validaFormato.destinatarios_usuarios;
                                                    String form = responseForm.extra.validaFormato.idformato_check_list;
                                                    prefs.setMailsDriver(emails);
                                                    Intent intent = new Intent(FormBodyV3.this, AuthResult.class);
                                                    int condition = -1;
                                                    // accion maps to 0, 1 or 2. Any other text leaves
                                                    // -1, so no result or QR is stored and isOKForm is
                                                    // not set. The approved and in-review results keep
                                                    // the scanned identification in prefs, and the
                                                    // rejected result clears it.
                                                    switch (resolution) {
                                                        case "APROBADA":
                                                            condition = 0;
                                                            break;
                                                        case "EN_REVISION":
                                                            condition = 1;
                                                            break;
                                                        case "RECHAZADA":
                                                            condition = 2;
                                                            break;
                                                    }
                                                    switch (condition) {
                                                        case 0:
                                                            prefs.setResultDriver("APROBADA");
                                                            prefs.setQRDriver(idQr);
                                                            intent.putExtra("isOKForm", true);
                                                            break;
                                                        case 1:
                                                            prefs.setResultDriver("EN_REVISION");
                                                            prefs.setQRDriver(idQr);
                                                            intent.putExtra("isOKForm", false);
                                                            break;
                                                        case 2:
                                                            prefs.setResultDriver("RECHAZADA");
                                                            prefs.setQRDriver("");
                                                            intent.putExtra("isOKForm", false);
                                                            break;
                                                    }
                                                    // The pressed button is saved to prefs and passed
                                                    // along with the response data. This activity
                                                    // finishes before AuthResult starts, so pressing
                                                    // back does not return to the form.
                                                    prefs.setButtonACR(button_pressed);
                                                    intent.putExtra("button", button_pressed);
                                                    intent.putExtra("resolution", resolution);
                                                    intent.putExtra("emails", emails);
                                                    intent.putExtra("users", users);
                                                    intent.putExtra("form", form);
                                                    intent.putExtra("formAnswer", responseForm.data);
                                                    intent.putExtra("mensaje", mensaje);
                                                    intent.putExtra("text", text);
                                                    intent.putExtra("identifier", idQr);
                                                    intent.putExtra("mensaje", responseForm.extra.validaFormato.mensaje);
                                                    finish();
                                                    startActivity(intent);
                                                }else {
                                                    // A 200 response without the extra block cannot be
                                                    // routed to AuthResult. The user is told, and the
                                                    // activity finishes on OK.
                                                    AlertDialog.Builder alert = new AlertDialog.Builder(
                                                            new ContextThemeWrapper(FormBodyV3.this, R.style.AlertDialogs));
                                                    alert.setTitle(R.string.ups);
                                                    alert.setMessage(R.string.no_params_related);
                                                    alert.setCancelable(false);
                                                    alert.setPositiveButton(R.string.ok, (dialogInterface, i) -> FormBodyV3.this.finish());
                                                    alert.create().show();
                                                }
                                            } else {
                                                showModal(sendSuccess);
                                                loading.pauseAnimation();
                                                loading.setVisibility(View.GONE);
                                            }
                                        } else {
                                            consta.log("hubo pedos aquí");
                                            // A non-200 status hides the back overlay and shows an
                                            // alert whose OK finishes the activity.
                                            findViewById(R.id.customform_loadingback).setVisibility(View.GONE);
                                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                                    new ContextThemeWrapper(FormBodyV3.this, R.style.AlertDialogs));
                                            alert.setTitle(R.string.ups);
                                            alert.setMessage(R.string.requestfailed);
                                            alert.setCancelable(false);
                                            alert.setPositiveButton(R.string.ok, (dialogInterface, i) -> FormBodyV3.this.finish());
                                            alert.create().show();
                                        }
                                    }catch (Exception err){
                                        constants.log("Ocurrio un error: " + err);
                                        findViewById(R.id.customform_loadingback).setVisibility(View.GONE);
                                        showError(R.string.ups, R.string.requestfailed);
                                    }
                                    // The spinner is hidden after every response, including errors
                                    // caught above. The dark back overlay is hidden in the status
                                    // branch that is not 200 and on a caught error.
                                    loading.pauseAnimation();
                                    loading.setVisibility(View.GONE);

                                    // Remote logging is optional and has its own try block, so a
                                    // logging error cannot change the result already shown. The
                                    // raw body is serialized with Gson for the log.
                                    try {
                                        if (prefs.isMongoLogEnabled()) {
                                            constants.sendLog(prefs.getAppToken(), "api/v1/onapp/saveFormAnswered", prefs.getCurrentImei(),
                                                    prefs.getCurrentTrackerName(), prefs.getAppInformation(),
                                                    new Gson().toJson(response.body()), "FormsV3 -> idForm:" + idForm + " " +
                                                            "assigned:" + assignedID);
                                        }
                                    } catch (Exception err) {
                                        constants.log("Ocurrio un error: " + err);
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<String> call, Throwable t) {
                                    // A network failure keeps the activity open with a
                                    // dismiss-only alert and hides the spinner and overlay. When
                                    // remote logging is on, the throwable's message is sent.
                                    consta.log("Ocurrio un error: "+t );
                                    AlertDialog.Builder alert = new AlertDialog.Builder(
                                            new ContextThemeWrapper(FormBodyV3.this, R.style.AlertDialogs));
                                    alert.setTitle(R.string.ups);
                                    alert.setMessage(R.string.requestfailed);
                                    alert.setCancelable(false);
                                    alert.setPositiveButton(R.string.ok, null);
                                    alert.create().show();
                                    loading.pauseAnimation();
                                    loading.setVisibility(View.GONE);
                                    findViewById(R.id.customform_loadingback).setVisibility(View.GONE);

                                    try {
                                        if (prefs.isMongoLogEnabled()) {
                                            constants.sendLog(prefs.getAppToken(), "api/v1/onapp/saveFormAnswered", prefs.getCurrentImei(),
                                                    prefs.getCurrentTrackerName(), prefs.getAppInformation(),
                                                    t.getMessage(), "FormsV3 -> idForm:" + idForm + " " +
                                                            "assigned:" + assignedID);
                                        }
                                    } catch (Exception err) {
                                        constants.log("Ocurrio un error: " + err);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Becomes true when getListForPlatform meets any platform element. It makes an offline start
     * close the activity and makes the adapter receive the rebuilt list.
     */
    Boolean isSensorForm = false;

    /**
     * Dials the stored number with ACTION_CALL, which places the call directly and requires the
     * CALL_PHONE permission. Without that permission, startActivity throws a SecurityException.
     */
    @Override
    public void callResponse() {
        String phoneNumber = prefs.getCurrentNumber();
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(callIntent);
    }

    /**
     * Saves the row and opens the signature screen. getSignature refreshes that row only when the
     * result is RESULT_OK.
     */
    @Override
    public void openSignature(String idForm, String idElement, int position) {
        signaturePosition = position;
        Intent a = new Intent(FormBodyV3.this, FormSignatureV3.class);
        a.putExtra("idForm", idForm);
        a.putExtra("idElement", idElement);
        getSignature.launch(a);
    }

    /**
     * Serializes the table element to JSON for the table screen and starts it without expecting a
     * result, so no row is refreshed afterwards.
     */
    @Override
    public void goTable(String idForm, FormV3.FormElement element, Boolean type) {
        Intent a = new Intent(FormBodyV3.this, FormTableV3.class);
        a.putExtra("table", new Gson().toJson(element));
        a.putExtra("formID", idForm);
        a.putExtra("isPreview", type);
        startActivity(a);
    }

    /**
     * Calls the interface default first, then saves the row and launches the drawing screen,
     * passing the element's JSON under the "url" extra. getDraw refreshes the row on RESULT_OK.
     */
    @Override
    public void openDraw(String idForm, String idElement, int position, String JSONObject, Boolean isPreview) {
        FormInteractionsV3.super.openDraw(idForm, idElement, position, JSONObject, isPreview);
        drawPosition = position;
        Intent draw = new Intent(FormBodyV3.this, FormDraw.class);
        draw.putExtra("isPreview", isPreview);
        draw.putExtra("idForm", idForm);
        draw.putExtra("idElement", idElement);
        draw.putExtra("url", JSONObject);
        getDraw.launch(draw);
    }

    /**
     * Creates a temp JPEG, exposes it through FileProvider and asks the camera app to write to
     * that URI. The element and row are saved first so getPicture knows where to store the result.
     * If no camera app exists or the file cannot be created, the error is only logged and nothing
     * is launched.
     */
    @Override
    public void openCamera(String idForm, String idElement, int position) {
        imageSelected = idElement;
        imagePosition = position;
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = createImageFile();
                Uri photoURI = FileProvider.getUriForFile(FormBodyV3.this,
                        "com.blackthorne.tracker.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                getPicture.launch(takePictureIntent);
            } else {
                throw new Exception("No se encontró una aplicación de cámara disponible.");
            }
        } catch (Exception err) {
            constants.log("FormsV3", "algo falló ", err);
        }
    }

    /**
     * Saves the target element and row, then opens the image picker. Every picked image is stored
     * under that same element.
     */
    @Override
    public void openGalery(String idForm, String idElement, int position) {
        imageSelected = idElement;
        imagePosition = position;
        Intent pickFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Multiple selection is requested, and getFromGallery reads the results through ClipData.
        pickFromGallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        getFromGallery.launch(pickFromGallery);
    }

    /**
     * Saves the target and preset coordinates, then opens the map dialog centred on them. Its
     * debounce reads mLastClickTime, which only sendResponse sets, so a map open within 4000 ms of
     * a submit press is ignored. The re-entry from the location receiver bypasses the debounce
     * through isWaitingforMap.
     */
    @Override
    public void openMap(String locationForm, String locationElement, int locationPosition, double latFake, double lonFake) {
        this.locationPosition = locationPosition;
        this.locationForm = locationForm;
        this.locationElement = locationElement;
        latLocation = latFake;
        lonLocation = lonFake;
        if (isWaitingforMap) {
            isWaitingforMap = false;
        } else {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 4000L) {
                return;
            }
        }
        if (mLocation == null) {
            isWaitingforMap = true;
            if (!constants.isRunning(FormBodyV3.this))
                startService(new Intent(FormBodyV3.this, TrackingSingleTime.class));
        } else {
            constants.log("abriendo maps...");
            // Each axis is replaced independently when its preset is 0. For example, latFake 0
            // with lonFake -70.5 centres on mLocation's latitude and longitude -70.5.
            mapManagerDialog = MapManagerDialog.newInstance(latFake == 0 ? mLocation.getLatitude() : latFake, lonFake == 0 ? mLocation.getLongitude() : lonFake);
            mapManagerDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    /**
     * Creates a temp file in the app's external Pictures folder, with a prefix built from a
     * timestamp at second resolution. createTempFile adds generated characters to the name, so two
     * captures in the same second still get different files. The path is saved for getPicture,
     * which compresses that file.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpeg",         /* suffix */
                storageDir      /* directory */
        );
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Receives fixes on the "upcoming" action, and a missing extra becomes 0. The first fix
     * creates mLocation and later fixes overwrite it. Work is posted to the main thread, where a
     * parked submit takes precedence over a parked map open.
     */
    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
           double lat = intent.hasExtra("latitud") ? intent.getExtras().getDouble("latitud") : 0;
            double lon = intent.hasExtra("longitud") ? intent.getExtras().getDouble("longitud") : 0;
            if (mLocation == null) mLocation = new Location("gps");
            mLocation.setLatitude(lat);
            mLocation.setLongitude(lon);

            runOnUiThread(() -> {
                if (iswaiting) sendResponse();
                else if(isWaitingforMap) openMap(locationForm, locationElement, locationPosition, latLocation, lonLocation);
            });
        }
    };


    /**
     * The receiver is registered only while the activity is resumed and is unregistered in
     * onPause, so fixes broadcast while paused are missed. RECEIVER_NOT_EXPORTED keeps other apps
     * from delivering to it. A token refresh service starts whenever the stored token is invalid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);
        if (!prefs.isTokenValid())
            startService(new Intent(FormBodyV3.this, TokenService.class));
    }

    @Override
    public void onDismissNegative(int requestCode, String TAG) {
        DialogsInterface.super.onDismissNegative(requestCode, TAG);
    }

    @Override
    public void onDismissPossitive(int requestCode, String TAG) {
        // Request code 22 is the offline sensor-form dialog from getListForPlatform. Accepting it
        // closes the form.
        DialogsInterface.super.onDismissPossitive(requestCode, TAG);
        if (requestCode == 22) {
            finish();
        }
    }


    @Override
    public void onDismissPossitiveLatLng(Double latitude, Double longitude) {
        // Stores the picked coordinates for the saved element with type 35, the same type
        // sendResponse checks for map rows, then refreshes that row.
        db.setLocation(locationForm, locationElement, 35, latitude, longitude);
        adp.notifyItemChanged(locationPosition);
        DialogsInterface.super.onDismissPossitiveLatLng(latitude, longitude);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This must mirror the registration in onResume, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(upComing);
    }

    @Override
    public void onBackPressed() {
        // userLogout runs on every back press, before any prompt. In a fresh session the rUsure
        // modal asks about progress: yes finishes and keeps the record, while no clears it and
        // then finishes. Previews simply close.
        prefs.userLogout();
        if (!isPreview) showModal(rUsure);
        else finish();
    }

    /**
     * The launchers are field initializers, so they are registered before the activity starts, as
     * the Activity Result API requires. Each one refreshes only the row saved by its opener.
     */
    private final ActivityResultLauncher<Intent> getSignature = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResultCallback<ActivityResult>) result -> {
                if (result.getResultCode() == Activity.RESULT_OK) adp.notifyItemChanged(signaturePosition);
            });
    private final ActivityResultLauncher<Intent> getDraw = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResultCallback<ActivityResult>) result -> {
                if (result.getResultCode() == Activity.RESULT_OK) adp.notifyItemChanged(drawPosition);
            });

    /**
     * On RESULT_OK the temp file is compressed at quality 80, decoded to a bitmap and stored as
     * type 91 under the element saved by openCamera. A cancelled capture stores nothing. An
     * IOException is logged and the row is not refreshed.
     */
    private final ActivityResultLauncher<Intent> getPicture = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResultCallback<ActivityResult>) result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Uri AttachmentImage;
                    Bitmap bitMapCamera;
                    try {
                        constants.log("aquí voy a poner algo " + imagePath);

                        Compressor compressor = new Compressor(this).setQuality(80);
                        File file = compressor.compressToFile(new File(imagePath));
                        AttachmentImage = Uri.fromFile(file);
                        bitMapCamera = MediaStore.Images.Media.getBitmap(getContentResolver(), AttachmentImage);
                        if (bitMapCamera != null) {
                            db.setImage(id, imageSelected, "image", 91, bitMapCamera);
                            adp.notifyItemChanged(imagePosition);
                        }
                    } catch (IOException e) {
                        constants.log("Ocurrio un error: " + e);
                    }
                }
            });
    private final ActivityResultLauncher<Intent> getFromGallery = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResultCallback<ActivityResult>) result -> {
                // A pick that returns a single data URI without ClipData is wrapped in a ClipData,
                // so both result shapes are handled by the same loop.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    ClipData clipData = result.getData().getClipData();
                    if (clipData == null && result.getData().getData() != null)
                        clipData = ClipData.newRawUri("", result.getData().getData());
                    if (clipData != null) {
                        // Each URI is resolved to a file path through the DATA column. A null or
                        // empty cursor or a missing column returns from the whole callback, so any
                        // later items in the same pick are skipped.
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri imageUri = clipData.getItemAt(i).getUri();
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            final Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                            if (cursor != null) {
                                if (cursor.getCount() < 1) {
                                    return;
                                }
                            } else return;
                            cursor.moveToFirst();
                            final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex < 0) {
                                return;
                            }
                            String imgDecodableString = cursor.getString(columnIndex);
                            // Each image is compressed and stored separately under the same
                            // element and row, then its cursor is closed.
                            try {
                                Compressor compressor = new Compressor(this).setQuality(80);
                                File file = compressor.compressToFile(new File(imgDecodableString));
                                Uri AttachmentImage = Uri.fromFile(file);
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), AttachmentImage);
                                if (bitmap != null) {
                                    db.setImage(id, imageSelected, "image", 91, bitmap);
                                    adp.notifyItemChanged(imagePosition);
                                }
                            } catch (IOException e) {
                                constants.log("Ocurrio un error: " + e);
                            }
                            cursor.close();
                        }
                    }
                }
            });

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        consta.log("cambié de lado");
    }

    /**
     * Shorthand overload that passes an empty answered-form string.
     */
    private void sendLocation(String idform) {
        sendLocation(idform, "");
    }

    /**
     * Builds a GPS package for the current fix and event and stores it in the tracking buffer.
     * When offline, the package stays buffered and the noWifi modal is shown. When online, its
     * status is set to 1 under a checksum of the one-element array before the request. It is then
     * updated to 2 on an HTTP success and to 0 otherwise.
     */
    private void sendLocation(String idform, String formAnswered) {
        TrackingProfileBuffer buffer = new TrackingProfileBuffer(this);
        JSONObject location = new GPSPackage(this).getJSONPackageFormData(mLocation, event, idform, false, formAnswered);
        buffer.setPackageJSON(mLocation, location, event, prefs.getCurrentImei(), "");
        if (!App.getLastInternetStatus()) {
            showModal(noWifi);
        } else {
            String checksum = constants.generate_checksum(new JSONArray().put(location).toString());
            buffer.updatePackageStatus(location.toString(), checksum, 1);
            Api.getInstance()
                    .scalar()
                    .sendPackagesString(prefs.getAppToken(), new JSONArray().put(location).toString(), prefs.getCurrentImei(), checksum)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            // The buffer status follows isSuccessful, while the modal depends only
                            // on whether the body is non-null.
                            if (checksum != null) buffer.updatePackageByChecksum(checksum, response.isSuccessful() ? 2 : 0);
                            if (response.body() != null) {
                                showModal(sendSuccess);
                            } else {
                                showModal(sendFailed);
                            }
                            loading.pauseAnimation();
                            loading.setVisibility(View.GONE);
                            findViewById(R.id.customform_loadingback).setVisibility(View.GONE);
                            try {
                                if (prefs.isMongoLogEnabled()) {
                                    constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(),
                                            prefs.getCurrentTrackerName(), prefs.getAppInformation(),
                                            response.body(), "Ubicación FormsV3 -> checksum=" + checksum);
                                }
                            } catch (Exception err) {
                                constants.log("Ocurrio un error: " + err);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, Throwable t) {
                            consta.log("valio madres por " + t.getCause());
                            showModal(sendFailed);
                            buffer.updatePackageByChecksum(checksum, 0);
                            loading.pauseAnimation();
                            loading.setVisibility(View.GONE);
                            findViewById(R.id.customform_loadingback).setVisibility(View.GONE);
                            try {
                                if (prefs.isMongoLogEnabled()) {
                                    constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(),
                                            prefs.getCurrentTrackerName(), prefs.getAppInformation(),
                                            t.getMessage(), "Ubicación FormsV3 -> checksum=" + checksum);
                                }
                            } catch (Exception err) {
                                constants.log("Ocurrio un error: " + err);
                            }
                        }
                    });
        }
    }

    /**
     * Builds the dialog for one of the five codes, and any other value gets a generic error whose
     * OK finishes. Success also finishes on OK. The no-internet, pick-an-option and failed-send
     * dialogs only close. Nothing is shown once the activity is finishing.
     */
    private void showModal(int condition) {
        Dialog modal;
        switch (condition) {
            case 0: //WiFi desactivado
                modal = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.nointernet)
                        .setMessage(R.string.savingcheckinpackage)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false).create();
                break;
            case 1: //Que seleccione una opción
                modal = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.pickAnOption)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false).create();
                break;
            case 2: //Envio exitoso
                modal = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.done)
                        .setMessage(R.string.checkinsended)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> finish())
                        .setCancelable(false).create();
                break;
            case 3: //Envio fallo
                modal = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.checkinsendfailed)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false).create();
                break;
            case 4: //Preguntar si quiere completar form
                modal = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.arsure)
                        .setMessage(R.string.saveprogress)
                        .setPositiveButton(R.string.yes, (dialogInterface, i) -> FormBodyV3.this.finish())
                        .setNegativeButton(R.string.no, (dialogInterface, i) -> {
                            db.clearForm(id);
                            FormBodyV3.this.finish();
                        })
                        .setCancelable(false).create();
                break;
            default: //Algo salio mal!
                modal = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.somethingwentwrong)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> finish())
                        .setCancelable(false).create();
                break;
        }
        if (!isFinishing()) modal.show();
    }

    /**
     * Shows a validation message under the empty-fields title, and its OK only dismisses the
     * alert.
     */
    private void showError(int message) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                .setTitle(R.string.empty_fields)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null).create().show();
    }

    /**
     * Shows the same kind of alert with a title chosen by the caller. It is used for the map
     * check, the request-failure message and the network messages.
     */
    private void showError(int title, int message) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null).create().show();
    }
}
