package com.app.tracker.red.ui.onForms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormBodyTest extends FormsTestBase {

    @Test
    public void answersAV2FormAndSendsIt() throws Exception {
        FormsList list = openList();
        RecyclerView v2 = list.findViewById(R.id.actions_itemsv2);
        waitFor(() -> v2.getAdapter() != null && v2.getAdapter().getItemCount() > 0);
        idle();
        assertTrue(clickText(v2, "Inspección de unidad"));
        FormBody form = Robolectric.buildActivity(FormBody.class, next(list, FormBody.class)).setup().get();
        RecyclerView items = form.findViewById(R.id.form_items);

        // Title, Kilometraje, the inspector (footer), the body's state (category), send.
        ((EditText) items.getChildAt(1).findViewById(R.id.form_input_normal)).setText("48200");
        ((EditText) items.getChildAt(2).findViewById(R.id.form_input_normal)).setText("Laura Gómez");
        ((EditText) items.getChildAt(3).findViewById(R.id.form_input_textarea)).setText("Sin golpes");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        items.getChildAt(4).findViewById(R.id.form_send).performClick();
        idle();
        oneShotFix(19.4326, -99.1332);

        waitFor(() -> !server.forms().isEmpty());
        Map<String, Object> answer = server.forms().get(0);
        assertEquals("41", answer.get("formid"));
        assertEquals("f41", answer.get("token"));
        assertEquals("19.4326", answer.get("latitud"));
        String sent = String.valueOf(answer.get("resGenerales")) + answer.get("resCategorias") + answer.get("resPie");
        assertTrue(sent, sent.contains("48200") && sent.contains("Laura Gómez") && sent.contains("Sin golpes"));
        // then the form's event with its position
        waitFor(() -> !server.positions().isEmpty());
        assertEquals("576", String.valueOf(server.positions().get(0).get("event")));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.formreceived)));
    }
}
