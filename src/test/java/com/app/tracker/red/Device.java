package com.app.tracker.red;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.app.tracker.red.ui.Main;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.RegisterRes;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingBackgroundFused;
import com.app.tracker.service.data.TrackerPreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tracker.server.TrackerServer;

/** The phone's side of a run: a registered device, its GPS, the tracking service running. */
public final class Device {
    private Device() {
    }

    /** Registered with the stand-in's first client, holding a token and its own asset, as Settings' QR registration leaves it. */
    public static void register(App app, TrackerServer server, TrackerPreferences prefs) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildService(TokenService.class).create();
        // Both of its tokens, so that no answer of this round lands after the registration.
        AppTestBase.waitFor(() -> prefs.isTokenValid() && prefs.isDeviceTokenValid());
        boolean[] done = {false};
        Api.getInstance().gson().registerApp(prefs.getAppToken(), server.registrationQr(), "", "", "", "", "false", "false")
                .enqueue(new Callback<RegisterRes>() {
                    public void onResponse(Call<RegisterRes> c, Response<RegisterRes> r) { done[0] = true; }
                    public void onFailure(Call<RegisterRes> c, Throwable t) { done[0] = true; }
                });
        AppTestBase.waitFor(() -> done[0]);
        prefs.setNoToken();
        Robolectric.buildService(TokenService.class).create();
        AppTestBase.waitFor(() -> prefs.isTokenValid() && !"0".equals(prefs.getActiveID()));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Main's tracking button, then the service it starts, which the system then lists as running. */
    public static ServiceController<TrackingBackgroundFused> startTracking(Main main) {
        main.findViewById(R.id.tracking_launch).performClick();
        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        ServiceController<TrackingBackgroundFused> service = Robolectric.buildService(TrackingBackgroundFused.class, started).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(main, TrackingBackgroundFused.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(info));
        return service;
    }
}
