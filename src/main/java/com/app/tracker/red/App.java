package com.app.tracker.red;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.app.tracker.red.ui.onDash.OnDash;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.NavRoute;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.GPSNotificationService;
import com.app.tracker.service.core.InternetConnectivityChecker;
import com.app.tracker.service.core.ReviewBuffer;
import com.app.tracker.service.core.ReviewMultimediaBuffer;
import com.app.tracker.service.data.TrackerFormsMonnet;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetDialogListener;
import com.app.tracker.service.interfaces.InternetListener;
import com.google.gson.Gson;

/**
 * The application: restores the saved server, keeps the last connectivity state for the screens
 * and the services, and holds the route picked for navigation.
 */
public class App extends Application {

    private static App instance;
    private static volatile boolean lastInternetStatus = false;

    private TrackerPreferences prefs;
    private InternetListener connectivityListener;
    private InternetDialogListener dialogConnectivityListener;

    public static App getInstance() {
        return instance;
    }

    public static boolean getLastInternetStatus() {
        return lastInternetStatus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new TrackerPreferences(this);
        // What the app is and runs on: ConfigUser reads the app's id, the error logs all of it.
        try {
            prefs.setAppInformation(true, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), constants.OS, Build.VERSION.RELEASE, Build.BRAND, Build.MODEL,
                    getPackageName(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            constants.log("Ocurrio un error: " + e);
        }
        Api.updateBaseURL(prefs.getConfiguredServer());
        checkInternet();
        // GPS switched off or on: the reminder runs while it is off, and the screens are told.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean on = constants.isGPSEnabled(context);
                Intent reminder = new Intent(context, GPSNotificationService.class);
                if (on)
                    stopService(reminder);
                else
                    startService(reminder);
                if (connectivityListener != null)
                    connectivityListener.gpsChanged(on);
            }
        }, new IntentFilter(constants.gpsRegex));
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                checkInternet();
            }

            @Override
            public void onLost(@NonNull Network network) {
                checkInternet();
            }
        });
    }

    public void checkInternet() {
        InternetConnectivityChecker.checkInternetConnectivity(this, this::setInternetStatus);
    }

    private void setInternetStatus(boolean on) {
        lastInternetStatus = on;
        prefs.setInternetStatus(on);
        // Back online: the media and forms still pending are sent again.
        if (on) {
            startService(new Intent(this, ReviewMultimediaBuffer.class));
            // So are the buffered position packets, unless the tracking service is running and sends them itself.
            startService(new Intent(this, ReviewBuffer.class).putExtra("isTracking", prefs.getBackServiceStatus()));
            // So are the OnDash forms kept while offline.
            TrackerFormsMonnet kept = new TrackerFormsMonnet(this);
            if (kept.hasPendingElements() > 0)
                OnDash.sendKept(this);
            kept.close();
        }
        if (connectivityListener != null)
            connectivityListener.internetChanged(on);
        if (dialogConnectivityListener != null)
            dialogConnectivityListener.internetChanged(on);
    }

    public void setConnectivityListener(InternetListener listener) {
        connectivityListener = listener;
    }

    public void setDialogConnectivityListener(InternetDialogListener listener) {
        dialogConnectivityListener = listener;
    }

    /** The route picked for navigation, kept in the preferences (TrackerPreferences' "route"). */
    public NavRoute.Route getCurrentRoute() {
        return prefs.getCurrentRoute();
    }

    public void setCurrentRoute(NavRoute.Route route) {
        prefs.setCurrentRoute(new Gson().toJson(route));
    }
}
