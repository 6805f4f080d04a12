/*
 * Foreground service that keeps GATT connections to saved Bluetooth LE buttons and turns their
 * notifications into panic events. onStartCommand closes old connections, loads the saved MAC list
 * and connects to each with auto-connect. The shared mGattCallback then discovers services,
 * subscribes to one known characteristic and, on each notification, starts TrackingPanic, shows an
 * alert and writes an acknowledgement back. While isServiceRunning is true a disconnect triggers a
 * reconnect, and connection state and RSSI are broadcast as "bleLog" intents; onDestroy stops
 * reconnects and closes every connection.
 */
package com.app.tracker.service.core;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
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
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.tracker.service.R;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unused")
public class BluetoothService extends Service {
	
	/**
	 * Channel id shared by the foreground notification and the panic alert.
	 */
	private static final String BLE_CHANNEL_ID = "1903";
	
	/**
	 * Period in milliseconds (12 s) after which runnable reposts itself.
	 */
	private static final long SCAN_PERIOD = 12000;

	/**
	 * Activity opened from notifications, loaded by name from prefs in onCreate; it stays null if
	 * the class is not found, and the notifications then use an empty Intent.
	 */
	private Class<?> cls;

	private TrackerPreferences prefs;

	/**
	 * MACs loaded from prefs on each start; onDestroy empties this list and saves it back.
	 */
	private List<String> listMacConnected = new ArrayList<>();
	/**
	 * Replaced with a fresh empty list each time runnable runs.
	 */
	private List<String> listMac = new ArrayList<>();

	/**
	 * Every open GATT client; a CopyOnWriteArrayList lets the callback remove entries from its
	 * binder thread while closeGattConnections iterates over a snapshot.
	 */
	private final List<BluetoothGatt> gattList = new CopyOnWriteArrayList<>();

	/**
	 * Created in onCreate on the main thread, so its delayed posts (service discovery and
	 * reconnects) run there.
	 */
	private Handler handler;

	private Runnable runnable;

	BluetoothAdapter bluetoothAdapter;

	/**
	 * Gates reconnection after a disconnect; it is true from onStartCommand until onDestroy.
	 */
	private boolean isServiceRunning = false;

	
	@Override
	public void onCreate(){
		
		super.onCreate();

		this.prefs = new TrackerPreferences(this);
		this.handler = new Handler();

		try{

			cls = Class.forName(prefs.getActivityClassName());

		}catch (ClassNotFoundException e){
			constants.log(String.valueOf(e));
		}


			// getDefaultAdapter returns null on hardware without Bluetooth, and onStartCommand
			// calls it once for each saved MAC.
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Once posted, it swaps listMac for a new empty list and schedules itself again after
		// SCAN_PERIOD, repeating until onDestroy removes the handler's callbacks.
		runnable = new Runnable() {
			@Override
			public void run() {
				listMac = new ArrayList<>();
				handler.postDelayed(this, SCAN_PERIOD);
			}
		};

	}
	

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		isServiceRunning = true;
		// Closing first means a repeated start does not leave earlier connections open beside new
		// ones for the same MACs.
		closeGattConnections();
		listMacConnected = prefs.loadBLEDevices();

			for(String mac : listMacConnected){
				// getRemoteDevice throws IllegalArgumentException for a malformed address, and
				// nothing here catches it.
				BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
				connectToDevice(device);
			}

