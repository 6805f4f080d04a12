/*
 * Runs as a sticky Android service that watches the accelerometer for three kinds of event: a hard
 * impact followed by the device lying flat, a sudden acceleration spike, and a long stretch
 * without movement. It reports each one to the platform as an event code. onSensorChanged only
 * records state (the impact counters, the orientation and the tick of the last movement). A
 * one-second Timer task started in onCreate ages those counters and decides when to call
 * sendResponse. If no location has come in yet through the "upcoming" receiver, sendResponse parks
 * the event, and the receiver replays it once coordinates arrive.
 */
package com.app.tracker.service.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.app.tracker.service.R;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerPreferences;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SensorEventService extends Service implements SensorEventListener {
    /**
     * Set to true in onStartCommand and to false in onDestroy. It is static so callers can query
     * isRunning() without holding the service instance.
     */
    private static boolean isRunning;
    private Handler handler;
    private Runnable checkMovementRunnable;
    private TrackerPreferences prefs;
    private SensorManager sensorManager;
    private NotificationManager nm;
    private Sensor accelerometer;
    private Sensor magnetometer;
    //localizacion
    private Location mLocation;
    //timer
    private Timer timer;
    /**
     * Holds the activity class resolved by name in onCreate. It stays null if the lookup fails,
     * and the notifications then fall back to an empty Intent.
     */
    private Class<?> cls;
    private TrackingProfileBuffer buffer;
    /**
     * A new MediaPlayer is created on each playAudio call and stored here.
     */
    MediaPlayer mediaPlayer;
    //Variables para funcionamiento de caida
    private float velocidad_g = 0.0f;
    /**
     * A value of -1 means no impact is pending. An impact sets it to 0, and the timer then adds
     * one per second only while the device lies flat; the fall alert fires when it reaches
     * intervalo.
     */
    int countAfterFall = -1;
    /**
     * This is the acceleration magnitude needed to count as an impact, in the same m/s² units as
     * the accelerometer values. It is also compared with constants.maxFallSetting to decide
     * whether fall detection is enabled.
     */
    float sensibilidad;
    int intervalo;
    private String TAG = "FalldownService";
    /**
     * True while an event is parked in waitEvent and waitMsg, waiting for a location.
     */
    private boolean iswaiting = false;
    private int countSatelites = 0;
    //Variables para uso de detección con plataforma
    private boolean isHorizontal = false;
    //Servicio de conducción brusca
    private boolean isSuddenAccelerationDetected = false;
    /**
     * This is the magnitude threshold for a sudden acceleration. The related counter
     * intervalAcceleration is -1 when idle and 0 right after a spike.
     */
    float sensibilidadBrusca;
    private boolean isSuddenAccelerationActive = false;
    //Tiempo de espera despues de detección de conducción brusca
    private int intervalAcceleration = -1;

    //Servicio de inactividad
    private boolean isInactiveSensorActive = false;
    int intervaloInactivo;
    private int intervalInactive = 1;
    private boolean isFirstScan = false;
    /**
     * The threshold is compared against the raw accelerometer magnitude, which includes gravity
     * (about 9.8). A reading of (3, 4, 12) gives 13 and does not count as movement, while (6, 6,
     * 12) gives about 14.7 and does.
     */
    private int MOVEMENT_THRESHOLD = 14;
    private boolean isMoving = false;
    //Evento pendiente de enviar cuando haya ubicación
    private String waitEvent = "";
    /**
     * Paired with waitEvent. Only one event can be parked at a time, so a later event with no
     * location overwrites an earlier unsent one.
     */
    private String waitMsg = "";
    //tiempo de no movimiento para reportar inactividad
    private int timeInactivity = 60;
    //timer de servicio
    private int timerCount = 0;
    //El timer del servicio esta corriendo
    private boolean isRunningTimer = false;
    //Última vez que hubo un movimiento
    private int lastMovement = 0;

    //Recibe una actualización
    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Coordinates left unset by the broadcast stay at 0. Even a broadcast without latitud
            // or longitud therefore creates a location and releases a parked event.
            double latitud = 0;
            double longitud = 0;
            if (intent.hasExtra("latitud")) {
                latitud = intent.getExtras().getDouble("latitud");
            }
            if (intent.hasExtra("longitud")) {
                longitud = intent.getExtras().getDouble("longitud");
            }

            // The count resets to 0 when the extra is absent, so a stale count from an earlier
            // broadcast is not sent with a new position.
            if (intent.hasExtra("satellites")) {
                countSatelites = intent.getExtras().getInt("satellites");
            } else {
                countSatelites = 0;
            }

            // The Location is created once with the "gps" provider and then updated in place on
            // every broadcast.
            if (mLocation == null) {
                mLocation = new Location("gps");
            }

            mLocation.setLatitude(latitud);
            mLocation.setLongitude(longitud);

            // sendResponse clears iswaiting first and, now that mLocation is set, goes on to build
            // and send the package.
            if (iswaiting) {
                sendResponse(waitEvent, waitMsg);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        //Buffer de paquetes
        buffer = new TrackingProfileBuffer(this);
        //Sistema de configuracion
        prefs = new TrackerPreferences(this);
        //Sensibilidad de los sensores
        sensibilidad = prefs.getSensibiltySelected();
        sensibilidadBrusca = prefs.getSuddenSelected();
        isSuddenAccelerationActive = prefs.getSuddenAcceleration();
        isInactiveSensorActive = prefs.getInactiveDevice();
        // The interval preference is converted to timer ticks of one second each. For example, a
        // setting of 5 gives 300 ticks of no movement before reporting.
        timeInactivity = (prefs.getInactiveInterval() * 60);
        try {
            //Estableciendo clase de activity main
            cls = Class.forName(prefs.getActivityClassName());
        } catch (ClassNotFoundException e) {
            constants.log("Ocurrio un error: " + e);
        }

        // Solo iniciar el servicio si caida intensa, conduccion brusca o inactividad están activas
        if (sensibilidad <= constants.maxFallSetting || isSuddenAccelerationActive || isInactiveSensorActive) {
            // Fall detection counts as enabled when sensibilidad is at or below
            // constants.maxFallSetting. Any one of the three features is enough to register the
            // sensors and post the foreground notification.
            constants.log(TAG, "Iniciando servicio: Falldown");
            //Iniciando administrador de senzores
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            //Configurando sensores
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            if (accelerometer != null) {
                // This overload takes a maximum report latency of 1,000,000 µs. That lets the
                // system batch accelerometer events for up to one second before delivering them.
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, 1000000);
            }
            if (magnetometer != null) {
                sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
            //Creando foreground notification
            foregroundNotification();
        }
        //Iniciar timer
        if (sensibilidad <= constants.maxFallSetting || isSuddenAccelerationActive || isInactiveSensorActive) {
            // The timer starts under the same condition as the sensors. When all features are off,
            // no Timer exists and isRunningTimer stays false, so onDestroy skips cancelling it.
            timer = new Timer();
            isRunningTimer = true;
            timeInactivity = (prefs.getInactiveInterval() * 60);
            // Runs on the Timer's own thread every 1000 ms, starting immediately, so every counter
            // here is measured in seconds. It reads and writes fields that onSensorChanged and
            // sendResponse also use.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Lógica del temporizador
                    intervalo = prefs.getFallInterval();
                    //Incremento de contador: Conducción brusca
                    if (intervalAcceleration >= 0) {
                        // Only advances after a spike has set the counter to 0. A new spike in
                        // between resets it to 0 and postpones the report.
                        intervalAcceleration++;
                    }
                    //Caida superficie plana
                    if (isHorizontal && countAfterFall >= 0) {
                        // Counting pauses while the device is tilted, but it does not reset. The
                        // flat time therefore adds up across tilts until the alert fires.
                        countAfterFall++;
                        constants.log(TAG, "Superficie plana: " + countAfterFall);
                    }
                    //Angulo detectado con tiempo condicionado por la plataforma
                    if (countAfterFall >= intervalo) {
                        // For example, with intervalo 10, an impact followed by ten flat ticks
                        // sends event 960. The counter then goes back to -1 until the next impact.
                        sendResponse("960", getString(R.string.fall_event));
                        constants.log("lleva tiempo en una superficie plana, enviando alerta a plataforma");
                        countAfterFall = -1;
                    }
                    //Conducción brusca
                    if (intervalAcceleration >= 2) {
                        // The spike sets the counter to 0, and the next two ticks raise it to 1
                        // and then 2. The report therefore goes out on the second tick after the
                        // last spike.
                        sendResponse("2631", getString(R.string.sudden_event));
                        intervalAcceleration = -1;
                    }
                    //Inactividad
                    if (lastMovement != 0 && isInactiveSensorActive && (timerCount - lastMovement) >= timeInactivity) {
                        // A lastMovement of 0 means no movement has been seen yet, so inactivity
                        // is never reported before the first movement. For example, with movement
                        // at tick 100 and timeInactivity 300, the event fires at tick 400.
                        constants.log("Este fue el ultimo movimiento: " + lastMovement + " contador actual: " + timerCount);
                        sendResponse("1632", getString(R.string.inactive_event));
                        // Moving the reference point to the current tick restarts the window. A
                        // device that stays still reports again every timeInactivity seconds.
                        lastMovement = timerCount;
                    }


                    // Incremented after the checks, so onSensorChanged stores lastMovement as the
                    // tick currently in progress.
                    timerCount++;
                    constants.log("timer: " + timerCount);
                }
            }, 0, 1000);

        }
        //Iniciando receiver
        // The receiver is registered as not exported, so only this app's "upcoming" broadcasts
        // reach it.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // The receiver is registered unconditionally in onCreate, so it is unregistered
        // unconditionally here.
        unregisterReceiver(upComing);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // A Timer exists only when onCreate started it, which is tracked by isRunningTimer.
        if (isRunningTimer) {
            timer.cancel();
            timer.purge();
            isRunningTimer = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service does not support binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then reloads every setting from preferences.
        return Service.START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Preferences are re-read on every sensor event, so changes to thresholds and toggles take
        // effect without restarting the service.
        sensibilidad = prefs.getSensibiltySelected();
        intervalo = prefs.getFallInterval();
        //conduccion brusca
        sensibilidadBrusca = prefs.getSuddenSelected();
        isSuddenAccelerationActive = prefs.getSuddenAcceleration();
        isInactiveSensorActive = prefs.getInactiveDevice();
        //inactividad
        timeInactivity = (prefs.getInactiveInterval() * 60);
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            //Obteniendo aceleracion en 3d
            float acceleration = (float) (Math.sqrt(x * x + y * y + z * z));
            //Tipo de conducción brusca
            if (isSuddenAccelerationActive) {
                // A spike only arms the sudden acceleration counter. The report itself comes from
                // the timer task.
                if (acceleration >= sensibilidadBrusca) {
                    constants.log("Mov. brusco: " + acceleration + ", Sensibilidad: " + sensibilidad + ", intervalo: " + intervalo);
                    velocidad_g = acceleration;
                    intervalAcceleration = 0;
                }
            }

            //Deteccion de caida
            if (acceleration >= sensibilidad) {
                constants.log("Caida: " + acceleration + ", Sensibilidad: " + sensibilidad + ", intervalo: " + intervalo);
                // The latest peak magnitude is kept in velocidad_g and included in the package
                // that sendResponse builds.
                velocidad_g = acceleration;
                //iniciando contador de tiempo
                countAfterFall = 0;
            }
            //Obteniendo angulo dependiendo la posición en la superficie
            int degrees = (int) Math.round(Math.toDegrees(Math.acos(z / acceleration)));
            // The angle is between gravity and the device's z axis, where 0° means face up and
            // 180° means face down. For example, (0, 0, 9.8) gives 0° and counts as horizontal,
            // while (9.8, 0, 0) gives 90° and does not. Anything within 15° of either flat
            // orientation counts as lying flat.
            if (degrees >= 15 && degrees <= 165) {
                isHorizontal = false;
            } else {
                isHorizontal = true;
            }
        }
        //Validación de servicio de inactividad
        if (isInactiveSensorActive && (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER || event.sensor.getType() == Sensor.TYPE_GYROSCOPE)) {
            // The sum of squares over all event values gives the same magnitude as above, with
            // gravity included.
            float magnitude = 0.0f;
            for (float v : event.values) {
                magnitude += v * v;
            }
            if (Math.sqrt(magnitude) > MOVEMENT_THRESHOLD) {
                constants.log("Entro en movimiento");
                isMoving = true;
                // Movement is stored in timer ticks so the timer task can compare it directly with
                // timerCount.
                lastMovement = timerCount;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private void playAudio() {
        // Plays the audio file from app storage if it already exists. Otherwise it downloads the
        // file on a background thread in 1024-byte chunks, saves it under the same name for later
        // calls, and then plays it.
        File file = new File(getFilesDir(), "sirena.wav");
        if (file.exists()) {
            Uri fileUri = Uri.fromFile(file);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(this, fileUri);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                constants.log("Ocurrio un error: " + e);
            }
        } else {
            // The download and the file writes run off the calling thread.
            new Thread(() -> {
                try {
                    URL url = new URL("https://tracker-platform.example/sonidos/sirena.wav");

                    URLConnection connection = url.openConnection();
                    connection.connect();

                    InputStream inputStream = new BufferedInputStream(url.openStream());

                    File localFile = new File(getFilesDir(), "sirena.wav");

                    FileOutputStream outputStream = new FileOutputStream(localFile);

                    byte[] buffer = new byte[1024];
                    int bytesRead;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    outputStream.close();
                    inputStream.close();

                    // Playback starts from the download thread, only after the whole file has been
                    // written and both streams closed.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(this, Uri.fromFile(localFile));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        constants.log("Ocurrio un error: " + e);
                    }

                } catch (IOException e) {
                    constants.log("Ocurrio un error: " + e);
                }
            }).start();
        }
    }

    private void sendEvent(String eventCode, String strMsg) {
    }

    private void sendResponse(String eventCode, String strMsg) {
        // The pending flag is cleared on every call. When a location is still missing, it is set
        // again just below.
        if (iswaiting) {
            iswaiting = false;
        }
        //Si aun no hay ubicación
        if (mLocation == null) {
            // The event is parked so that the "upcoming" receiver can replay it. A one-shot
            // tracking service is started only if constants.isRunning reports that tracking is not
            // already active.
            iswaiting = true;
            waitEvent = eventCode;
            waitMsg = strMsg;
            //si no esta ejecutandose el servicio de seguimiento
            if (!constants.isRunning(this)) {
                //iniciando respuesta a código
                Intent intent = new Intent(this, TrackingSingleTime.class);
                // This extra marks the one-shot request as coming from sensor detection.
                intent.putExtra("isSensorDetection", true);
                startService(intent);
            }
            return;
        }
        //Obteniendo JSON de paquete
        GPSPackage gps = new GPSPackage(this);
        // The package combines the current location, the event code, the last peak acceleration
        // and the satellite count.
        JSONObject jsonPag = gps.getJSONPackageDataFall(mLocation, eventCode, velocidad_g, false, countSatelites);
        //Buffer.
        buffer.setPackageJSON(mLocation, jsonPag, eventCode, prefs.getCurrentImei(), "");
        // The package is already stored in the buffer before this check. With no internet it stays
        // buffered and nothing is uploaded.
        if (!prefs.getInternetStatus()) {
            //No hay internet
            return;
        }
        // The checksum is computed over the same one-element JSON array string that is sent as the
        // body, and it becomes the key for later status updates. Status 1 is set before sending,
        // status 2 after a non-null response body, and status 0 after a null body or a failure.
        String checksum = constants.generate_checksum(new JSONArray().put(jsonPag).toString());
        buffer.updatePackageStatus(jsonPag.toString(), checksum, 1);
        Api.getInstance().scalar().sendPackagesString(prefs.getAppToken(), new JSONArray().put(jsonPag).toString(), prefs.getCurrentImei(), checksum).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                constants.log("Paquetes recibidos correctamente");
                // The alert notification and the audio only play once the server has answered,
                // whether or not the body is null.
                showSensorNotification(strMsg);
                playAudio();
                if (checksum != null) {
                    if (response.body() != null) {
                        buffer.updatePackageByChecksum(checksum, 2);
                    } else {
                        buffer.updatePackageByChecksum(checksum, 0);
                    }
                } else {
                    // Reached only when the checksum is null, and it clears the whole buffer
                    // rather than a single package.
                    buffer.clearBuffer();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                buffer.updatePackageByChecksum(checksum, 0);
            }
        });
    }

    /**
     * Downloads synchronously on the calling thread into the same file that playAudio reads. It
     * returns the file's Uri, or null after any I/O error.
     */
    private Uri downloadAudio(String url) {
        Thread thread = new Thread(() -> {
        });
        thread.start();
        try {
            URL audioUrl = new URL(url);

            URLConnection connection = audioUrl.openConnection();
            connection.connect();

            InputStream input = new BufferedInputStream(audioUrl.openStream());

            File localFile = new File(getFilesDir(), "sirena.wav");

            FileOutputStream output = new FileOutputStream(localFile);

            byte data[] = new byte[1024];
            int count;

            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.close();
            input.close();

            return Uri.fromFile(localFile);

        } catch (IOException e) {
            constants.log("Ocurrio un error: " + e);
        }
        return null;
    }

    private void foregroundNotification() {
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a resolved activity class, the content intent is an empty Intent.
        Intent notifyIntent = cls != null ? new Intent(getBaseContext(), cls) : new Intent();
        notifyIntent.addCategory(Intent.CATEGORY_DEFAULT);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
        PendingIntent pintent = PendingIntent.getActivity(getBaseContext(), 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // showSensorNotification also uses channel "2724", so the event alerts share this
            // high-importance channel.
            final String CHANNEL_ID = "2724";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "FallDetection Foreground", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            nm.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getBaseContext(), CHANNEL_ID);

            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ic_sensor)
                    .setContentTitle(getString(R.string.event_sensor_on))
                    .setPriority(100)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setOnlyAlertOnce(true)
                    .setContentText(getString(R.string.event_sensor_msg))
                    .setContentIntent(pintent)
                    .build();

            // The notification is posted and then promoted with startForeground under the same id,
            // so the foreground notification replaces the posted one.
            nm.notify(constants.fallService, notificationBuilder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q on, this overload is called with FOREGROUND_SERVICE_TYPE_NONE.
                startForeground(constants.fallService, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE);
            } else {
                startForeground(constants.fallService, notification);
            }
        } else {
            // Below Android O, the notification is only posted, with FLAG_ONGOING_EVENT, and
            // startForeground is not called on this path.
            Notification notificationBuilderLower = new NotificationCompat.Builder(getBaseContext())
                    .setContentTitle(getString(R.string.event_sensor_on))
                    .setContentText(getString(R.string.event_sensor_msg))
                    .setSmallIcon(R.drawable.ic_sensor)
                    .setOnlyAlertOnce(true)
                    .build();
            notificationBuilderLower.flags = Notification.FLAG_ONGOING_EVENT;
            nm.notify(constants.fallService, notificationBuilderLower);
        }
    }

    private void showSensorNotification(String strMsg) {
        Intent notifyIntent = cls != null ? new Intent(this, cls) : new Intent();

        PendingIntent pIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);

        // Channel "2724" is created in foregroundNotification, which runs under the same condition
        // that starts the timer driving sendResponse.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "2724")
                .setSmallIcon(R.drawable.ic_alert)
                .setContentTitle(getString(R.string.advanced_event))
                .setContentText(strMsg)
                .setContentIntent(pIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // The fixed id means each new alert replaces the previous one. Tapping the alert dismisses
        // it.
        int notificationId = 1;

        notificationManager.notify(notificationId, builder.build());
    }
}
