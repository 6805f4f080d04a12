package com.app.tracker.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.settings.SensorEventSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Map;

public class SensorEventServiceTest extends AppTestBase {

    @Test
    public void aFallIsSentWithThePosition() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        Robolectric.buildService(TokenService.class).create().startCommand(0, 1);
        waitFor(() -> prefs.isTokenValid() && prefs.isDeviceTokenValid());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        // The setting screen turns fall detection on and starts the service.
        SensorEventSetting setting = Robolectric.setupActivity(SensorEventSetting.class);
        ((SeekBar) setting.findViewById(R.id.seekBarFall)).setProgress(80);
        ((EditText) setting.findViewById(R.id.form_input_segs)).setText("1");
        ((CheckBox) setting.findViewById(R.id.checkFall)).setChecked(true);
        Intent started = startedService(SensorEventService.class);
        ServiceController<SensorEventService> service = Robolectric.buildService(SensorEventService.class, started).create().startCommand(0, 1);

        // A hard hit and the phone lying flat, before any position: the alert waits for a fix.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 40f}).build());
        waitFor(() -> startedService(TrackingSingleTime.class) != null);
        assertTrue(server.positions().isEmpty());

        // The position comes (as the tracking services broadcast it) and the fall goes out with it.
        app.sendBroadcast(new Intent("upcoming").setPackage(app.getPackageName()).putExtra("latitud", 19.4326).putExtra("longitud", -99.1332));
        waitFor(() -> server.positions().stream().anyMatch(p -> "960".equals(String.valueOf(p.get("event")))));
        Map<String, Object> fall = server.positions().stream().filter(p -> "960".equals(String.valueOf(p.get("event")))).findFirst().get();
        assertEquals("19.4326,-99.1332", fall.get("latlng"));
        service.destroy();
    }
}
