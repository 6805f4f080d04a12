package com.app.tracker.red.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.adapters.ActionsAdapter;
import com.app.tracker.red.databinding.ActivityMainBinding;
import com.app.tracker.red.ui.OnNav.NavigationList;
import com.app.tracker.red.ui.onAccess.AccessList;
import com.app.tracker.red.ui.onActions.AudioRecorder;
import com.app.tracker.red.ui.onActions.AuthenticateDriver;
import com.app.tracker.red.ui.onActions.CheckIn;
import com.app.tracker.red.ui.onActions.PickImage;
import com.app.tracker.red.ui.onActions.SingleSignature;
import com.app.tracker.red.ui.onDash.OnDash;
import com.app.tracker.red.ui.onForms.FormsList;
import com.app.tracker.red.ui.onLogger.Logger;
import com.app.tracker.red.ui.onMap.Finder;
import com.app.tracker.red.ui.onPatrol.Patrols;
import com.app.tracker.red.ui.onRoute.RoutesList;
import com.app.tracker.red.ui.onStatus.StatusGroupList;
import com.app.tracker.red.ui.onStream.Broadcasting;
import com.app.tracker.red.ui.settings.ConfigUser;
import com.app.tracker.red.ui.settings.Login;
import com.app.tracker.red.ui.walkthroug.Walkthrough;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.api.models.UserActionRes;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.Tracking;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.MenuInterface;
import com.app.tracker.service.interfaces.TrackingEvents;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.GsonBuilder;

import java.util.Locale;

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
            case constants.module_forms:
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
                i = new Intent(this, SingleSignature.class).putExtra("type", action.type);
                break;
        }
        if (i != null)
            startActivity(i);
    }

    @Override
    public void onLogin(String email, String password, UserAction command, boolean inverse) {
        open(command);
    }

    @Override
    public void onLogin(String email, String password, String from, boolean inverse) {
        if (pending != null) {
            UserAction action = pending;
            pending = null;
            switchActions(action, false);
        } else if (from.equals(constants.module_monnet))
            startActivity(new Intent(this, OnDash.class));
    }

    @Override
    public void onLoginForm() {
        startActivity(new Intent(this, FormsList.class));
    }
}
