package com.app.tracker.service.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.workers.PickImageWorker;
import com.app.tracker.service.data.TrackerBuffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundServicesTest extends AppTestBase {

    @Test
    public void gpsSwitchedOffStartsTheReminderUntilItIsBack() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle();
        assertNotNull(startedService(GPSNotificationService.class));

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        idle();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(GPSNotificationService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void aPanicButtonNotificationSendsThePanicEvent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(TokenService.class).create().startCommand(0, 1);
        waitFor(() -> prefs.isTokenValid() && prefs.isDeviceTokenValid());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(20.6597);
        here.setLongitude(-103.3496);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // A saved button: the service connects to it.
        String mac = "00:11:22:33:44:55";
        prefs.saveBLEDevice(new ArrayList<>(List.of(mac)));
        Robolectric.buildService(BluetoothService.class).create().startCommand(0, 1);
        BluetoothDevice button = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        BluetoothGatt gatt = shadowOf(button).getBluetoothGatts().get(0);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();

        // The press arrives as a notification of the button's characteristic.
        BluetoothGattCharacteristic pressed = new BluetoothGattCharacteristic(
                UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        pressed.setValue("PANIC".getBytes());
        callback.onCharacteristicChanged(gatt, pressed);

        Intent panic = startedService(TrackingPanic.class);
        assertEquals("4", panic.getStringExtra("Evento"));
        Robolectric.buildService(TrackingPanic.class, panic).create().startCommand(0, 1);
        waitFor(() -> server.positions().stream().anyMatch(p -> "4".equals(String.valueOf(p.get("event")))));
    }

    @Test
    public void aPanicTheServerRefusesStaysBufferedToBeSentAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(20.6597);
        here.setLongitude(-103.3496);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // No token yet: the server answers the panic with 401.
        Intent panic = new Intent(app, TrackingPanic.class).putExtra("Evento", "4");
        Robolectric.buildService(TrackingPanic.class, panic).create().startCommand(0, 1);
        waitFor(() -> new TrackingProfileBuffer(app).hasDataToSend(prefs.getCurrentImei()) == 1);
        assertTrue(server.positions().isEmpty());
    }

    @Test
    public void twoButtonsGetEachTheirOwnNotificationsAndAck() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        List<String> macs = List.of("00:11:22:33:44:55", "00:11:22:33:44:66");
        prefs.saveBLEDevice(new ArrayList<>(macs));
        Robolectric.buildService(BluetoothService.class).create().startCommand(0, 1);
        List<BluetoothGatt> gatts = new ArrayList<>();
        List<BluetoothGattCharacteristic> buttons = new ArrayList<>();
        for (String mac : macs) {
            BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts().get(0);
            BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic button = new BluetoothGattCharacteristic(UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616"),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
            button.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(button);
            shadowOf(gatt).addDiscoverableService(service);
            gatts.add(gatt);
            buttons.add(button);
        }
        // Both connect, the first one first; each one's notifications are switched on on its own gatt.
        for (BluetoothGatt gatt : gatts) {
            shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        }
        // The first button is pressed: the ACK goes back to it, not to the last connected one.
        buttons.get(0).setValue("PANIC".getBytes());
        shadowOf(gatts.get(0)).getGattCallback().onCharacteristicChanged(gatts.get(0), buttons.get(0));
        assertArrayEquals("%ACK%".getBytes(), shadowOf(gatts.get(0)).getLatestWrittenBytes());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatts.get(1)).getLatestWrittenBytes());
    }

    @Test
    public void photosLeftPendingAreSentAgainOnceOnline() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        File photo = new File(app.getFilesDir(), "foto.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        TrackerBuffer buffer = new TrackerBuffer(app);
        String imei = prefs.getCurrentImei();
        int event = buffer.setEvent(imei, 1, "1", "19.4326", "-99.1332", "1765000000");
        buffer.setMediaPath(imei, 1, photo.getPath(), event);
        // The photo screen's own upload gave up earlier.
        WorkManager work = WorkManager.getInstance(app);
        work.enqueue(new OneTimeWorkRequest.Builder(PickImageWorker.class).addTag("workImage")
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build());
        work.cancelAllWorkByTag("workImage");

        // Coming online (the test base's start) asked for the resend.
        Intent resend = startedService(ReviewMultimediaBuffer.class);
        assertNotNull(resend);
        Robolectric.buildService(ReviewMultimediaBuffer.class, resend).create().startCommand(0, 1);

        waitFor(() -> !server.media().isEmpty());
        Map<String, Object> sent = server.media().get(0);
        assertEquals("1", sent.get("idtipodato"));
        assertEquals("19.4326", sent.get("lat"));
        waitFor(() -> buffer.getPendingEvents(imei, "1").isEmpty());
    }
}
