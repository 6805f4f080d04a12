package com.app.tracker.red.ui.onPatrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.app.tracker.red.App;
import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.settings.CamScanner;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.data.TrackerBuffer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowDialog;

import static com.google.common.util.concurrent.Futures.getUnchecked;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public class PatrolsTest extends AppTestBase {
    private ActivityController<Patrols> screen;

    @Before
    public void phone() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Gets the app its token and registers the device it reports as with the stand-in's client. */
    private void registerDevice() throws Exception {
        Robolectric.buildService(TokenService.class, new Intent(app, TokenService.class)).create().startCommand(0, 1);
        waitFor(() -> prefs.isTokenValid() && prefs.isDeviceTokenValid());
        assertEquals(200, Api.getInstance().gson().registerApp(prefs.getAppToken(), server.registrationQr(), "", "", "", "", "false", "0")
                .execute().body().status);
    }

    /** Opens the patrols from the dashboard's menu and waits for today's list. */
    private Patrols openPatrols() throws Exception {
        registerDevice();
        Main main = (Main) launch().get();
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.tracking_menu).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OnPatrol");
        screen = Robolectric.buildActivity(Patrols.class, shadowOf(main).getNextStartedActivity()).setup();
        Patrols patrols = screen.get();
        RecyclerView list = patrols.findViewById(R.id.patrols_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return patrols;
    }

    /** Taps the scan button of the first patrol card and hands the scanner the decoded text. */
    private void scan(Patrols patrols, String qr) {
        // The screen drops a scan less than 4 s after the last one (the clock starts near 0).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        firstCard(patrols.findViewById(R.id.patrols_list)).findViewById(R.id.rondin_code).performClick();
        idle();
        Intent started = shadowOf(patrols).getNextStartedActivity();
        assertEquals(CamScanner.class.getName(), started.getComponent().getClassName());
        CamScanner scanner = Robolectric.buildActivity(CamScanner.class, started).setup().get();
        scanner.handleResult(new Result(qr, null, null, BarcodeFormat.QR_CODE));
        shadowOf(patrols).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    /** The texts of the message the screen shows from the backend's answer. */
    private static List<String> shownMessage(Patrols patrols) throws InterruptedException {
        waitFor(() -> patrols.getSupportFragmentManager().findFragmentByTag("messageFromBackend") != null);
        idle();
        List<String> texts = new ArrayList<>();
        collectTexts(patrols.getSupportFragmentManager().findFragmentByTag("messageFromBackend").getView(), texts);
        return texts;
    }

    @Test
    public void scanningACheckpointOnlineMarksIt() throws Exception {
        Patrols patrols = openPatrols();
        scan(patrols, "CP-71-1");
        oneShotFix(19.4326, -99.1332);
        waitFor(() -> !server.records("scans").isEmpty());
        Map<String, Object> scan = server.records("scans").get(0);
        assertEquals("Portón norte", scan.get("punto"));
        assertEquals(List.of("Punto completado", "Punto Portón norte registrado"), shownMessage(patrols).subList(0, 2));
    }

    @Test
    public void anOfflineScanIsQueuedAndTheWorkerSendsItOnceOnline() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        // The phone reports as a device shared with it, so its own IMEI and the one it reports as differ.
        prefs.setCurrentImei("TRK-COMPARTIDO-7");
        Patrols patrols = openPatrols();
        setOnline(false);

        scan(patrols, "CP-71-1");
        oneShotFix(19.4326, -99.1332);
        assertEquals(getString(R.string.onpatrol_message_nointernet), shownMessage(patrols).get(0));
        WorkManager work = WorkManager.getInstance(app);
        waitFor(() -> !getUnchecked(work.getWorkInfosByTag("workPatrol")).isEmpty());
        assertTrue(server.records("scans").isEmpty());

        setOnline(true);
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(getUnchecked(work.getWorkInfosByTag("workPatrol")).get(0).getId());
        waitFor(() -> !server.records("scans").isEmpty());
        Map<String, Object> scan = server.records("scans").get(0);
        assertEquals("Portón norte", scan.get("punto"));

        // A second offline scan after that upload gets an upload of its own.
        setOnline(false);
        scan(patrols, "CP-71-2");
        oneShotFix(19.4326, -99.1332);
        waitFor(() -> getUnchecked(work.getWorkInfosByTag("workPatrol")).size() == 2);
        setOnline(true);
        for (WorkInfo w : getUnchecked(work.getWorkInfosByTag("workPatrol")))
            if (w.getState() == WorkInfo.State.ENQUEUED)
                WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(w.getId());
        waitFor(() -> server.records("scans").size() == 2);
        assertEquals("Bodega", server.records("scans").get(1).get("punto"));
    }

    @Test
    public void aCodeOfAnotherPatrolIsRejectedOfflineAndNothingIsQueued() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        Patrols patrols = openPatrols();
        setOnline(false);

        scan(patrols, "CP-72-1");
        oneShotFix(19.4326, -99.1332);
        assertEquals(getString(R.string.onpatrol_invalid_qr), shownMessage(patrols).get(0));
        assertTrue(new TrackerBuffer(app).getPendingPatrols(prefs.getCurrentImei()).isEmpty());
        assertTrue(getUnchecked(WorkManager.getInstance(app).getWorkInfosByTag("workPatrol")).isEmpty());
    }

    @Test
    public void aManualPatrolIsStartedAndFinished() throws Exception {
        Patrols patrols = openPatrols();
        patrols.findViewById(R.id.manualPatrolsButton).performClick();
        screen.pause();
        ManualPatrols manual = Robolectric.buildActivity(ManualPatrols.class, shadowOf(patrols).getNextStartedActivity()).setup().get();
        RecyclerView list = manual.findViewById(R.id.patrols_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        firstCard(list).findViewById(R.id.rondin_start).performClick();
        oneShotFix(19.4326, -99.1332);
        waitFor(manual::isFinishing);
        Map<String, Object> started = server.records("processes").stream()
                .filter(p -> Integer.valueOf(1).equals(p.get("inicio_manual"))).findFirst().orElseThrow();
        assertEquals("72", started.get("idruta"));

        screen.resume();
        RecyclerView patrolsList = patrols.findViewById(R.id.patrols_list);
        waitFor(() -> patrolsList.getAdapter().getItemCount() == 2);
        firstCard(patrolsList);
        // The scheduled patrol first, then the manual one just started.
        View card = patrolsList.getChildAt(1);
        assertEquals(getString(R.string.patrol_manual_began), ((TextView) card.findViewById(R.id.patrol_status)).getText().toString());
        card.findViewById(R.id.patrol_history).performClick();
        PatrolsPoints points = Robolectric.buildActivity(PatrolsPoints.class, shadowOf(patrols).getNextStartedActivity()).setup().get();
        View finish = points.findViewById(R.id.finish_patrol);
        assertEquals(View.VISIBLE, finish.getVisibility());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        finish.performClick();
        oneShotFix(19.4326, -99.1332);
        waitFor(() -> started.get("_fin") != null);
    }

    private static View firstCard(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private void setOnline(boolean online) throws InterruptedException {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.checkInternet();
        waitFor(() -> App.getLastInternetStatus() == online);
    }

    private String getString(int id) {
        return app.getString(id);
    }
}
