package com.app.tracker.red.ui.onForms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.service.core.TrackingSingleTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Real pixels, so that a signature shown can be seen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormBodyV3Test extends FormsTestBase {

    @Test
    public void answersAFormWithASignatureAndSendsIt() throws Exception {
        FormBodyV3 form = openForm("Reporte de incidente");
        RecyclerView items = form.findViewById(R.id.customform_items);
        answer(form, items);
        // The saved signature shows on its row.
        waitFor(() -> hasInk((ImageView) items.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.form_signature)));

        send(items);
        waitFor(() -> !server.forms().isEmpty());
        assertSent(server.forms().get(0));
        waitFor(() -> dialogShows(app.getString(R.string.checkinsended)));
    }

    @Test
    public void offlineTheAnswerWaitsForTheWorkerThatSendsItOnceOnline() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        FormBodyV3 form = openForm("Reporte de incidente");
        RecyclerView items = form.findViewById(R.id.customform_items);
        answer(form, items);
        online(false);

        send(items);
        assertTrue(dialogShows(app.getString(R.string.no_internet)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WorkManager work = WorkManager.getInstance(app);
        waitFor(() -> !workTagged(work).isEmpty());
        assertTrue(form.isFinishing());
        assertTrue(server.forms().isEmpty());

        online(true);
        WorkInfo queued = workTagged(work).get(0);
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(queued.getId());
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(queued.getId()).get().getState());
        assertEquals(1, server.forms().size());
        assertSent(server.forms().get(0));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsMarkedAndNothingIsSent() throws Exception {
        FormBodyV3 form = openForm("Reporte de incidente");
        RecyclerView items = form.findViewById(R.id.customform_items);
        ((RadioGroup) items.getChildAt(2).findViewById(R.id.form_radiogroup)).getChildAt(0).performClick();

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        items.getChildAt(items.getChildCount() - 1).findViewById(R.id.form_send).performClick();
        idle();
        EditText text = items.getChildAt(1).findViewById(R.id.form_input_normal);
        assertEquals(app.getString(R.string.requiredfield), String.valueOf(text.getError()));
        assertNull(startedService(TrackingSingleTime.class));
        assertTrue(server.forms().isEmpty());
    }

    // ------------------------------------------------------------------ steps a user takes

    /** Main -> Formularios -> the v3 form of that name. */
    private FormBodyV3 openForm(String name) throws Exception {
        FormsList list = openList();
        RecyclerView v3 = list.findViewById(R.id.actions_items);
        waitFor(() -> v3.getAdapter() != null && v3.getAdapter().getItemCount() > 0);
        idle();
        assertTrue(clickText(v3, name));
        return Robolectric.buildActivity(FormBodyV3.class, next(list, FormBodyV3.class)).setup().get();
    }

    /** Writes the description, picks "Alta" and signs. */
    private void answer(Activity form, RecyclerView items) throws Exception {
        ((EditText) items.getChildAt(1).findViewById(R.id.form_input_normal)).setText("Choque leve en el patio");
        ((RadioGroup) items.getChildAt(2).findViewById(R.id.form_radiogroup)).getChildAt(1).performClick();
        items.getChildAt(3).findViewById(R.id.form_signature_touch).performClick();
        sign(form);
    }

    private static void assertSent(Map<String, Object> answer) {
        assertEquals("51", answer.get("formid"));
        assertEquals("5101", answer.get("assignedid"));
        assertEquals("19.4326,-99.1332", answer.get("latlng"));
        Map<?, ?> fields = (Map<?, ?>) answer.get("form");
        assertEquals("Choque leve en el patio", fields.get("text-51"));
        assertEquals("2", fields.get("radio-51"));
        // the signature
        assertEquals(1, ((List<?>) answer.get("archivos")).size());
    }

    /** Draws a stroke on the signature screen the form opened and saves it. */
    private void sign(Activity form) throws Exception {
        Intent open = next(form, FormSignatureV3.class);
        FormSignatureV3 screen = Robolectric.buildActivity(FormSignatureV3.class, open).setup().get();
        draw(screen.findViewById(R.id.signature));
        screen.findViewById(R.id.signature_save).performClick();
        waitFor(screen::isFinishing);
        shadowOf(form).receiveResult(open, Activity.RESULT_OK, new Intent());
    }

    /** Taps send; the one-shot fix service the form starts gets a GPS fix. */
    private void send(RecyclerView items) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        items.getChildAt(items.getChildCount() - 1).findViewById(R.id.form_send).performClick();
        idle();
        oneShotFix(19.4326, -99.1332);
    }

    /** Whether the picture shown has a dark stroke on it. */
    private static boolean hasInk(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable))
            return false;
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (Color.red(b.getPixel(x, y)) < 100 && Color.alpha(b.getPixel(x, y)) > 200)
                    return true;
        return false;
    }

    private void online(boolean on) throws InterruptedException {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.checkInternet();
        waitFor(() -> App.getLastInternetStatus() == on);
    }

    private static List<WorkInfo> workTagged(WorkManager work) {
        try {
            return work.getWorkInfosByTag("workFV3").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing())
            return false;
        List<String> texts = new ArrayList<>();
        collectTexts(d.getWindow().getDecorView(), texts);
        return texts.contains(text);
    }

}
