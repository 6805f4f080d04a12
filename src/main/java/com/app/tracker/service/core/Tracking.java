/*
 * Starts and stops the TrackingBackgroundFused service on behalf of an activity and reports each
 * start and stop to a TrackingEvents listener. The constructor first saves the IMEI, token,
 * sharing flag and both class names to TrackerPreferences, which start then consults.
 */
package com.app.tracker.service.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.TrackingEvents;

public class Tracking {

    private static final String TAG = "TrackingService";
    private final Activity mContext;
    TrackerPreferences prefs;

    private final boolean isDebugable = true;
    private final Class<TrackingBackgroundFused> SendingData = TrackingBackgroundFused.class;
    private final TrackingEvents mEvents;

    public Tracking(Activity mContext, TrackingEvents events, Class<?> clase, String imei, String token, boolean dataSharing) {

        this.mContext = mContext;
        mEvents = events;

        prefs = new TrackerPreferences(mContext);
        prefs.setInfoService(imei, token, true, dataSharing,mContext.getClass().getName(),clase.getName());
    }

    public void start() {

        // Tracker-lite mode skips the start entirely, so started() is not fired.
        if(prefs.isTrackerLite())
            return;

        // A running instance is stopped first, which also fires stoped() before started().
        if (isRunning()) {
            log("Existe un servicio ejecutandose... Detendiendo...");
            stop();
        }
        Intent mServiceIntent = new Intent(mContext, SendingData);
        mServiceIntent.putExtra("eventApp", "13");
        // From Android 8.0 (API 26), a service started this way must be started as a foreground
        // service.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(mServiceIntent);
        } else {
            mContext.startService(mServiceIntent);
        }

        log("Rastreo iniciado");
        mEvents.started();
    }

    public void stop() {
        Intent mServiceIntent = new Intent(mContext, SendingData);
        mContext.stopService(mServiceIntent);

        mEvents.stoped();
        log("Rastreo detenido");
    }


    public boolean isRunning() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches running services by class name; since Android 8.0, getRunningServices returns
        // only the caller's own services, which still include this one.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SendingData.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void backPressed() {
    }

    public void onDestroy() {
    }

    /**
     * Logs at error level whenever isDebugable is set, which it always is.
     */
    public void log(String msg) {
        if (isDebugable)
            Log.e(TAG, msg);
    }
}
