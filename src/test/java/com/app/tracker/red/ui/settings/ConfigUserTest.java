package com.app.tracker.red.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.preconfig.DownloadClient;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingBackgroundFused;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigUserTest extends AppTestBase {
    private static final String IMEI = "358240051111110", SHARED = "358240052222220";
    private ActivityController<ConfigUser> settingsScreen;

    /** Spinners report selections as on a phone: once, after layout (Robolectric's default also calls back from setSelection). */
    @BeforeClass
    public static void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void fakeSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Before
    public void phone() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, IMEI);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // What ML Kit's init provider does when a phone starts the process (Robolectric creates no providers).
        MlKitContext.initializeIfNeeded(app);
    }

    @Test
    public void registersFromTheQrAndMainShowsTheDownloadedMenu() throws Exception {
        ConfigUser settings = openSettings();
        register(settings, server.registrationQr(), "Unidad 7");
        waitFor(() -> "Cliente Demo".equals(prefs.getClientName()));
        assertTrue(prefs.isDeviceVerified());
        assertEquals("20", prefs.getIDCliente());
        assertEquals("Unidad 7", device(IMEI).get("nombre"));
        assertEquals("Cliente Demo", ((TextView) settings.findViewById(R.id.cfg_clientname)).getText().toString());

        // The registered device's menu, downloaded and shown on the dashboard.
        settings.findViewById(R.id.cfg_download).performClick();
        DownloadClient download = follow(settings, DownloadClient.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(download).peekNextStartedActivity() != null);
        Main dashboard = follow(download, Main.class);
        dashboard.findViewById(R.id.tracking_menu).performClick();
        idle();
        List<String> titles = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), titles);
        assertTrue(titles.toString(), titles.containsAll(List.of("Check-in", "Check-out con foto")));
        // Its check-out asks CheckIn for a photo.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Check-out con foto");
        assertTrue(shadowOf(dashboard).getNextStartedActivity().getBooleanExtra("showCamera", false));
        ShadowDialog.getLatestDialog().dismiss();

        // Tracking started on the dashboard: the registered device's first fix reaches the stand-in.
        dashboard.findViewById(R.id.tracking_launch).performClick();
        Robolectric.buildService(TrackingBackgroundFused.class, nextService(TrackingBackgroundFused.class)).create().startCommand(0, 1);
        LocationManager gps = app.getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.4326);
        fix.setLongitude(-99.1332);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(prefs.getConfiguredTimeMillis() + 1000));
        waitFor(() -> !server.positions().isEmpty());
        Map<String, Object> first = server.positions().get(0);
        assertEquals("13", first.get("event"));
        assertEquals(IMEI, first.get("imei"));
        assertEquals("19.4326,-99.1332", first.get("latlng"));
    }

    @Test
    public void keepsTheChosenIntervalAndLeavesTheOtherSettingsAlone() throws Exception {
        ConfigUser settings = openSettings();
        Spinner interval = settings.findViewById(R.id.cfg_timeupdate);
        interval.setSelection(2);
        idle();
        assertEquals(2, prefs.getUpdateTimeSelected());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the restart prompt
        // Opening the screen changed neither the server nor the fall detection (off).
        assertEquals("http://127.0.0.1:" + server.port() + "/", constants.getApi());
        assertEquals(999f, prefs.getSensibiltySelected(), 0f);
        // This app (its id, kept at start) may pick its server.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.config_server).getVisibility());
        ((Spinner) settings.findViewById(R.id.cfg_falls)).setSelection(2);   // "Baja"
        idle();
        assertEquals(55f, prefs.getSensibiltySelected(), 0f);

        // Read back when the screen opens again.
        settingsScreen.pause().stop().destroy();
        ConfigUser again = Robolectric.buildActivity(ConfigUser.class).setup().get();
        idle();
        assertEquals(2, ((Spinner) again.findViewById(R.id.cfg_timeupdate)).getSelectedItemPosition());
        assertEquals(2, prefs.getUpdateTimeSelected());
        assertEquals(2, ((Spinner) again.findViewById(R.id.cfg_falls)).getSelectedItemPosition());
        assertEquals(55f, prefs.getSensibiltySelected(), 0f);
    }

    @Test
    public void assignsAnAssetToTheRegisteredTracker() throws Exception {
        ConfigUser settings = openSettings();
        register(settings, server.registrationQr(), "Unidad 7");
        waitFor(prefs::isDeviceVerified);

        settings.findViewById(R.id.cfg_asignar_activo).performClick();
        AsignarActivos assets = follow(settings, AsignarActivos.class);
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            collectTexts(assets.getWindow().getDecorView(), texts);
            return texts.contains("Camioneta 2");
        });
        clickText(assets.getWindow().getDecorView(), "Camioneta 2");
        waitFor(() -> "302".equals(prefs.getCurrentActivoAsignado()));
        assertEquals("302", device(IMEI).get("idActivo"));
        assertEquals("Camioneta 2", ((TextView) assets.findViewById(R.id.current_activo)).getText().toString());

        // Back in settings, the assignment is what it shows.
        assets.finish();
        settingsScreen.pause().resume();
        assertEquals("302", ((TextView) settings.findViewById(R.id.cfg_activo_value)).getText().toString());
    }

    @Test
    public void aBadQrOrAnExpiredTokenLeavesTheDeviceUnregistered() throws Exception {
        ConfigUser settings = openSettings();

        // A patrol checkpoint's code scanned by mistake.
        register(settings, "CP-71-1", "Unidad 7");
        assertEquals("Sucedió un error, verifique el QR escaneado", ShadowToast.getTextOfLatestToast());

        server.expireTokens();
        register(settings, server.registrationQr(), "Unidad 7");
        // The stand-in answers the expired session code; the app marks the phone unverified.
        waitFor(() -> app.getSharedPreferences("DatosConfiguracion", 0).contains("device"));
        assertFalse(prefs.isDeviceVerified());
        assertEquals(Boolean.FALSE, device(IMEI).get("registrado"));
    }

    @Test
    public void switchesToASharedDeviceAndReleasesIt() throws Exception {
        ConfigUser settings = openSettings();
        register(settings, server.registrationQr(), "Unidad 7");
        waitFor(prefs::isDeviceVerified);
        settings.findViewById(R.id.cfg_imei).performClick();
        IMEIs screen = follow(settings, IMEIs.class);
        waitFor(() -> clickText(screen.findViewById(R.id.cfg_imei_list), "Camión 1"));
        waitFor(() -> SHARED.equals(prefs.getCurrentImei()));
        assertEquals(IMEI, device(SHARED).get("host"));

        // Listed again as this phone's current device, which it may release.
        waitFor(() -> screen.findViewById(R.id.imei_release).isShown());
        screen.findViewById(R.id.imei_release).performClick();
        waitFor(() -> IMEI.equals(prefs.getCurrentImei()));
        assertEquals("N/A", device(SHARED).get("host"));
        assertEquals(IMEI, device(IMEI).get("host"));
    }

    private Map<String, Object> device(String imei) {
        return server.devices().stream().filter(d -> imei.equals(d.get("imei"))).findFirst().orElseThrow();
    }

    /** Main's settings entry; the token service it starts (the device has no token yet) gets the device token. */
    private ConfigUser openSettings() throws Exception {
        Main main = (Main) launch().get();
        main.findViewById(R.id.tracking_config).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        settingsScreen = Robolectric.buildActivity(ConfigUser.class, next).setup();
        ConfigUser settings = settingsScreen.get();
        Robolectric.buildService(TokenService.class, nextService(TokenService.class)).create();
        waitFor(prefs::isDeviceTokenValid);
        return settings;
    }

    /**
     * Scans the code with the camera scanner (the device's scanner service is missing, so the app
     * falls back to it), names the tracker and sends the registration.
     */
    private void register(ConfigUser settings, String qr, String name) throws Exception {
        settings.findViewById(R.id.cfg_loginqr).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).getNextStartedActivity();
        CamScanner scanner = Robolectric.buildActivity(CamScanner.class, camera).setup().get();
        scanner.handleResult(new Result(qr, null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        idle();
        TrackerName dialog = (TrackerName) settings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TrackerName && f.isAdded()).findFirst().orElseThrow();
        ((TextView) dialog.requireView().findViewById(R.id.tracker_name)).setText(name);
        dialog.requireView().findViewById(R.id.tracker_send).performClick();
        idle();
    }

    private Intent nextService(Class<?> cls) {
        Intent next;
        do next = shadowOf(app).getNextStartedService();
        while (!next.getComponent().getClassName().equals(cls.getName()));
        return next;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
