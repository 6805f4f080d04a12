package com.app.tracker.red.ui.onActions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.onAuthDriver.AuthResult;
import com.app.tracker.red.ui.onForms.FormBodyV3;
import com.app.tracker.red.ui.settings.Login;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingBackgroundFused;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.core.TrackingSingleTime;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AuthenticateDriverTest extends AppTestBase {

    /** The driver action as the platform's menu hands it: the vehicles of driver 501 and the identity form 52. */
    static final String ACTION = "{\"type\": \"152\", \"idButton\": \"152\", \"title\": \"Identificar conductor\", \"action\": \"auth_driver\","
            + " \"actions_driver\": {\"loginRequired\": true, \"identifyByQR\": true,"
            + "   \"vehiclesByClients\": {\"301\": \"Camión 1\", \"302\": \"Camioneta 2\"}, \"permittedVehicles\": {\"501\": {\"301\": \"Camión 1\"}}},"
            + " \"formData\": {\"assignedid\": \"5201\", \"id\": \"52\", \"idform\": \"52\", \"name\": \"Identificación de conductor\", \"form\": ["
            + "   {\"type\": \"radio-group\", \"label\": \"¿Consumió alcohol en las últimas 12 horas?\", \"name\": \"alcohol\", \"required\": true,"
            + "    \"values\": [{\"label\": \"No\", \"value\": \"0\"}, {\"label\": \"Sí\", \"value\": \"2\"}]}]}}";

    @Test
    public void identifiedDriverStartsTrackingAndTwoFixesAreDelivered() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        Robolectric.buildService(TokenService.class).create();
        waitFor(() -> prefs.isTokenValid() && prefs.isDeviceTokenValid());

        ActivityController<?> dashboard = launch();
        Main main = (Main) dashboard.get();
        main.switchActions(action(), false);
        idle();
        // The driver action asks for the user first.
        Fragment login = fragment(main, Login.class);
        ((EditText) login.requireView().findViewById(R.id.ondashlogin_user)).setText("operador");
        ((EditText) login.requireView().findViewById(R.id.ondashlogin_password)).setText("1234");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        login.requireView().findViewById(R.id.ondashlogin_send).performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AuthenticateDriver));

        // The driver's own vehicle is offered; identifying opens the identity form.
        Fragment auth = fragment(main, AuthenticateDriver.class);
        assertEquals("Camión 1", ((TextView) ((Spinner) auth.requireView().findViewById(R.id.auth_cars)).getSelectedView()).getText().toString());
        auth.requireView().findViewById(R.id.auth).performClick();
        Intent formIntent = waitForActivity(main, FormBodyV3.class);
        FormBodyV3 form = Robolectric.buildActivity(FormBodyV3.class, formIntent).setup().get();
        idle();
        clickRadio(form.findViewById(R.id.customform_items), "No");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        form.findViewById(R.id.form_send).performClick();
        // The form waits for a fix, then sends; the platform approves and the result screen starts tracking.
        runStartedService(TrackingSingleTime.class);
        fix(19.4326, -99.1332);
        Intent resultIntent = waitForActivity(form, AuthResult.class);
        AuthResult result = Robolectric.buildActivity(AuthResult.class, resultIntent).setup().get();
        assertEquals(app.getString(R.string.form_acepted), ((TextView) result.findViewById(R.id.auth_subtitle)).getText().toString());
        waitFor(() -> server.records("commands").stream().anyMatch(c -> "APROBADA".equals(c.get("accion"))));

        runStartedService(TrackingBackgroundFused.class);
        fix(19.4326, -99.1332);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        fix(19.4400, -99.1300);
        waitFor(() -> server.positions().size() >= 2);

        List<Map<String, Object>> positions = server.positions();
        assertEquals(List.of("13", "1"), positions.stream().map(p -> String.valueOf(p.get("event"))).collect(Collectors.toList()));
        assertEquals(prefs.getCurrentImei(), positions.get(0).get("imei"));
        waitFor(() -> new TrackingProfileBuffer(app).getStoredPackages("1", prefs.getCurrentImei()).size() == 2);

        // The vehicle now shows as the driver's, also once a turn of the phone makes the dashboard
        // and its sheet again; leaving it tells the platform and frees it here.
        main.switchActions(action(), false);
        idle();
        Main turned = (Main) dashboard.recreate().get();
        idle();
        Fragment attached = fragment(turned, AuthenticateDriver.class);
        assertEquals(app.getString(R.string.carattached, "Camión 1"), ((TextView) attached.requireView().findViewById(R.id.auth_car)).getText().toString());
        attached.requireView().findViewById(R.id.deattach).performClick();
        waitFor(() -> server.records("commands").stream().anyMatch(c -> "501".equals(c.get("idDriver"))));
        waitFor(() -> prefs.getSpecialIDVehicle().equals("0"));
    }

    static UserAction action() {
        return new GsonBuilder().registerTypeAdapter(UserAction.class, new UserAction.UserDeserializer()).create()
                .fromJson(ACTION, UserAction.class);
    }

    static Fragment fragment(Main main, Class<? extends Fragment> kind) {
        return main.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst()
                .orElseThrow(() -> new AssertionError(kind.getSimpleName() + " not shown"));
    }

    static Intent waitForActivity(Activity from, Class<?> kind) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(kind.getName()))
                next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    static void clickRadio(View v, String label) {
        if (v instanceof RadioButton && ((RadioButton) v).getText().toString().equals(label)) {
            v.performClick();
            return;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                clickRadio(((ViewGroup) v).getChildAt(i), label);
    }
}
