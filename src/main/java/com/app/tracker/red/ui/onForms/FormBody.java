/*
 * Fills in a stored form and submits it. FormAdapter builds the rows from the local forms
 * database; sendResponse checks every required row, then sends the stored answers together with
 * the coordinates. If the token is not valid, or no coordinates have arrived yet, it starts a
 * service and returns. The "tokensini" and "upcoming" broadcasts then call sendResponse again. On
 * success a location package is also queued and posted. Both receivers are registered in onResume
 * and unregistered in onPause, so these retries only happen while the screen is in the foreground.
 */
package com.app.tracker.red.ui.onForms;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.FormAdapter;
import com.app.tracker.red.consta;
import com.app.tracker.red.utils.FormInteractions;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.FormRes;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerForms;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormBody extends AppCompatActivity implements FormInteractions, InternetListener {

    private FormAdapter adp;
    private TrackerPreferences prefs;
    private TrackerForms db;
    private NestedScrollView scroll;
    private RecyclerView recy;
    /**
     * Local store for the location package that sendLocation builds after a successful submit.
     */
    TrackingProfileBuffer buffer;
    /**
     * Image slot index that the adapter passes to openCamera or openGalery; it is kept until
     * onActivityResult stores the picture under it.
     */
    private int imageSelected = 0;
    /**
     * Written by background threads and by internetChanged; onFailure reads it to choose between
     * saving the form as pending and a plain error.
     */
    private boolean internet = false;
    private boolean isPreview = false;
    /**
     * Both dialogs are built once in onCreate and reused, so onBackPressed can check whether
     * rusure is already showing.
     */
    private AlertDialog rusure, noWifi;
    /**
     * Zero means no coordinates have arrived yet; sendResponse treats either value being zero as
     * missing and waits for the "upcoming" broadcast.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Created the first time coordinates arrive and updated on each later broadcast; sendLocation
     * passes it to the package builder.
     */
    private Location mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_form);

        //Comprobación de conectividad.
        new Thread(() -> internet = App.getLastInternetStatus()).start();

        db = new TrackerForms(this);
        prefs = new TrackerPreferences(this);
        recy = findViewById(R.id.form_items);
        recy.setNestedScrollingEnabled(true);
        scroll = findViewById(R.id.form_scroll);

        //Asignación del Envento
        event = "576";

        //Inicializamos la clase para el envio de la información correspondiente a la ubicación.
        buffer = new TrackingProfileBuffer(this);

        findViewById(R.id.form_back).setOnClickListener(v -> onBackPressed());

        // Without extras, the field defaults declared further down (id "256", empty token and
        // date) are used.
        if(getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("idFormato_check_list");
            name = getIntent().getExtras().getString("nombreFormato");
            vigency = getIntent().getExtras().getString("vigencia");
            token = getIntent().getExtras().getString("token");
            date = getIntent().hasExtra("date") ? getIntent().getExtras().getString("date") : "";
            isPreview = getIntent().getBooleanExtra("preview", false);
        }

        if (date != null) {
            ((TextView)findViewById(R.id.form_title)).setText(R.string.answers);
        }

        noWifi = new AlertDialog.Builder(new ContextThemeWrapper(FormBody.this, R.style.AlertDialogs))
                .setTitle(R.string.nointernet)
                .setMessage(R.string.responseformv2nowifi)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The pending copy is saved with whatever coordinates are held at that moment,
                    // which can still be zero.
                    db.pendingForm(prefs.getCurrentImei(),id,token, latitude, longitude);
                    FormBody.this.finish();
                })
                .setCancelable(true)
                .create();

        // Answering yes leaves the stored answers in place for later; answering no clears them
        // first. The dialog is not cancelable, so one of the two must be chosen.
        rusure = new AlertDialog.Builder(new ContextThemeWrapper(FormBody.this, R.style.AlertDialogs))
                .setTitle(R.string.arsure)
                .setMessage(R.string.saveprogress)
                .setPositiveButton(R.string.yes, (dialog, which) -> FormBody.this.finish())
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    db.clearForm(prefs.getCurrentImei(),id,token);
                    FormBody.this.finish();
                })
                .setCancelable(false)
                .create();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity so that internetChanged receives connectivity updates.
        App.getInstance().setConnectivityListener(this);
        // The rows are rebuilt on every resume, so answers that other screens (such as
        // FormSignature) wrote to the database show up when the user returns.
        getSavedForm(id);

        // Theme 0 is light: a light status bar with night mode off. Any other value turns night
        // mode on.
        if(prefs.getThemeSelected() == 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            View decorView = getWindow().getDecorView();
            // Only the light-status-bar bit is cleared, so any other system UI flags already set
            // are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // RECEIVER_NOT_EXPORTED limits these broadcasts to this app.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, tokenService, new IntentFilter("tokensini"), ContextCompat.RECEIVER_NOT_EXPORTED);
        //Comprobación de conectividad.
        new Thread(() -> internet = App.getLastInternetStatus()).start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // These calls match the registrations in onResume; while the activity is paused, no
        // coordinates or token results reach it.
        unregisterReceiver(upComing);
        unregisterReceiver(tokenService);
    }
    @Override
    public void onBackPressed() {
        // A preview has nothing to save, so it closes at once; otherwise the user is asked whether
        // to keep the progress.
        if (!isPreview) {
            if (!rusure.isShowing()) {
                rusure.show();
            }
        } else {
            finish();
        }
    }

    private String id = "256";
    private String section = "";
    private String name = "Mi Formulario", vigency = "0", token = "", date = "";

    private void getSavedForm(String id) {
        // The value taken from the "preview" extra in onCreate is replaced here on every resume:
        // any non-empty date means a past answer is being viewed read-only.
        isPreview = !date.equals("");
        // The adapter and layout manager are cleared before new ones are set, so no view holders
        // from the previous adapter are reused.
        recy.setAdapter(null);
        recy.setLayoutManager(null);
        recy.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A preview loads the answers saved under that date; otherwise the current draft for this
        // form id and token is loaded.
        adp = new FormAdapter(prefs.getCurrentImei(), FormBody.this, id, token, date, isPreview ? db.getElementsFromForm(id, token, date) : db.getElementsFromForm(id, token), isPreview);
        recy.setAdapter(adp);
        adp.notifyDataSetChanged();
    }

    private void showError(int resource) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                .setTitle(R.string.ups)
                .setMessage(resource)
                .setPositiveButton(R.string.ok, null)
                .create().show();
    }

    //Callbacks---
    // (OPEN SIGNATURE)
    @Override
    public void openSignature(String id, String token, String section, int layout) {
        // The section is kept so a later image result can be stored under it. The signature screen
        // is opened without asking for a result, and its answer is picked up by the reload in
        // onResume.
        this.section = section;
        Intent signature = new Intent(this, FormSignature.class);
        signature.putExtra("idForm", id);
        signature.putExtra("idElement", layout);
        signature.putExtra("elements", section);
        signature.putExtra("token", token);
        startActivity(signature);
    }
    //OPEN CAMERA
    @Override
    public void openCamera(String section, int i) {
        this.section = section;
        imageSelected = i ;
        // Request code 1 is the camera. Because no output URI is given, the camera returns only a
        // thumbnail bitmap in the "data" extra.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }
    //OPEN GALLER
    @Override
    public void openGalery(String section, int i) {
        this.section = section;
        imageSelected = i;
        Intent i2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 is the gallery pick; onActivityResult turns the returned URI into a file
        // path.
        startActivityForResult(i2, 2);
    }
    //SAVE AND SEND RESPONSE METHOD
    private boolean iswaiting = false;
    /**
     * Time of the last accepted press, used to ignore repeated presses within 4000 ms.
     */
    private long mLastClickTime = 0;
    @Override
    public void sendResponse() {
        // A send that was waiting for coordinates skips the time check and clears the flag.
        // Otherwise, a press at 12500 ms after one at 10000 ms gives a gap of 2500, which is under
        // 4000, so it is ignored.
        if (iswaiting) {
            iswaiting = false;
        } else if (SystemClock.elapsedRealtime() - mLastClickTime < 4000) {
            return;
        }
        // The time is stored before validation, so a press that fails validation still blocks the
        // next 4 seconds.
        mLastClickTime = SystemClock.elapsedRealtime();
        // Each row is checked by its view type. The loop stops at the first empty required field,
        // scrolls to it and marks it, and nothing is sent.
        for (int i = 0; i<adp.getItemCount(); i++) {
            switch (adp.getItemViewType(i)) {
                case 2:
                    FormAdapter.elementInputDecimal holder2 = (FormAdapter.elementInputDecimal) recy.findViewHolderForAdapterPosition(i);
                    if (holder2.input.length() == 0) {
                        holder2.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, holder2.input.getTop());
                        return;
                    }
                    break;
                case 3:
                    FormAdapter.elementInputNormal holder3 = (FormAdapter.elementInputNormal) recy.findViewHolderForAdapterPosition(i);
                    if (holder3.input.length() == 0) {
                        holder3.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, holder3.input.getTop());
                        return;
                    }
                    break;
                case 30:
                    FormAdapter.elementInputPhone holder4 = (FormAdapter.elementInputPhone) recy.findViewHolderForAdapterPosition(i);
                    // The phone row counts as filled when the full number, with its country prefix
                    // from the picker, is not empty; the error is still shown on the input field.
                    if (holder4.country.getFullNumberWithPlus().isEmpty()) {
                        holder4.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, holder4.input.getTop());
                        return;
                    }
                    break;
                case 90:
                    FormAdapter.elementInputNumber holder20 = (FormAdapter.elementInputNumber) recy.findViewHolderForAdapterPosition(i);
                    if (holder20.input.length() == 0) {
                        holder20.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, holder20.input.getTop());
                        return;
                    }
                    break;
                case 4:
                    FormAdapter.elementTextArea holder5 = (FormAdapter.elementTextArea) recy.findViewHolderForAdapterPosition(i);
                    if (holder5.input.length() == 0) {
                        holder5.input.setError(getString(R.string.requiredfield));
                        scroll.smoothScrollTo(0, holder5.input.getTop());
                        return;
                    }
                    break;
                case 6:
                    FormAdapter.elementDate holder8 = (FormAdapter.elementDate) recy.findViewHolderForAdapterPosition(i);
                    // Empty date or time text means nothing was picked. These rows get an error
                    // dialog instead of a field error.
                    if (holder8.d.isEmpty()) {
                        scroll.smoothScrollTo(0, holder8.background.getTop());
                        showError(R.string.pickadate);
                        return;
                    }
                    break;
                case 7:
                    FormAdapter.elementTime holder7 = (FormAdapter.elementTime) recy.findViewHolderForAdapterPosition(i);
                    if (holder7.t.isEmpty()) {
                        scroll.smoothScrollTo(0, holder7.background.getTop());
                        showError(R.string.pickanhour);
                        return;
                    }
                    break;
                case 12:
                    FormAdapter.elementSpinner holder12 = (FormAdapter.elementSpinner) recy.findViewHolderForAdapterPosition(i);
                    if(holder12.elements.getSelectedItem().toString().isEmpty()) {
                        scroll.smoothScrollTo(0, holder12.elements.getTop());
                        showError(R.string.pickSpinnerSomething);
                        return;
                    }
                    break;
                case 13:
                    FormAdapter.elementRadioGroup holder13 = (FormAdapter.elementRadioGroup) recy.findViewHolderForAdapterPosition(i);
                    // -1 is the value RadioGroup returns when no button is checked.
                    if(holder13.group.getCheckedRadioButtonId() == -1) {
                        scroll.smoothScrollTo(0, holder13.group.getTop());
                        showError(R.string.pickSpinnerSomething);
                        return;
                    }
                    break;
                case 14:
                    // Check groups (type 14) and tables (type 15) are validated from the stored
                    // responses, not from their views; a view holder is only looked up to scroll
                    // to it.
                    if (!db.isResponseFrom(prefs.getCurrentImei(), id, token, 14)) {
                        FormAdapter.elementCheckGroup holder14 = (FormAdapter.elementCheckGroup) recy.findViewHolderForAdapterPosition(i);
                        scroll.smoothScrollTo(0, holder14.group.getTop());
                        showError(R.string.pickCheckSomething);
                        return;
                    }
                    break;
                case 15:
                    if (!db.isResponseFrom(prefs.getCurrentImei(), id, token, 15)) {
                        FormAdapter.elementTable holder15 = (FormAdapter.elementTable) recy.findViewHolderForAdapterPosition(i);
                        scroll.smoothScrollTo(0, holder15.caption.getTop());
                        showError(R.string.pickTableSomething);
                        return;
                    }
                    break;
                case 17:
                    FormAdapter.elementScore holder17 = (FormAdapter.elementScore) recy.findViewHolderForAdapterPosition(i);
                    if(holder17.group.getCheckedRadioButtonId() == -1){
                        scroll.smoothScrollTo(0, holder17.group.getTop());
                        showError(R.string.pickSpinnerSomething);
                        return;
                    }
                    break;
            }
        }
        //checks local token validation here
        if(!prefs.isTokenValid()) {
            startService(new Intent(FormBody.this, TokenService.class));
            return;
        }
        // Without coordinates the send waits: iswaiting is set, a single-time location service is
        // started unless constants.isRunning reports one running, and the upComing receiver calls
        // sendResponse again.
        if (latitude == 0 || longitude == 0) {
            iswaiting = true;
            if (!constants.isRunning(FormBody.this)) {
                startService(new Intent(FormBody.this, TrackingSingleTime.class));
            }
        } else {
            // The form body is sent as three stored answer blocks, read by their field keys.
            String strDtoGeneral = db.getResponseFromForm(prefs.getCurrentImei(),id,token, "cmp-DtoGeneral");
            String strDtoCategoria = db.getResponseFromForm(prefs.getCurrentImei(),id,token, "cmp-DtoCategoria");
            String strDtoPie = db.getResponseFromForm(prefs.getCurrentImei(),id,token, "cmp-DtoPie");
            consta.log("Datos a enviar " + strDtoGeneral + "CAT: " + strDtoCategoria + "FOO: " + strDtoPie + "ID: " + id + "TOKEN: " + token + "NAME: " + name + "Vigencia: " + vigency);
            // Each coordinate is turned into its decimal string before Base64 encoding; for
            // example latitude 19.5 becomes "19.5" and is then encoded.
            Api.getInstance().gson().sendForm(prefs.getAppToken(),id,token,name,vigency, strDtoGeneral, strDtoCategoria, strDtoPie, consta.toBase64(String.valueOf(latitude)), consta.toBase64(String.valueOf(longitude))).enqueue(new Callback<FormRes>() {
                @Override
                public void onResponse(Call<FormRes> call, Response<FormRes> response) {
                    // A response without a body shows no dialog at all.
                    if (response.body() != null) {
                        switch (response.body().status) {
                            case 200:
                                new Intent("ServiceActionHappened");
                                // The server's response text goes into the location package as its
                                // data.
                                sendLocation(response.body().toString());
                                new AlertDialog.Builder(new ContextThemeWrapper(FormBody.this, R.style.AlertDialogs))
                                        .setTitle(R.string.done)
                                        .setMessage(R.string.formreceived)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                            // The form is marked finished, with the coordinates
                                            // used for the send, only when the user confirms the
                                            // dialog.
                                            db.finishForm(prefs.getCurrentImei(),id,token, latitude, longitude);
                                            FormBody.this.finish();
                                        })
                                        .create().show();
                                break;

                            // Status 30300 is only logged; no dialog is shown.
                            case 30300:
                                consta.log("solcitando nuevo token, error 30300");
                                break;

                            default:
                                new AlertDialog.Builder(new ContextThemeWrapper(FormBody.this, R.style.AlertDialogs))
                                        .setTitle(R.string.ups)
                                        .setMessage(R.string.requestfailed)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.ok,null)
                                        .create().show();
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<FormRes> call, Throwable t) {
                    // When the request fails while offline, the noWifi dialog offers to keep the
                    // form as pending; when online, a plain failure message is shown.
                    if (!internet) {
                        noWifi.show();
                    } else {
                        new AlertDialog.Builder(new ContextThemeWrapper(FormBody.this, R.style.AlertDialogs))
                                .setTitle(R.string.ups)
                                .setMessage(R.string.formdidntreceived)
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok,null)
                                .create().show();
                    }
                }
            });
        }
    }

    /**
     * Builds a form-data package from mLocation and the event code, stores it in the buffer, marks
     * it as sent, and posts it. The callbacks then record the outcome against the package's
     * checksum.
     */
    private void sendLocation(String response) {
        GPSPackage gpsPackage = new GPSPackage(this);
        JSONObject obj_package = gpsPackage.getJSONPackageFormData(mLocation, event, response, false);
        buffer.setPackageJSON(mLocation, obj_package, event, prefs.getCurrentImei(),"");
        JSONArray arr = new JSONArray().put(obj_package);
        // The checksum is taken over a one-element array built the same way as the request body
        // below, so it covers exactly the text that is posted.
        final String checksum = constants.generate_checksum(arr.toString());
        // Status 1 marks the package as sent but not confirmed; the callbacks move it to 2 on a
        // successful response or back to 0 on an error status or failure.
        buffer.updatePackageStatus(obj_package.toString(), checksum, 1); //1 YA AL AIRE PERO NO RECIBIDO
        Api.getInstance().scalar().sendPackagesString(prefs.getAppToken(), new JSONArray().put(obj_package).toString(), prefs.getCurrentImei(), checksum).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A successful HTTP response moves the package to status 2; any other response
                // moves it back to 0.
                if (checksum != null) {
                    buffer.updatePackageByChecksum(checksum, response.isSuccessful() ? 2 : 0);
                }
                try {
                    // Log forwarding only happens when enabled, and its errors are caught, so it
                    // cannot affect the status update above.
                    if (prefs.isMongoLogEnabled()) {
                        constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(), prefs.getCurrentTrackerName(), prefs.getAppInformation(), response.body(), "Ubicación FormsV3 -> checksum=" + checksum);
                    }
                } catch (Exception e) {
                    constants.log("Ocurrio un error: " + e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                consta.log("valio madres por " + t.getCause());
                // A network failure puts the package back to status 0, the same as an unsuccessful
                // response.
                buffer.updatePackageByChecksum(checksum, 0);
                findViewById(R.id.customform_loadingback).setVisibility(View.GONE);
                try {
                    if (prefs.isMongoLogEnabled()) {
                        constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(), prefs.getCurrentTrackerName(), prefs.getAppInformation(), t.getMessage(), "Ubicación FormsV3 -> checksum=" + checksum);
                    }
                } catch (Exception e) {
                    constants.log("Ocurrio un error: " + e);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera thumbnail is stored as a bitmap with element type 91, under the slot and
        // section saved by openCamera.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bitmap b = (Bitmap)data.getExtras().get("data");
            db.setImage(prefs.getCurrentImei(), id, token, "imagen", 91, imageSelected, section, b);
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                // The gallery URI is resolved to a file path through the MediaStore DATA column.
                // The method returns early when there is no row or no such column.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                if (cursor == null || cursor.getCount() < 1) {
                    return; // no cursor or no record
                }

                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex < 0) // no column index
                    return;

                String picturePath = cursor.getString(columnIndex);
                db.setImagePath(prefs.getCurrentImei(), id, token, "path", 91, imageSelected, section, picturePath);
                // The cursor is only closed after a path has been read; the early returns leave
                // before this line.
                cursor.close();
            }
        }
    }
    //INTERNETLISTENER
    @Override
    public void internetChanged(boolean internet) {
        this.internet = internet;
    }
    /**
     * Set to "576" in onCreate and passed as the event code to the package builder and the buffer.
     */
    private String event = "";
    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, which sendResponse still treats as no coordinates.
            latitude = intent.hasExtra("latitud") ? intent.getExtras().getDouble("latitud") : 0;
            longitude = intent.hasExtra("longitud") ? intent.getExtras().getDouble("longitud") : 0;
            if (mLocation == null) {
                mLocation = new Location(LocationManager.GPS_PROVIDER);
            }
            mLocation.setLatitude(latitude);
            mLocation.setLongitude(longitude);
            // Only a send that was waiting on coordinates is resumed, and it runs on the UI thread
            // because it touches views.
            runOnUiThread(() -> {
                if (iswaiting) {
                    sendResponse();
                }
            });
        }
    };
    private final BroadcastReceiver tokenService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without "Evento" are ignored. true retries the send; false shows the
            // "causa" text as an error.
            if (intent.hasExtra("Evento")) {
                if (intent.getBooleanExtra("Evento", false)) {
                    sendResponse();
                } else {
                    new AlertDialog.Builder(new ContextThemeWrapper(FormBody.this, R.style.AlertDialogs))
                            .setTitle(R.string.ups)
                            .setMessage(intent.getStringExtra("causa"))
                            .setPositiveButton(R.string.ok, null)
                            .create().show();
                }
            }
        }
    };
}
