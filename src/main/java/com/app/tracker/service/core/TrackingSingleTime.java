/*
 * A short-lived service that obtains one high-accuracy location fix and then stops itself.
 * onCreate starts fused location updates, and onStartCommand reads the optional "type" and
 * sensor-detection extras and registers a GNSS status listener that keeps countSatelites current.
 * The first location result is saved in preferences and updates are removed. The fix is then
 * either added to the buffered packages and uploaded, when a type was supplied, or broadcast
 * inside the app as "upcoming". stopSelf then leads to onDestroy, which unregisters the GNSS
 * listener.
 */
package com.app.tracker.service.core;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.app.tracker.service.api.Api;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackingSingleTime extends Service {

    private static final String TAG = "SingleTime";
    private FusedLocationProviderClient fusedLocationProviderClient;

    private GnssStatus.Callback gnssCallback;
    private LocationManager locationManager;
    /**
     * Lower bound, in milliseconds, on how often the fused provider may deliver results.
     */
    private static final long FASTEST_INTERVAL = 1000;

    TrackerPreferences prefs;

    /**
     * Stays null unless the start intent carries "type"; null sends the fix to the broadcast path
     * instead of uploading it.
     */
    private String type = null;
    private Boolean isSensorDetection = false;
    private static final long UPDATE_INTERVAL = 5000;  /* 5 secs */
    private static final int MILLISECONDS_PER_SECOND = 1000;
    public static final int UPDATE_INTERVAL_IN_SECONDS = 5;
    private static final int FASTEST_INTERVAL_IN_SECONDS = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        constants.log(TAG, "Solicitando ubicación...");
        prefs = new TrackerPreferences(this);

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Requests a result every 5 s, or as often as every 1 s. Only the first result is used,
        // because the callback removes itself.
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(UPDATE_INTERVAL);
        request.setFastestInterval(FASTEST_INTERVAL);

        fusedLocationProviderClient.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Extras only overwrite the defaults when present, so a start without "type" keeps it
        // null.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }

        if (intent.hasExtra("isSensorDetection")) {
            isSensorDetection = intent.getBooleanExtra("isSensorDetection", false);
        }

        // locationManager must be assigned before initCallbacks, which registers and unregisters
        // the GNSS listener on it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        initCallbacks();

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deinitCallbacks();
        constants.log(TAG, "Servicio Acabado");
    }

    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            // The result may batch several fixes; getLastLocation takes the most recent one.
            Location location = locationResult.getLastLocation();
            prefs.setLasKnownLocation(location.getLatitude(), location.getLongitude(), location.getSpeed());
            constants.log(TAG, "Posición " + location.getLatitude() + "," + location.getLongitude());
            // Removing updates on the first result makes the service single-shot; stopSelf below
            // ends it.
            fusedLocationProviderClient.removeLocationUpdates(callback);

            if (type != null) {
                sendLocation(type, location);
            } else {
                // setPackage limits the broadcast to this app's own receivers.
                Intent i = new Intent("upcoming");
                i.setPackage(getPackageName());
                i.putExtra("latitud", location.getLatitude());
                i.putExtra("longitud", location.getLongitude());
                i.putExtra("orientacion", location.getBearing());
                i.putExtra("velocidad", location.getSpeed());
                // The satellite count is whatever the GNSS listener last reported, or 0 if no
                // status has arrived yet.
                i.putExtra("satellites", countSatelites);
                i.putExtra("isSensorDetection", isSensorDetection);
                sendBroadcast(i);
            }

            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Written by the GNSS status callback and read when building the upload package or broadcast.
     */
    private int countSatelites = 0;

    private void sendLocation(String type, Location location) {
        GPSPackage gpsp = new GPSPackage(this);
        TrackingProfileBuffer buffer = new TrackingProfileBuffer(this);
        // Packs holds the packages already buffered for the current IMEI. Appending the new
        // package means one upload carries the backlog plus this fix.
        JSONArray Packs = buffer.getMainBuffer(prefs.getCurrentImei());
        JSONObject jsonPackageData = gpsp.getJSONPackageData(location, type, false, countSatelites);
        Packs.put(jsonPackageData);
        buffer.setPackageJSON(location, jsonPackageData, type, prefs.getCurrentImei(), "");
        // The checksum covers the exact array string that is sent, and it later serves as the key
        // for updating the package's status.
        String checksum = constants.generate_checksum(Packs.toString());
        // Status 1 marks the package as in flight; a successful response sets it to 2, an error
        // status or a failure resets it to 0 so it can be sent again.
        buffer.updatePackageStatus(jsonPackageData.toString(), checksum, 1);
        Api.getInstance().scalar().sendPackagesString(prefs.getAppToken(), Packs.toString(), prefs.getCurrentImei(), checksum).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful HTTP response counts as delivered; an error status resets the
                // package so it can be sent again.
                if (!response.isSuccessful()) {
                    buffer.updatePackageByChecksum(checksum, 0);
                    return;
                }
                // A successful response marks the package as delivered (status 2); the else branch
                // clears the buffer.
                if (checksum != null) {
                    buffer.updatePackageByChecksum(checksum, 2);
                    if (prefs.isMongoLogEnabled()) {
                        constants.sendLog(
                                prefs.getAppToken(),
                                "api/v1/onapp/insertPositionData",
                                prefs.getCurrentImei(),
                                prefs.getCurrentTrackerName(),
                                prefs.getAppInformation(),
                                response.body(),
                                "checksum=" + checksum + " paquetes=" + Packs.length()
                        );
                    }
                } else {
                    buffer.clearBuffer();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // getCause may be null, in which case the log shows "null".
                constants.log(TAG, "valio madres por " + t.getCause());
                buffer.updatePackageByChecksum(checksum, 0);
                // Logging is wrapped so an exception while sending the remote log does not escape
                // the network callback.
                try {
                    if (prefs.isMongoLogEnabled()) {
                        constants.sendLog(
                                prefs.getAppToken(),
                                "api/v1/onapp/insertPositionData",
                                prefs.getCurrentImei(),
                                prefs.getCurrentTrackerName(),
                                prefs.getAppInformation(),
                                t.getMessage(),
                                "checksum=" + checksum + " paquetes=" + Packs.length()
                        );
                    }

                } catch (Exception e) {
                    constants.log("Ocurrio un error: " + e);
                }
            }
        });
    }

    public void initCallbacks() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Unregistering any earlier listener keeps repeated onStartCommand calls from leaving
            // two listeners registered.
            if (gnssCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            }
            gnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    // Counts only satellites used in the fix, not all visible ones; for example,
                    // 12 visible with 7 used in the fix gives 7.
                    int used = 0;
                    for (int index = 0, total = status.getSatelliteCount(); index < total; index++) {
                        if (status.usedInFix(index))
                            used++;
                    }
                    countSatelites = used;
                }
            };
        }

        // Without fine-location permission the listener is created but never registered, so
        // countSatelites stays 0.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // onStartCommand runs on the main thread, so the listener's handler is bound to the
            // main looper.
            locationManager.registerGnssStatusCallback(gnssCallback, new Handler(Looper.myLooper()));
        }
    }

    public void deinitCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Below Android N no listener was ever created, so there is nothing to unregister.
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        }
    }

}
