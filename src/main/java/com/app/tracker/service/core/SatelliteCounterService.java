/*
 * Counts how many satellites were used in the latest GNSS fix, while the service is running. On
 * each start it gets the LocationManager, replaces any earlier GnssStatus callback and registers a
 * new one when fine location permission is granted on API 24 or later. The callback keeps the
 * count in countSatelites, and onDestroy unregisters it.
 */
package com.app.tracker.service.core;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.app.tracker.service.data.TrackerPreferences;

public class SatelliteCounterService extends Service {
    /**
     * Satellites used in the fix at the latest status update; 0 until the first update arrives.
     */
    private int countSatelites = 0;
    private LocationManager locationManager;
    private GnssStatus.Callback gnssCallback;
    private static final String TAG = "SatelliteCounterService";
    TrackerPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new TrackerPreferences(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //Inicializamos locationmanager.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        //Inicializamos como vamos a obtener el conteo de satelites.
        initCallbacks();

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        deinitCallbacks();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    //Contar satélites.
    public void initCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Removes the callback from an earlier start so repeated starts do not leave several
            // registered.
            if (gnssCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            }
            gnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    // Counts only satellites used in the fix, e.g. 12 reported with 7 used gives
                    // 7.
                    int count = status.getSatelliteCount(), used = 0;
                    for (int i = 0; i < count; i++) {
                        if (status.usedInFix(i)) {
                            used++;
                        }
                    }
                    countSatelites = used;
                }
            };
        }


        // Without fine location permission the callback is built but never registered, so the
        // count stays unchanged.
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The handler uses the calling thread's looper, so updates arrive on the thread that
            // called initCallbacks, the main thread when it comes from onStartCommand.
            locationManager.registerGnssStatusCallback(gnssCallback, new Handler(Looper.myLooper()));
        }
    }

    public void deinitCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        }
    }
}
