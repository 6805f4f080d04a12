package com.app.tracker.red.ui.onLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.Device;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.onMap.EventDetail;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import tracker.shadows.GoogleMapStandIn;
import tracker.shadows.ShadowGeocoderPlaces;
import tracker.shadows.ShadowMapView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoggerTest extends AppTestBase {

    @Test
    public void sentPositionsAreListedUnderTheirEventAndOpenOnTheMap_oneDetailAtATime() throws Exception {
        Device.register(app, server, prefs);
        Address place = new Address(Locale.getDefault());
        place.setAddressLine(0, "Av. Juárez 10, Centro");
        place.setLatitude(19.4401);
        place.setLongitude(-99.1333);
        ShadowGeocoderPlaces.addPlace(place);

        Main main = (Main) launch().get();
        Device.startTracking(main);
        fix(19.4326, -99.1332);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        fix(19.44, -99.1332);
        TrackingProfileBuffer buffer = new TrackingProfileBuffer(app);
        waitFor(() -> buffer.getStoredPackages("1", prefs.getCurrentImei()).size() == 2);
        assertEquals(2, server.positions().size());

        main.findViewById(R.id.tracking_info).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        ActivityController<Logger> screen = Robolectric.buildActivity(Logger.class, opened).setup();
        Logger logger = screen.get();
        List<String> shown = new ArrayList<>();
        collectTexts(logger.findViewById(R.id.logger_items), shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("19.44,-99.1332", app.getString(R.string.position),
                "19.4326,-99.1332", app.getString(R.string.ignition))));

        clickText(logger.findViewById(R.id.logger_items), "19.44,-99.1332");
        idle();
        EventDetail detail = (EventDetail) logger.getSupportFragmentManager().getFragments().get(0);
        View sheet = detail.requireView();
        assertEquals(app.getString(R.string.position), ((TextView) sheet.findViewById(R.id.edetail_title)).getText().toString());
        waitFor(() -> ((TextView) sheet.findViewById(R.id.edetail_subtitle)).getText().toString().equals("Av. Juárez 10, Centro,"));
        GoogleMapStandIn map = Shadow.<ShadowMapView>extract(sheet.findViewById(R.id.edetail_map)).standIn();
        assertEquals(new LatLng(19.44, -99.1332), map.markers.get(0).getPosition());
        assertEquals(new LatLng(19.44, -99.1332), map.camera.target);

        // While one detail is open, another tap opens nothing more.
        clickText(logger.findViewById(R.id.logger_items), "19.4326,-99.1332");
        idle();
        assertEquals(1, logger.getSupportFragmentManager().getFragments().size());

        // Turning the phone makes the screen again, and the sheet with it, on the same event.
        Logger turned = screen.recreate().get();
        idle();
        EventDetail again = (EventDetail) turned.getSupportFragmentManager().getFragments().get(0);
        assertEquals(app.getString(R.string.position), ((TextView) again.requireView().findViewById(R.id.edetail_title)).getText().toString());

        // A log left with its sheet open does not keep the next log's sheets from opening.
        screen.pause().stop().destroy();
        Logger next = Robolectric.buildActivity(Logger.class, opened).setup().get();
        clickText(next.findViewById(R.id.logger_items), "19.4326,-99.1332");
        idle();
        assertEquals(1, next.getSupportFragmentManager().getFragments().size());
    }
}
