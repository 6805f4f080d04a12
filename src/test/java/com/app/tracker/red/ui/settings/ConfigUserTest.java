package com.app.tracker.red.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.preconfig.DownloadClient;
import com.app.tracker.service.core.TokenService;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ConfigUserTest extends AppTestBase {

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
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "358240051111110");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // ML Kit's init provider, which a phone creates at process start (Robolectric creates none).
        Robolectric.setupContentProvider(MlKitInitProvider.class, "com.app.tracker.red.mlkitinitprovider");
    }

    @Test
    public void registersFromTheQrAndMainShowsTheDownloadedMenu() throws Exception {
        Main main = (Main) launch().get();
        main.findViewById(R.id.tracking_config).performClick();
        ConfigUser settings = follow(main, ConfigUser.class);
        // No token yet: the settings screen starts the token service, which gets the device token.
        Robolectric.buildService(TokenService.class, shadowOf(app).getNextStartedService()).create();
        waitFor(prefs::isDeviceTokenValid);

        TrackerName name = scan(settings, server.registrationQr());
        ((TextView) name.requireView().findViewById(R.id.tracker_name)).setText("Unidad 7");
        name.requireView().findViewById(R.id.tracker_send).performClick();
        waitFor(() -> "20".equals(prefs.getIDCliente()) && "Cliente Demo".equals(prefs.getClientName()));
        assertTrue(prefs.isDeviceVerified());
        assertEquals("Unidad 7", server.devices().get(0).get("nombre"));
        assertEquals("Cliente Demo", ((TextView) settings.findViewById(R.id.cfg_clientname)).getText().toString());

        // The menu of the registered device, downloaded and shown on the dashboard.
        settings.findViewById(R.id.cfg_download).performClick();
        DownloadClient download = follow(settings, DownloadClient.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(download).peekNextStartedActivity() != null);
        Main dashboard = follow(download, Main.class);
        dashboard.findViewById(R.id.tracking_menu).performClick();
        idle();
        List<String> titles = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), titles);
        assertTrue(titles.toString(), titles.containsAll(List.of("Check-in", "Check-out")));
    }

    /** Scans a code with the camera scanner (the device's scanner service is missing) and gives the name dialog. */
    private TrackerName scan(ConfigUser settings, String qr) throws Exception {
        settings.findViewById(R.id.cfg_loginqr).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).getNextStartedActivity();
        CamScanner scanner = Robolectric.buildActivity(CamScanner.class, camera).setup().get();
        scanner.handleResult(new Result(qr, null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        idle();
        return (TrackerName) settings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TrackerName).findFirst().orElseThrow();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
