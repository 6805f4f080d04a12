/*
 * Sends panic and event position packets from a service that stops itself once a send completes.
 * Each start carrying an "Evento" extra fetches the last fused location and posts one or two JSON
 * packets to the API. Packets are first stored in TrackingProfileBuffer with status 1, and the row
 * status becomes 2 after a successful response or 0 otherwise, matched by checksum. While the
 * service runs, a GNSS status callback keeps countSatelites equal to the number of satellites
 * marked usedInFix. sendMessages stamps that count into its packets.
 */
package com.app.tracker.service.core;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.app.tracker.service.R;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.android.gms.location.LocationServices;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackingPanic extends Service {

    private static final String TAG = "PanicService";

    /**
     * Set from the fused provider or the stored last location; sendMessage passes it to the buffer
     * with the packet.
     */
    private Location currentLocation;
    private GPSPackage packer;

    /**
     * Zero until the GNSS callback reports a status; read whenever sendMessages builds packets.
     */
    private int countSatelites = 0;
    private GnssStatus.Callback gnssCallback;
    private TrackerPreferences prefs;
    private TrackingProfileBuffer buffer;

    private LocationManager locationManager;
    /**
     * Event code from the latest start intent; sendMessage stores the packet under it.
     */
    private String event = "";

    public TrackingPanic() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        constants.log(TAG, "Servicio de pánico activado");
        // Preferences, buffer and packer are created once per service instance and reused by every
        // start.
        prefs = new TrackerPreferences(this);
        buffer = new TrackingProfileBuffer(this);
        packer = new GPSPackage(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        constants.log(TAG, "terminó el proceso.");
        deinitCallbacks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without an "Evento" extra, no location is requested and nothing is sent, yet the GNSS
        // callback is still registered below.
        if (intent.hasExtra("Evento")) {
            event = intent.getStringExtra("Evento");
            LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    currentLocation = task.getResult();
                    // A null result, or a latitude or longitude of exactly 0, is treated as
                    // missing, and the stored last location is sent as the full panic pair
                    // whatever the requested event. For example, event "7" with latitude 0 still
                    // sends "1911" plus "4".
                    if (currentLocation == null || currentLocation.getLongitude() == 0 || currentLocation.getLatitude() == 0) {
                        currentLocation = prefs.getLastLocation();
                        sendMessages(currentLocation);
                    } else {
                        // With a usable location, "1911" sends the pair through sendMessages, and
                        // any other event sends one packet through sendMessage.
                        if (event.equals("1911"))
                            sendMessages(currentLocation);
                        else
                            sendMessage(packer.getJSONPackageData(currentLocation, event, false, 4));
                    }
                }
                // The complete listener runs for both outcomes, so on failure the service is asked
                // to stop while the failure listener still sends the stored location, if there is
                // one.
                stopSelf();
            }).addOnFailureListener(e -> {
                currentLocation = prefs.getLastLocation();
                if (currentLocation != null)
                    sendMessages(currentLocation);
            });
        }

        // The location manager must be set before initCallbacks, which registers and unregisters
        // through it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        initCallbacks();
        // START_NOT_STICKY: if the process is killed, the service is not recreated until a new
        // start intent arrives.
        return START_NOT_STICKY;
    }

    /**
     * Picks the small icon from tipo: 0 gives the no-wifi drawable, 1 the no-GPS one, and any
     * other value leaves id at 0. Every alert uses the same notification id, so a new alert
     * replaces the previous one.
     */
    private void sendAlert(int tipo, String titulo, String body) {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification;
        int id = 0;
        switch (tipo) {
            case 0:
                id = R.drawable.ic_no_wifi;
                break;
            case 1:
                id = R.drawable.ic_no_gps;
                break;
        }
        // Android 8.0 and later needs a channel; creating it again with the same id on each call
        // does not make a duplicate channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("29872", "TrackingEvents", NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.enableVibration(true);

            mNotificationManager.createNotificationChannel(notificationChannel);

            notification = new NotificationCompat.Builder(getBaseContext(), "29872");
            notification.setSmallIcon(id)
                    .setContentTitle(titulo).setContentText(body)
                    .build();


            mNotificationManager.notify(constants.eventService, notification.build());
        } else {
            notification = new NotificationCompat.Builder(getBaseContext());
            Notification noti = notification.setContentTitle(titulo)
                    .setContentText(body).setSmallIcon(id).build();
            mNotificationManager.notify(constants.eventService, noti);
        }
    }

    /**
     * Sends one packet: it is stored under the current event and IMEI, then wrapped in a
     * one-element array, and the checksum of that array's text keys both the buffer row and the
     * request.
     */
    private void sendMessage(JSONObject json) {

        constants.log(TAG, "Enviando Pánico!\n" + json.toString());
        buffer.setPackageJSON(currentLocation, json, event, prefs.getCurrentImei(), "");

        JSONArray array = new JSONArray();
        array.put(json);

        String checksum = constants.generate_checksum(array.toString());

        // Status 1 is set before the request. The callbacks then set 2 on a successful response,
        // or 0 on an unsuccessful response or transport failure, matching rows by checksum.
        buffer.updatePackageStatus(json.toString(), checksum, 1);

        Api.getInstance().scalar().sendPackagesString(prefs.getAppToken(), array.toString(), prefs.getCurrentImei(), checksum).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    buffer.updatePackageByChecksum(checksum, 0);
                    stopSelf();
                    return;
                }
                constants.log("Paquetes recibidos correctamente");

                // With a checksum, the rows are marked 2 and optionally logged remotely; without
                // one, the whole buffer is cleared.
                if (checksum != null) {

                    buffer.updatePackageByChecksum(checksum, 2);
                    if (prefs.isMongoLogEnabled())
                        constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(), prefs.getCurrentTrackerName(), prefs.getAppInformation(), response.body(), "checksum=" + checksum + " paquetes=" + array.length());
                } else {
                    buffer.clearBuffer();
                }
                stopSelf();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                constants.log(TAG, "valio madres por " + t.getCause());
                buffer.updatePackageByChecksum(checksum, 0);

                // The remote log call is wrapped so that an exception there still lets stopSelf
                // run.
                try {
                    if (prefs.isMongoLogEnabled())
                        constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(), prefs.getCurrentTrackerName(), prefs.getAppInformation(), t.getMessage(), "checksum=" + checksum + " paquetes=" + array.length());
                } catch (Exception e) {
                    constants.log("Ocurrio un error: " + e);
                }
                stopSelf();
            }
        });
    }

    /**
     * Sends the panic call event (1911) together with a position event (4) in one batch.
     */
    private void sendMessages(Location location) {

        // Both packets use the same location and the satellite count at call time, so they differ
        // only in event code.
        constants.log(TAG, "Enviando llamada de Pánico!\n");
        JSONObject json = packer.getJSONPackageData(location, "1911", false, countSatelites);

        JSONObject json0 = packer.getJSONPackageData(location, "4", false, countSatelites);


        buffer.setPackageJSON(location, json, "1911", prefs.getCurrentImei(), "");
        buffer.setPackageJSON(location, json0, "4", prefs.getCurrentImei(), "");

        JSONArray array = new JSONArray();
        array.put(json);
        array.put(json0);
        // One checksum covers both packets, so each later updatePackageByChecksum call moves the
        // pair together; each packet's row is first matched by its own JSON text.
        String checksum = constants.generate_checksum(array.toString());
        buffer.updatePackageStatus(json.toString(), checksum, 1);
        buffer.updatePackageStatus(json0.toString(), checksum, 1);
        // Callbacks follow the same rules as in sendMessage, with paquetes=2 in the remote log.
        Api.getInstance().scalar().sendPackagesString(prefs.getAppToken(), array.toString(), prefs.getCurrentImei(), checksum).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    buffer.updatePackageByChecksum(checksum, 0);
                    stopSelf();
                    return;
                }
                constants.log("Paquetes recibidos correctamente");

                if (checksum != null) {

                    buffer.updatePackageByChecksum(checksum, 2);
                    if (prefs.isMongoLogEnabled())
                        constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(), prefs.getCurrentTrackerName(), prefs.getAppInformation(), response.body(), "checksum=" + checksum + " paquetes=" + array.length());
                } else {
                    buffer.clearBuffer();
                }
                stopSelf();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                constants.log(TAG, "valio madres por " + t.getCause());
                buffer.updatePackageByChecksum(checksum, 0);
                try {
                    if (prefs.isMongoLogEnabled())
                        constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(), prefs.getCurrentTrackerName(), prefs.getAppInformation(), t.getMessage(), "checksum=" + checksum + " paquetes=" + array.length());
                } catch (Exception e) {
                    constants.log("Ocurrio un error: " + e);
                }
                stopSelf();
            }
        });
    }

    /**
     * On Android 7.0 (API 24) and later, recreates the GNSS callback and unregisters any earlier
     * one, so repeated starts keep a single registration.
     */
    public void initCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (gnssCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            }
            gnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    // Counts only the satellites marked usedInFix, not all visible ones; for
                    // example, 9 reported satellites with 5 marked set countSatelites to 5.
                    int counter = 0;
                    int satCount = status.getSatelliteCount();

                    for (int i = 0; i < satCount; ++i)
                        if (status.usedInFix(i)) ++counter;
                    countSatelites = counter;

                }
            };
        }

        // Without fine location permission, the callback is built but never registered, so
        // countSatelites keeps its last value, which is 0 on a fresh instance.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Looper.myLooper() is the main looper here because onStartCommand runs on the main
            // thread, so satellite updates arrive there.
            locationManager.registerGnssStatusCallback(gnssCallback, new Handler(Looper.myLooper()));
        }
    }

    /**
     * Called from onDestroy; on Android 7.0 and later, unregisters the current callback.
     */
    public void deinitCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            locationManager.unregisterGnssStatusCallback(gnssCallback);
    }
}
