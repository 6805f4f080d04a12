package com.app.tracker.red.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.ActionsAdapter;
import com.app.tracker.red.databinding.ActivityMainBinding;
import com.app.tracker.red.ui.OnNav.NavigationList;
import com.app.tracker.red.ui.dialogs.MultiDialog;
import com.app.tracker.red.ui.onAccess.AccessList;
import com.app.tracker.red.ui.onActions.AudioRecorder;
import com.app.tracker.red.ui.onActions.AuthenticateDriver;
import com.app.tracker.red.ui.onActions.CheckIn;
import com.app.tracker.red.ui.onActions.PickImage;
import com.app.tracker.red.ui.onActions.SingleSignature;
import com.app.tracker.red.ui.onDash.OnDash;
import com.app.tracker.red.ui.onForms.FormBodyV3;
import com.app.tracker.red.ui.onForms.FormsList;
import com.app.tracker.red.ui.onLogger.Logger;
import com.app.tracker.red.ui.onMap.Finder;
import com.app.tracker.red.ui.onPatrol.Patrols;
import com.app.tracker.red.ui.onRoute.RoutesList;
import com.app.tracker.red.ui.onStatus.StatusGroupList;
import com.app.tracker.red.ui.onStream.Broadcasting;
import com.app.tracker.red.ui.settings.CamScanner;
import com.app.tracker.red.ui.settings.ConfigUser;
import com.app.tracker.red.ui.settings.Login;
import com.app.tracker.red.ui.walkthroug.Walkthrough;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.red.workers.SignatureWorker;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.CommandRes;
import com.app.tracker.service.api.models.FormV3;
import com.app.tracker.service.api.models.IdentifyByQR;
import com.app.tracker.service.api.models.LoginRes;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.api.models.UserActionRes;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.BarcodeScannerSingleton;
import com.app.tracker.service.core.Tracking;
import com.app.tracker.service.core.TrackingPanic;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerBuffer;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.MenuInterface;
import com.app.tracker.service.interfaces.TrackingEvents;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dashboard: the tracker's state from the tracking service, and the menu of modules, each
 * opened through switchActions.
 */
public class Main extends AppCompatActivity implements MenuInterface, DialogsInterface, TrackingEvents {

    private ActivityMainBinding b;
    private TrackerPreferences prefs;
    private Tracking tracking;
    private UserActionRes menu;
    private BottomSheetDialog menuSheet;
    private UserAction pending;

