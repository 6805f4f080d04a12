package com.app.tracker.red.ui.onAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.onForms.FormBodyV3;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingSingleTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccessControlTest extends AppTestBase {

    @Test
    public void registersAPersonsEntryListsItAndRegistersTheExit() throws Exception {
        Main main = start();
        FormBodyV3 entry = openEntryForm(main);
        RecyclerView items = entry.findViewById(R.id.customform_items);
        type(items, 0, "Ana López");
        type(items, 1, "X123");
        ((Spinner) row(items, 2).findViewById(R.id.form_spinner)).setSelection(1, false);   // Oficinas
        ((Spinner) row(items, 3).findViewById(R.id.form_spinner)).setSelection(2, false);   // Entrega
        idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        row(items, 7).findViewById(R.id.form_send).performClick();
        oneShotFix(19.43, -99.13);
        waitFor(() -> !server.records("access").isEmpty());
        Map<String, Object> in = server.records("access").get(0);
        assertEquals("Ana López", in.get("nombre_visita"));
        assertEquals("X123", in.get("nro_identificacion"));
        assertEquals("Oficinas", in.get("destino"));
        assertEquals("2", in.get("idrondin_motivo_visita"));

        // Exits list who is inside.
        main.switchActions(action("person_output", "53"), false);
        ActivityController<AccessList> listing = Robolectric.buildActivity(AccessList.class, shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView inside = listing.get().findViewById(R.id.register_list);
        waitFor(() -> inside.getAdapter() != null);
        assertEquals(1, inside.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        collectTexts(row(inside, 0), texts);
        assertTrue(texts.toString(), texts.contains("Ana López (X123)"));
        EditText search = listing.get().findViewById(R.id.register_search);
        search.setText("Pedro");
        assertEquals(0, inside.getAdapter().getItemCount());
        search.setText("X12");
        assertEquals(1, inside.getAdapter().getItemCount());

        row(inside, 0).performClick();
        AccessForm exit = Robolectric.buildActivity(AccessForm.class, shadowOf(listing.get()).getNextStartedActivity()).setup().get();
        ((EditText) exit.findViewById(R.id.form_input_textarea)).setText("Trae equipo de cómputo");
        exit.findViewById(R.id.access_update).performClick();
        waitFor(() -> server.records("access").get(0).get("observaciones").toString().contains("Trae equipo de cómputo"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        exit.findViewById(R.id.access_exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> exit.getString(R.string.status_exit_registered).equals(message()));
        assertEquals(0, ((Number) server.records("access").get(0).get("estado")).intValue());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(exit.isFinishing());

        // Back on the list once the token has run out (6 h), it is renewed first; then the person is gone.
        server.expireTokens();
        prefs.setNoToken();
        listing.pause().resume();
        Robolectric.buildService(TokenService.class, startedService(TokenService.class)).create();
        waitFor(() -> listing.get().getString(R.string.emptylist).equals(message()));
        assertEquals(0, inside.getAdapter().getItemCount());
    }

    @Test
    public void anEntryWithoutTheVisitorsNameIsNotSent() throws Exception {
        Main main = start();
        FormBodyV3 entry = openEntryForm(main);
        RecyclerView items = entry.findViewById(R.id.customform_items);
        type(items, 1, "X123");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        row(items, 7).findViewById(R.id.form_send).performClick();
        idle();
        EditText name = row(items, 0).findViewById(R.id.form_input_normal);
        assertEquals(entry.getString(R.string.requiredfield), String.valueOf(name.getError()));
        assertNull(startedService(TrackingSingleTime.class));
        assertTrue(server.records("access").isEmpty());
    }

    /** The dashboard of a device that holds the app token (fetched by the app's token service). */
    private Main start() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        Robolectric.buildService(TokenService.class).create();
        waitFor(() -> prefs.isTokenValid() && prefs.isDeviceTokenValid());
        Main main = (Main) launch().get();
        shadowOf(main).getNextStartedActivity();   // the walkthrough, for the missing permission
        return main;
    }

    /** The menu's "Ingreso de personas": its form comes from the server and opens in FormBodyV3. */
    private FormBodyV3 openEntryForm(Main main) throws Exception {
        main.switchActions(action("person_income", "53"), false);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FormBodyV3.class.getName(), intent.getComponent().getClassName());
        FormBodyV3 form = Robolectric.buildActivity(FormBodyV3.class, intent).setup().get();
        idle();
        return form;
    }

    private static UserAction action(String what, String template) {
        UserAction a = new UserAction();
        a.action = what;
        a.idplantilla = template;
        a.title = "Control de acceso";
        return a;
    }

    private static String message() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void type(RecyclerView items, int position, String text) {
        ((EditText) row(items, position).findViewById(R.id.form_input_normal)).setText(text);
    }

    private static View row(RecyclerView items, int position) {
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        items.layout(0, 0, 1080, items.getMeasuredHeight());
        return items.findViewHolderForAdapterPosition(position).itemView;
    }
}
