/*
 * Shows one route's places as map markers and as a list, and passes scanned QR codes for that
 * route to the tracking service as broadcasts. The route id and display name come from the
 * launching intent. The map loads asynchronously and onMapReady triggers getRoutePoints, so
 * markers and list appear only once the map exists. Location broadcasts on "upcoming" recenter the
 * camera from time to time at the zoom last set by camera moves. The list adapter receives this
 * activity, which implements moveCamera and scan, as its RoutingEvents listener. Session,
 * connectivity and QR problems are reported through showModal, whose expired-session dialog logs
 * the user out.
 */
package com.app.tracker.red.ui.onRoute;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.PlacesAdapter;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.settings.CamScanner;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.RoutesPlaces;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.BarcodeScannerSingleton;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;
import com.app.tracker.service.interfaces.RoutingEvents;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteDetail extends AppCompatActivity implements OnMapReadyCallback, InternetListener, RoutingEvents {

    private RecyclerView recy;
    private GoogleMap mMap;
    private TrackerPreferences preferences;
    private ConfigProvider user;
    /**
     * Map zoom level. It is loaded from ConfigProvider in onCreate, updated on every camera move
     * and used whenever the camera is recentered.
     */
    private float zoom;
    /**
     * Counts location updates between camera moves; starting at 10 makes the first update recenter
     * the map.
     */
    private int contdor = 10;
    /**
     * Time of the last accepted scan tap, in elapsedRealtime milliseconds; at 0 the first tap
     * always passes the two-second check in scan.
     */
    private long mLastClickTime = 0;
    /**
     * Route id from the launching intent. It stays empty when the intent lacks it, and
     * getRoutePoints then stops with a dialog.
     */
    private String idruta_proceso = "";
    private boolean internet = false;

    //Estatuses
    private static final int expiredSession = 0;
    /**
     * Codes passed to showModal. noIDRoute has no case there, so it gets the default
     * something-went-wrong dialog.
     */
    private static final int routesNoInternet = 1;
    private static final int noIDRoute = 2;
    private static final int qrNoInternet = 3;
    private static final int qrFailed = 4;
    private static final int qrSuccesful = 5;
    private static final int qrBad = 6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes_detail);
        findViewById(R.id.routedetail_back).setOnClickListener(v -> finish());
        preferences = new TrackerPreferences(this);
        user = new ConfigProvider(this);
        recy = findViewById(R.id.places_items);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.routedetail_map);
        mapFragment.getMapAsync(this);

        zoom = user.getMapZoom();

        // Without the route id extra, the header and scan button are left as laid out and
        // idruta_proceso stays empty.
        if (getIntent().hasExtra("idruta_proceso")) {
            idruta_proceso = getIntent().getStringExtra("idruta_proceso");
            ((TextView) findViewById(R.id.places_header)).append(" " + getIntent().getStringExtra("name"));
            // The "extra" flag decides whether the scan button is shown; INVISIBLE keeps its
            // layout space.
            if (getIntent().getBooleanExtra("extra", false)) {
                findViewById(R.id.places_scan).setVisibility(View.VISIBLE);
                findViewById(R.id.places_scan).setOnClickListener(v -> scan(idruta_proceso));
            } else {
                findViewById(R.id.places_scan).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMyLocationEnabled(true);
        if (preferences.getThemeSelected() == 0) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_silver));
        } else {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_dark));
        }
        // Each camera move stores the current zoom in the field and through setMapZoomByUser, so
        // later recenters use that zoom.
        mMap.setOnCameraMoveListener(() -> {
            zoom = mMap.getCameraPosition().zoom;
            user.setMapZoomByUser(zoom);
        });

        // Points are fetched only after the map exists, because the response handler adds markers
        // to mMap directly.
        getRoutePoints();
    }

    @Override
    protected void onResume() {
        super.onResume();

        App.getInstance().setConnectivityListener(this);
        // getRoutePoints reads this flag when the map becomes ready, and only internetChanged
        // changes it afterwards.
        internet = App.getLastInternetStatus();

        // The receiver is registered as not exported, so only this app's broadcasts
        // reach it. It is unregistered in onPause, which keeps the two calls paired.
        ContextCompat.registerReceiver(this, updates, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);

        if (preferences.getThemeSelected() == 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }

        // Checked on every resume, so returning to this screen with an expired session shows the
        // logout dialog.
        if (!preferences.isUserSessionValid()) {
            showModal(expiredSession);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(updates);
    }

    private final BroadcastReceiver updates = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates that arrive before the map is ready are dropped and not counted. After that,
            // the counter goes 10 to 0 to 1 on the first update, is 10 again when the eleventh
            // arrives, and so updates 1, 11, 21 and so on recenter the camera.
            if (mMap != null) {
                double latitud = intent.getExtras().getDouble("latitud");
                double longitud = intent.getExtras().getDouble("longitud");
                LatLng latLng = new LatLng(latitud, longitud);
                if (contdor == 10) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                    contdor = 0;
                }
                contdor++;
            }
        }
    };

    private void showModal(int status) {
        AlertDialog.Builder modal;
        // Each case builds a dialog the user cannot cancel; statuses with no case fall to default.
        switch (status) {
            case expiredSession:
                modal = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.expiredsession)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Logging out and starting Main with CLEAR_TOP and an "EXIT" extra
                            // removes the activities above Main if Main is already in the task;
                            // this screen then finishes.
                            preferences.userLogout();
                            Intent close = new Intent(this, Main.class);
                            close.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            close.putExtra("EXIT", true);
                            startActivity(close);
                            finish();
                        })
                        .setCancelable(false);
                break;
            case routesNoInternet:
                modal = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.nointernet)
                        .setMessage(R.string.cantgetroutes)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Without internet the route cannot be shown, so confirming the dialog
                            // closes the screen.
                            finish();
                        })
                        .setCancelable(false);
                break;
            case qrNoInternet:
                modal = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.nointernet)
                        .setMessage(R.string.qrnointernet)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false);
                break;
            case qrFailed:
                modal = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.qrfailed)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.retry, (dialog, which) -> {
                        })
                        .setCancelable(false);
                break;
            case qrSuccesful:
                modal = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.done)
                        .setMessage(R.string.qrsuccessfull)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false);
                break;
            case qrBad:
                modal = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.tokenexpired)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelable(false);
                break;
            default:
                modal = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.somethingwentwrong)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false);
        }
        modal.create().show();
    }

    private void getRoutePoints() {

        // The checks run in order: missing id, then connectivity, then session. The first one that
        // fails shows its dialog, and no request is sent.
        if (idruta_proceso.isEmpty()) {
            showModal(noIDRoute);
            return;
        }

        if (!internet) {
            showModal(routesNoInternet);
            return;
        }

        if (!preferences.isUserSessionValid()) {
            showModal(expiredSession);
            return;
        }

        // The session, driver, vehicle and route ids are Base64-encoded with constants.toBase64;
        // the token and API key are sent as stored.
        Api.getInstance().gson().getRoutesPoints(
                preferences.getToken(),
                preferences.getApiKey(),
                constants.toBase64(preferences.getCurrentUserSession()),
                constants.toBase64(preferences.getIDDriver()),
                constants.toBase64(preferences.getIDVehicle()),
                constants.toBase64(idruta_proceso)).enqueue(new Callback<RoutesPlaces>() {
            @Override
            public void onResponse(Call<RoutesPlaces> call, Response<RoutesPlaces> response) {
                // A null body, which Retrofit gives for an unsuccessful HTTP response, leaves the
                // screen unchanged.
                if (response.body() != null) {
                    switch (response.body().status) {
                        case 200:
                            // Each place's latlng is a "lat,lng" string; for example "10.5,-20.25"
                            // splits into 10.5 and -20.25. A place whose value fails to parse or
                            // has fewer than two parts is logged and skipped, and the loop goes on
                            // with the rest.
                            for (int index = 0; index < response.body().data.size(); index++) {
                                try {
                                    RoutesPlaces.Place place = response.body().data.get(index);
                                    String[] location = place.latlng.split(",");
                                    LatLng latLng = new LatLng(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
                                    // Marker titles number places from 1 in list order, e.g. the
                                    // first place gets "1 - " followed by its name.
                                    mMap.addMarker(
                                            new MarkerOptions()
                                                    .position(latLng)
                                                    .title((index + 1) + " - " + place.name)
                                    );
                                } catch (Exception e) {
                                    constants.log("Nais", "Fallo la conversión", e);
                                }

                            }

                            // The old adapter and layout manager are cleared before new ones are
                            // set, so each load starts with a fresh layout manager and adapter.
                            recy.setAdapter(null);
                            recy.setLayoutManager(null);
                            recy.setLayoutManager(new LinearLayoutManager(RouteDetail.this, RecyclerView.VERTICAL, false));

                            // This activity is passed as the adapter's RoutingEvents listener, so
                            // the adapter can call moveCamera and scan on it.
                            PlacesAdapter adp = new PlacesAdapter(RouteDetail.this, response.body().data, RouteDetail.this);
                            recy.setAdapter(adp);
                            adp.notifyDataSetChanged();
                            break;

                        // Status 30400 and every other status except 200 show the expired-session
                        // dialog, which logs the user out.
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
            public void onFailure(Call<RoutesPlaces> call, Throwable t) {
                // A network failure is only logged; no dialog is shown to the user.
                consta.log("valio madres por " + t.getCause());
            }
        });
    }

    @Override
    public void internetChanged(boolean isConected) {
        // Only updates the flag; a route already loaded is not refreshed and getRoutePoints is not
        // called again.
        internet = isConected;
    }

    @Override
    public void moveCamera(double latitud, double longitud) {
        // Ignored until the map is ready. After that it recenters without animation at the stored
        // zoom.
        if (mMap != null) {
            LatLng position = new LatLng(latitud, longitud);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
        }
    }

    @Override
    public void scan(String activityByDriver) {
        // Taps within 2000 ms of the last accepted one are ignored. For example, a tap at 5000 ms
        // after one accepted at 3500 ms is dropped, and mLastClickTime stays 3500.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        startScan();
    }

    private void startScan() {
        // The QR is handed to the tracking service through a broadcast, and setPackage limits
        // delivery to this app. The event value "1436" and the route id are sent with it.
        BarcodeScannerSingleton.getInstance(this).startScan(
                barcode -> {
                    //Obtenemos su QR
                    String qr = barcode.getRawValue();
                    //Generamos un Intent para despertar el servicio
                    Intent service = new Intent("ServiceActionHappened");
                    service.setPackage(getPackageName());
                    //Motivo o identificador
                    service.putExtra("Evento", "1436");
                    //Enviamos el qr
                    service.putExtra("QR", qr);
                    //Identificador del punto al que estamos ingresando
                    service.putExtra("idruta_proceso", idruta_proceso);
                    //Despertamos al servicio
                    sendBroadcast(service);
                },
                e -> {
                    // If the shared barcode scanner fails, CamScanner is opened instead with
                    // request code 4, and onActivityResult handles its result.
                    constants.log("OCurrio un error:" + e);
                    startActivityForResult(new Intent(this, CamScanner.class), 4);
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the CamScanner fallback is handled. It reads the "QR"
        // extra and sends the same broadcast as the scanner's success path.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            //Obtenemos su QR
            String qr = data.getExtras().getString("QR");
            //Generamos un Intent para despertar el servicio
            Intent service = new Intent("ServiceActionHappened");
            service.setPackage(getPackageName());
            //Motivo o identificador
            service.putExtra("Evento", "1436");
            //Enviamos el qr
            service.putExtra("QR", qr);
            //Identificador del punto al que estamos ingresando
            service.putExtra("idruta_proceso", idruta_proceso);
            //Despertamos al servicio
            sendBroadcast(service);
        }
    }
}
