package com.app.tracker.red.ui.onDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.App;
import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.onActions.SingleSignature;
import com.app.tracker.red.ui.settings.Login;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OnDashTest extends AppTestBase {

    @Test
    public void logsInPicksShiftAndVehicleFillsAndSendsTheForm() throws Exception {
        OnDash dash = answered();
        oneShotFix(19.43, -99.13);   // without a position yet, the form waits for a one-time fix

        waitFor(() -> !server.forms().isEmpty());
        Map<String, Object> sent = server.forms().get(0);
        assertEquals("ondash", sent.get("tipo"));
        assertEquals("61", sent.get("idform"));
        assertEquals("6101", sent.get("id"));
        assertEquals("19.43,-99.13", sent.get("latlng"));
        Map<?, ?> answers = (Map<?, ?>) sent.get("form");
        assertEquals("Turno vespertino", answers.get("turno"));
        assertEquals("302", ((Map<?, ?>) answers.get("vehiculo")).get("value"));
        assertEquals("-20.1°C", answers.get("temperatura_1"));
        assertEquals("4", answers.get("termometro_refrigerado"));
        assertEquals("-19", answers.get("termometro_congelado"));
        // The form's signature field and the user's signature travel as files.
        assertEquals(List.of("photo_1", "firma"), server.media().stream().map(f -> f.get("part")).collect(Collectors.toList()));
        waitFor(() -> dash.getString(R.string.formSended).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void aFormSentOfflineIsKeptAndGoesOutOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        OnDash dash = answered();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.checkInternet();
        waitFor(() -> !App.getLastInternetStatus());
        oneShotFix(19.43, -99.13);
        waitFor(() -> dash.getString(R.string.no_internet_established).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertTrue(server.forms().isEmpty());

        // Back online, App sends it without the user.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.checkInternet();
        waitFor(() -> !server.forms().isEmpty());
        assertEquals("19.43,-99.13", server.forms().get(0).get("latlng"));
        assertEquals("-19", ((Map<?, ?>) server.forms().get(0).get("form")).get("termometro_congelado"));
    }

    /** Logs in, answers the form as a user would and sends it, up to the confirmation's send. */
    private OnDash answered() throws Exception {
        Main main = startFromMenu();
        login(main, "operador", "1234");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OnDash.class.getName(), started.getComponent().getClassName());
        assertEquals("operador", prefs.getCurrentUserSession());

        OnDash dash = Robolectric.buildActivity(OnDash.class, started).setup().get();
        RecyclerView items = dash.findViewById(R.id.dash_items);
        waitFor(() -> items.getAdapter() != null && spinner(items, 0).getCount() == 3);
        assertEquals("Control de temperatura", ((TextView) dash.findViewById(R.id.dash_title)).getText().toString());

        spinner(items, 0).setSelection(2, false);        // "Turno vespertino": only asset 302
        waitFor(() -> spinner(items, 1).getCount() == 2);
        assertEquals("Camioneta 2", spinner(items, 1).getItemAtPosition(1));
        spinner(items, 1).setSelection(1, false);
        // The vehicle's thermometers come from the server.
        RecyclerView sensors = row(items, 1).findViewById(R.id.form_sensors);
        waitFor(() -> sensors.getAdapter() != null && sensors.getAdapter().getItemCount() == 1);
        // Its one reading fills the "congelado" row; it has no second one for "refrigerado".
        assertEquals("-20.1°C", ((TextView) row(items, 3).findViewById(R.id.form_input_request_value)).getText().toString());
        assertEquals("Temperatura 1", ((TextView) row(items, 3).findViewById(R.id.form_caption)).getText().toString());
        assertEquals("", ((TextView) row(items, 2).findViewById(R.id.form_input_request_value)).getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        row(items, 8).findViewById(R.id.form_send).performClick();   // thermometer readings missing
        assertEquals(dash.getString(R.string.requiredfield), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) row(items, 4).findViewById(R.id.form_input_decimal)).setText("4");
        ((EditText) row(items, 5).findViewById(R.id.form_input_decimal)).setText("-19");
        row(items, 6).findViewById(R.id.form_signature_touch).performClick();
        sign(dash);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        row(items, 8).findViewById(R.id.form_send).performClick();   // no user signature yet: sign first
        sign(dash);
        DialogFragment confirmation = (DialogFragment) dash.getSupportFragmentManager().findFragmentByTag("confirmation");
        assertEquals("operador", ((TextView) confirmation.requireView().findViewById(R.id.confirmation_name)).getText().toString());
        confirmation.requireView().findViewById(R.id.confirmation_send).performClick();
        return dash;
    }

    @Test
    public void aWrongPasswordKeepsTheFormClosed() throws Exception {
        Main main = startFromMenu();
        login(main, "operador", "0000");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(main.getString(R.string.wronguser), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(prefs.isUserSessionValid());
    }

    @Test
    public void aPhotoPickedByMistakeIsRemovedWithALongPress() throws Exception {
        Main main = startFromMenu();
        login(main, "operador", "1234");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        OnDash dash = Robolectric.buildActivity(OnDash.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView items = dash.findViewById(R.id.dash_items);
        waitFor(() -> items.getAdapter() != null);

        row(items, 7).findViewById(R.id.form_pickpicture).performClick();
        Intent pick = shadowOf(dash).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(dash).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        RecyclerView photos = row(items, 7).findViewById(R.id.form_imagecontainer);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);

        // A long press deletes the stored photo; only then does it leave the slider.
        row(photos, 0).findViewById(R.id.image_holder).performLongClick();
        assertEquals(0, photos.getAdapter().getItemCount());
    }

    private Main startFromMenu() throws Exception {
        Main main = (Main) launch().get();
        shadowOf(main).getNextStartedActivity();   // the walkthrough, for the missing permission
        UserAction dash = new UserAction();
        dash.action = constants.module_monnet;
        dash.title = "OnDash";
        main.switchActions(dash, false);
        idle();
        return main;
    }

    private void login(Main main, String user, String pass) {
        Login login = (Login) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Login).findFirst().orElseThrow();
        View v = login.requireView();
        ((EditText) v.findViewById(R.id.ondashlogin_user)).setText(user);
        ((EditText) v.findViewById(R.id.ondashlogin_password)).setText(pass);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        v.findViewById(R.id.ondashlogin_send).performClick();
    }

    /** Signs on the signature screen the form opened and hands its result back. */
    private void sign(OnDash dash) throws Exception {
        Intent request = shadowOf(dash).getNextStartedActivityForResult().intent;
        assertEquals(SingleSignature.class.getName(), request.getComponent().getClassName());
        SingleSignature screen = Robolectric.buildActivity(SingleSignature.class, request).setup().get();
        draw(screen.findViewById(R.id.signature));
        screen.findViewById(R.id.signature_save).performClick();
        waitFor(screen::isFinishing);
        shadowOf(dash).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idle();
    }

    private static View row(RecyclerView items, int position) {
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        items.layout(0, 0, 1080, items.getMeasuredHeight());
        return items.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Spinner spinner(RecyclerView items, int position) {
        return row(items, position).findViewById(R.id.form_spinner);
    }
}
