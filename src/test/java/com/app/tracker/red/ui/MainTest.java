package com.app.tracker.red.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.Device;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.onForms.FormBodyV3;
import com.app.tracker.red.ui.onPatrol.Patrols;
import com.app.tracker.red.ui.preconfig.DownloadClient;
import com.app.tracker.red.ui.settings.CamScanner;
import com.app.tracker.red.ui.walkthroug.Walkthrough;
import com.app.tracker.service.core.TrackingPanic;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainTest extends AppTestBase {

    @Test
    public void dashboardListsTheDefaultModulesAndOpensOne() throws Exception {
        Main main = (Main) launch().get();
        // Without the location permission, the walkthrough is asked for first.
        assertEquals(Walkthrough.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tracking_menu).performClick();
        idle();
        List<String> titles = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), titles);
        assertTrue(titles.toString(), titles.containsAll(List.of("OnPatrol", "Streaming", "Formularios")));

        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OnPatrol");
        assertEquals(Patrols.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDownloadedMenusButtonsReportTheirKind() throws Exception {
        Device.register(app, server, prefs);
        fix(19.43, -99.13);
        prefs.setLasKnownLocation(19.43, -99.13, 0);
        DownloadClient download = Robolectric.buildActivity(DownloadClient.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(download).peekNextStartedActivity() != null);
        Main main = Robolectric.buildActivity(Main.class, shadowOf(download).getNextStartedActivity()).setup().get();

        tap(main, "Llegada a cliente");
        waitFor(() -> sent("2703") != null);
        assertEquals("91", server.records("commands").get(0).get("button_pressed"));
        // Without the device's scanner the camera scanner reads the code, which goes in the report.
        tap(main, "Escanear QR");
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        CamScanner scanner = Robolectric.buildActivity(CamScanner.class, camera).setup().get();
        scanner.handleResult(new Result("CAJA-7", null, null, BarcodeFormat.QR_CODE));
        shadowOf(main).receiveResult(camera, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitFor(() -> sent("146") != null);
        assertEquals("CAJA-7", ((Map<?, ?>) sent("146").get("infoextra")).get("qr_uid"));
        assertEquals("92", server.records("commands").get(1).get("button_pressed"));

        tap(main, "Enviar ubicación");
        oneShotFix(19.44, -99.14);
        waitFor(() -> sent("1") != null);
        tap(main, "Pánico");
        runStartedService(TrackingPanic.class);
        waitFor(() -> sent("4") != null);
        tap(main, "Llamada de pánico");
        assertEquals("tel:5550100", shadowOf(main).getNextStartedActivity().getDataString());
        runStartedService(TrackingPanic.class);
        waitFor(() -> sent("1911") != null);

        tap(main, "Reporte de incidente");
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(FormBodyV3.class.getName(), form.getComponent().getClassName());
        assertEquals("93", form.getStringExtra("button"));
        assertTrue(form.getStringExtra("form").contains("\"idform\":\"51\""));
    }

    /** Opens the menu and taps the card with this title, scrolling the list down to it. */
    private static void tap(Main main, String title) {
        main.findViewById(R.id.tracking_menu).performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView list = (RecyclerView) ((ViewGroup) sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
        for (int i = 0; !clickText(sheet, title); i++) {
            assertTrue(title, i < list.getAdapter().getItemCount());
            list.scrollToPosition(i);
            idle();
        }
        idle();
    }

    private Map<String, Object> sent(String event) {
        return server.positions().stream().filter(p -> event.equals(p.get("event"))).findFirst().orElse(null);
    }
}
