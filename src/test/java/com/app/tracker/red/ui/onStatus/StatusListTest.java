package com.app.tracker.red.ui.onStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.Device;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.core.TrackingSingleTime;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


public class StatusListTest extends AppTestBase {

    private static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collectTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void changesTheStatusAndShowsItInTheHistory_theRunningOneIsNotSentAgain() throws Exception {
        Device.register(app, server, prefs);

        Main main = (Main) launch().get();
        main.switchActions(new Gson().fromJson("{\"type\":\"1335\",\"title\":\"Estatus\",\"action\":\"onStatus\"}", UserAction.class), false);
        Activity groups = follow(main);
        waitFor(() -> texts(groups).contains("Mantenimiento"));
        ((EditText) groups.findViewById(R.id.state_filter)).setText("OPER");
        idle();
        List<String> filtered = new ArrayList<>();
        collectTexts(groups.findViewById(R.id.stage_list), filtered);
        assertEquals(List.of("Operación"), filtered);

        clickText(groups.getWindow().getDecorView(), "Operación");
        StatusList list = (StatusList) follow(groups);
        waitFor(() -> texts(list).contains("En ruta"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        clickText(list.getWindow().getDecorView(), "En ruta");
        // No fix yet: the change waits for a one-shot position.
        Intent fix = startedService(TrackingSingleTime.class);
        Robolectric.buildService(TrackingSingleTime.class, fix).create().startCommand(0, 1);
        fix(19.4326, -99.1332);

        waitFor(() -> server.records("status").size() == 1);
        assertEquals("12", server.records("status").get(0).get("idstatus"));
        assertEquals(prefs.getActiveID(), server.records("status").get(0).get("idasset"));
        TextView current = list.findViewById(R.id.action_button_title);
        // The screen reads the asset's status back 1.2 s after the change.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return current.getText().toString().equals("En ruta");
        });

        // Choosing the running status again sends nothing and says so.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        clickText(list.getWindow().getDecorView(), "En ruta");
        idle();
        assertEquals(app.getString(R.string.cantdothis), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, server.records("status").size());

        list.findViewById(R.id.history).performClick();
        Activity history = follow(list);
        assertTrue(texts(history).toString(), texts(history).contains("En ruta"));
    }
}
