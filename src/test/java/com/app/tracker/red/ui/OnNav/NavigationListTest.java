package com.app.tracker.red.ui.OnNav;

import static com.app.tracker.red.DriverSession.logIn;
import static com.app.tracker.red.DriverSession.onTheDriversTruck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.NavTrackingBackground;
import com.app.tracker.service.core.TrackingProfileBuffer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class NavigationListTest extends AppTestBase {
    private final String maps = constants.maps_url_america;

    @After
    public void restoreMapsHost() {
        constants.maps_url_america = maps;
    }

    @Test
    public void drivesAnAssignedRouteToItsEnd() throws Exception {
        onTheDriversTruck(server, prefs);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the offline maps come from a fixed https host: here, the stand-in
        constants.maps_url_america = "http://127.0.0.1:" + server.port() + "/";
        Main main = (Main) launch().get();
        shadowOf(main).clearNextStartedActivities();
        UserAction navigate = new UserAction();
        navigate.action = constants.module_onnavigate;
        main.switchActions(navigate, false);
        idle();
        logIn(main, "operador", "1234");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationList.class.getName(), started.getComponent().getClassName());

        // pick the assigned route: its map is downloaded and unzipped, then the navigation opens
        NavigationList list = Robolectric.buildActivity(NavigationList.class, started).setup().get();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.nav_list_items)).getChildCount() > 0);
        assertEquals("Ruta norte", ((TextView) list.findViewById(R.id.nav_route_title)).getText().toString());
        list.findViewById(R.id.nav_route_body).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertTrue(new java.io.File(app.getFilesDir(), "maps/demo-gh/demo.map").exists());
        NavigationMapActivity map = Robolectric.buildActivity(NavigationMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // the phone's speech engine is ready
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        runStartedService(NavTrackingBackground.class);

        // start at the route's beginning, drive along it to its end
        drive(19.4326, -99.1332);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        map.findViewById(R.id.navigator_launch).performClick();
        waitFor(() -> !server.records("processes").isEmpty());
        Map<String, Object> process = server.records("processes").get(0);
        assertEquals("91", process.get("idruta"));
        assertEquals("501", process.get("idconductor"));
        delivered();
        drive(19.4400, -99.1300);
        // past the tracking period: a position of the route's process
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        drive(19.4450, -99.1275);
        delivered();
        assertTrue(server.positions().stream().anyMatch(p -> "348".equals(p.get("event"))
                && process.get("id").equals(((Map<?, ?>) p.get("infoextra")).get("idpr"))));
        // arrival ends the route
        drive(19.4500, -99.1250);
        waitFor(() -> "COMPLETADO".equals(server.records("processes").get(0).get("estatus")));
        assertEquals(app.getString(R.string.begin), ((TextView) map.findViewById(R.id.navigator_launch_label)).getText().toString());
        // the voice prompts of the start and the arrival
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertTrue(spoken.toString(), spoken.containsAll(List.of(app.getString(R.string.start_route, "Ruta norte"),
                app.getString(R.string.finish_route, "Ruta norte"))));
    }

    /** Until the service's buffer holds nothing undelivered. */
    private void delivered() throws InterruptedException {
        TrackingProfileBuffer buffer = new TrackingProfileBuffer(app);
        waitFor(() -> buffer.getOnNavigateBuffer(prefs.getCurrentImei()).length() == 0);
    }

    /** The next fix, a few seconds on (the location requests ask for one a second at most). */
    private void drive(double lat, double lon) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        fix(lat, lon);
        idle();
    }
}
