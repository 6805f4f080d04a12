package com.app.tracker.red.ui.onStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.RegisterRes;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingSingleTime;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusListTest extends AppTestBase {

    /** A registered device with its token and asset, as Settings' QR registration leaves it. */
    private void registerDevice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "358240051111110");
        Robolectric.buildService(TokenService.class).create();
        waitFor(prefs::isTokenValid);
        boolean[] done = {false};
        Api.getInstance().gson().registerApp(prefs.getAppToken(), server.registrationQr(), "", "", "", "", "false", "false")
                .enqueue(new Callback<RegisterRes>() {
                    public void onResponse(Call<RegisterRes> c, Response<RegisterRes> r) { done[0] = true; }
                    public void onFailure(Call<RegisterRes> c, Throwable t) { done[0] = true; }
                });
        waitFor(() -> done[0]);
        prefs.setNoToken();
        Robolectric.buildService(TokenService.class).create();
        waitFor(() -> prefs.isTokenValid() && !"0".equals(prefs.getActiveID()));
    }

    private static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collectTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void changesTheStatusAndShowsItInTheHistory_theRunningOneIsNotSentAgain() throws Exception {
        registerDevice();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Main main = (Main) launch().get();
        shadowOf(main).getNextStartedActivity(); // the walkthrough
        main.switchActions(new Gson().fromJson("{\"type\":\"1335\",\"title\":\"Estatus\",\"action\":\"onStatus\"}", UserAction.class), false);
        Activity groups = follow(main);
        waitFor(() -> texts(groups).contains("Mantenimiento"));

        clickText(groups.getWindow().getDecorView(), "Operación");
        StatusList list = (StatusList) follow(groups);
        waitFor(() -> texts(list).contains("En ruta"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        clickText(list.getWindow().getDecorView(), "En ruta");
        // No fix yet: the change waits for a one-shot position.
        Intent fix = shadowOf(app).getNextStartedService();
        assertEquals(TrackingSingleTime.class.getName(), fix.getComponent().getClassName());
        Robolectric.buildService(TrackingSingleTime.class, fix).create().startCommand(0, 1);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.4326);
        here.setLongitude(-99.1332);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        waitFor(() -> server.records("status").size() == 1);
        assertEquals("12", server.records("status").get(0).get("idstatus"));
        assertEquals(prefs.getActiveID(), server.records("status").get(0).get("idasset"));
        TextView current = list.findViewById(R.id.action_button_title);
        // The screen reads the asset's status back 1.2 s after the change.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return current.getText().toString().equals("En ruta");
        });

        // Choosing the running status again sends nothing and says so.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        clickText(list.getWindow().getDecorView(), "En ruta");
        idle();
        assertEquals(app.getString(R.string.cantdothis), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, server.records("status").size());

        list.findViewById(R.id.history).performClick();
        Activity history = follow(list);
        assertTrue(texts(history).toString(), texts(history).contains("En ruta"));
    }
}