    private final BroadcastReceiver upcoming = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            b.trackingCoordinates.setText(String.format(Locale.US, "%.6f, %.6f",
                    intent.getDoubleExtra("latitud", 0), intent.getDoubleExtra("longitud", 0)));
            b.trackingSpeed.setText(String.format(Locale.US, "%.1f km/h", intent.getFloatExtra("velocidad", 0) * 3.6f));
            b.trackingBearing.setText(String.format(Locale.US, "%.0f°", intent.getFloatExtra("orientacion", 0)));
            b.trackingRefreshtime.setText(String.valueOf(intent.getLongExtra("tiempoDeSincroncizacion", 0) / 1000));
        }
    };

    /**
     * The signature action's result: the signature is kept as a pending event (type 3) with its
     * picture, and SignatureWorker uploads it once there is a network.
     */
    private final ActivityResultLauncher<Intent> signature = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != RESULT_OK || result.getData() == null
                        || result.getData().getByteArrayExtra("firmas") == null)
                    return;
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FIRMA_" + System.currentTimeMillis() + ".jpeg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(result.getData().getByteArrayExtra("firmas"));
                } catch (IOException e) {
                    constants.log("No se pudo guardar la firma: " + e);
                    return;
                }
                Location last = prefs.getLastLocation();
                TrackerBuffer db = new TrackerBuffer(this);
                int id = db.setEvent(prefs.getCurrentImei(), 3, result.getData().getStringExtra("type"),
                        last == null ? "0" : String.valueOf(last.getLatitude()), last == null ? "0" : String.valueOf(last.getLongitude()),
                        String.valueOf(System.currentTimeMillis() / 1000L));
                db.setMediaPath(prefs.getCurrentImei(), 3, file.getAbsolutePath(), id);
                WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(SignatureWorker.class).addTag(constants.workSign)
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build());
            });

    /** The camera scanner of a qr action (when the device's scanner is missing): the code goes in the button's report. */
    private final ActivityResultLauncher<Intent> scan = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null)
                    sendButton(result.getData().getStringExtra("type"), result.getData().getStringExtra("button"), result.getData().getStringExtra("QR"));
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        b = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        prefs = new TrackerPreferences(this);
        tracking = new Tracking(this, this, Broadcasting.class, getString(R.string.app_name),
                getString(R.string.trackingmessage), prefs.getInternetStatus());

        menu = new GsonBuilder().registerTypeAdapter(UserAction.class, new UserAction.UserDeserializer())
                .create().fromJson(new ConfigProvider(this).getMenu(), UserActionRes.class);

        b.trackingLaunch.setOnClickListener(v -> {
            if (tracking.isRunning())
                tracking.stop();
            else
                tracking.start();
        });
        b.trackingConfig.setOnClickListener(v -> startActivity(new Intent(this, ConfigUser.class)));
        b.trackingMap.setOnClickListener(v -> startActivity(new Intent(this, Finder.class)));
        b.trackingInfo.setOnClickListener(v -> startActivity(new Intent(this, Logger.class)));
        b.trackingMenu.setOnClickListener(v -> showMenu());
        showState(tracking.isRunning());

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            startActivity(new Intent(this, Walkthrough.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("EXIT", false))
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(this, upcoming, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(upcoming);
    }

    private void showMenu() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ActionsAdapter(menu.data, this));
        menuSheet = new BottomSheetDialog(this);
        menuSheet.setContentView(list);
        menuSheet.show();
    }

    private void showState(boolean running) {
        b.trackingButtonStatus.setText(running ? R.string.started : R.string.stopped);
    }

    @Override
    public void started() {
        showState(true);
    }

    @Override
    public void stoped() {
        showState(false);
    }

    @Override
    public void switchActions(UserAction action, boolean status) {
        if (menuSheet != null)
            menuSheet.dismiss();
        if (action.lockByUser != null && !prefs.isUserLocalSessionValid()) {
            pending = action;
            new Login(this, action.lockByUser.user, action.lockByUser.pass).show(getSupportFragmentManager(), null);
            return;
        }
        switch (action.action) {
            case constants.module_monnet:
            case constants.module_onrouting:
            case constants.module_onnavigate:
                if (!prefs.isUserSessionValid()) {
                    new Login(this, action, false).show(getSupportFragmentManager(), null);
                    return;
                }
                break;
            case constants.module_auth_driver:
                if (action.actionsDriver.loginRequired && !prefs.isUserSessionValid()) {
                    new Login(this, action, false).show(getSupportFragmentManager(), null);
                    return;
                }
                break;
        }
        open(action);
    }

    private void open(UserAction action) {
        Intent i = null;
        switch (action.action) {
            case constants.module_map:
                i = new Intent(this, Finder.class);
                break;
            case constants.module_onrouting:
                i = new Intent(this, RoutesList.class);
                break;
            case constants.module_checkin:
                i = new Intent(this, CheckIn.class)
                        .putExtra("titulo", action.title)
                        .putExtra("data", action.checkData)
                        .putExtra("type", action.type)
                        .putExtra("showCamera", action.showCamera)
                        .putExtra("multiplePictures", action.multiplePictures);
                break;
            case constants.module_ontracking:
                b.trackingLaunch.performClick();
                break;
            case constants.module_onnavigate:
                i = new Intent(this, NavigationList.class);
                break;
            case constants.module_logger:
                i = new Intent(this, Logger.class);
                break;
            case constants.module_settings:
                i = new Intent(this, ConfigUser.class);
                break;
            case constants.module_forms:
                i = new Intent(this, FormsList.class);
                break;
            case constants.module_streaming:
                i = new Intent(this, Broadcasting.class);
                break;
            case constants.module_monnet:
                i = new Intent(this, OnDash.class);
                break;
            case constants.module_onpatrol:
                i = new Intent(this, Patrols.class);
                break;
            case "onStatus":
                i = new Intent(this, StatusGroupList.class);
                break;
            case constants.module_person_output:
            case constants.module_vehicle_output:
                i = new Intent(this, AccessList.class)
                        .putExtra("type", action.action.equals(constants.module_person_output) ? constants.accessPerson : constants.accessVehicule)
                        .putExtra("idPlantilla", action.idplantilla);
                break;
            case constants.module_person_income:
            case constants.module_vehicle_income:
                openEntryForm(action, action.action.equals(constants.module_person_income) ? constants.accessPerson : constants.accessVehicule);
                break;
            case constants.module_auth_driver:
                new AuthenticateDriver(action, prefs.getIDDriverVeh(), prefs.getIDDriver())
                        .show(getSupportFragmentManager(), null);
                break;
            case constants.action_image:
                i = new Intent(this, PickImage.class).putExtra("type", action.type);
                break;
            case constants.action_audio:
                i = new Intent(this, AudioRecorder.class).putExtra("type", action.type);
                break;
            case constants.action_signature:
                signature.launch(new Intent(this, SingleSignature.class).putExtra("type", action.type));
                break;
            case constants.action_location:
                // One fix, sent as a position of the action's type.
                startService(new Intent(this, TrackingSingleTime.class).putExtra("type", action.type));
                break;
            case constants.action_panic_location:
                startService(new Intent(this, TrackingPanic.class).putExtra("Evento", constants.PANIC_N));
                break;
            case constants.action_panic_call:
                startService(new Intent(this, TrackingPanic.class).putExtra("Evento", constants.PANIC_CALL));
                i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + action.callData));
                break;
            case constants.action_event:
                sendButton(action.type, action.idButton, null);
                break;
            case constants.action_qr:
                BarcodeScannerSingleton.getInstance(this).startScan(code -> sendButton(action.type, action.idButton, code.getRawValue()),
                        e -> scan.launch(new Intent(this, CamScanner.class).putExtra("type", action.type).putExtra("button", action.idButton)));
                break;
            case constants.action_form:
                i = new Intent(this, FormBodyV3.class)
                        .putExtra("titulo", action.title)
                        .putExtra("form", new Gson().toJson(action.formData))
                        .putExtra("type", action.type)
                        .putExtra("button", action.idButton);
                break;
        }
        if (i != null)
            startActivity(i);
    }

    /** Entry of a person or vehicle: the template's access form from the server, answered in FormBodyV3. */
    private void openEntryForm(UserAction action, String tipo) {
        if (!App.getLastInternetStatus()) {
            Toast.makeText(this, R.string.internet_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // formvista: no code says its value; "1" is sent.
        Api.getInstance().gson().getFormAccessControl(prefs.getAppToken(), "1", tipo, action.idplantilla)
                .enqueue(new Callback<FormV3>() {
                    @Override
                    public void onResponse(@NonNull Call<FormV3> call, @NonNull Response<FormV3> response) {
                        if (response.body() == null || !"200".equals(response.body().status) || response.body().form == null) {
                            Toast.makeText(Main.this, R.string.requestfailed, Toast.LENGTH_LONG).show();
                            return;
                        }
                        FormV3.FormStructure form = response.body().form;
                        startActivity(new Intent(Main.this, FormBodyV3.class)
                                .putExtra("form", new Gson().toJson(form))
                                .putExtra("titulo", action.title)
                                .putExtra("id", form.assigned)
                                .putExtra("isFormAccess", true)
                                .putExtra(constants.formTipo, tipo));
                    }

                    @Override
                    public void onFailure(@NonNull Call<FormV3> call, @NonNull Throwable t) {
                        Toast.makeText(Main.this, R.string.requestfailed, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onLogin(String email, String password, UserAction command, boolean inverse) {
        // Routes and navigation send the logged-in user (user=).
        prefs.setCurrentUserSession(email);
        open(command);
    }

    @Override
    public void onLogin(String email, String password, String from, boolean inverse) {
        prefs.setCurrentUserSession(email);
        if (pending != null) {
            UserAction action = pending;
            pending = null;
            switchActions(action, false);
        } else if (from.equals(constants.module_monnet)) {
            // OnDash keeps the form and the signature under the logged-in user's name.
            startActivity(new Intent(this, OnDash.class));
        }
    }

    /**
     * The driver picked a vehicle: the platform confirms the driver for it (getQr), the vehicle is
     * kept as the driver's, and the identity form of the action follows; its result goes to
     * AuthResult.
     */
    @Override
    public void onDriverAuthenticated(UserAction command, String idDriver, String idVehicle, String vehicle, List<MultipartBody.Part> files) {
        Api.getInstance().gson().checkDriver(prefs.getAppToken(), idDriver, idVehicle).enqueue(new Callback<IdentifyByQR>() {
            @Override
            public void onResponse(@NonNull Call<IdentifyByQR> call, @NonNull Response<IdentifyByQR> response) {
                IdentifyByQR res = response.body();
                if (res == null || res.status != 200) {
                    showMessage(res == null || res.data == null || res.data.message.isEmpty() ? getString(R.string.requestfailed) : res.data.message);
                    return;
                }
                LoginRes.Driver driver = new LoginRes.Driver();
                driver.id = idDriver;
                driver.driver = prefs.getIDDriverVeh();
                driver.idVehicle = idVehicle;
                driver.vehicle = vehicle;
                prefs.setSpecialDriverInfo(driver);
                startActivity(new Intent(Main.this, FormBodyV3.class)
                        .putExtra("titulo", command.title)
                        .putExtra("form", new Gson().toJson(command.formData))
                        .putExtra("type", command.type)
                        .putExtra("button", command.idButton)
                        .putExtra("identification", idDriver)
                        .putExtra(constants.isFromIdentity, true));
            }

            @Override
            public void onFailure(@NonNull Call<IdentifyByQR> call, @NonNull Throwable t) {
                showMessage(getString(R.string.requestfailed));
            }
        });
    }

    /** The driver leaves the vehicle: the platform is told (deleteIdentifyDriver), then it is released here. */
    @Override
    public void onDriverLogout(boolean logout) {
        JSONArray reports = new JSONArray();
        Location last = prefs.getLastLocation();
        if (last != null)
            reports.put(new GPSPackage(this).getJSONPackageData(last, constants.logoutDriver, false, 0));
        Api.getInstance().gson().logoutDriver(prefs.getAppToken(), reports.toString(), constants.generate_checksum(reports.toString()),
                prefs.getCurrentImei(), prefs.getIDCliente(), prefs.getSpecialIDDriver(), constants.logoutDriver).enqueue(commandSent(prefs::setSpecialNoDriverInfo));
    }

    /**
     * A button's report (event and qr actions): a packet of the action's type at the last position,
     * with the scanned code when there is one, sent as the pressed button (sendButtonResponse).
     */
    private void sendButton(String type, String button, String qr) {
        JSONArray reports = new JSONArray();
        Location last = prefs.getLastLocation();
        if (last != null)
            reports.put(qr == null ? new GPSPackage(this).getJSONPackageData(last, type, false, 0)
                    : new GPSPackage(this).getJSONPackageCustomQR(last, type, qr, false, 0));
        Api.getInstance().gson().sendCommand(prefs.getAppToken(), reports.toString(), prefs.getCurrentImei(), constants.generate_checksum(reports.toString()),
                prefs.getIDCliente(), button, prefs.getCurrentActivoID(), prefs.getIDDriver(), prefs.getLanguage()).enqueue(commandSent(() -> { }));
    }

    /** Tells how a command went; done runs once the platform took it. */
    private Callback<CommandRes> commandSent(Runnable done) {
        return new Callback<CommandRes>() {
            @Override
            public void onResponse(@NonNull Call<CommandRes> call, @NonNull Response<CommandRes> response) {
                if (response.body() != null && response.body().status.equals("200")) {
                    done.run();
                    Toast.makeText(Main.this, R.string.command_sended, Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(Main.this, R.string.command_fail, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(@NonNull Call<CommandRes> call, @NonNull Throwable t) {
                Toast.makeText(Main.this, R.string.command_internet, Toast.LENGTH_LONG).show();
            }
        };
    }

    private void showMessage(String message) {
        if (!isFinishing())
            MultiDialog.newInstance(13, message, getString(R.string.ups)).show(getSupportFragmentManager(), "driver");
    }
}
