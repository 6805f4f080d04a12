package com.app.tracker.red.ui.OnNav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.TrackingRequest;
import com.app.tracker.service.api.models.AuthRes;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.NavTrackingBackground;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class NavigationListTest extends AppTestBase {

    @Test
    public void navigatesAnAssignedRoute() throws Exception {
        onTheDriversTruck();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        constants.maps_url_america = "http://127.0.0.1:" + server.port() + "/";
        Main main = (Main) launch().get();
        shadowOf(main).getNextStartedActivity();
        UserAction nav = new UserAction();
        nav.action = constants.module_onnavigate;
        main.switchActions(nav, false);
        idle();
        login(main, "operador", "1234");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationList.class.getName(), next.getComponent().getClassName());
        NavigationList list = Robolectric.buildActivity(NavigationList.class, next).setup().get();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.nav_list_items)).getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        collectTexts(list.getWindow().getDecorView(), texts);
        System.out.println("TEXTS " + texts);
        list.findViewById(R.id.nav_route_body).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        next = shadowOf(list).getNextStartedActivity();
        System.out.println("NEXT " + next);
        NavigationMapActivity map = Robolectric.buildActivity(NavigationMapActivity.class, next).setup().get();
        texts.clear();
        collectTexts(map.getWindow().getDecorView(), texts);
        System.out.println("TEXTS2 " + texts);
        Intent svc = shadowOf(app).getNextStartedService();
        System.out.println("SVC " + svc);
        Robolectric.buildService(NavTrackingBackground.class, svc).create().startCommand(0, 1);
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(gps, 19.4326, -99.1332);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        map.findViewById(R.id.navigator_launch).performClick();
        waitFor(() -> !server.records("processes").isEmpty());
        System.out.println("PROC " + server.records("processes"));
        fix(gps, 19.4400, -99.1300);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        fix(gps, 19.4450, -99.1275);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        fix(gps, 19.4500, -99.1250);
        idle();
        waitFor(() -> server.records("processes").stream().anyMatch(p -> "COMPLETADO".equals(p.get("estatus"))));
        System.out.println("PROC2 " + server.records("processes"));
        System.out.println("POS " + server.positions());
    }

    private static void fix(LocationManager gps, double lat, double lon) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(fix);
        idle();
    }

    private void login(Main main, String user, String pass) throws Exception {
        DialogFragment login = (DialogFragment) main.getSupportFragmentManager().getFragments().get(0);
        ((EditText) login.requireView().findViewById(R.id.ondashlogin_user)).setText(user);
        ((EditText) login.requireView().findViewById(R.id.ondashlogin_password)).setText(pass);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        login.requireView().findViewById(R.id.ondashlogin_send).performClick();
        waitFor(() -> prefs.isUserSessionValid());
        idle();
    }

    private void onTheDriversTruck() throws Exception {
        TrackingRequest api = Api.getInstance().gson();
        String token = api.getToken("Mg==", prefs.getCurrentImeiEncrypted()).execute().body().token;
        api.registerApp(token, server.registrationQr(), "", "", "", "", "0", "0").execute();
        api.saveAssetTracker(token, "301").execute();
        AuthRes auth = api.getToken("Mg==", prefs.getCurrentImeiEncrypted()).execute().body();
        prefs.setAppToken(auth.token);
        prefs.setCurrentActiveID(auth.extra.id, auth.extra.idHash);
    }
}
