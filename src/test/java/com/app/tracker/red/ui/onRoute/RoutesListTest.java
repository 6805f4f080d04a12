package com.app.tracker.red.ui.onRoute;

import static com.app.tracker.red.DriverSession.logIn;
import static com.app.tracker.red.DriverSession.onTheDriversTruck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.Device;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.settings.CamScanner;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.constants;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoutesListTest extends AppTestBase {

    @Test
    public void scansAPlaceOfTodaysRoute() throws Exception {
        onTheDriversTruck(server, prefs);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Main main = (Main) launch().get();
        Device.startTracking(main);
        fix(19.4326, -99.1332);
        idle();
        ActivityController<RoutesList> list = openRoutes(main);
        assertTrue(texts(list.get()).contains("Reparto centro"));

        // the route's places (its card's detail button), then its QR button
        list.get().findViewById(R.id.route_history).performClick();
        RouteDetail detail = Robolectric.buildActivity(RouteDetail.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(detail).contains("Almacén central"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        detail.findViewById(R.id.places_scan).performClick();
        idle();
        // without Google Play services' scanner the app's camera scanner reads the place's QR
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        CamScanner camera = Robolectric.buildActivity(CamScanner.class, scan.intent).setup().get();
        camera.handleResult(new Result("L-81-1", null, null, BarcodeFormat.QR_CODE));
        shadowOf(detail).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        waitFor(() -> server.positions().stream().anyMatch(p -> "1436".equals(p.get("event"))));
        Map<?, ?> scanned = (Map<?, ?>) server.positions().stream().filter(p -> "1436".equals(p.get("event"))).findFirst().get().get("infoextra");
        assertEquals("L-81-1", scanned.get("qr_uid"));
        // the list, back in front, shows the place done
        list.pause().resume();
        waitFor(() -> texts(list.get()).contains("En proceso"));
        assertTrue(texts(list.get()).contains("50%"));
    }

    @Test
    public void anExpiredSessionSendsTheDriverBackToLogIn() throws Exception {
        onTheDriversTruck(server, prefs);
        Main main = (Main) launch().get();
        ActivityController<RoutesList> list = openRoutes(main);

        server.expireTokens();
        list.pause().resume();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.expiredsession), shadowOf(expired).getMessage().toString());
        expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(list.get().isFinishing());
        assertFalse(prefs.isUserSessionValid());

        // Main asks again; a mistyped password is refused and the routes stay closed
        main.switchActions(routes(), false);
        idle();
        logIn(main, "operador", "4321");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != expired);
        assertEquals(app.getString(R.string.wronguser), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(prefs.isUserSessionValid());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    private ActivityController<RoutesList> openRoutes(Main main) throws Exception {
        shadowOf(main).clearNextStartedActivities();
        main.switchActions(routes(), false);
        idle();
        logIn(main, "operador", "1234");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RoutesList.class.getName(), started.getComponent().getClassName());
        ActivityController<RoutesList> list = Robolectric.buildActivity(RoutesList.class, started).setup();
        waitFor(() -> texts(list.get()).contains("Iniciado"));
        return list;
    }

    private static UserAction routes() {
        UserAction action = new UserAction();
        action.action = constants.module_onrouting;
        return action;
    }

    private static List<String> texts(android.app.Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
