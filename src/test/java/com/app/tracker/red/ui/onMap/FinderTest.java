package com.app.tracker.red.ui.onMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.Device;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;

import tracker.shadows.GoogleMapStandIn;
import tracker.shadows.ShadowSupportMapFragment;

public class FinderTest extends AppTestBase {

    @Test
    public void showsTheStoredTraceAndExtendsItWithTheTrackersFixes() throws Exception {
        Device.register(app, server, prefs);
        Main main = (Main) launch().get();
        Device.startTracking(main);
        fix(19.4326, -99.1332);
        waitFor(() -> server.positions().size() == 1);

        main.findViewById(R.id.tracking_map).performClick();
        Finder finder = Robolectric.buildActivity(Finder.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        GoogleMapStandIn map = Shadow.<ShadowSupportMapFragment>extract(
                finder.getSupportFragmentManager().findFragmentById(R.id.finder_map)).standIn();
        assertEquals(List.of(List.of(new LatLng(19.4326, -99.1332))), map.polylines);
        assertEquals(new LatLng(19.4326, -99.1332), map.camera.target);

        // The tracker moves; its next tick on screen extends the line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        fix(19.44, -99.1332);
        waitFor(() -> server.positions().size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(new LatLng(19.44, -99.1332), map.polylines.get(0).get(map.polylines.get(0).size() - 1));
    }
}
