package com.app.tracker.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.app.tracker.red.App;
import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.service.api.Api;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TrackingBackgroundFusedTest extends AppTestBase {

    private TrackingProfileBuffer buffer;
    private String imei;

    @Before
    public void deviceWithToken() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        Robolectric.buildService(TokenService.class).create();
        waitFor(() -> prefs.isTokenValid() && prefs.isDeviceTokenValid());
        buffer = new TrackingProfileBuffer(app);
        imei = prefs.getCurrentImei();
    }

    /** Starts tracking from the dashboard's button, as the user does. */
    private ServiceController<TrackingBackgroundFused> startTracking() throws Exception {
        Main main = (Main) launch().get();
        main.findViewById(R.id.tracking_launch).performClick();
        return runStartedService(TrackingBackgroundFused.class);
    }

    @Test
    public void fixesTakenOfflineStayBufferedAndAreSentOnceOnline() throws Exception {
        ServiceController<TrackingBackgroundFused> tracking = startTracking();
        // No network: the requests fail and the connectivity probe too.
        String online = prefs.getConfiguredServer();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        try (ServerSocket closed = new ServerSocket(0)) {
            Api.updateBaseURL("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        app.checkInternet();
        waitFor(() -> !App.getLastInternetStatus());

        fix(19.4326, -99.1332);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        fix(19.4400, -99.1300);
        waitFor(() -> buffer.hasDataToSend(imei) == 2);
        tracking.destroy();
        waitFor(() -> buffer.hasDataToSend(imei) == 3);
        assertTrue(server.positions().isEmpty());

        // Back online: the app sends what is pending in one batch.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Api.updateBaseURL(online);
        app.checkInternet();
        runStartedService(ReviewBuffer.class);
        // Delivered: all three marked so by the answer.
        waitFor(() -> buffer.getStoredPackages("1", imei).size() == 3);
        List<Map<String, Object>> positions = server.positions();
        assertEquals(List.of("13", "1", "14"), positions.stream().map(p -> String.valueOf(p.get("event"))).collect(Collectors.toList()));
        assertEquals(1, positions.stream().map(p -> p.get("checksum")).distinct().count());
    }

    @Test
    public void aFixRefusedForAnExpiredSessionIsSentAgainWithTheRenewedToken() throws Exception {
        startTracking();
        fix(19.4326, -99.1332);
        waitFor(() -> server.positions().size() == 1);

        server.expireTokens();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        fix(19.4400, -99.1300);
        // Refused (HTTP 401): not delivered, kept for the next round.
        waitFor(() -> buffer.hasDataToSend(imei) == 1);
        assertEquals(1, server.positions().size());

        // The app's token runs out (6 h here) and is renewed, as the screens do through TokenService.
        prefs.setNoToken();
        Robolectric.buildService(TokenService.class).create();
        waitFor(() -> prefs.isTokenValid() && prefs.isDeviceTokenValid());
        // The periodic round sends its own packet and the pending one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> buffer.getStoredPackages("1", imei).size() == 3);
        assertEquals(List.of("13", "1", "348"), server.positions().stream().map(p -> String.valueOf(p.get("event"))).collect(Collectors.toList()));
    }

    @Test
    public void theScreensPositionUpdateCarriesTheSatellitesUsedInTheFix() throws Exception {
        startTracking();
        // Five satellites in view, four of them used in the fix.
        GnssStatus.Builder gnss = new GnssStatus.Builder();
        for (int svid = 1; svid <= 5; svid++)
            gnss.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30, 45, 90, true, true, svid <= 4, false, 0, false, 0);
        shadowOf(app.getSystemService(LocationManager.class)).simulateGnssStatus(gnss.build());
        fix(19.4326, -99.1332);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The "upcoming" update the screens (patrols, pictures, audio, status...) read their count from.
        List<Intent> updates = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "upcoming".equals(i.getAction())).collect(Collectors.toList());
        assertEquals(4, updates.get(updates.size() - 1).getIntExtra("satellites", -1));
    }
}
