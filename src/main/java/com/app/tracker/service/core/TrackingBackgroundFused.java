/*
 * Runs a foreground location-tracking service. Fused location fixes every 5 seconds go to a
 * callback that turns a position into an event packet, stores it in the TrackingProfileBuffer and
 * posts it to the API. A repeating CountDownTimer broadcasts the last position to the UI while the
 * screen is interactive; when it finishes, it queues a periodic packet, flushes pending position,
 * patrol and form data, and restarts. Commands from the app arrive as "ServiceActionHappened"
 * broadcasts and are mapped to event codes for the setLocation overloads. onCreate must run before
 * onStartCommand, which sets up the notification, the command receiver and the GNSS satellite
 * counter whose value goes into the packets.
 */
package com.app.tracker.service.core;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.app.tracker.service.R;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.FormRes;
import com.app.tracker.service.api.models.QRBuffer;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerForms;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clients that bind reach the running instance through TrackingBinder; when started, it returns
 * START_STICKY so the system may recreate it after killing it.
 */
public class TrackingBackgroundFused extends Service {

    private static final String TAG = "TrackingBackgroundFused";

    /**
     * mLastLocation is the last fix that produced a movement packet and is the reference for the
     * distance and bearing checks. currentLocation is the newest fix from the provider, which the
     * timer uses for its periodic packet even when it has not moved far enough to replace
     * mLastLocation.
     */
    protected Location mLastLocation, currentLocation;

    /**
     * Broadcast to the UI under "Evento". It stays "" until the first packet or patrol send sets
     * it to "1".
     */
    private String mLastEvent = "";

    private GPSPackage packer;
    private TrackerForms forms;
    /**
     * Per-IMEI packet store whose status column tracks each packet through sending and delivery;
     * onCreate clears it, so each new instance starts empty.
     */
    private TrackingProfileBuffer buffer;
    private TrackerPreferences prefs;
    private final IBinder mBinder = new TrackingBinder();

    /**
     * Repeating sync timer: each period ends in a flush, and onFinish restarts it, so it never
     * stops on its own until cancelled in onDestroy.
     */
    private CountDownTimer bufferRun;

    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationManager locationManager;
    private NotificationManager notificationManager;

    private String notiTitle, notiMessage;

    private Class<?> activityClass;

    /**
     * Speed samples in km/h, collected in groups of five and averaged only for logging.
     */
    private final List<Float> averageSpeed = new ArrayList<>();
    /**
     * Gates the bearing-change packet in the location callback; while false, only the distance
     * rule produces movement packets.
     */
    private boolean allowTurns = false;

    private GnssStatus.Callback gnssCallback;
    /**
     * Number of satellites used in the latest fix, written by the GNSS callback and read by every
     * packet builder and the UI broadcast. It stays 0 until a status arrives, or if the callback
     * cannot be registered (before API N or without fine-location permission).
     */
    private int countSatelites = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Hands out the single binder created with the instance, so every bound client gets the
        // same service object.
        return mBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        packer = new GPSPackage(getApplicationContext());
        buffer = new TrackingProfileBuffer(getBaseContext());
        prefs = new TrackerPreferences(getApplicationContext());
        forms = new TrackerForms(getApplicationContext());
        // Drops any records left from a previous run before timers and location updates can add
        // new ones.
        buffer.clearRecords();

