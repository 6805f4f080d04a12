/*
 * Records audio to an mp3 file in the app's music directory while drawing a live waveform and
 * elapsed time, then either stores the file path against a form element (when started with type
 * "Audio_form") or uploads it together with the current location. Location comes from the
 * "upcoming" broadcast, which is registered in onResume and unregistered in onPause. If no fix has
 * arrived, a send is deferred by raising iswaiting and starting a single-shot tracking service,
 * and the receiver retries the send once a fix lands. Offline sends are buffered locally and
 * handed to a tagged WorkManager request, while MultiDialog answers route back into save, send or
 * discard.
 */
package com.app.tracker.red.ui.onActions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.dialogs.MultiDialog;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.red.workers.AudioWorker;
import com.app.tracker.service.api.models.UploadPicture;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerBuffer;
import com.app.tracker.service.data.TrackerFormsV3;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;
import com.app.tracker.widgets.GraphView;
import com.app.tracker.widgets.VoiceRecorder;
import com.app.tracker.widgets.WaveSample;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that owns one recording session and receives the yes/no answers of the
 * leave-confirmation dialog through DialogsInterface.
 */
public class AudioRecorder extends AppCompatActivity implements DialogsInterface, InternetListener {
    /**
     * Bundle key under which the waveform scale survives recreation.
     */
    public static final String SCALE = "scale";
    /**
     * Codes passed to showModal; sendVoiceRecorder uses 0, 2 and 3, and any unknown code falls
     * through to the generic error dialog.
     */
    private static final int noWifi = 0;
    private static final int pickOption = 1;
    private static final int sendSuccess = 2;
    private static final int sendFailed = 3;
    /**
     * Built once at the end of onCreate and only enqueued from the offline branch of
     * sendVoiceRecorder.
     */
    WorkRequest workRequest;
    /**
     * Pixel width given to each wave sample on the graph; restored from saved state so a rotation
     * keeps the zoom.
     */
    int scale = 10;
    private GraphView noise;
    private List<WaveSample> samples;
    private VoiceRecorder recorder;
    private Chronometer chrono;
    private LottieAnimationView anim;
    private String event = "";
    private Boolean isAudioForm = false;
    private TrackerFormsV3 db;
    private TrackerBuffer db_b;
    private TrackerPreferences preferences;
    private Location mLocation;
    /**
     * Time of the last accepted send attempt, in elapsedRealtime milliseconds, used for the 4000
     * ms debounce.
     */
    private long mLastClickTime = 0;
    /**
     * True while a send is parked waiting for a location fix; the receiver uses it to resume the
     * send.
     */
    private boolean iswaiting = false;
    /**
     * Holds at most one upload part, replaced on each new recording; onBackPressed treats a
     * non-empty list as unsaved work.
     */
    private final List<MultipartBody.Part> files = new ArrayList<>();
    /**
     * Set when recording starts; saveVoiceRecorder reads its path, so save is only reachable after
     * a recording has begun.
     */
    File audio_recorded = null;
    String element = "", idForm = "";
    /**
     * Default upload base URL, overwritten in sendVoiceRecorder when the alternate API is
     * selected.
     */
    private String urlMultimedia = "http://upload.gateway.example:15118/";
    private String audioPath = "";
    /**
     * Satellite count from the latest broadcast, passed into the GPS package on send.
     */
    private int countSatelites = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recorder);

        db = new TrackerFormsV3(this);
        db_b = new TrackerBuffer(this);
        preferences = new TrackerPreferences(this);

        Intent intent = getIntent();
        // A "type" extra is required here, since equals is called on it directly on the next line.
        this.event = intent.getStringExtra("type");

        if (event.equals("Audio_form")) {
            isAudioForm = true;
            // In form mode the form and element ids identify where saveVoiceRecorder stores the
            // audio path.
            this.idForm = getIntent().getStringExtra("idForm");
            this.element = getIntent().getStringExtra("idElement");
        }

        chrono = findViewById(R.id.recorder_time);
        noise = findViewById(R.id.recorder_wave);
        noise.setGraphColor(ContextCompat.getColor(this, R.color.icons));
        noise.setTimeColor(ContextCompat.getColor(this, R.color.white0));
        noise.setMarkerColor(ContextCompat.getColor(this, R.color.white0));
        anim = findViewById(R.id.recorder_loading);
        noise.setWaveLengthPX(scale);

        // The recorder is a shared singleton, so after a rotation it may still be recording; the
        // stop icon and live plotting are then restored.
        recorder = VoiceRecorder.getInstance();
        if (recorder.isRecording()) {
            ((ImageView) findViewById(R.id.recorder_start_icon)).setImageDrawable(ContextCompat
                    .getDrawable(this, R.drawable.ic_stop));
            recorder.startPlotting(noise);
        }

        // On recreation the scale is reapplied, and a finished recording's samples are redrawn as
        // a full graph instead of a live plot.
        if (savedInstanceState != null) {
            scale = savedInstanceState.getInt(SCALE);
            noise.setWaveLengthPX(scale);
            if (!recorder.isRecording()) {
                this.samples = recorder.getSamples();
                noise.showFullGraph(samples);
            }

        }

        // The done button sends and the finished button saves; the stop branch below shows only
        // the one matching the mode.
        findViewById(R.id.recorder_done).setOnClickListener(v -> AudioRecorder.this.sendVoiceRecorder());

        findViewById(R.id.recorder_finished).setOnClickListener(v -> AudioRecorder.this.saveVoiceRecorder());


        // BUTTONS HANDLERS FOR RECORDING AUDIO
        findViewById(R.id.recorder_start).setOnClickListener(v -> {
            // Toggle: when recording, stop plotting and timer, collect the samples, draw the whole
            // graph and reveal the mode's completion button.
            if (recorder.isRecording()) {
                noise.stopPlotting();
                chrono.stop();
                samples = recorder.stopRecording();
                noise.showFullGraph(samples);
                if (isAudioForm) {
                    findViewById(R.id.recorder_finished).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.recorder_done).setVisibility(View.VISIBLE);
                }
                ((ImageView) findViewById(R.id.recorder_start_icon)).setImageDrawable(ContextCompat.getDrawable(AudioRecorder.this, R.drawable.ic_mic_svgrepo_com));
            } else {
                // Start branch: hide the send button so a half-recorded file cannot be sent, and
                // restart the graph and chronometer from zero.
                findViewById(R.id.recorder_done).setVisibility(View.GONE);
                noise.reset();
                chrono.setBase(SystemClock.elapsedRealtime());
                chrono.start();
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // createTempFile adds random characters between this prefix and ".mp3", so two
                // recordings in the same second still get distinct files.
                String imageFileName = "MP3_" + timeStamp + "_";
                File storageDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                File file;

                try {
                    file = File.createTempFile(imageFileName, ".mp3", storageDir);
                    // The request body wraps the file itself, so the bytes read at upload time are
                    // whatever the recorder has written by then.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mpeg"), file);
                    audioPath = file.getAbsolutePath();
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    // Clearing first keeps exactly one part, so a re-recording replaces the
                    // previous audio instead of sending both.
                    files.clear();
                    files.add(filePart);
                    audio_recorded = file;
                    recorder.setOutputFilePath(file.getAbsolutePath());
                    recorder.startRecording();
                    recorder.startPlotting(noise);
                    ((ImageView) findViewById(R.id.recorder_start_icon)).setImageDrawable(ContextCompat
                            .getDrawable(AudioRecorder.this, R.drawable.ic_stop));
                } catch (IOException e) {
                    // On failure the error is only logged; the recorder is not started and files
                    // keeps its previous content.
                    constants.log("Ocurrio un error: " + e);
                }
            }
        });

        findViewById(R.id.recorder_back).setOnClickListener(v -> onBackPressed());

        // The worker may only run while a network connection exists, letting buffered audio wait
        // for connectivity.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        workRequest = new OneTimeWorkRequest.Builder(AudioWorker.class).addTag("workAudio").setConstraints(constraints).build();

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the scale is stored; samples are read back from the singleton recorder instead.
        savedInstanceState.putInt(SCALE, scale);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {

        // A recording started in this session triggers a confirmation dialog, whose answer arrives
        // in onDismissPossitive or onDismissNegative; with nothing recorded the activity just
        // stops and closes.
        if (!files.isEmpty()) {
            if (isAudioForm) {
                MultiDialog dialog = MultiDialog.newInstance(16);
                dialog.show(getSupportFragmentManager(), "showaudiowithoutsave");
            } else {
                MultiDialog dialog = MultiDialog.newInstance(15);
                dialog.show(getSupportFragmentManager(), "showaudiowithoutsend");
            }
        } else {
            noise.stopPlotting();

            if (recorder.isRecording()) {
                recorder.stopRecording();
            }
            if (recorder != null)
                recorder.release();
            finish();
        }

    }

    @Override
    public void onDismissPossitive(int where, String TAG) {
        // Confirming while still recording first stops the recorder so the file is complete before
        // it is saved or sent.
        if (recorder.isRecording()) {
            noise.stopPlotting();
            chrono.stop();
            samples = recorder.stopRecording();
            noise.showFullGraph(samples);
            recorder.release();
            findViewById(R.id.recorder_done).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.recorder_start_icon)).setImageDrawable(ContextCompat.getDrawable(AudioRecorder.this,
                    R.drawable.ic_mic_svgrepo_com));
        }
        // The same mode flag that chose the dialog decides whether confirming saves to the form or
        // uploads.
        if (isAudioForm) {
            saveVoiceRecorder();
        } else {
            sendVoiceRecorder();
        }
    }

    @Override
    public void onDismissNegative(int where, String TAG) {
        // Declining discards the session: plotting and recording stop, the recorder is released
        // and the activity closes without a result.
        noise.stopPlotting();

        if (recorder.isRecording()) {
            recorder.stopRecording();
        }
        if (recorder != null) {
            recorder.release();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location broadcasts are only heard while the activity is resumed; any sent during pause
        // are missed, which can prolong a pending wait.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // An expired token starts TokenService to renew it in the background before any upload.
        if (!preferences.isTokenValid()) {
            Intent intent1 = new Intent(this, TokenService.class);
            startService(intent1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(upComing);
    }

    private void saveVoiceRecorder() {
        // Stopping first finalizes the mp3 before its path is recorded.
        noise.stopPlotting();
        if (recorder.isRecording()) {
            recorder.stopRecording();
        }
        if (recorder != null) {
            recorder.release();
        }
        String path = audio_recorded.getAbsolutePath();
        // The form stores only the path under the ids from the intent; the file itself stays in
        // the music directory.
        db.setImagePath(this.idForm, this.element, "audio", 92, path);
        Intent result = new Intent();
        // The result intent carries no data, so the caller reads the audio path from the form
        // storage.
        setResult(Activity.RESULT_OK, result);
        runOnUiThread(AudioRecorder.this::finish);
    }

    /**
     * Sends the audio with location, going through debounce, location wait, offline buffering and
     * online upload in that order.
     */
    private void sendVoiceRecorder() {
        // A resumed wait bypasses the debounce once; e.g. a click at 10000 ms with no fix parks
        // the send, and a fix at 11500 ms sends even though only 1500 ms passed.
        if (iswaiting) {
            iswaiting = false;
        } else {
            // Ordinary calls within 4000 ms of the last attempt are ignored, which also applies to
            // the retry button of the failure dialog.
            if ((SystemClock.elapsedRealtime() - mLastClickTime < 4000)) {
                return;
            }
        }

        mLastClickTime = SystemClock.elapsedRealtime();

        // Without a fix the send is parked; single-shot tracking starts unless tracking is already
        // running, and the "upcoming" receiver later resumes the call.
        if (mLocation == null) {
            iswaiting = true;
            if (!constants.isRunning(this)) {
                Intent intent1 = new Intent(this, TrackingSingleTime.class);
                startService(intent1);
            }
            return;
        }

        anim.setVisibility(View.VISIBLE);
        anim.playAnimation();

        // Once switched, the alternate URL stays for the rest of this activity instance, including
        // logs and retries.
        if (preferences.getApiSelected() == 1)
            urlMultimedia = "http://api2.gateway.example:15118/upload/";

        // Offline path: the event and media path go to the local buffer, the row id returned by
        // setEvent linking the two, with the time in Unix seconds.
        if (!preferences.getInternetStatus()) {
            anim.pauseAnimation();
            anim.setVisibility(View.GONE);
            Toast.makeText(this, R.string.no_internet_established, Toast.LENGTH_LONG).show();
            showModal(0);
            int setEvent = db_b.setEvent(preferences.getCurrentImei(),
                    2, this.event,
                    String.valueOf(mLocation.getLatitude()),
                    String.valueOf(mLocation.getLongitude()),
                    String.valueOf(System.currentTimeMillis() / 1000));
            db_b.setMediaPath(preferences.getCurrentImei(), 2, this.audioPath, setEvent);
            // The work request is enqueued only if no "workAudio" work exists or every entry has
            // SUCCEEDED; e.g. three entries with two SUCCEEDED and one ENQUEUED give 3 != 2, so
            // nothing new is queued.
            ListenableFuture<List<WorkInfo>> statuses = WorkManager.getInstance(AudioRecorder.this).getWorkInfosByTag("workAudio");
            statuses.addListener(() -> {
                try {
                    List<WorkInfo> workInfoList = statuses.get();
                    if (workInfoList != null && !workInfoList.isEmpty()) {
                        int works = workInfoList.size();
                        int cnwork = 0;
                        for (WorkInfo workInfo : workInfoList) {
                            String state = String.valueOf(workInfo.getState());
                            if (state.equals("SUCCEEDED")) {
                                cnwork += 1;
                            }
                        }
                        if (works == cnwork) {
                            WorkManager.getInstance(getBaseContext()).enqueue(workRequest);
                        }
                    } else {
                        WorkManager.getInstance(getBaseContext()).enqueue(workRequest);
                    }
                } catch (ExecutionException | InterruptedException e) {
                    constants.log("Ocurrio un error: " + e);
                }
            }, Executors.newSingleThreadExecutor());
            return;
        }

        // Online path: the location package is stored in the profile buffer and marked status 1
        // before the upload, then updated by checksum to 2 on success or 3 on failure.
        TrackingProfileBuffer trackingProfileBuffer = new TrackingProfileBuffer(AudioRecorder.this);

        GPSPackage packageFactory = new GPSPackage(AudioRecorder.this);
        JSONObject package_data_loc = packageFactory.getJSONPackageData(mLocation, event, constants.isRunning(this), countSatelites);
        trackingProfileBuffer.setPackageJSON(mLocation, package_data_loc, event, preferences.getCurrentImei(), "");
        consta.log("Paquete: " + package_data_loc);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(package_data_loc);
        // The checksum is taken over a one-element JSON array holding the package, and later
        // identifies the same buffered row.
        String checksum = constants.generate_checksum(jsonArray.toString());
        trackingProfileBuffer.updatePackageStatus(package_data_loc.toString(), checksum, 1);

        // Multipart upload of the audio part plus text fields for IMEI, Unix seconds, supplier id,
        // event, latitude and longitude, in the order the API method expects.
        Call<UploadPicture> audio = constants.getCustomApiClient(this.urlMultimedia).sendLocationMultimedia(files,
                RequestBody.create(MediaType.parse("text/plain"), preferences.getCurrentImei()),
                RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis() / 1000 + ""),
                RequestBody.create(MediaType.parse("text/plain"), preferences.getIDSupplier()),
                RequestBody.create(MediaType.parse("text/plain"), event),
                RequestBody.create(MediaType.parse("text/plain"), mLocation.getLatitude() + ""),
                RequestBody.create(MediaType.parse("text/plain"), mLocation.getLongitude() + "")
        );

        audio.enqueue(new Callback<UploadPicture>() {
            @Override
            public void onResponse(@NonNull Call<UploadPicture> call, @NonNull Response<UploadPicture> response) {
                // Success requires a parsed body with status 200; an HTTP success whose body
                // carries any other status is treated as a failure.
                if (response.body() == null || response.body().status != 200) {
                    showModal(3);
                    if (checksum != null)
                        trackingProfileBuffer.updatePackageByChecksum(checksum, 3);
                } else {
                    AudioRecorder.this.showModal(2);
                    if (checksum != null)
                        trackingProfileBuffer.updatePackageByChecksum(checksum, 2);
                }
                anim.pauseAnimation();
                anim.setVisibility(View.GONE);
                // Remote logging is optional, and any exception from it is logged locally so it
                // never affects the outcome already shown.
                try {
                    if (preferences.isMongoLogEnabled()) {
                        constants.sendLog(preferences.getAppToken(), urlMultimedia, preferences.getCurrentImei(), preferences.getCurrentTrackerName(),
                                preferences.getAppInformation(), response.message(), "AudioRecorder::SendVoiceRecorder -> checksum=" + checksum + " paquetes=" + jsonArray.length());
                    }
                } catch (Exception ex) {
                    constants.log("Ocurrio un error: " + ex);
                }
            }

            @Override
            public void onFailure(@NonNull Call<UploadPicture> call, @NonNull Throwable t) {
                // A transport failure is handled like a rejected upload: failure dialog with
                // retry, spinner hidden, package marked 3.
                showModal(3);
                anim.pauseAnimation();
                anim.setVisibility(View.GONE);
                if (checksum != null)
                    trackingProfileBuffer.updatePackageByChecksum(checksum, 3);
                try {
                    if (preferences.isMongoLogEnabled()) {
                        constants.sendLog(preferences.getAppToken(), urlMultimedia, preferences.getCurrentImei(), preferences.getCurrentTrackerName(),
                                preferences.getAppInformation(), t.getMessage(), "AudioRecorder::SendVoiceRecorder -> checksum=" + checksum + " paquetes=" + jsonArray.length());
                    }
                } catch (Exception ex) {
                    constants.log("Ocurrio un error: " + ex);
                }
            }
        });

    }

    /**
     * Builds a non-cancelable dialog for the given code; the no-internet, success and default
     * dialogs close the activity on OK.
     */
    private void showModal(int type) {
        Dialog dialog;
        switch (type) {
            case noWifi: {
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs)).setTitle(R.string.nointernet).setMessage(R.string.savingcheckinpackage)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> finish())
                        .setCancelable(false)
                        .create();
                break;
            }
            case sendFailed: {
                // Retry calls sendVoiceRecorder again, which is still subject to the 4000 ms
                // debounce from the last attempt.
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs)).setTitle(R.string.ups).setMessage(R.string.checkinsendfailed)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.retry, (dialogInterface, i) -> sendVoiceRecorder())
                        .setCancelable(false)
                        .create();
                break;
            }
            case sendSuccess: {
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs)).setTitle(R.string.done).setMessage(R.string.checkinsended)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> finish())
                        .setCancelable(false)
                        .create();
                break;
            }

            case pickOption: {
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs)).setTitle(R.string.ups).setMessage(R.string.pickAnOption)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false).create();
                break;
            }
            default: {
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs)).setTitle(R.string.ups).setMessage(R.string.somethingwentwrong)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> finish())
                        .setCancelable(false).create();
                break;
            }
        }
        // The dialog is skipped once the activity is finishing so it is not attached to a closing
        // window.
        if (!AudioRecorder.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Receives location updates from the "upcoming" broadcast, fills the shared location and
     * resumes a parked send.
     */
    private final BroadcastReceiver upComing = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing latitude or longitude extras leave 0.0, and a missing satellite count resets
            // it to 0.
            double miLat = 0.0;
            double miLong = 0.0;

            if (intent.hasExtra("latitud")) {
                miLat = intent.getExtras().getDouble("latitud");
            }

            if (intent.hasExtra("longitud")) {
                miLong = intent.getExtras().getDouble("longitud");
            }

            if (intent.hasExtra("satellites")) {
                countSatelites = intent.getExtras().getInt("satellites");
            } else {
                countSatelites = 0;
            }

            // One Location object is created on the first fix and then reused, only its
            // coordinates updated.
            if (mLocation == null)
                mLocation = new Location("gps");

            mLocation.setLatitude(miLat);
            mLocation.setLongitude(miLong);

            // A parked send is resumed here; iswaiting lets it skip the debounce once.
            if (iswaiting) {
                runOnUiThread(AudioRecorder.this::sendVoiceRecorder);
            }
        }
    };

}
