package com.app.tracker.red.ui.onForms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.utils.WebAppInterface;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.AnsweredForm;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.TrackerFormsV3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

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

    @Test
    public void answersEachKindOfFieldOnceAndTheServerKeepsEach() throws Exception {
        FormsList list = openList();
        // The phone belongs to the demo client (as ConfigUser registers it), so the asset list holds its vehicles.
        Api.getInstance().gson().registerApp(prefs.getDeviceToken(), server.registrationQr(), null, null, null, null, "false", "0").execute();
        FormBodyV3 form = Robolectric.buildActivity(FormBodyV3.class, pick(list, "Revisión completa", FormBodyV3.class)).setup().get();
        RecyclerView items = form.findViewById(R.id.customform_items);
        waitFor(() -> items.getChildCount() == 19);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        row(items, 0).findViewById(R.id.form_number_plus).performClick();
        ((Spinner) row(items, 2).findViewById(R.id.form_spinner)).setSelection(2);
        // Drawn again, as when scrolled back to, the row keeps its choice.
        items.getAdapter().notifyItemChanged(2);
        idle();
        // The destination, then one of its phone numbers; the vehicle, whose reading the server fills in.
        for (int i : new int[]{3, 4, 15}) {
            row(items, i).findViewById(R.id.search_dialog).performClick();
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_list)).performItemClick(null, 0, 0);
            idle();
        }
        for (int i : new int[]{5, 6, 7}) {
            row(items, i).findViewById(i == 6 ? R.id.form_time_background : R.id.form_date_background).performClick();
            if (i != 6) pick((DatePickerDialog) ShadowDialog.getLatestDialog(), p -> p.updateDate(2024, 4, 10));
            if (i != 5) pick((TimePickerDialog) ShadowDialog.getLatestDialog(), p -> p.updateTime(8, 30));
        }
        ((ViewGroup) row(items, 8).findViewById(R.id.form_checkgroup)).getChildAt(1).performClick();
        ((RatingBar) row(items, 10).findViewById(R.id.form_rating)).setRating(4);
        ((EditText) row(items, 1).findViewById(R.id.form_input_textarea)).setText("Sin novedad");
        ((EditText) row(items, 12).findViewById(R.id.form_input_autocomplete)).setText("Norte");
        ((EditText) row(items, 17).findViewById(R.id.form_input_normal)).setText("1500");

        row(items, 9).findViewById(R.id.form_goto_table).performClick();
        FormTableV3 table = Robolectric.buildActivity(FormTableV3.class, next(form, FormTableV3.class)).setup().get();
        table.findViewById(101).performClick();
        table.finish();

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        row(items, 11).findViewById(R.id.form_tackepicture).performClick();
        Intent shot = shadowOf(form).getNextStartedActivityForResult().intent;
        File[] photos = form.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        try (OutputStream o = new FileOutputStream(photos[photos.length - 1])) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(form).receiveResult(shot, Activity.RESULT_OK, null);

        // The drawing, on the template its field names.
        row(items, 14).findViewById(R.id.imgNext).performClick();
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        FormDraw draw = Robolectric.buildActivity(FormDraw.class, open).setup().get();
        waitFor(() -> ((ImageView) draw.findViewById(R.id.backgroundImageView)).getDrawable() != null);
        draw(draw.findViewById(R.id.imgDraw));
        draw.findViewById(R.id.form_send).performClick();
        waitFor(draw::isFinishing);
        shadowOf(form).receiveResult(open, Activity.RESULT_OK, new Intent());

        // The map point: where the GPS puts the phone.
        row(items, 13).findViewById(R.id.back_image).performClick();
        oneShotFix(19.4326, -99.1332);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        idle();

        row(items, 18).findViewById(R.id.form_send).performClick();
        waitFor(() -> !server.forms().isEmpty());
        Map<?, ?> fields = (Map<?, ?>) server.forms().get(0).get("form");
        Map.of("number-55", "3", "textarea-55", "Sin novedad", "select-55", "N", "IdDestino", "1", "call-55", "1",
                "date-55", "10/05/2024", "datetime-55", "10/05/2024 08:30", "rating-55", "4.0", "auto-55", "Norte",
                "row-1-table-55-preview", "1").forEach((k, v) -> assertEquals(k, v, fields.get(k)));
        assertTrue(fields.get("time-55").toString().startsWith("08:30:"));
        assertEquals("19.4326,-99.1332", fields.get("map-55"));
        assertEquals("[{label=2, value=frenos, selected=true}]", fields.get("checkbox-55").toString());
        assertEquals("301", ((Map<?, ?>) fields.get("listActivos-55")).get("id"));
        String readings = fields.get("elementsPlatform-55").toString();
        assertTrue(readings, readings.contains("Valor=-18.5") && readings.contains("Valor=1500"));
        // the photo and the drawing
        assertEquals(2, ((List<?>) server.forms().get(0).get("archivos")).size());
    }

    /** Its page lives on a fixed https host: the run calls the page's bridge as the page would once saved. */
    @Test
    public void aWebFormLoadsItsPageAtTheFixAndKeepsWhatThePageSaved() throws Exception {
        FormWebView screen = Robolectric.buildActivity(FormWebView.class, pick(openList(), "Inventario en tabla", FormWebView.class)).setup().get();
        oneShotFix(19.4326, -99.1332);
        WebView page = screen.findViewById(R.id.webviewForm);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("&idform=56&") && url.endsWith("&latlng=19.4326,-99.1332"));

        ((WebAppInterface) shadowOf(page).getJavascriptInterface("WebViewInterface")).formSaved("9001");
        idle();
        assertTrue(screen.isFinishing());
        AnsweredForm saved = new TrackerFormsV3(app).getAnsweredForms(prefs.getCurrentImei()).get(0);
        assertEquals("56", saved.idForm);
        assertEquals("9001", saved.assigned);
    }

    // ------------------------------------------------------------------ steps a user takes

    /** Main -> Formularios -> the v3 form of that name. */
    private FormBodyV3 openForm(String name) throws Exception {
        return Robolectric.buildActivity(FormBodyV3.class, pick(openList(), name, FormBodyV3.class)).setup().get();
    }

    /** Taps the v3 form of that name in the list; the screen it opens. */
    private static Intent pick(FormsList list, String name, Class<? extends Activity> screen) throws Exception {
        RecyclerView v3 = list.findViewById(R.id.actions_items);
        waitFor(() -> v3.getAdapter() != null && v3.getAdapter().getItemCount() > 0);
        idle();
        // a form further down the list is scrolled to, as a user does
        while (!clickText(v3, name)) {
            assertTrue(name, v3.canScrollVertically(1));
            v3.scrollBy(0, v3.getHeight());
        }
        return next(list, screen);
    }

    /** Sets a picker dialog and confirms it. */
    private static <T extends AlertDialog> void pick(T dialog, Consumer<T> set) {
        set.accept(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View row(RecyclerView items, int position) {
        return items.findViewHolderForAdapterPosition(position).itemView;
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