        // One sync period lasts prefs.getConfiguredTimeMillis(), with a tick every second; the
        // period is read once here, so a changed preference takes effect only in a new service
        // instance.
        bufferRun = new CountDownTimer(prefs.getConfiguredTimeMillis(), 1000) {
            @Override
            public void onTick(long totalMillisUntilFinished) {
                // Skips the UI broadcast until a first fix exists and while the device is not
                // interactive, so a dark screen costs no broadcasts.
                if (mLastLocation != null && isScreenOn()) {
                    Intent intent = new Intent("upcoming");
                    intent.putExtra("latitud", mLastLocation.getLatitude());
                    intent.putExtra("longitud", mLastLocation.getLongitude());
                    intent.putExtra("velocidad", mLastLocation.getSpeed());
                    intent.putExtra("orientacion", mLastLocation.getBearing());
                    intent.putExtra("Evento", mLastEvent);
                    intent.putExtra("satellites", countSatelites);
                    // Remaining time in the current period; with a 30000 ms period, the value
                    // counts down from about 30000 toward 0 and jumps back after onFinish restarts
                    // the timer.
                    intent.putExtra("tiempoDeSincroncizacion", totalMillisUntilFinished);
                    intent.putExtra("internet", prefs.getInternetStatus());
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onFinish() {
                String imei = prefs.getCurrentImei();

                // The periodic packet is only stored here; the flush below sends it together with
                // any other pending records for this IMEI.
                if (currentLocation != null) {
                    JSONObject extra = packer.getJSONPackageData(currentLocation, "348", true, countSatelites);
                    buffer.setPackageJSON(currentLocation, extra, "348", imei, "");
                }

                // Each buffer is checked separately, so position packets, patrol scans and forms
                // can each be flushed on the same cycle without depending on the others.
                if (buffer.hasDataToSend(imei) > 0) {
                    sendPackage(buffer.getMainBuffer(imei));
                }

                if (buffer.hasPatrolToSend(imei) > 0) {
                    // true marks a buffer flush, which suppresses the per-scan notifications and
                    // the failure broadcast in sendPatrol.
                    sendPatrol(buffer.getPatrolBuffer(imei), true);
                }

                // sendForms itself returns early when the stored internet flag is false, so
                // pending forms wait for a later cycle.
                if (forms.hasPendingElements() > 0) {
                    sendForms(forms.getUndeliveredForms());
                }

                // Restarting here makes the timer periodic; without it, the flush would happen
                // once per service start.
                start();
            }
        };

        // High-accuracy fixes are requested every 5 s on the main looper, the same thread as the
        // timer, the receiver and Retrofit's Android callbacks, so the shared fields are not
        // touched concurrently by these callbacks.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper());
    }

    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // The newest fix is saved to preferences on every update, whether or not it becomes a
            // packet.
            currentLocation = locationResult.getLastLocation();
            prefs.setLasKnownLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), currentLocation.getSpeed());

            // Once the tracker is locked, the service asks to stop, but this fix is still
            // processed by the rest of the method.
            if (prefs.isTrackerLocked()) {
                stopSelf();
                stopForeground(true);
            }

            // Provider speed is in m/s; multiplying by 3.6 gives km/h, for example 10 m/s becomes
            // 36 km/h.
            averageSpeed.add(currentLocation.getSpeed() * 3.6f);

            if (mLastLocation != null) {
                // Averages once more than four samples exist, that is every fifth fix (about 25 s
                // at 5 s intervals): for example, 36, 40, 44, 38 and 42 give 200 / 5 = 40 km/h.
                // The list is then cleared.
                if (averageSpeed.size() > 4) {
                    float average = 0;
                    for (Float x : averageSpeed) {
                        average += x;
                    }

                    constants.log("promedio:" + (average / averageSpeed.size()));
                    averageSpeed.clear();
                }

                // The bearing difference is a plain absolute difference, so 350° and 10° count as
                // 340°. When turns are allowed, a turn packet replaces the distance check for this
                // fix.
                if (Math.abs(mLastLocation.getBearing() - currentLocation.getBearing()) > 20f && allowTurns) {
                    mLastLocation = currentLocation;
                    setLocation(currentLocation, "52");
                    return; //significa que va a girar
                }

                // mLastLocation moves only when a packet is sent, so small steps add up. With a
                // 100 m threshold and 40 m between fixes, the third fix (120 m from the reference)
                // sends the packet.
                if (constants.distanceFrom(currentLocation, mLastLocation) > prefs.getConfiguredDistance()) {
                    mLastLocation = currentLocation;
                    setLocation(currentLocation, "1");
                }
            } else {
                // The first fix becomes the reference point and sends the start code "13" instead
                // of a movement packet.
                mLastLocation = currentLocation;
                setLocation(mLastLocation, "13");
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Notification text and the target activity are read from preferences on each start
        // command, so a later start picks up changed values.
        notiTitle = prefs.getNotificationTitle();
        notiMessage = prefs.getNotificationMessage();

        try {
            // If the name does not resolve, activityClass keeps its previous value, null on the
            // first start, and the notification falls back to an empty intent.
            activityClass = Class.forName(prefs.getActivityClassName());
        } catch (ClassNotFoundException e) {
            constants.log("Ocurrio un error: " + e);
        }

        foregroundNotification(); //los eventos de notificacion
        bufferRun.start(); //los send de los paquetes (display y BD)
        // The receiver is registered non-exported on every API level, so only broadcasts from
        // this app reach ServiceReceiver.
        ContextCompat.registerReceiver(this, ServiceReceiver, new IntentFilter("ServiceActionHappened"), ContextCompat.RECEIVER_NOT_EXPORTED);

        //logging gnss
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Must follow the locationManager assignment above, because initCallbacks registers the
        // GNSS callback on it.
        initCallbacks();

        constants.log(TAG, "IMEI: " + prefs.getCurrentImei());
        // Marks the service as running in preferences; onDestroy clears the flag again.
        prefs.setBackServiceStatus(true);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends the end code "14". The two-argument overload catches any exception, so teardown
        // continues even if no fix was ever received.
        setLocation(mLastLocation, "14");
        try {
            // Wrapped because unregistering a receiver that was never registered throws; this
            // happens when the service is destroyed before onStartCommand.
            unregisterReceiver(ServiceReceiver);
        } catch (Exception e) {
            constants.log(TAG, "no se pudo desregistrar el servicio de comandos en el foreground", e);
        }
        deinitCallbacks();
        bufferRun.cancel();
        // notificationManager is assigned in foregroundNotification or sendNotification, so this
        // line relies on onStartCommand having run.
        notificationManager.cancel(1);
        fusedLocationProviderClient.removeLocationUpdates(callback);
        constants.log(TAG, "End Foreground");
        stopForeground(true);
        stopSelf();

        // Both status flags are cleared last, after location updates and timers have been stopped.
        prefs.setTCPStatus(false);
        prefs.setBackServiceStatus(false);
    }

    /**
     * NOTIFICATIONS
     */

    private void foregroundNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Falls back to an empty intent when the activity class could not be loaded, so the
        // notification still builds.
        Intent notificationIntent = activityClass != null ? new Intent(getBaseContext(), activityClass) : new Intent();
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(1 << 30);
        notificationIntent.addFlags(1 << 23);
        // An explicit mutability flag is required for PendingIntents on API 31 and above;
        // immutable is enough because nothing fills in the intent later.
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        int channelPriority;
        String channelId = "29182";

        // From API 26, notifications need a channel; creating a channel that already exists with
        // the same id does not create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Tracking Foreground", NotificationManager.IMPORTANCE_HIGH);
            channelPriority = NotificationManager.IMPORTANCE_HIGH;
            channel.setImportance(channelPriority);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            notificationManager.createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), channelId);
            // This built notification is the one passed to startForeground; a second build of the
            // same builder is posted with the same id just below.
            Notification notification = builder
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_gps)
                    .setContentTitle(notiTitle)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOnlyAlertOnce(true)
                    .setContentText(notiMessage)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.notify(constants.backService, builder.build());

            // From API 29, the foreground service declares the location type, matching its use of
            // location updates while in the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(constants.backService, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(constants.backService, notification);
            }

        } else {
            // Below API 26, the notification is only posted as ongoing; startForeground is not
            // called in this branch.
            Notification notification = new NotificationCompat.Builder(getBaseContext())
                    .setContentTitle(notiTitle)
                    .setContentText(notiMessage)
                    .setSmallIcon(R.drawable.ic_gps)
                    .setOnlyAlertOnce(true)
                    .build();
            // Plain assignment replaces every flag set by the builder with FLAG_ONGOING_EVENT
            // alone.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(constants.backService, notification);
        }
    }

    /**
     * Category 0 selects the alert icon, 1 the QR icon, and any other value leaves the icon id 0.
     * Every event uses the id constants.eventService, so a new event notification replaces the
     * previous one.
     */
    private void sendNotification(String title, String subtitle, String data, int category) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int smallIcon;
        switch (category) {
            case 0:
                smallIcon = R.drawable.ic_alert;
                break;
            case 1:
                smallIcon = R.drawable.ic_qr_code;
                break;
            default:
                smallIcon = 0;
        }

        // Events use their own default-importance channel with vibration, separate from the
        // high-importance foreground channel.
        String channelId = "29872";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "TrackingEvents", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), channelId);
            builder.setSmallIcon(smallIcon)
                    .setContentTitle(title)
                    .setContentText(subtitle)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data))
                    .build();
            notificationManager.notify(constants.eventService, builder.build());
        } else {
            Notification notification = new NotificationCompat.Builder(getBaseContext())
                    .setContentTitle(notiTitle)
                    .setContentText(notiMessage)
                    .setSmallIcon(smallIcon)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data))
                    .build();
            notificationManager.notify(constants.eventService, notification);
        }
    }

    /**
     * Eventos enviados desde comandos
     */

    private final BroadcastReceiver ServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String event = (intent.hasExtra("Evento")) ? intent.getExtras().getString("Evento") : "NORMAL";
                // The id is "" when the key is absent. It is "0" when the key is present with a
                // null value, because the Bundle default applies to null values too.
                String id = (intent.hasExtra("idusuario_sistema")) ? intent.getExtras().getString("idusuario_sistema", "0") : "";

                switch (event) {
                    // All three panic codes send a "4" packet; "1911" sends a second "1911" packet
                    // after it. Without a fix, no packet and no notification is produced.
                    case "PANIC":
                    case "4":
                    case "1911":
                        if (mLastLocation != null) {
                            setLocation(mLastLocation, "4");
                            if (event.equals("1911"))
                                setLocation(mLastLocation, "1911");

                            sendNotification(getString(R.string.panic_message_title), getString(R.string.panic_message_subtitle), getString(R.string.panic_message_full), 0);
                        }
                        break;
                    // QR extras may be null and are passed through as they are; the five-argument
                    // overload also posts a "146" packet to the patrol endpoint.
                    case "146":
                        if (mLastLocation != null) {
                            String qrValue = intent.getExtras().getString("QR");
                            String idProcess = intent.getExtras().getString("qr_idProceso");
                            String idRoute = intent.getExtras().getString("qr_idRuta");
                            setLocation(mLastLocation, "146", qrValue, idProcess, idRoute);
                            sendNotification(getString(R.string.onpatrol_message_title), getString(R.string.onpatrol_message_subtitle), getString(R.string.onpatrol_message_subtitle), 1);
                        }
                        break;
                    // There is no fix check here: setLocation returns early when mLastLocation is
                    // null, but the notification is still shown.
                    case "1436": {
                        String qrValue = intent.getExtras().getString("QR");
                        String idRouteProcess = intent.getExtras().getString("idruta_proceso");
                        setLocation(mLastLocation, "1436", qrValue, idRouteProcess, "");
                        sendNotification(getString(R.string.onpatrol_message_title), getString(R.string.onpatrol_message_subtitle), getString(R.string.onpatrol_message_subtitle), 1);
                        break;
                    }
                    // "STOPSTREAMING" is sent to the server as code "1295", carrying the system
                    // user id.
                    case "STOPSTREAMING":
                    case "1295":
                        setLocation(mLastLocation, "1295", id);
                        break;
                    case "370":
                        setLocation(mLastLocation, "370", id);
                        break;
                    // The "id" extra becomes the form id, and the three-argument overload sends it
                    // through its form-data branch.
                    case "1547":
                        String formId = intent.getStringExtra("id");
                        setLocation(mLastLocation, event, formId);
                        break;
                    case "76":
                        setLocation(mLastLocation, "76");
                        break;
                    case "376":
                        setLocation(mLastLocation, "376");
                        break;
                    case "1401":
                        setLocation(mLastLocation, "1401");
                        break;
                    case "1402":
                        setLocation(mLastLocation, "1402");
                        break;
                    default:
                        // Any other code, including the "NORMAL" fallback, is sent unchanged as a
                        // plain position packet.
                        setLocation(mLastLocation, event);
                }
            }
        }
    };

    /**
     * Returns without sending when there is no fix or the longitude is 0. Otherwise the packet is
     * stored and posted as a one-element batch, and "146" also goes to the patrol endpoint with
     * notifications enabled.
     */
    private void setLocation(Location currentLocation, String event, String qrValue, String idProcess, String idRoute) {
        if (currentLocation == null || (currentLocation.getLongitude() == 0 && currentLocation.getLongitude() == 0)) {
            return;
        }

        // The packet carries the current internet flag and satellite count; route and process ids
        // are passed to the packer in the order it expects.
        JSONObject data = packer.getJSONPackageQRData(currentLocation, event, qrValue, idRoute, idProcess, prefs.getInternetStatus(), true, countSatelites);
        buffer.setPackageJSON(currentLocation, data, event, prefs.getCurrentImei(), "");

        constants.log(TAG, "Enviando -> " + data);
        sendPackage(new JSONArray().put(data));
        if (event.equals("146")) {
            sendPatrol(new JSONArray().put(data), false);
        }
        mLastEvent = "1";
    }

    /**
     * Codes "STOPSTREAMING", "1295" and "370" wrap data as the idusuario_sistema field of an
     * extra-info object; every other code sends data as form data.
     */
    private void setLocation(Location currentLocation, String event, String data) {
        if (currentLocation == null || (currentLocation.getLongitude() == 0 && currentLocation.getLongitude() == 0)) {
            return;
        }

        JSONObject preparePacket;
        switch (event) {
            case "STOPSTREAMING":
            case "1295":
            case "370":
                JSONObject info = new JSONObject();
                try {
                    info.put("idusuario_sistema", data);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                preparePacket = packer.getJSONPackageInfoExtra(currentLocation, event, info, true, countSatelites);
                break;
            default:
                preparePacket = packer.getJSONPackageFormData(currentLocation, event, data, true, countSatelites);
                break;
        }

        // Stored before posting so that sendPackage can find the record and mark it with the batch
        // checksum.
        buffer.setPackageJSON(currentLocation, preparePacket, event, prefs.getCurrentImei(), "");

        constants.log(TAG, "Enviando -> " + preparePacket);
        sendPackage(new JSONArray().put(preparePacket));
        mLastEvent = "1";
    }

    /**
     * The whole body is in a try block, so a null location or a packer failure is logged instead
     * of crashing the callers (location callback, receiver and onDestroy). Only code "14" passes
     * false as the packer flag.
     */
    private void setLocation(Location currentLocation, String event) {
        try {
            if (currentLocation.getLongitude() == 0 && currentLocation.getLongitude() == 0) {
                return;
            }

            JSONObject preparePacket = packer.getJSONPackageData(currentLocation, event, (!event.equals("14")), countSatelites);
            buffer.setPackageJSON(currentLocation, preparePacket, event, prefs.getCurrentImei(), "");
            constants.log(TAG, "Enviando -> " + preparePacket);

            sendPackage(new JSONArray().put(preparePacket));
            mLastEvent = "1";
        } catch (Exception e) {
            constants.log("Ocurrio un error: " + e);
        }
    }

    private void sendPackage(JSONArray packages) {
        // One checksum covers the whole batch string; every packet in the batch is tagged with it
        // so later status updates can address the batch as a unit.
        String checksum = constants.generate_checksum(packages.toString());

        try {
            //jalo n packages y en update coloco que van a enviarse
            for (int i = 0; i < packages.length(); i++) {
                // Status 1 marks each packet as in flight before the request is queued.
                buffer.updatePackageStatus(packages.getJSONObject(i).toString(), checksum, 1);
            }
        } catch (JSONException e) {
            constants.log("Ocurrio un error: " + e);
        }

        constants.log(TAG, "Paquetes a enviar: " + packages.length());
        constants.log(TAG, "Paquetes a enviar: " + packages);
        constants.log(TAG, "checksum del paquete: " + checksum);

        Api.getInstance().scalar().sendPackagesString(prefs.getAppToken(), packages.toString(), prefs.getCurrentImei(), checksum).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                constants.log("Paquetes recibidos correctamente");
                // Only HTTP 200 marks the batch delivered (status 2); any other code increments
                // the retry counter for that checksum.
                if (response.code() == 200) {
                    //si llegó entonces lo marco como terminado
                    if (checksum != null) {
                        buffer.updatePackageByChecksum(checksum, 2);
                        if (prefs.isMongoLogEnabled()) {
                            // The remote log entry is sent only when Mongo logging is enabled and
                            // records the checksum and packet count.
                            constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(), prefs.getCurrentTrackerName(), prefs.getAppInformation(), response.body(), "checksum=" + checksum + " paquetes=" + packages.length());
                        }
                    } else {
                        buffer.updatePackageByChecksum("", 2);
                    }
                } else {
                    //normalmente no entra aqui, los errores de red llegan a onFailure
                    buffer.updatePackageCounterByChecksum(checksum);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A network failure triggers a reachability probe, whose result decides between
                // counting a retry and resetting the batch.
                verifyInternetStatus(checksum);
                try {
                    if (prefs.isMongoLogEnabled()) {
                        constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(), prefs.getCurrentTrackerName(), prefs.getAppInformation(), t.getMessage(), "checksum=" + checksum + " paquetes=" + packages.length());
                    }
                } catch (Exception e) {
                    constants.log("Ocurrio un error: " + e);
                }
            }
        });
    }

    private void verifyInternetStatus(String checksum) {
        // If the check endpoint answers, the failure is treated as a server-side error and
        // counted; if it also fails, the batch is reset to status 0 without counting an attempt.
        Api.getInstance().scalar().checkInternet().enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                constants.log("Resulta que si tenemos internet y ocurrio un pinchi error desconocido alv");
                buffer.updatePackageCounterByChecksum(checksum);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                constants.log("Fallo este pedo " + t.getLocalizedMessage());
                buffer.updatePackageByChecksum(checksum, 0);
            }
        });
    }

    private void sendPatrol(JSONArray qrPackages, boolean calledFromBuffer) {
        // One "onpatrol" intent collects the result; when several entries come back, each
        // overwrites the extras, so the last entry's text is broadcast.
        Intent intent = new Intent("onpatrol");
        mLastEvent = "1";

        constants.log(TAG, "Enviando buffer de OnPatrol: " + qrPackages);
        Api.getInstance().gson().sendQRBuffer(prefs.getAppToken(), qrPackages.toString()).enqueue(new Callback<QRBuffer>() {
            @Override
            public void onResponse(@NonNull Call<QRBuffer> call, @NonNull Response<QRBuffer> response) {
                // A successful response holds maps whose keys are decimal indexes into qrPackages.
                // For example, {"0": "Checkpoint ok"} marks qrPackages[0] as delivered (status 2)
                // and shows "Checkpoint ok".
                if (response.body() != null && response.body().status.equals("200")) {
                    for (Map<String, String> element : response.body().data) {
                        for (Map.Entry<String, String> entry : element.entrySet()) {
                            if (!calledFromBuffer) {
                                //los envios del buffer no muestran notificacion
                                sendNotification(getString(R.string.onpatrol_message_title_received), entry.getValue(), entry.getValue(), 1);
                            }
                            try {
                                int key = Integer.parseInt(entry.getKey());
                                JSONObject data = qrPackages.getJSONObject(key);
                                buffer.updatePackageStatus(data.toString(), 2);
                            } catch (JSONException e) {
                                constants.log("Ocurrio un error: " + e);
                            }

                            intent.putExtra("titulo", getString(R.string.onpatrol_message_title_received));
                            intent.putExtra("subtitle", entry.getValue());
                        }
                    }
                } else {
                    intent.putExtra("titulo", getString(R.string.onpatrol_message_fail));
                    intent.putExtra("subtitle", getString(R.string.onpatrol_message_error));
                }
                sendBroadcast(intent);
            }

            @Override
            public void onFailure(@NonNull Call<QRBuffer> call, @NonNull Throwable t) {
                // On a network failure, every scan in the batch is reset to status 0. Buffer
                // flushes stop here, with no notification or broadcast.
                try {
                    for (int i = 0; i < qrPackages.length(); i++) {
                        buffer.updatePackageStatus(qrPackages.get(i).toString(), 0);
                    }
                } catch (JSONException e) {
                    constants.log("Ocurrio un error: " + e);
                }
                if (calledFromBuffer) return;

                // The stored internet flag picks the message: online means "try again", offline
                // shows a notification saying the scan will go once connected.
                if (prefs.getInternetStatus()) {
                    intent.putExtra("titulo", getString(R.string.onpatrol_message_fail));
                    intent.putExtra("subtitle", getString(R.string.onpatrol_message_tryagain));
                } else {
                    mLastEvent = "1";
                    sendNotification(getString(R.string.onpatrol_message_nointernet), getString(R.string.onpatrol_message_nointernet), getString(R.string.onpatrol_message_onceconnected), 1);
                    intent.putExtra("titulo", getString(R.string.onpatrol_message_nointernet));
                    intent.putExtra("subtitle", getString(R.string.onpatrol_message_onceconnected));
                }
                sendBroadcast(intent);
            }
        });
    }


    /**
     * Does nothing while the stored internet flag is false. Otherwise it sends one request per
     * cursor row, with the general, category and footer sections fetched from the form store by
     * date, form id and token, and coordinates Base64-encoded.
     */
    private void sendForms(Cursor forms) {
        if (!prefs.getInternetStatus()) {
            return;
        }

        if (forms.moveToFirst()) {
            do {
                String date = forms.getString((forms.getColumnIndex("date")));
                String formId = forms.getString((forms.getColumnIndex("idForm")));
                String token = forms.getString((forms.getColumnIndex("token")));
                String title = forms.getString((forms.getColumnIndex("title")));
                String vigency = forms.getString((forms.getColumnIndex("vigency")));
                String lat = forms.getString((forms.getColumnIndex("latitud")));
                String lng = forms.getString((forms.getColumnIndex("longitud")));

                String stringGeneral = this.forms.getResponseFromBufferForm(date, formId, token, "cmp-DtoGeneral");
                String stringComponent = this.forms.getResponseFromBufferForm(date, formId, token, "cmp-DtoCategoria");
                String stringPies = this.forms.getResponseFromBufferForm(date, formId, token, "cmp-DtoPie");

                Api.getInstance().gson().sendForm(prefs.getAppToken(), formId, token, title, vigency, stringGeneral, stringComponent, stringPies, constants.toBase64(lat), constants.toBase64(lng)).enqueue(new Callback<FormRes>() {
                    @Override
                    public void onResponse(@NonNull Call<FormRes> call, @NonNull Response<FormRes> response) {
                        // Only a body with status 200 finishes the stored form; any other status,
                        // or a failed call, leaves it unfinished for a later timer cycle.
                        if (response.body() != null) {
                            if (response.body().status == 200) {
                                //el servidor lo acepto, se marca como entregado
                                TrackingBackgroundFused.this.forms.finishBufferForm(formId, date);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<FormRes> call, @NonNull Throwable t) {

                    }
                });
            } while (forms.moveToNext());
        }
    }

    /**
     * EXTRAS
     */

    private boolean isScreenOn() {
        // Uses isInteractive, which reports whether the device is awake for user interaction
        // rather than only whether the display is lit.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        return powerManager.isInteractive();
    }
    /**
     * Returned from onBind so bound components can call the service's public methods directly.
     */
    public class TrackingBinder extends Binder {
        public TrackingBackgroundFused getService() {
            return TrackingBackgroundFused.this;
        }
    }

    /**
     * Unregisters any earlier callback before replacing it, so repeated start commands do not
     * leave duplicate listeners. The count is of satellites used in the fix, not those visible: 12
     * reported with 8 used in the fix gives 8.
     */
    public void initCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (gnssCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            }
            gnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(@NonNull GnssStatus status) {
                    int count = status.getSatelliteCount(), used = 0;
                    for (int i = 0; i < count; ++i) {
                        if (status.usedInFix(i))
                            ++used;
                    }
                    countSatelites = used;
                    constants.log("Satelites usados: " + countSatelites);
                }
            };
        }

        // Location manager call registers the gnss callback
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine-location permission, the callback is created but not registered, so
            // countSatelites keeps its last value.
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Version is compatible to register GnssStatus.Callback
            locationManager.registerGnssStatusCallback(gnssCallback, new Handler(Looper.myLooper()));
        }
    }

    /**
     * Unregisters the callback stored by initCallbacks on the same LocationManager; it runs from
     * onDestroy after the receiver is removed.
     */
    public void deinitCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        }

    }
}
