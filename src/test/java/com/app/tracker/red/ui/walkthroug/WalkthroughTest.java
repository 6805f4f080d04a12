package com.app.tracker.red.ui.walkthroug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.service.core.TokenService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class WalkthroughTest extends AppTestBase {

    /** Main opens the walkthrough on a phone without location permission; the user taps "start". */
    private Walkthrough openFromMain() throws Exception {
        Activity main = (Activity) launch().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Walkthrough.class.getName(), next.getComponent().getClassName());
        Walkthrough walk = Robolectric.buildActivity(Walkthrough.class, next).setup().get();
        // It first asks for notifications (the answer only gets logged).
        reply(walk, Manifest.permission.POST_NOTIFICATIONS, true);
        walk.findViewById(R.id.walk_start).performClick();
        idle();
        return walk;
    }

    /** Taps the step's ask button and answers the system's dialog. */
    private void answer(Walkthrough walk, int title, String asked, boolean grant) {
        assertEquals(walk.getString(title), ((TextView) walk.findViewById(R.id.walk_title)).getText().toString());
        walk.findViewById(R.id.walk_askpermission).performClick();
        reply(walk, asked, grant);
    }

    /** The user allows or denies all of the pending request (which must include the given permission), delivered as the system does. */
    private void reply(Walkthrough walk, String asked, boolean grant) {
        PermissionsRequest req = shadowOf(walk).getLastRequestedPermission();
        assertTrue(Arrays.asList(req.requestedPermissions).contains(asked));
        int[] results = new int[req.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant)
            shadowOf(app).grantPermissions(req.requestedPermissions);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", req.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(walk).internalCallDispatchActivityResult("@android:requestPermissions:", req.requestCode, Activity.RESULT_OK, answer);
        idle();
    }

    @Test
    public void mainOpensItAndEachGrantedGroupLeadsToTheNextUntilItEndsOk() throws Exception {
        Walkthrough walk = openFromMain();

        answer(walk, R.string.phone, Manifest.permission.READ_PHONE_STATE, true);
        assertNotNull(startedService(TokenService.class));
        answer(walk, R.string.location, Manifest.permission.ACCESS_FINE_LOCATION, true);
        answer(walk, R.string.camera, Manifest.permission.CAMERA, true);
        answer(walk, R.string.record, Manifest.permission.RECORD_AUDIO, true);
        answer(walk, R.string.storage, Manifest.permission.READ_MEDIA_IMAGES, true);
        answer(walk, R.string.bluetooth, Manifest.permission.BLUETOOTH_CONNECT, true);
        // Battery optimisation asks for nothing: its button ends the walkthrough.
        assertEquals(walk.getString(R.string.optimization), ((TextView) walk.findViewById(R.id.walk_title)).getText().toString());
        walk.findViewById(R.id.walk_askpermission).performClick();

        assertTrue(walk.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(walk).getResultCode());
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void aDeniedGroupIsAskedAgainOrCancelsTheWalkthrough_bluetoothMayBeDenied() throws Exception {
        Walkthrough walk = openFromMain();
        answer(walk, R.string.phone, Manifest.permission.READ_PHONE_STATE, true);
        answer(walk, R.string.location, Manifest.permission.ACCESS_FINE_LOCATION, true);

        // Camera denied: the step stays, with a dialog to ask again or cancel.
        answer(walk, R.string.camera, Manifest.permission.CAMERA, false);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(walk.getString(R.string.permissionsneeded), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reply(walk, Manifest.permission.CAMERA, true);
        answer(walk, R.string.record, Manifest.permission.RECORD_AUDIO, true);
        answer(walk, R.string.storage, Manifest.permission.READ_MEDIA_IMAGES, true);
        // Bluetooth denied still leads on to battery optimisation.
        answer(walk, R.string.bluetooth, Manifest.permission.BLUETOOTH_CONNECT, false);
        assertEquals(walk.getString(R.string.optimization), ((TextView) walk.findViewById(R.id.walk_title)).getText().toString());

        // A denial answered with "cancel" ends it without OK.
        walk.findViewById(R.id.walk_cancel).performClick();
        assertTrue(walk.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(walk).getResultCode());
    }
}