		foregroundNotification();
		// START_STICKY asks the system to recreate the service after it is killed; onStartCommand
		// then runs again and reloads the saved MACs.
		return START_STICKY;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// removeAll with the list itself empties it, and that empty list is then saved in place of
		// the stored MACs.
		listMacConnected.removeAll(listMacConnected);
		prefs.saveBLEDevice(listMacConnected);
		// The flag is cleared before callbacks are removed and connections closed, so a late
		// disconnect callback does not schedule a reconnect; removeCallbacksAndMessages(null) also
		// drops any reconnect or discovery already posted.
		isServiceRunning = false;
		handler.removeCallbacksAndMessages(null);
		closeGattConnections();
	}

	@SuppressLint("MissingPermission")
	private void closeGattConnections() {
		// Each client is disconnected and then closed, and the list is cleared; closed clients
		// cannot be reused, so every new connection goes through connectToDevice.
		for (BluetoothGatt gatt : gattList) {
			gatt.disconnect();
			gatt.close();
		}
		gattList.clear();
	}


	/**
	 * Uses the fixed id 1, so a second panic replaces the earlier alert instead of stacking;
	 * tapping it opens cls and dismisses it.
	 */
	private void showPanicNotification(String message){

		Intent intent = cls != null ? new Intent(this, cls) : new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, BLE_CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_alert)
				.setContentTitle(getString(R.string.button_active))
				.setContentText(message)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

		notificationManager.notify(1, builder.build());


	}

	private void connectToDevice(BluetoothDevice device) {
		// From API 31 on, connecting needs BLUETOOTH_CONNECT, and older versions need
		// BLUETOOTH_ADMIN; without it the method returns silently, and the device is neither
		// connected nor tracked.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
			//for android 12 and newer
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}else{
			//for older

			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}

		try{
			// autoConnect true lets the system connect when the device comes in range. Each device's
			// callbacks are handed its own gatt.
			BluetoothGatt gatt = device.connectGatt(this, true, mGattCallback);
			// connectGatt can return null; only the clients it returns are tracked for closing.
			if (gatt != null) {
				gattList.add(gatt);
			}

			constants.log("Conectando al dispositivo...");
		}catch (Exception e){
			constants.log(String.valueOf(e));
		}


	}
	
	private void foregroundNotification(){

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification gps;

		// The flags open the activity in a new task and keep it out of the back stack history and
		// recents.
		final Intent notificationIntent = cls != null ? new Intent(getBaseContext(), cls) : new Intent();
		notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		final PendingIntent PIntent = PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


			NotificationChannel notificationChannel1 = new NotificationChannel(BLE_CHANNEL_ID, "Bluetooth Foreground", NotificationManager.IMPORTANCE_HIGH);
			notificationChannel1.setImportance(NotificationManager.IMPORTANCE_HIGH);
			notificationChannel1.enableVibration(false);
			notificationChannel1.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			nm.createNotificationChannel(notificationChannel1);
			NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(getBaseContext(),BLE_CHANNEL_ID);
			gps = notiBuilder.setOngoing(true)
					.setSmallIcon(R.drawable.ic_bluetooth)
					.setContentTitle(getString(R.string.bluetooth_service_active))
					.setPriority(2*50)
					.setCategory(Notification.CATEGORY_SERVICE)
					.setOnlyAlertOnce(true)
					.setContentText(getString(R.string.bluetooth_service_desc))
					.setContentIntent(PIntent)
					.build();
			// The same id 2724 is posted and then passed to startForeground, so both refer to one
			// notification.
			nm.notify(2724, notiBuilder.build());
			if (Build.VERSION.SDK_INT >= 29) {
				// From API 29 on, startForeground takes a service type, and NONE is passed here.
				startForeground(2724, gps, ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE);
			}else{
				startForeground(2724, gps);
			}

		} else {
			// Below O the service only posts an ongoing notification and never calls
			// startForeground.
			gps = new NotificationCompat.Builder(getBaseContext())
					.setContentTitle(getString(R.string.bluetooth_service_active))
					.setContentText(getString(R.string.bluetooth_service_desc))
					.setSmallIcon(R.drawable.ic_bluetooth)
					.setOnlyAlertOnce(true)
					.build();
			gps.flags = Notification.FLAG_ONGOING_EVENT;
			nm.notify(2724, gps);
		}

	}


	/**
	 * Delegates to connectToDevice, so a reconnect passes the same permission check and yields a
	 * new tracked client.
	 */
	private void reconnectToDevice(BluetoothDevice device) {

		constants.log("Reconectando con el dispositivo..");
        connectToDevice(device);

	}


	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// On connect, discovery is scheduled and an RSSI read is requested; the RSSI value
			// arrives in onReadRemoteRssi.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				
				// Conexión establecida
				constants.log("Conexión establecida, ahora podemos descubrir los servicios");

				// Service discovery waits 100 ms after connecting.
				handler.postDelayed(gatt::discoverServices, 100);

				gatt.readRemoteRssi();

			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Conexión perdida, realiza la limpieza necesaria

				gatt.close();
				// The closed client is dropped from gattList so closeGattConnections never touches
				// it again; the reconnect below builds a new client for the same device.
				gattList.remove(gatt);

				if(isServiceRunning){

					// Runs only while the service is running; after onDestroy the flag is false
					// and the handler queue has been cleared.
					handler.postDelayed(() -> reconnectToDevice(gatt.getDevice()), 100);
				}



				constants.log("El dispositivo se desconectó, realiza la limpieza necesaria");
			}

			// Every state change is broadcast with the Unix time in seconds as a string and the
			// raw state int; for example, 1712345678901 ms becomes "1712345678".
			Intent i = new Intent("bleLog");
			long timeSeconds = System.currentTimeMillis()/1000;
			String unixTime = Long.toString(timeSeconds);
			i.putExtra("timestamp", unixTime);
			i.putExtra("state", newState);
			sendBroadcast(i);

		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			super.onReadRemoteRssi(gatt, rssi, status);
			constants.log("Este es el valor del RSI: " + rssi);

			// This broadcast shares the "bleLog" action but carries only "rssi", with no timestamp
			// or state.
			Intent i = new Intent("bleLog");
			i.putExtra("rssi", rssi);
			sendBroadcast(i);

		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// Los servicios se descubrieron correctamente, ahora puedes interactuar con ellos
				constants.log("Los servicios se descubrieron correctamente, ahora puedes interactuar con ellos");

				// Every discovered service is logged; only the characteristic matched below is
				// subscribed to, and all others are ignored.
				for (BluetoothGattService service : gatt.getServices()) {
					String serviceUuid = service.getUuid().toString();
					constants.log("Service discovered: " + serviceUuid);

					for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
						String characteristicUuid = characteristic.getUuid().toString();

						// Only this characteristic carries the button: its notifications start the
						// panic flow.
						if (characteristicUuid.equals("49535343-1e4d-4bd9-ba61-23c647249616")) {

							constants.log("Characteristic discovered for service " + serviceUuid + ": " + characteristicUuid);

							enableCharacteristicNotification(gatt, characteristic);

						}
					}
				}

			} else {
				//No se pudieron descubrir los servicios
				constants.log("Hubo un error al descubrir los servicios");
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// Reads and writes only log on success; failed statuses are ignored.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// Los datos se leyeron correctamente de la característica
				constants.log("Los datos se leyeron correctamente de la característica");

			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// Los datos se escribieron correctamente en la característica
				constants.log("Los datos se escribieron correctamente en la característica");

			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

			// The notified bytes are only logged, decoded with the platform default charset.
			byte[] array = characteristic.getValue();
			constants.log("Datos recibidos: " + new String(array));

			// Every notification triggers the panic flow, whatever its bytes: first TrackingPanic
			// is started, then the alert is shown, then "%ACK%" is written back to the same
			// characteristic.
			constants.log("Enviando evento de panico!");
			sendEvent();
			showPanicNotification(getString(R.string.sending_panic_event));
			writeCharacteristic(gatt, characteristic,"%ACK%".getBytes());
		}
	};

	@SuppressLint("MissingPermission")
	private void enableCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		if (gatt != null) {
			// Habilitar las notificaciones
			gatt.setCharacteristicNotification(characteristic, true);

			// Configurar el descriptor de notificación
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
			// If the characteristic has no such descriptor, getDescriptor returns null and this
			// line throws.
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(descriptor);
		}
	}

	/**
	 * Sets the value and then queues the write; the result of writeCharacteristic is ignored, and
	 * completion is reported in onCharacteristicWrite.
	 */
	private void writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data) {
		if (gatt != null) {
			characteristic.setValue(data);
			gatt.writeCharacteristic(characteristic);
			constants.log("entro en write");
		}
	}

	private void sendEvent(){

		// Starts TrackingPanic as a started service with the extra "Evento" set to "4".
		Intent i = new Intent(this, TrackingPanic.class);
		i.putExtra("Evento", "4");
		this.startService(i);

	}

}
