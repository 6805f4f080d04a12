package com.app.tracker.red.ui.onStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.Device;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

public class BroadcastingTest extends AppTestBase {

    private long sent(String event) {
        return server.positions().stream().filter(p -> event.equals(String.valueOf(p.get("event")))).count();
    }

    private static void tap(Broadcasting screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.stream_toggle).performClick();
        idle();
    }

    @Test
    public void streamsFromTheMenuWhileTracking_notBeforeTrackingStarts() throws Exception {
        Device.register(app, server, prefs);
        Main main = (Main) launch().get();
        main.findViewById(R.id.tracking_menu).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Streaming");
        Intent opened = shadowOf(main).getNextStartedActivity();
        Broadcasting screen = Robolectric.buildActivity(Broadcasting.class, opened).setup().get();
        TextView label = screen.findViewById(R.id.stream_label);
        assertEquals(app.getString(R.string.streaming_stoped), label.getText().toString());

        // Tracking is off: the stream is refused and nothing is sent.
        tap(screen);
        assertEquals(app.getString(R.string.streaming_needs_tracking), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(app.getString(R.string.streaming_stoped), label.getText().toString());

        Device.startTracking(main);
        fix(19.4326, -99.1332);
        waitFor(() -> sent("13") == 1);
        assertEquals(0, sent("370"));

        tap(screen);
        waitFor(() -> sent("370") == 1);
        assertEquals(app.getString(R.string.streaming_started), label.getText().toString());
        assertTrue(prefs.isStreamActive());

        tap(screen);
        waitFor(() -> sent("1295") == 1);
        assertEquals(app.getString(R.string.streaming_stoped), label.getText().toString());
        Map<String, Object> stop = server.positions().get(server.positions().size() - 1);
        assertEquals("19.4326,-99.1332", stop.get("latlng"));
    }
}
