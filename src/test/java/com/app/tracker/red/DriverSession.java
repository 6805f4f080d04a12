package com.app.tracker.red;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.app.tracker.red.ui.settings.Login;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.TrackingRequest;
import com.app.tracker.service.api.models.AuthRes;
import com.app.tracker.service.data.TrackerPreferences;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import tracker.server.TrackerServer;

/** Shared steps of the driver's modules (routes, navigation). */
public final class DriverSession {
    private DriverSession() {
    }

    /**
     * The device as registration and asset assignment leave it (other jobs): registered with the
     * stand-in, on the driver's truck 301, with the token and asset TokenService keeps.
     */
    public static void onTheDriversTruck(TrackerServer server, TrackerPreferences prefs) throws Exception {
        TrackingRequest api = Api.getInstance().gson();
        String token = api.getToken("Mg==", prefs.getCurrentImeiEncrypted()).execute().body().token;
        api.registerApp(token, server.registrationQr(), "", "", "", "", "0", "0").execute();
        api.saveAssetTracker(token, "301").execute();
        AuthRes auth = api.getToken("Mg==", prefs.getCurrentImeiEncrypted()).execute().body();
        prefs.setAppToken(auth.token);
        prefs.setCurrentActiveID(auth.extra.id, auth.extra.idHash);
    }

    /** Types the credentials into the Login sheet the activity shows and sends them. */
    public static void logIn(FragmentActivity host, String user, String password) {
        Login login = (Login) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Login).findFirst().orElseThrow(() -> new AssertionError("no se pidió iniciar sesión"));
        ((EditText) login.requireView().findViewById(R.id.ondashlogin_user)).setText(user);
        ((EditText) login.requireView().findViewById(R.id.ondashlogin_password)).setText(password);
        // the sheet ignores a send within 3.4 s of the last one (Robolectric's clock starts near 0)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        login.requireView().findViewById(R.id.ondashlogin_send).performClick();
    }
}
