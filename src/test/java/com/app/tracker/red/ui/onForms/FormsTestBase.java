package com.app.tracker.red.ui.onForms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.walkthroug.Walkthrough;
import com.app.tracker.service.core.TokenService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The steps the forms tests share: reaching the forms list from Main, and a GPS fix. */
abstract class FormsTestBase extends AppTestBase {

    /**
     * A first start: Main opens the permission walkthrough (which also makes the position buffer's
     * tables), the permissions are given, the app gets its token; then Main -> menu -> Formularios.
     */
    FormsList openList() throws Exception {
        Main main = (Main) launch().get();
        Robolectric.buildActivity(Walkthrough.class, next(main, Walkthrough.class)).create().get().finish();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildService(TokenService.class).create();
        waitFor(() -> prefs.isTokenValid() && prefs.isDeviceTokenValid());

        main.findViewById(R.id.tracking_menu).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Formularios");
        return Robolectric.buildActivity(FormsList.class, next(main, FormsList.class)).setup().get();
    }

    static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }
}
