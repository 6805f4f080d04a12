/*
 * Shows the driver's routes for the current session, fetched from the API into a swipe-to-refresh
 * list, after checks that run on every resume. Each resume first checks the session, then that a
 * driver id is set, then that the driver is tied to this device, and only then fetches if the last
 * known connectivity was online. Route rows call back through RoutingEvents.scan, which stores the
 * route process id and starts a barcode scan. A scanned value goes out as a
 * "ServiceActionHappened" broadcast with event "1436" while the service runs. When the scanner
 * fails, the CamScanner activity is the fallback, and its result is broadcast the same way.
 */
package com.app.tracker.red.ui.onRoute;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.RoutesAdapter;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.settings.CamScanner;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.Routes;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.BarcodeScannerSingleton;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;
import com.app.tracker.service.interfaces.RoutingEvents;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers as the app's connectivity listener and as the RoutingEvents target for the adapter
 * rows, so both callbacks land here.
 */
public class RoutesList extends AppCompatActivity implements InternetListener , RoutingEvents {
    //Modals
    private static final int expiredSession = 0, routesNoInternet = 1, qrNoInternet = 2, qrFailed = 3, qrSuccesful = 4, qrBad = 5, noUserDriver = 6, differentIMEIS = 7;
    //Others
    private SwipeRefreshLayout refresh;
    private TextView label;
    private RecyclerView recy;
    private TrackerPreferences preferences;
    /**
     * Starts false, so getRoutes shows the no-internet dialog until onResume copies the last known
     * status or internetChanged updates it.
     */
    private boolean internet = false;
    /**
     * Written by scan before each scan starts and read by both the scanner callback and
     * onActivityResult; stays empty until the first scan.
     */
    private String idruta_proceso = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes_list);
        //Widgets
        recy = findViewById(R.id.routes_items);
        // Swiping the refresh layout calls getRoutes directly, so a manual refresh repeats the
        // internet and session checks but not the driver or device checks from onResume.
        refresh = findViewById(R.id.routes_refresh);
        label = findViewById(R.id.routes_list_label);
        //Preferences
        preferences = new TrackerPreferences(this);
        //Listeners
        refresh.setOnRefreshListener(this::getRoutes);
        findViewById(R.id.routes_back).setOnClickListener(view -> finish());
        // Logging out clears the stored session before closing, so the next screen that checks
        // isUserSessionValid sees it as gone.
        findViewById(R.id.routes_logout).setOnClickListener(view -> { preferences.userLogout(); finish(); });
    }

    /**
     * Runs on every return to the screen, so the session, driver and device checks and the route
     * fetch repeat each time, not just once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on each resume so that connectivity changes reach this activity while it is
        // in front.
        App.getInstance().setConnectivityListener(this);
        // Theme 0 asks for dark status-bar icons on a light bar; any other value switches to night
        // mode.
        if (preferences.getThemeSelected() == 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            View decorView = getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            // Clears only the light-status-bar bit and keeps every other visibility flag already
            // set on the decor view.
            uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        }
        if (!preferences.isUserSessionValid()) {
            showModal(expiredSession);
        } else {
            // A driver id of "0" or an empty string counts as no driver and leads to a dialog
            // whose only button logs out.
            if (preferences.getIDDriver().equals("0") || preferences.getIDDriver().equals("")) {
                showModal(noUserDriver);
            } else {
                //Verificamos que lo IMEIS coincidan.
                if (!preferences.isDriverRelatedToDevice()) {
                    showModal(differentIMEIS);
                } else {
                    internet = App.getLastInternetStatus();
                    // When offline at resume no request is made and no dialog appears; the list
                    // keeps whatever it showed before.
                    if (internet) {
                        getRoutes();
                    }
                }
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void internetChanged(boolean internet) {
        this.internet = internet;
    }

    /**
     * Checks the session again because it can expire between onResume and a later swipe refresh.
     * The user session, driver id and vehicle id are Base64-encoded through constants.toBase64,
     * while the token and API key are sent as stored.
     */
    private void getRoutes() {
        if (!internet) {
            showModal(routesNoInternet);
        } else {
            if (!preferences.isUserSessionValid()) {
                showModal(expiredSession);
            } else {
                Api.getInstance().gson().getRoutes(
                        preferences.getToken(),
                        preferences.getApiKey(),
                        constants.toBase64(preferences.getCurrentUserSession()),
                        constants.toBase64(preferences.getIDDriver()),
                        constants.toBase64(preferences.getIDVehicle())).enqueue(new Callback<Routes>() {
                    @Override
                    public void onResponse(Call<Routes> call, Response<Routes> response) {
                        // With a null body nothing in this block runs, so the list, the label and
                        // the refresh indicator stay as they were.
                        if (response.body() != null) {
                            refresh.setRefreshing(false);
                            // A status of 200 shows the data; every other value, 30400 included,
                            // shows the expired-session dialog, whose button logs out and closes
                            // the screen.
                            switch (response.body().status) {
                                case 200:
                                    if (!response.body().data.isEmpty()) {
                                        consta.log("Habemus rutas: " + response.body().data.size());
                                        recy.setVisibility(View.VISIBLE);
                                        label.setVisibility(View.GONE);
                                        // Detaching the old adapter and layout manager first makes
                                        // each successful refresh rebuild the list from scratch
                                        // with a new vertical manager.
                                        recy.setAdapter(null);
                                        recy.setLayoutManager(null);
                                        recy.setLayoutManager(new LinearLayoutManager(RoutesList.this, LinearLayoutManager.VERTICAL, false));
                                        // Passes this activity as the RoutingEvents listener,
                                        // which is how a row's action reaches scan with its route
                                        // process id.
                                        RoutesAdapter adapter = new RoutesAdapter(RoutesList.this, response.body().data, RoutesList.this);
                                        recy.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        consta.log("No hay rutas para hoy");
                                        label.setText(R.string.noroutes);
                                        label.setVisibility(View.VISIBLE);
                                        recy.setVisibility(View.GONE);
                                    }
                                    break;
                                case 30400:
                                    showModal(expiredSession);
                                    break;
                                default:
                                    showModal(expiredSession);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Routes> call, Throwable t) {
                        refresh.setRefreshing(false);
                        consta.log("valio madres por " + t.getCause());
                    }
                });
            }
        }
    }

    /**
     * Builds one themed, non-cancelable AlertDialog for the given code, so it can only be closed
     * through its buttons. A null button listener just dismisses it, and the expiredSession and
     * noUserDriver buttons log out before finishing.
     */
    private void showModal(int modal) {
        Dialog dialog;
        switch (modal) {
            case expiredSession:
                dialog = new AlertDialog
                        .Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.expiredsession)
                        .setPositiveButton(R.string.ok, (d, w) -> { preferences.userLogout(); finish();})
                        .setCancelable(false)
                        .create();
                break;
            // The OK button closes the activity, because the routes cannot be shown without a
            // connection.
            case routesNoInternet:
                dialog = new AlertDialog
                        .Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.nointernet)
                        .setMessage(R.string.cantgetroutes)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> { finish(); })
                        .setCancelable(false)
                        .create();
                break;
            case qrNoInternet:
                dialog = new AlertDialog
                        .Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.nointernet)
                        .setMessage(R.string.qrnointernet)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .create();
                break;
            case qrFailed:
                dialog = new AlertDialog
                        .Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.qrfailed)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.retry, (dialogInterface, i) -> { })
                        .setCancelable(false)
                        .create();
                break;
            case qrSuccesful:
                dialog = new AlertDialog
                        .Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.done)
                        .setMessage(R.string.qrsuccessfull)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .create();
                break;
            case qrBad:
                dialog = new AlertDialog
                        .Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.tokenexpired)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> { })
                        .setCancelable(false)
                        .create();
                break;
            case noUserDriver:
                dialog = new AlertDialog
                        .Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.noValidUser)
                        .setPositiveButton(R.string.llogout, (dialogInterface, i) -> { preferences.userLogout(); finish(); })
                        .setCancelable(false)
                        .create();
                break;
            // OK closes the screen but keeps the session; the negative button logs out first.
            case differentIMEIS:
                dialog = new AlertDialog
                        .Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.differents_imeis)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> { finish(); })
                        .setNegativeButton(R.string.logout, (dialogInterface, i) -> { preferences.userLogout(); finish(); })
                        .setCancelable(false)
                        .create();
                break;
            // Any code outside the listed constants falls here with a generic error message.
            default:
                dialog = new AlertDialog
                        .Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.somethingwentwrong)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .create();
                break;
        }
        dialog.show();
    }

    @Override
    public void moveCamera(double lat, double lng) {

    }

    @Override
    public void scan(String idruta_proceso) {
        this.idruta_proceso = idruta_proceso;
        startScan();
    }

    private void startScan() {
        // On success the raw barcode value is broadcast with the stored route id only while
        // constants.isRunning reports the service active; otherwise the value is dropped. On error
        // the camera fallback starts.
        BarcodeScannerSingleton.getInstance(this).startScan(barcode -> {
                    String value = barcode.getRawValue();
                    if (constants.isRunning(this)) {
                        Intent intent = new Intent("ServiceActionHappened");
                        intent.putExtra("Evento", "1436");
                        intent.putExtra("QR",value);
                        intent.putExtra("idruta_proceso", idruta_proceso);
                        sendBroadcast(intent);
                    }
                },
                e -> {
                    constants.log("OCurrio un error:" + e);
                    Intent scan = new Intent(this, CamScanner.class);
                    // Request code 4 is the one onActivityResult matches to handle the fallback
                    // scanner's result.
                    startActivityForResult(scan, 4);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                //Scanner de repuesto.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String qr = data.getExtras().getString("QR");
                        if (constants.isRunning(this)) {
                            Intent intent = new Intent("ServiceActionHappened");
                            intent.putExtra("Evento", "1436");
                            intent.putExtra("QR", qr);
                            intent.putExtra("idruta_proceso", idruta_proceso);
                            sendBroadcast(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
