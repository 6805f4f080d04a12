/*
 * Runs a foreground location service during a route navigation. Fused location fixes, requested
 * every second, are turned into JSON packages by GPSPackage, stored in TrackingProfileBuffer and
 * posted through Api. "ServiceActionHappened" broadcasts carry event codes that start a route
 * process, end it with a status, or record a position. "ServiceConnection" broadcasts replay
 * routes saved offline once prefs reports internet. Route state is shared between NavTracking and
 * the fields navigationID, currentNavigationSession, bufferRoutes, routeCount and maxRoutes, and
 * the replay advances one route per asynchronous callback. onStartCommand sets up cls, nm, the
 * receivers and the GNSS callback, and onDestroy undoes them.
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
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.app.tracker.service.R;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.StatusRoute;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavTrackingBackground extends Service {

    /**
     * Created in foregroundNotification, so it stays null until onStartCommand has run; onDestroy
     * cancels notification id 1 through it.
     */
    private NotificationManager nm;
    private static final String TAG = "NavTrackingBackground";
    /**
     * Activity class opened by a tap on the notification, loaded by name from prefs in
     * onStartCommand; if the lookup fails it keeps its earlier value, and while it is null the
     * notification uses an empty Intent.
     */
    private Class<?> cls;
    /**
     * Event tag sent with each screen-on broadcast as the extra "Evento"; it starts empty and
     * becomes "1" after any setLocation call.
     */
    private String mLastEvent = "";
    /**
     * Most recent fused fix. Start and end handlers pass it to setLocation, which rebuilds a
     * location from the session's buffered coordinates when it is still null.
     */
    protected Location currentLocation;
    /**
     * Point of the last package decision. The first fix only seeds it; after that it moves only
     * when a timed, turn or distance package is produced.
     */
    protected Location mLastLocation;
    /**
     * Route id taken from the start intent's "id" extra; together with the current IMEI it keys
     * every NavTracking lookup for status and running process.
     */
    private String navigationID = "0";
    /**
     * Route process id that packages are stored under. It holds the server id after a successful
     * start, otherwise a random UUID that the offline replay later swaps for the server id.
     */
    private String currentNavigationSession = "";
    /**
     * elapsedRealtime of the last timed package; starting at zero means the first comparison
     * measures from boot.
     */
    private Long LastTime = 0L;
    /**
     * Speeds in km/h, one per fix. Once more than four are stored, they are averaged into a
     * distance selection and cleared.
     */
    private final List<Float> averageSpeed = new ArrayList<>();
    /**
     * Set from the speed average: true from 30 km/h upward, which enables bearing-change packages
     * in the location callback.
     */
    private boolean allowTurns = false;
    private TrackingProfileBuffer buffer;
    private GPSPackage packer;
    private TrackerPreferences prefs;
    private NavTracking nav;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Snapshot of offline route process ids for the running replay, filled by updateConnection and
     * read by index routeCount.
     */
    private List<String> bufferRoutes = new ArrayList<>();
    /**
     * Index of the next route to replay; newprocessOfflineRoute resets it and maxRoutes to zero
     * once it reaches maxRoutes.
     */
    private int routeCount = 0;
    private int maxRoutes = 0;
    /**
     * Route process id being replayed. The async start callback reads this field when the response
     * arrives, so it refers to whichever route is current at that moment.
     */
    private String currentIdRouteProcess = "";
    /**
     * Guard that makes sendPackage return at once while a post is in flight; it is cleared by the
     * response handler or by sendPackageBuffer.
     */
    private Boolean isSendingPacks = false;
    /**
     * Satellites used in the last fix, written by the GNSS callback and copied into packages and
     * UI broadcasts.
     */
    private int countSatelites = 0;
    private LocationManager locationManager;
    private GnssStatus.Callback gnssCallback;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // All four helpers are built before the location request below, because its callback uses
        // prefs, nav, packer and buffer.
        packer = new GPSPackage(getApplicationContext());
        buffer = new TrackingProfileBuffer(getApplicationContext());
        prefs = new TrackerPreferences(getApplicationContext());
        nav = new NavTracking(getApplicationContext());

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // High-accuracy fixes are requested every 1000 ms on the main looper, so the callback runs
        // on the main thread alongside the receivers and the Retrofit callbacks, which all touch
        // the same fields.
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(1000L);

        // Updates start at creation, before onStartCommand sets navigationID, so early status
        // lookups use the default "0".
        fusedLocationProviderClient.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The class name stored in prefs picks the activity the notification opens; a failed
        // lookup only writes a log line.
        try {
            cls = Class.forName(prefs.getActivityClassName());
        } catch (ClassNotFoundException ex) {
            constants.log("Ocurrio un error: " + ex);
        }
        // Also sets nm, which onDestroy later uses to cancel the notification.
        foregroundNotification();

        // Registrar el BroadcastReceiver con la bandera necesaria
        ContextCompat.registerReceiver(this, ServiceReceiver, new IntentFilter("ServiceActionHappened"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Connection broadcasts start the offline route replay in updateConnection;
        // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts from this app.
        ContextCompat.registerReceiver(this, updateConnection, new IntentFilter("ServiceConnection"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // initCallbacks needs locationManager set first, because it registers the GNSS callback on
        // it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        initCallbacks();

        // A sticky restart can pass a null intent. The exception is caught, and the service leaves
        // the foreground state but keeps running with its previous navigationID.
        try {
            constants.log("NavTrackingBackground", "Navegación con ruta: " + intent.getStringExtra("id"));
            navigationID = intent.getStringExtra("id");
        } catch (Exception ex) {
            constants.log("NavTrackingBackground", "");
            stopForeground(true);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate and onStartCommand set up: the receivers, the GNSS callback, the
        // notification and the location updates.
        unregisterReceiver(ServiceReceiver);
        unregisterReceiver(updateConnection);
        deinitCallbacks();
        nm.cancel(1);
        fusedLocationProviderClient.removeLocationUpdates(callback);
        constants.log(TAG, "Navigation ends");

        stopForeground(true);
        stopSelf();

        // The prefs flags for TCP and background service status are reset to false after teardown.
        prefs.setTCPStatus(false);
        prefs.setBackServiceStatus(false);
    }

    /**
     * Runs for each fused fix. It records the speed and last known location, broadcasts the fix to
     * the UI while the screen is on, and while the navigation is active decides whether to store
     * and send a package by time, turn or distance.
     */
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
            super.onLocationResult(locationResult);
            currentLocation = locationResult.getLastLocation();
            // m/s -> km/h
            averageSpeed.add(currentLocation.getSpeed() * 3.6f);

            // The raw speed in m/s is stored here, not the km/h value added above.
            prefs.setLasKnownLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), currentLocation.getSpeed());

            if (currentLocation != null) {
                if (isScreenOn()) {

                    // The fix goes out as a "navcomming" broadcast only while the device is
                    // interactive, with the latest satellite count, last event and internet flag.
                    Intent intent = new Intent("navcomming");
                    intent.putExtra("latitud", currentLocation.getLatitude());
                    intent.putExtra("longitud", currentLocation.getLongitude());
                    intent.putExtra("velocidad", currentLocation.getSpeed());
                    intent.putExtra("orientacion", currentLocation.getBearing());
                    intent.putExtra("Evento", mLastEvent);
                    intent.putExtra("satellites", countSatelites);

                    // Fixed value of 5000, sent no matter what interval prefs configures.
                    intent.putExtra("tiempoDeSincroncizacion", 5000);
                    intent.putExtra("internet", prefs.getInternetStatus());
                    sendBroadcast(intent);
                }
            }

            // Packages are decided only when the stored status for this route and IMEI is none of
            // the four stopped states. The status is read again for each comparison, so a fix can
            // cause up to four NavTracking reads.
            if (!nav.getNavigationStatus(navigationID, prefs.getCurrentImei()).equals("CANCELADO") &&
                    !nav.getNavigationStatus(navigationID, prefs.getCurrentImei()).equals("COMPLETADO") &&
                    !nav.getNavigationStatus(navigationID, prefs.getCurrentImei()).equals("PAUSADA") &&
                    !nav.getNavigationStatus(navigationID, prefs.getCurrentImei()).equals("NO_INICIADO")) {
                // The first fix after start only seeds mLastLocation (else branch), since the turn
                // and distance tests need a previous point.
                if (mLastLocation != null) {
                    // Averaging needs at least five samples; with one fix per second, a new
                    // distance selection is set roughly every five seconds.
                    if (averageSpeed.size() > 4) {
                        float res = 0;
                        for (Float z : averageSpeed) {
                            res += z;
                        }

                        float average = res / averageSpeed.size();
                        // The bands share endpoints, so a boundary value passes two checks and the
                        // later one wins. Samples 20, 25, 30, 35, 40 average 30: selection is set
                        // to 2, then to 3 with turns allowed.
                        if (average >= 0 && average <= 5) {
                            allowTurns = false;
                            prefs.setDistanceSelection(0);
                        }

                        if (average >= 5 && average <= 10) {
                            allowTurns = false;
                            prefs.setDistanceSelection(1);
                        }

                        if (average >= 10 && average <= 30) {
                            allowTurns = false;
                            prefs.setDistanceSelection(2);
                        }

                        if (average >= 30 && average <= 50) {
                            allowTurns = true;
                            prefs.setDistanceSelection(3);
                        }

                        if (average >= 50 && average <= 80) {
                            allowTurns = true;
                            prefs.setDistanceSelection(4);
                        }

                        // Anything above 80 km/h maps to selection 6.
                        if (average >= 80) {
                            allowTurns = true;
                            prefs.setDistanceSelection(6);
                        }
                        // Clearing restarts sampling, so each average covers a fresh window of
                        // fixes.
                        averageSpeed.clear();
                    }

                    // Timed packages take priority. Once the configured interval has passed since
                    // LastTime, a package tagged "348" is built and stored, and the IMEI's buffer
                    // is sent if it is not empty, whatever the turn or distance.
                    if ((SystemClock.elapsedRealtime() - LastTime) > prefs.getConfiguredTimeMillis()) {
                        LastTime = SystemClock.elapsedRealtime();
                        mLastLocation = currentLocation;

                        String imei = prefs.getCurrentImei();

                        JSONObject packageJSON;

                        // A running process id of "0" means no route process is open, so a plain
                        // data package is built; otherwise the navigation package carries the
                        // process id.
                        if (nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()).equals("0")) {
                            packageJSON = packer.getJSONPackageData(currentLocation, "348", true, countSatelites);
                        } else {
                            packageJSON = packer.getJSONNavigationPackage(currentLocation, "348", true,
                                    nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), countSatelites);
                        }

                        // The package is stored before sending, so it stays in the buffer if the
                        // post fails; the buffer returned by getOnNavigateBuffer is what actually
                        // gets posted.
                        buffer.setPackageJSON(currentLocation, packageJSON, "348", imei, currentNavigationSession);

                        JSONArray bf = buffer.getOnNavigateBuffer(imei);
                        if (bf.length() > 0) {
                            sendPackage(bf);
                        }
                    } else if (Math.abs(mLastLocation.getBearing() - currentLocation.getBearing()) > 20 && allowTurns) {

                        mLastLocation = currentLocation;
                        setLocation(currentLocation, "52", currentNavigationSession, countSatelites);

                    } else if (constants.distanceFrom(currentLocation, mLastLocation) > prefs.getConfiguredDistance()) {
                        mLastLocation = currentLocation;
                        setLocation(currentLocation, "1", currentNavigationSession, countSatelites);
                    }
                } else {
                    mLastLocation = currentLocation;
                }
            }
        }
    };

    /**
     * Builds a package for an event at a location, stores it, sends it and returns the main
     * package. This form uses the field countSatelites; the four-argument form below takes the
     * count as a parameter.
     */
    private JSONObject setLocation(Location location, final String event, String session) {
        JSONObject packageJSON = new JSONObject();
        JSONArray packages = new JSONArray();

        Location loc;
        // With no fix yet, a location is rebuilt from the first "lat,lng" string buffered for the
        // session, or 0,0 if there is none. For example, "19.4,-99.1" yields latitude 19.4 and
        // longitude -99.1.
        if (location == null) {
            loc = new Location("gps");

            List<String> coords = buffer.getLastLocation(session);
            if (coords.isEmpty()) {
                loc.setLatitude(0);
                loc.setLongitude(0);
            } else {
                String locs[] = coords.get(0).split(",");
                loc.setLatitude(Double.parseDouble(locs[0]));
                loc.setLongitude(Double.parseDouble(locs[1]));
            }
        } else {
            loc = location;
        }

        // Same process-id choice as in the location callback; the third argument is false only for
        // event "14".
        if (nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()).equals("0")) {
            packageJSON = packer.getJSONPackageData(loc, event, !event.equals("14"), countSatelites);
        } else {
            packageJSON = packer.getJSONNavigationPackage(loc, event, !event.equals("14"),
                    nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), countSatelites);
        }

        // For the three start and end events, the event package itself is neither stored nor sent;
        // only the extra package from the switch below is.
        if (!event.equals("210") && !event.equals("1630") && !event.equals("211")) {
            // The buffer's row id is written into the package as "id", which sendPackage uses to
            // tag each row with the batch checksum.
            int lastIDPackage = buffer.setPackageJSON(loc, packageJSON, event, prefs.getCurrentImei(), session);
            try {
                packageJSON.put("id", lastIDPackage);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            packages.put(packageJSON);
        }

        // Events 211 and 1630 add a package coded "14", and event 210 adds one coded "13". Each is
        // stored under the session and given its row id; other events add nothing here.
        switch (event) {
            case "211":
            case "1630":
                constants.log("estamos mandando ignición off");
                JSONObject ignitionOffpackage = packer.getJSONNavigationPackage(loc, "14", true,
                        nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), countSatelites);
                int lastIDIgnitionOFFPackage = buffer.setPackageJSON(loc, ignitionOffpackage, "14", prefs.getCurrentImei(), session);
                try {
                    ignitionOffpackage.put("id", lastIDIgnitionOFFPackage);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                packages.put(ignitionOffpackage);
                break;

            case "210":
                constants.log("estamos mandando ignición on");
                JSONObject ignitionOnpackage = packer.getJSONNavigationPackage(loc, "13", true,
                        nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), countSatelites);
                int lastIDIgnitionONPackage = buffer.setPackageJSON(loc, ignitionOnpackage, "13", prefs.getCurrentImei(), session);
                try {
                    ignitionOnpackage.put("id", lastIDIgnitionONPackage);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                packages.put(ignitionOnpackage);
                break;
        }
        // Every call sends its array at once, which for ordinary events holds just the main
        // package.
        sendPackage(packages);
        // mLastEvent becomes "1" whatever the event, so UI broadcasts report "1" after the first
        // package.
        mLastEvent = "1";

        // Callers such as startNavigation save this package's text in NavTracking or pass it to
        // updatePackageStatus.
        return packageJSON;
    }

    /**
     * Same flow as the three-argument form; the main package uses the satellites parameter.
     */
    private JSONObject setLocation(Location location, final String event, String session, int satellites) {
        JSONObject packageJSON = new JSONObject();
        JSONArray packages = new JSONArray();

        Location loc;
        if (location == null) {
            loc = new Location("gps");

            List<String> coords = buffer.getLastLocation(session);
            if (coords.isEmpty()) {
                loc.setLatitude(0);
                loc.setLongitude(0);
            } else {
                String locs[] = coords.get(0).split(",");
                loc.setLatitude(Double.parseDouble(locs[0]));
                loc.setLongitude(Double.parseDouble(locs[1]));
            }
        } else {
            loc = location;
        }

        if (nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()).equals("0")) {
            packageJSON = packer.getJSONPackageData(loc, event, !event.equals("14"), satellites);
        } else {
            packageJSON = packer.getJSONNavigationPackage(loc, event, !event.equals("14"),
                    nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), satellites);
        }

        // As in the other form, start and end events keep their main package out of the buffer and
        // the sent array.
        if (!event.equals("210") && !event.equals("1630") && !event.equals("211")) {
            int lastIDPackage = buffer.setPackageJSON(loc, packageJSON, event, prefs.getCurrentImei(), session);
            try {
                packageJSON.put("id", lastIDPackage);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            packages.put(packageJSON);
        }

        switch (event) {
            case "211":
            case "1630":
                constants.log("estamos mandando ignición off");
                JSONObject ignitionOffpackage = packer.getJSONNavigationPackage(loc, "14", true,
                        nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), countSatelites);
                int lastIDIgnitionOFFPackage = buffer.setPackageJSON(loc, ignitionOffpackage, "14", prefs.getCurrentImei(), session);
                try {
                    ignitionOffpackage.put("id", lastIDIgnitionOFFPackage);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                packages.put(ignitionOffpackage);
                break;

            case "210":
                constants.log("estamos mandando ignición on");
                JSONObject ignitionOnpackage = packer.getJSONNavigationPackage(loc, "13", true,
                        nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), countSatelites);
                int lastIDIgnitionONPackage = buffer.setPackageJSON(loc, ignitionOnpackage, "13", prefs.getCurrentImei(), session);
                try {
                    ignitionOnpackage.put("id", lastIDIgnitionONPackage);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                packages.put(ignitionOnpackage);
                break;
        }
        sendPackage(packages);

        mLastEvent = "1";

        return packageJSON;
    }

    /**
     * Posts a batch of packages as one string together with a checksum of its text. Each row
     * carrying an "id" is first tagged with that checksum and status 1; the response then sets the
     * batch to status 2 or increments its counter.
     */
    private void sendPackage(JSONArray packs) {
        // Only one batch is in flight at a time. A call made meanwhile returns without touching
        // the buffer, and its packages stay as stored.
        if (isSendingPacks) {
            return;
        }
        constants.log(TAG, "Enviando -> " + packs.toString());
        // The checksum is computed from the exact JSON text, so the same packages in the same
        // order give the same checksum and are recognized as already sent.
        String checksum = constants.generate_checksum(packs.toString());
        for (int i = 0; i < packs.length(); i++) {
            try {
                JSONObject data = packs.getJSONObject(i);

                if (data.has("id")) {
                    String id = data.getString("id");
                    buffer.updatePackageStatusById(id, checksum, 1);
                }
            } catch (JSONException e) {
                constants.log("Ocurrio un error: " + e);
                // A package that cannot be read stops the tagging loop, so later rows in the array
                // are left untagged.
                break;
            }
        }

        // A batch that the buffer reports as already sent is dropped here, before the guard is
        // set, so no request goes out.
        if (buffer.packageHasSended(checksum)) {
            constants.log(TAG, "El paquete ya se ha enviado anteriormente, CheckSum:" + checksum);
            return;
        }

        // Set before any request so that fixes arriving while the call runs do not start a second
        // batch.
        isSendingPacks = true;
        // When prefs reports no internet, sendPackageBuffer starts the connectivity check and
        // clears the guard, and the post below is still queued.
        if (!prefs.getInternetStatus()) {
            sendPackageBuffer(checksum);
        }
        Call<String> api = Api.getInstance().scalar().sendPackagesString(prefs.getAppToken(), packs.toString(), prefs.getCurrentImei(), checksum);

        api.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                constants.log("Paquetes recibidos correctamente");
                // Only HTTP 200 marks the batch as status 2; the body is parsed just to log
                // whether its "extra" field equals 60500.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject res = new JSONObject(response.body());
                            if (res.getInt("extra") == 60500) {
                                constants.log("Es posible que el IMEI no coincida");
                            } else {
                                constants.log("Error desconocido");
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            constants.log("Error desconocido");
                        }
                    }

                    if (checksum != null) {
                        buffer.updatePackageByChecksum(checksum, 2);

                        // When remote logging is enabled, the response body is logged with the
                        // checksum and package count.
                        if (prefs.isMongoLogEnabled()) {
                            constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(),
                                    prefs.getCurrentTrackerName(), prefs.getAppInformation(), response.body(), "checksum=" + checksum + " paquetes=" + packs.length());
                        }
                    }
                } else {
                    // A non-200 answer leaves the rows at status 1 and increments the batch
                    // counter through updatePackageCounterByChecksum.
                    buffer.updatePackageCounterByChecksum(checksum);
                }
                // Cleared only here on a response; on failure, sendPackageBuffer clears it.
                isSendingPacks = false;
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed post goes through sendPackageBuffer, which checks connectivity to
                // decide how the batch is marked and frees the guard.
                sendPackageBuffer(checksum);

                try {
                    if (prefs.isMongoLogEnabled()) {
                        constants.sendLog(prefs.getAppToken(), "api/v1/onapp/insertPositionData", prefs.getCurrentImei(), prefs.getCurrentTrackerName(),
                                prefs.getAppInformation(), t.getMessage(), "checksum=" + checksum + " paquetes=" + packs.length());
                    }
                } catch (Exception ex) {
                    constants.log("Ocurrio un error: " + ex);
                }

            }
        });
    }

    /**
     * Starts the asynchronous connectivity check and clears the guard at once, without waiting for
     * the answer.
     */
    private void sendPackageBuffer(String checksum) {
        verifyInternetStatus(checksum);
        isSendingPacks = false;
    }

    /**
     * Any response from checkInternet counts as reachable and increments the batch counter; a
     * failure resets the batch to status 0.
     */
    private void verifyInternetStatus(String checksum) {
        Api.getInstance().scalar().checkInternet().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                constants.log("Resulta que si tenemos internet y ocurrio un pinchi error desconocido alv");
                buffer.updatePackageCounterByChecksum(checksum);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                constants.log("Fallo este pedo " + t.getLocalizedMessage());
                buffer.updatePackageByChecksum(checksum, 0);
            }
        });
    }

    /**
     * Replays stored status packs for a route process. Each pack's event picks a start or an end,
     * its "stamp" gives the date and time, and "infoextra.idpr" gives the route process id.
     */
    private void sendStatusBuffer(List<Integer> statusIDs) {

        for (int id : statusIDs) {
            try {
                JSONObject status = nav.getStatusPack(id);
                String event = status.getString("event");
                String idRouteProcess = status.getJSONObject("infoextra").getString("idpr");

                String _datetime = status.getString("stamp");

                // The stamp is parsed as UTC in yyyyMMddHHmmss and reformatted in the device's
                // zone. For example, a stamp ending in 153000 gives hora 09:30:00 on a device at
                // UTC-6.
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                originalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date datetime = originalFormat.parse(_datetime);
                originalFormat.setTimeZone(TimeZone.getDefault());

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String fecha = dateFormat.format(datetime);

                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                String hora = timeFormat.format(datetime);

                // Events map to actions: 1630 to CANCELADO, 211 to COMPLETADO, 1566 to PAUSADA,
                // 210 to a start, and 1567 to REINICIADA. Any other event leaves action at -1 and
                // the pack is skipped.
                int action = -1;

                switch (event) {
                    case "1630":
                        action = 2;
                        break;
                    case "211":
                        action = 0;
                        break;
                    case "1566":
                        action = 1;
                        break;
                    case "210":
                        action = 3;
                        break;
                    case "1567":
                        action = 4;
                        break;
                }

                switch (action) {
                    case 3:
                        startNavigation("INICIADO", fecha, hora, event, true);
                        break;
                    case 4:
                        // Replayed ends pass fromBuffer true and the pack itself as the package
                        // JSON, so endNavigation updates NavTracking by process id.
                        endNavigation("REINICIADA", idRouteProcess, fecha, hora, status, true, id);
                        break;
                    case 2:
                        endNavigation("CANCELADO", idRouteProcess, fecha, hora, status, true, id);
                        break;
                    case 1:
                        endNavigation("PAUSADA", idRouteProcess, fecha, hora, status, true, id);
                        break;
                    case 0:
                        endNavigation("COMPLETADO", idRouteProcess, fecha, hora, status, true, id);
                        break;
                }
            } catch (JSONException | ParseException e) {
                constants.log("Ocurrio un error: " + e);
            }
        }
    }

    /**
     * Opens a server route process for route idRuta with event code "210". When offline or on a
     * failed call it falls back to startRouteBuffer; otherwise the returned id becomes the session
     * and is saved in NavTracking and prefs.
     */
    private void startNavigation(String idRuta, String fecha, String hora, final String event, boolean fromBuffer) {
        // Offline starts never call the API and go straight to a temporary UUID session.
        if (!prefs.getInternetStatus()) {
            startRouteBuffer(event, idRuta, fecha, hora);
        } else {
            Call<StatusRoute> startNav = Api.getInstance().gson().startRoute(prefs.getApiKey(), prefs.getToken(),
                    idRuta, prefs.getIDVehicle(), prefs.getIDDriver(), fecha, "210", hora);

            startNav.enqueue(new Callback<StatusRoute>() {
                @Override
                public void onResponse(Call<StatusRoute> call, Response<StatusRoute> response) {
                    if (response.body() != null) {
                        if ("200".equals(response.body().status)) {
                            // A returned id of "0" ends handling early: no package is stored, the
                            // session is unchanged and no remote log is written.
                            if (response.body().data.get("id").equals("0")) {
                                return;
                            }

                            // The package is stored under the new id before
                            // currentNavigationSession switches to it, so setLocation is given the
                            // id directly.
                            JSONObject packageJSON = setLocation(currentLocation, event, response.body().data.get("id"));
                            currentNavigationSession = response.body().data.get("id");

                            // This call differs from the one in startRouteBuffer only in its sixth
                            // argument, false here and true there.
                            nav.setNavigation(prefs.getCurrentImei(), navigationID, response.body().data.get("id"), packageJSON.toString(), true, false, fecha, hora);
                            prefs.setCurrentRouteProcessID(idRuta, response.body().data.get("id"));
                        } else {
                            // A non-200 reply falls back to a UUID session. Unlike
                            // startRouteBuffer, no navigation record is saved here; only the
                            // package is marked status 0.
                            String key = UUID.randomUUID().toString();
                            currentNavigationSession = key;
                            JSONObject packageJSON = setLocation(currentLocation, event, key);
                            buffer.updatePackageStatus(packageJSON.toString(), 0);
                        }
                    } else {
                        String key = UUID.randomUUID().toString();
                        currentNavigationSession = key;
                        JSONObject packageJSON = setLocation(currentLocation, event, key);
                        buffer.updatePackageStatus(packageJSON.toString(), 0);
                    }

                    try {
                        if (prefs.isMongoLogEnabled()) {

                            constants.sendLog(prefs.getAppToken(), "api/v1/onnavigate/insertRutaProceso", prefs.getCurrentImei(),
                                    prefs.getCurrentTrackerName(), prefs.getAppInformation(), response.toString(), "idRuta=" + idRuta + " fecha=" + fecha + " hora=" + hora);
                        }
                    } catch (Exception ex) {
                        constants.log("Ocurrio un error: " + ex);
                    }
                }

                @Override
                public void onFailure(Call<StatusRoute> call, Throwable t) {
                    constants.log(TAG, "no está iniciando la chingada ruta " + t.getMessage());
                    // A network failure takes the same path as being offline.
                    startRouteBuffer(event, idRuta, fecha, hora);

                    try {
                        if (prefs.isMongoLogEnabled()) {
                            constants.sendLog(prefs.getAppToken(), "api/v1/onnavigate/insertRutaProceso", prefs.getCurrentImei(),
                                    prefs.getCurrentTrackerName(), prefs.getAppInformation(), t.getMessage(), "idRuta=" + idRuta + " fecha=" + fecha + " hora=" + hora);
                        }
                    } catch (Exception ex) {
                        constants.log("Ocurrio un error: " + ex);
                    }
                }
            });
        }
    }

    /**
     * Opens a temporary session under a random UUID. The navigation is saved with the UUID as its
     * process id, so it can be replayed later by the offline route pass. When online, the package
     * is also marked unsent.
     */
    private void startRouteBuffer(String event, String idRuta, String fecha, String hora) {
        JSONObject packageJSON;
        // The UUID becomes currentNavigationSession before setLocation, so the start package and
        // later fixes are buffered under it until a replay moves them with updateSessionPackages.
        String key = UUID.randomUUID().toString();
        currentNavigationSession = key;
        packageJSON = setLocation(currentLocation, event, key);

        if (!prefs.getInternetStatus()) {
            constants.log("this is going to be a temporal ID " + key);
            nav.setNavigation(prefs.getCurrentImei(), navigationID, key, packageJSON.toString(), true, true, fecha, hora);
            prefs.setCurrentRouteProcessID(idRuta, key);
        } else {
            nav.setNavigation(prefs.getCurrentImei(), navigationID, key, packageJSON.toString(), true, true, fecha, hora);
            prefs.setCurrentRouteProcessID(idRuta, key);
            buffer.updatePackageStatus(packageJSON.toString(), 0);
        }
    }

    /**
     * Closes route process idRouteProcess with a status. When offline or on failure it goes to
     * endNavigationBuffer; otherwise the server result updates NavTracking and moves any running
     * replay to the next offline route.
     */
    private void endNavigation(String status, String idRouteProcess, String fecha, String hora, JSONObject packageJSON, boolean fromBuffer, int bufferID) {
        if (!prefs.getInternetStatus()) {
            endNavigationBuffer(status, idRouteProcess, packageJSON, fromBuffer);
        } else {
            // The status text is sent together with the event type that constants.getTypeEvent
            // gives for it.
            Call<StatusRoute> startNav = Api.getInstance().gson().endRoute(prefs.getApiKey(), prefs.getToken(), idRouteProcess, fecha, hora,
                    constants.getTypeEvent(status), status);

            startNav.enqueue(new Callback<StatusRoute>() {
                @Override
                public void onResponse(Call<StatusRoute> call, Response<StatusRoute> response) {
                    if (response.body() != null) {
                        if ("200".equals(response.body().status)) {
                            constants.log(TAG, "Terminó bien esto");

                            // Replayed ends only mark the process in NavTracking; live ends store
                            // the status together with the package text.
                            if (fromBuffer) {
                                nav.updateStatus(idRouteProcess);
                            } else {
                                nav.setNavigationStatus(prefs.getCurrentImei(), navigationID, status, true, packageJSON.toString(), idRouteProcess, prefs.getInternetStatus());
                            }

                            // Outside a replay both counters are zero, so a live end also passes
                            // this check: routeCount becomes 1, and newprocessOfflineRoute then
                            // sees 1 >= 0 and resets both to zero.
                            if (routeCount <= maxRoutes) {
                                routeCount++;
                                newprocessOfflineRoute();
                            }

                            // This runs after newprocessOfflineRoute, which resets both counters
                            // to zero when the routes run out, so the check is then true and the
                            // IMEI's buffer is sent. With two routes, the second end raises
                            // routeCount to 2, the reset follows, and 0 == 0 sends.
                            if (routeCount == maxRoutes) {
                                sendPackage(buffer.getOnNavigateBuffer(prefs.getCurrentImei()));
                            }
                        } else {
                            // A non-200 reply stores the status with false where the success path
                            // passes true, and marks the package status 0.
                            nav.setNavigationStatus(prefs.getCurrentImei(), navigationID, status, false, packageJSON.toString(), idRouteProcess, prefs.getInternetStatus());

                            buffer.updatePackageStatus(packageJSON.toString(), 0);
                        }
                    } else {
                        nav.setNavigationStatus(prefs.getCurrentImei(), navigationID, status, false, packageJSON.toString(), idRouteProcess, prefs.getInternetStatus());

                        buffer.updatePackageStatus(packageJSON.toString(), 0);
                    }

                    try {
                        if (prefs.isMongoLogEnabled()) {
                            constants.sendLog(prefs.getAppToken(), "api/v1/onnavigate/finalizaRutaProceso", prefs.getCurrentImei(),
                                    prefs.getCurrentTrackerName(), prefs.getAppInformation(), response.toString(), "idRuta=" + idRouteProcess + " fecha=" + fecha + " hora=" + hora);
                        }
                    } catch (Exception ex) {
                        constants.log("Ocurrio un error: " + ex);
                    }
                }

                @Override
                public void onFailure(Call<StatusRoute> call, Throwable t) {
                    constants.log(TAG, "este pedo no está terminando " + t.getMessage());
                    // A network failure follows the offline path, which also advances any running
                    // replay.
                    endNavigationBuffer(status, idRouteProcess, packageJSON, fromBuffer);

                    try {
                        if (prefs.isMongoLogEnabled()) {
                            constants.sendLog(prefs.getAppToken(), "api/v1/onnavigate/insertRutaProceso", prefs.getCurrentImei(),
                                    prefs.getCurrentTrackerName(), prefs.getAppInformation(), t.getMessage(), "idRuta=" + idRouteProcess + " fecha=" + fecha + " hora=" + hora);
                        }
                    } catch (Exception ex) {
                        constants.log("Ocurrio un error: " + ex);
                    }
                }
            });
        }
    }

    /**
     * Records an end without the server. Live ends save the status in NavTracking, the package is
     * marked status 0, and a replay moves on to its next route just as after a successful end.
     */
    private void endNavigationBuffer(String status, String idRouteProcess, JSONObject packageJSON, boolean fromBuffer) {
        if (!fromBuffer) {
            nav.setNavigationStatus(prefs.getCurrentImei(), navigationID, status, false, packageJSON.toString(), idRouteProcess, prefs.getInternetStatus());
        }

        buffer.updatePackageStatus(packageJSON.toString(), 0);
        if (routeCount <= maxRoutes) {
            this.routeCount = routeCount+1;
            newprocessOfflineRoute();
        }
    }

    /**
     * Replays the offline route at index routeCount. It resolves the stored route, starts a server
     * process with the stored date and hour, moves the session and its packages to the server id,
     * and replays the route's status packs. Each finished route increments routeCount and recurses
     * until routeCount reaches maxRoutes.
     */
    private void newprocessOfflineRoute() {
        // Reaching the end resets both counters, which leaves the service in the same state as
        // before any replay.
        if (routeCount >= maxRoutes) {
            this.routeCount = 0;
            this.maxRoutes = 0;
            return;
        }

        currentIdRouteProcess = bufferRoutes.get(routeCount);

        HashMap<String, String> RUTA = nav.getRoute(currentIdRouteProcess);
        // Routes without an idRuta entry are skipped by moving to the next index.
        if (!RUTA.containsKey("idRuta")) {
            constants.log("we dont have ruta" + currentIdRouteProcess);
            routeCount++;
            newprocessOfflineRoute();
            return;
        }
        // Routes stored with idRuta "0" are ended in NavTracking through endBadRoute with their
        // row id, then skipped.
        if (RUTA.get("idRuta").equals("0")) {
            constants.log("El idRuta es 0 ");
            nav.endBadRoute(Integer.valueOf(RUTA.get("id")));

            routeCount++;
            newprocessOfflineRoute();
        } else {

            constants.log("Enviando peticion de inicio de Ruta");
            Call<StatusRoute> startNav = Api.getInstance().gson().startRoute(prefs.getApiKey(), prefs.getToken(),
                    RUTA.get("idRuta"), prefs.getIDVehicle(), prefs.getIDDriver(), RUTA.get("date"), "210", RUTA.get("hour"));

            startNav.enqueue(new Callback<StatusRoute>() {
                @Override
                public void onResponse(Call<StatusRoute> call, Response<StatusRoute> response) {
                    if (response.body() != null) {
                        if ("200".equals(response.body().status)) {
                            // If the live session is still the temporary id being replayed, it
                            // switches to the server id so new packages are stored under it.
                            if (currentNavigationSession.equals(currentIdRouteProcess)) {
                                currentNavigationSession = response.body().data.get("id");
                            }

                            nav.updateNavigation(currentIdRouteProcess, response.body().data.get("id"), RUTA.get("id"));
                            // Packages buffered under the temporary id are moved to the server id
                            // before the status packs are replayed.
                            buffer.updateSessionPackages(currentIdRouteProcess, response.body().data.get("id"));

                            List<Integer> statusIDs = nav.getNavigationBuffer(response.body().data.get("id"));

                            // Status packs drive the next step through endNavigation; when there
                            // are none, the replay advances here.
                            if (!statusIDs.isEmpty()) {
                                sendStatusBuffer(statusIDs);
                            } else {
                                routeCount++;
                                newprocessOfflineRoute();
                            }
                        }
                    }
                }

                // A failed start, like a non-200 reply above, leaves routeCount unchanged, so the
                // replay stops until the next connection broadcast starts a new one.
                @Override
                public void onFailure(Call<StatusRoute> call, Throwable t) {
                    constants.log(TAG, "no está iniciando la chingada ruta " + t.getMessage());

                }
            });
        }
    }

    /**
     * Single-route form of the replay. It starts the server process for one stored route, moves
     * the session and packages to the server id, sends the IMEI's buffer and replays the status
     * packs, without touching the replay counters.
     */
    private void processOfflineRoute(String idRouteProcess) {
        HashMap<String, String> RUTA = nav.getRoute(idRouteProcess);
        if (!RUTA.containsKey("idRuta")) {
            constants.log("we dont have ruta" + idRouteProcess);
            return;
        }
        if (RUTA.get("idRuta").equals("0")) {
            constants.log("El idRuta es 0 ");
            nav.endBadRoute(Integer.valueOf(RUTA.get("id")));
        } else {

            constants.log("is here what ");
            Call<StatusRoute> startNav = Api.getInstance().gson().startRoute(prefs.getApiKey(), prefs.getToken(),
                    RUTA.get("idRuta"), prefs.getIDVehicle(), prefs.getIDDriver(), RUTA.get("date"), "210", RUTA.get("hour"));

            startNav.enqueue(new Callback<StatusRoute>() {
                @Override
                public void onResponse(Call<StatusRoute> call, Response<StatusRoute> response) {
                    if (response.body() != null) {
                        if ("200".equals(response.body().status)) {
                            if (currentNavigationSession.equals(idRouteProcess)) {
                                currentNavigationSession = response.body().data.get("id");
                            }

                            nav.updateNavigation(idRouteProcess, response.body().data.get("id"), RUTA.get("id"));
                            buffer.updateSessionPackages(idRouteProcess, response.body().data.get("id"));
                            sendPackage(buffer.getOnNavigateBuffer(prefs.getCurrentImei()));

                            List<Integer> statusIDs = nav.getNavigationBuffer(response.body().data.get("id"));

                            if (!statusIDs.isEmpty()) {
                                sendStatusBuffer(statusIDs);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<StatusRoute> call, Throwable t) {
                    constants.log(TAG, "no está iniciando la chingada ruta " + t.getMessage());

                }
            });
        }
    }

    /**
     * On a connection broadcast with internet available, takes a snapshot of the offline route ids
     * and replays them from index 0.
     */
    private final BroadcastReceiver updateConnection = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (prefs.getInternetStatus()) {
                List<String> routes = nav.getOfflineRouteIDS();
                if (!routes.isEmpty()) {
                    // maxRoutes comes from the list size, and newprocessOfflineRoute reads
                    // bufferRoutes by index up to it, so both are filled before the first call.
                    maxRoutes = routes.size();
                    bufferRoutes = new ArrayList<>();
                    routeCount = 0;
                    Toast.makeText(getApplicationContext(), "Enviando buffer...", Toast.LENGTH_LONG).show();
                    for (String id : routes) {
                        bufferRoutes.add(id);
                    }
                    newprocessOfflineRoute();
                }
            }
        }
    };

    /**
     * Handles action broadcasts. The "Evento" extra (default "1") picks a start, one of four end
     * statuses, or a plain position package, stamped with the current local date and time.
     */
    private final BroadcastReceiver ServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts with no extras at all are ignored rather than treated as event "1".
            if (intent.getExtras() != null) {
                final String event;
                if (intent.hasExtra("Evento")) {
                    event = intent.getExtras().getString("Evento");
                } else {
                    event = "1";
                }

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String fecha = date.format(calendar.getTime());

                SimpleDateFormat hour = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                String hora = hour.format(calendar.getTime());

                switch (event) {
                    case "210":
                        // A start uses the "idruta" extra as the route id.
                        startNavigation(intent.getExtras().getString("idruta"), fecha, hora, event, false);
                        break;

                    case "1630": {
                        // Each end first stores and sends its position package under the current
                        // session, then ends the running process found in NavTracking, passing
                        // that package along.
                        JSONObject pack = setLocation(currentLocation, event, currentNavigationSession, countSatelites);
                        endNavigation("CANCELADO", nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), fecha, hora, pack, false, 0);
                        break;
                    }

                    case "211": {
                        JSONObject pack = setLocation(currentLocation, event, currentNavigationSession, countSatelites);
                        endNavigation("COMPLETADO", nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), fecha, hora, pack, false, 0);
                        break;
                    }

                    case "1566": {
                        JSONObject pack = setLocation(currentLocation, event, currentNavigationSession, countSatelites);
                        endNavigation("PAUSADA", nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), fecha, hora, pack, false, 0);
                        break;
                    }

                    case "1567": {
                        JSONObject pack = setLocation(currentLocation, event, currentNavigationSession, countSatelites);
                        endNavigation("REINICIADA", nav.getProcessRunningNavigation(navigationID, prefs.getCurrentImei()), fecha, hora, pack, false, 0);
                        break;
                    }

                    default:
                        // Any other event code only records a position package.
                        setLocation(currentLocation, event, currentNavigationSession, countSatelites);
                        break;
                }
            }
        }
    };

    private boolean isScreenOn() {
        // isInteractive is true while the device is ready for user interaction, which limits the
        // UI broadcasts to that time.
        return ((PowerManager) getSystemService(POWER_SERVICE)).isInteractive();
    }

    /**
     * Builds the ongoing notification that opens cls. On API 26 and higher it creates the channel
     * and makes the service foreground with it; below API 26 the notification is only posted.
     */
    private void foregroundNotification() {

        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // With no activity class, an empty Intent is used so that the PendingIntent can still be
        // created.
        Intent intent = cls != null ? new Intent(getBaseContext(), cls) : new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        PendingIntent contentIntent = PendingIntent.getActivity(getBaseContext(),
                0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id "29182" is shared by the channel and the builder below. PRIORITY_MIN on
            // the builder is ignored on these versions, where the channel's importance applies.
            NotificationChannel chan = new NotificationChannel("29182", "Tracking Foreground", NotificationManager.IMPORTANCE_HIGH);
            chan.setImportance(NotificationManager.IMPORTANCE_HIGH);
            chan.enableVibration(false);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            nm.createNotificationChannel(chan);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getBaseContext(), "29182");

            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ic_gps)
                    .setContentTitle(getString(R.string.onnavigate))
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setOnlyAlertOnce(true)
                    .setContentText(getString(R.string.onnavigateservice))
                    .setContentIntent(contentIntent)
                    .build();

            // The same id is posted here and then passed to startForeground, so both refer to one
            // notification.
            nm.notify(constants.backService, notificationBuilder.build());

            // From API 29, startForeground takes a service type, and location is passed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(constants.backService, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(constants.backService, notification);
            }
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext())
                    .setContentTitle(getString(R.string.onnavigate))
                    .setContentText(getString(R.string.onnavigateservice))
                    .setSmallIcon(R.drawable.ic_gps)
                    .setOnlyAlertOnce(true);
            Notification notification = builder.build();
            // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            nm.notify(constants.backService, notification);
        }
    }

    /**
     * Creates a GNSS status callback that counts the satellites used in the fix, and registers it
     * on locationManager when fine location permission is granted on API 24 or higher.
     */
    public void initCallbacks() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // An earlier callback is unregistered first, so repeated starts do not leave extra
            // callbacks registered.
            if (gnssCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            }
            gnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {

                    // For example, 12 satellites reported with 7 flagged usedInFix gives
                    // countSatelites 7.
                    int count = status.getSatelliteCount();
                    int used = 0;

                    for(int i = 0; i < count; i++) {

                        if (status.usedInFix(i)) {
                            used++;
                        }
                    }

                    countSatelites = used;
                }
            };
        }


        // Without fine location permission the callback is created but not registered, so
        // countSatelites keeps its last value.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Looper.myLooper() is the main looper here, since onStartCommand runs on the main
            // thread.
            locationManager.registerGnssStatusCallback(gnssCallback, new Handler(Looper.myLooper()));
        }
    }

    /**
     * Counterpart of initCallbacks, called from onDestroy; it uses the locationManager set in
     * onStartCommand.
     */
    public void deinitCallbacks() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        }
    }
}
