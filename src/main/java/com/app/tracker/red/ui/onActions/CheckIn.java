/*
 * Lets the user submit a check-in event from a map screen, optionally with camera photos, and
 * sends it to the server. A location comes either from the fused provider's last fix or from an
 * "upcoming" broadcast sent while a single-shot tracking service runs. If send is tapped before
 * any location exists, iswaiting is set and the broadcast receiver repeats the send once
 * coordinates arrive. Plain check-ins are stored in TrackingProfileBuffer and their status is
 * updated by checksum as the request progresses. Offline photo check-ins are saved to
 * TrackerBuffer as an event plus media paths and handed to a network-constrained CheckInWorker. A
 * GNSS callback keeps a count of satellites used in the fix, and every outgoing package embeds
 * that count.
 */
package com.app.tracker.red.ui.onActions;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.BigSliderAdapter;
import com.app.tracker.red.consta;
import com.app.tracker.red.utils.CardSliderLayoutManager;
import com.app.tracker.red.utils.CardSnapHelper;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.red.utils.ImagePickerUpdater;
import com.app.tracker.red.workers.CheckInWorker;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.UploadPicture;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerBuffer;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.common.util.concurrent.ListenableFuture;

import id.zelory.compressor.Compressor;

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
 * Activity that receives the map through onMapReady and photo removals through deleted(position);
 * receiver, GNSS callback and theme are set up in onResume and torn down in onPause.
 */
public class CheckIn extends AppCompatActivity implements OnMapReadyCallback , ImagePickerUpdater {

    private TrackerPreferences trackerPreferences;
    private GoogleMap mMap;
    /**
     * Camera zoom level, loaded from ConfigProvider in onCreate and rewritten on every camera move
     * so the next visit opens at the same zoom.
     */
    private float zoom;
    /**
     * Absolute path of the last temp file handed to the camera; onActivityResult reads it back
     * after capture, so it must be set before the camera intent starts.
     */
    private String imagePath = "";
    /**
     * Value of the "data" extra; while it is null both send paths stop and show the pickOption
     * dialog instead.
     */
    private String option;
    /**
     * Last known position; null means a send cannot build a package yet and must wait for the
     * upComing broadcast.
     */
    private Location mLocation;
    /**
     * Event type sent with every package; replaced by the "type" extra whenever the intent carries
     * extras.
     */
    private String event = "268";
    private BigSliderAdapter adapter;
    /**
     * Bitmaps shown in the photo slider; created only when showCamera is true, so the photo paths
     * rely on that flag.
     */
    private List<Bitmap> list;
    private boolean multiplePictures = false;
    private boolean showCamera = false;
    /**
     * elapsedRealtime of the last accepted send, used for the 4-second debounce in both send
     * methods.
     */
    private long mLastClickTime = 0;
    /**
     * True while a send is deferred for lack of a location; the next send call skips the debounce
     * once and clears it.
     */
    private boolean iswaiting=false;
    private final static String TAG = "CheckIn";
    private TrackingProfileBuffer buffer;
    private ConfigProvider user;
    private TrackerBuffer db;

    /**
     * One multipart part per captured photo, kept in the same order as arrayPath and the slider; a
     * non-empty list routes sending to sendResponseMultimedia.
     */
    private final List<MultipartBody.Part> files = new ArrayList<>();
    /**
     * Base address for the multipart upload client; replaced in sendResponseMultimedia when the
     * selected API is 1.
     */
    private String urlMultimedia="http://upload.trackhub.example:15118/";
    /**
     * Event id from TrackerBuffer.setEvent; once non-zero, further offline taps do not store the
     * event or its media again.
     */
    private int idEvento = 0;
    private boolean isQRCheck = false;
    /**
     * Original, uncompressed paths of captured photos, stored with the offline event so the worker
     * can find them later.
     */
    private final List<String> arrayPath = new ArrayList<>();
    /**
     * Built once in onCreate and passed to WorkManager each time an offline photo check-in needs a
     * worker.
     */
    WorkRequest workRequest;
    /**
     * Satellites used in the current fix, written by the GNSS callback and read when packages are
     * built.
     */
    private int countSatelites = 0;
    private LocationManager locationManager;
    private GnssStatus.Callback gnssCallback;
    /**
     * Dialog kinds for showModal; pickOption also serves as the camera request code in
     * startActivityForResult.
     */
    private static final int noWifi = 0, pickOption = 1, sendSuccess = 2, sendFailed = 3, onlyOne = 4,
            needOne = 5;

    /**
     * Reads the launch extras, builds the optional photo slider and camera button, and wires the
     * send button to whichever send path fits the photos taken.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);

        trackerPreferences = new TrackerPreferences(this);
        buffer = new TrackingProfileBuffer(this);

        findViewById(R.id.checkin_back).setOnClickListener(view -> finish());

        user = new ConfigProvider(this);
        db = new TrackerBuffer(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.checkin_map);
        mapFragment.getMapAsync( this );
        zoom = user.getMapZoom();

        // Without extras, option stays null and event keeps its default, so any send attempt ends
        // in the pickOption dialog.
        if (getIntent().getExtras() != null){
            ((TextView) findViewById(R.id.checkin_label)).setText( getIntent().getStringExtra("titulo") );
            option = getIntent().getStringExtra("data");
            // getStringExtra returns null when "type" is absent, so the default event is lost
            // whenever other extras exist without it.
            event = getIntent().getStringExtra("type");
            showCamera = getIntent().getBooleanExtra("showCamera" , false);
            multiplePictures = getIntent().getBooleanExtra("multiplePictures" , false);

            // Photo UI exists only when showCamera is true; list and adapter stay null otherwise,
            // and onActivityResult depends on them.
            if (showCamera){
                findViewById(R.id.checkin_pictures).setVisibility(View.VISIBLE);
                findViewById(R.id.checkin_camera).setVisibility(View.VISIBLE);
                RecyclerView recyclerView = findViewById(R.id.checkin_pictures);
                list = new ArrayList<>();
                // Adapter and layout manager are cleared before new ones are set so the card
                // slider manager starts from an empty view.
                recyclerView.setAdapter(null);
                recyclerView.setLayoutManager(null);
                recyclerView.setLayoutManager(new CardSliderLayoutManager(this));
                adapter = new BigSliderAdapter(CheckIn.this,list);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The slider stays hidden until onActivityResult adds the first bitmap and makes
                // it visible.
                recyclerView.setVisibility(View.GONE);
                CardSnapHelper cardSnapHelper = new CardSnapHelper();
                cardSnapHelper.attachToRecyclerView(recyclerView);

                findViewById(R.id.checkin_camera).setOnClickListener(v -> {
                    Intent cameraIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
                    // The capture only proceeds if some activity can handle ACTION_IMAGE_CAPTURE;
                    // otherwise the tap does nothing but log.
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            constants.log("OnDash" , "algo falló ", ex);
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // A content URI from FileProvider lets the camera app write into this
                            // app's private picture folder through EXTRA_OUTPUT.
                            Uri photoURI = FileProvider.getUriForFile(this,
                                    "com.blackthorne.tracker.provider",
                                    photoFile);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(cameraIntent, pickOption); }}
                        constants.log("OnDash" , "algo falló "); });
            }
        }

        // Picks the send path: for example, with multiplePictures false and two photos taken,
        // onlyOne is shown; with one photo the multipart upload runs; with none, a camera screen
        // demands a photo and a plain screen sends the JSON package.
        findViewById(R.id.checkin_send_card).setOnClickListener(view -> {
            if (!multiplePictures && files.size() > 1) { // solo es una imagen pero no debe de ser multiple
                showModal(onlyOne);
            }else{
                if(!files.isEmpty()){
                    sendResponseMultimedia();
                }else{
                    if (showCamera){
                        showModal(needOne);
                    }else{
                        sendResponse();
                    }
                }
            }
        });

        // The worker may run only while a network connection is available, so queued offline
        // check-ins wait until the device is back online.
        Constraints constraints2 = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        workRequest =
                new OneTimeWorkRequest.Builder(CheckInWorker.class)
                        .addTag("workCheck")
                        .setConstraints(constraints2)
                        .build();

    }

    /**
     * Sets up the map once it is ready: requests location permission if needed, applies the theme
     * style, tracks zoom changes and centers on the user.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mMap = googleMap;
        // Setup continues only if at least one of fine or coarse location is granted; otherwise
        // both are requested with code 100 and onRequestPermissionsResult repeats this setup.
        if (ActivityCompat.checkSelfPermission(this , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission( this , Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS = {android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
            ActivityCompat.requestPermissions(this , PERMISSIONS , 100);
            return;
        }else{
            mMap.setMyLocationEnabled( true );

            // Theme 0 uses the silver style and any other value the dark one, matching the night
            // mode chosen in onResume.
            if(trackerPreferences.getThemeSelected() == 0){
                mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_silver));
            }else{
                mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_dark));
            }

            mMap.setOnCameraMoveListener(() -> {
                zoom = mMap.getCameraPosition().zoom;
                user.setMapZoomByUser(zoom);
            });

            // A location from the broadcast is used directly; otherwise the fused provider's last
            // fix is asked for, and a failed or empty result leaves the camera where it is and
            // mLocation null.
            if (mLocation != null) {
                LatLng posicionuser = new LatLng( mLocation.getLatitude(), mLocation.getLongitude() );
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom( posicionuser, zoom));
            } else {
                FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        mLocation = task.getResult();
                        LatLng posicionuser = new LatLng(mLocation.getLatitude(),mLocation.getLongitude());

                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(posicionuser,zoom));
                    }
                }).addOnFailureListener(e -> {
                });
            }
        }
    }

    /**
     * Registers for location broadcasts and GNSS status, applies the theme, and starts
     * TokenService when the stored token is invalid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is non-exported, so only broadcasts from this app reach upComing; it is
        // paired with unregisterReceiver in onPause.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // locationManager must be set before initCallbacks, which registers the GNSS callback on
        // it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        initCallbacks();


        // Theme 0 forces light mode with dark status-bar icons; other values force night mode and
        // clear the light status-bar flag.
        if(trackerPreferences.getThemeSelected() == 0){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }

        if(!trackerPreferences.isTokenValid()){
            Intent tokenServiceIntent = new Intent(this, TokenService.class);
            startService(tokenServiceIntent);
        }
    }

    /**
     * Undoes onResume so no GNSS callback or receiver outlives the visible activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        deinitCallbacks();
        unregisterReceiver(upComing);
    }

    /**
     * Builds one non-cancelable dialog per kind: noWifi, sendSuccess and unknown kinds close the
     * activity on OK, and sendFailed offers a retry that takes the multipart path when files has
     * entries.
     */
    private void showModal(int modal) {
        AlertDialog dialog;

        switch (modal) {
            case noWifi:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.nointernet)
                        .setMessage(R.string.savingcheckinpackage)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> finish())
                        .setCancelable(false)
                        .create();
                break;
            case pickOption:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.pickAnOption)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .create();
                break;
            case sendFailed:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.checkinsendfailed)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.retry, (dialog1, which) -> { if (files.isEmpty()) sendResponse(); else sendResponseMultimedia(); })
                        .setCancelable(false)
                        .create();
                break;
            case sendSuccess:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.done)
                        .setMessage(R.string.checkinsended)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> finish())
                        .setCancelable(false)
                        .create();
                break;
            case onlyOne:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.onlyonepicture)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .create();
                break;
            case needOne:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.needpicture)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .create();
                break;
            default:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.somethingwentwrong)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> finish())
                        .setCancelable(false)
                        .create();
        }

        // Network callbacks can arrive after the activity has started closing; the dialog is
        // skipped then rather than shown over a closing window.
        if (!isFinishing())
            dialog.show();
    }

    /**
     * Sends the check-in as a JSON position package: it records the package in
     * TrackingProfileBuffer first, then posts it and updates its stored status by checksum.
     */
    private void sendResponse() {

        // A deferred send re-run by the broadcast bypasses the debounce; a user tap at 12500 ms
        // after an accepted one at 10000 ms is 2500 ms apart, under 4000, and is dropped.
        if(iswaiting){
            iswaiting = false;
        }else{
            // ignore repeated taps within 4 seconds
            if (SystemClock.elapsedRealtime() - mLastClickTime < 4000)
                return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();


        if (option == null) {
            showModal(pickOption);
        } else {
            // Without a location the send is parked: iswaiting is set and the single-shot tracking
            // service is started unless constants.isRunning reports tracking already active, and
            // the upComing broadcast then calls this method again.
            if (mLocation == null) {
                    iswaiting = true;
                    if(!constants.isRunning(this)){
                        startService(new Intent(CheckIn.this, TrackingSingleTime.class));
                    }
            } else {
                // Offline, the package is only stored in the buffer with no status update, and the
                // noWifi dialog closes the screen.
                if (!App.getLastInternetStatus()) {
                    showModal(noWifi);
                    GPSPackage gpsPackage = new GPSPackage(this);
                    JSONObject packageData = gpsPackage.getJSONCheckInPack(mLocation,event,option,false,countSatelites);
                    buffer.setPackageJSON(mLocation,packageData,event,trackerPreferences.getCurrentImei(),"");
                } else {
                    // A one-element array lets the anonymous callback read the checksum assigned
                    // later in this block.
                    final String[] checksum = {null};
                    GPSPackage gpsPackage = new GPSPackage(this);

                    JSONObject packageData = gpsPackage.getJSONCheckInPack(mLocation,event,option,false,countSatelites);
                    buffer.setPackageJSON(mLocation,packageData,event,trackerPreferences.getCurrentImei(),"");
                    JSONArray packages = new JSONArray();
                    packages.put(packageData);
                    // The checksum is computed over the exact serialized array that is sent, and
                    // the same value keys the buffered package for later status updates.
                    checksum[0] = constants.generate_checksum(packages.toString());
                    // The stored package gets status 1 before the request so it is marked while
                    // the call is in flight.
                    buffer.updatePackageStatus(packageData.toString(),checksum[0],1);
                    Api.getInstance().scalar().sendPackagesString(
                            trackerPreferences.getAppToken(),
                            packages.toString(),trackerPreferences.getCurrentImei(),checksum[0]).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse( @NonNull Call<String> call, @NonNull Response<String> response) {
                            constants.log("Paquetes recibidos correctamente");
                            // A non-null body sets status 2 and reports success; a null body sets
                            // status 0 and offers a retry.
                            if (checksum[0] != null) {
                                if(response.body() !=null){
                                    buffer.updatePackageByChecksum(checksum[0],2);
                                    showModal(sendSuccess);
                                }else {
                                    showModal(sendFailed);
                                    buffer.updatePackageByChecksum(checksum[0],0);
                                }

                                // A remote log of the response is sent only when that preference
                                // is enabled.
                                if(trackerPreferences.isMongoLogEnabled()){
                                    constants.sendLog(trackerPreferences.getAppToken(),"api/v1/onapp/insertPositionData",trackerPreferences.getCurrentImei(),trackerPreferences.getCurrentTrackerName(),trackerPreferences.getAppInformation(),response.body(),"checksum=" + checksum[0]);
                                }
                            } else {
                                buffer.clearBuffer();
                            }
                        }
                        @Override
                        public void onFailure( @NonNull Call<String> call, @NonNull Throwable t) {
                            // Transport failures also set status 0, the same as an empty response.
                            showModal(sendFailed);
                            buffer.updatePackageByChecksum(checksum[0],0);
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends the check-in with its photos as a multipart upload, or, offline, stores the event and
     * photo paths locally and makes sure a CheckInWorker is queued to send them later.
     */
    private void sendResponseMultimedia() {

        // Same debounce and deferred-send rules as sendResponse, sharing mLastClickTime and
        // iswaiting with it.
        if(iswaiting){
            iswaiting = false;
        }else{
            // ignore repeated taps within 4 seconds
            if (SystemClock.elapsedRealtime() - mLastClickTime < 4000)
                return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();


        if (option == null) {
            showModal(pickOption);
        } else {
            if (mLocation == null) {
                    iswaiting = true;
                    if(!constants.isRunning(this)){
                        startService(new Intent(CheckIn.this, TrackingSingleTime.class));
                    }
            } else {
                if(trackerPreferences.getApiSelected() == 1){
                    urlMultimedia = "http://gwe1.trackhub.example:15118/upload/";
                }

                // Connectivity here is read from TrackerPreferences, not from
                // App.getLastInternetStatus as in sendResponse.
                if(!trackerPreferences.getInternetStatus()) {
                    Toast.makeText(this, R.string.no_internet_established, Toast.LENGTH_LONG).show();
                    showModal(noWifi);
                    // The idEvento guard means a second offline tap shows the dialog again but
                    // adds no duplicate event or media rows.
                    if(idEvento==0){
                        // The event timestamp is Unix seconds, e.g. 1700000000123 ms becomes
                        // 1700000000.
                        idEvento = db.setEvent(trackerPreferences.getCurrentImei(),4,event,String.valueOf(mLocation.getLatitude()), String.valueOf(mLocation.getLongitude()), String.valueOf(System.currentTimeMillis() / 1000L));
                        for(String path: arrayPath) {
                            db.setMediaPath(trackerPreferences.getCurrentImei(), 4, path, idEvento);
                        }

                        // WorkManager is queried by the "workCheck" tag; the listener runs on a
                        // new single-thread executor so future.get() does not block the UI thread.
                        final ListenableFuture<List<WorkInfo>> workInfos = WorkManager.getInstance(this).getWorkInfosByTag("workCheck");
                        workInfos.addListener(() -> {
                            try {
                                List<WorkInfo> workInfo = workInfos.get();
                                if (workInfo == null || workInfo.isEmpty()) {
                                    // No check-in workers exist, start a new one
                                    WorkManager.getInstance(getBaseContext()).enqueue( workRequest );
                                } else {
                                    // Check-in workers exist, check their state
                                    int count = 0;
                                    // Only workers in the ENQUEUED state count; if none are
                                    // waiting, workRequest is enqueued, so a pending worker is not
                                    // joined by another.
                                    for (WorkInfo work : workInfo) {
                                        String state = String.valueOf(work.getState());
                                        if (state.equals("ENQUEUED")) {
                                            count++;
                                        }
                                    }
                                    if (count == 0) {
                                        // No check-in workers are in the ENQUEUED state, start a new one
                                        WorkManager.getInstance(getBaseContext()).enqueue( workRequest );
                                    }
                                }
                            } catch (ExecutionException | InterruptedException e) {
                                constants.log("Ocurrio un error: " + e);
                            }
                        }, Executors.newSingleThreadExecutor());
                    }
                }else{
                    final String[] checksum = {null};
                    // This local buffer shadows the field, so the callbacks below update statuses
                    // through this new instance.
                    TrackingProfileBuffer buffer =new TrackingProfileBuffer(this);
                    GPSPackage gpsPackage = new GPSPackage(this);
                    // Unlike sendResponse, the package here is built with getJSONPackageData and
                    // the tracking-running flag rather than the check-in pack with option.
                    JSONObject packageData = gpsPackage.getJSONPackageData(mLocation,event,constants.isRunning(this),countSatelites);
                    buffer.setPackageJSON(mLocation,packageData,event,trackerPreferences.getCurrentImei(),"");
                    consta.log("Paquete: " + packageData);
                    JSONArray packages = new JSONArray();
                    packages.put(packageData);
                    checksum[0] = constants.generate_checksum(packages.toString());
                    buffer.updatePackageStatus(packageData.toString(),checksum[0],1);
                    // The multipart call carries every photo part plus text fields in this order:
                    // IMEI, Unix-seconds timestamp, supplier id, event, latitude and longitude.
                    Call<UploadPicture> call = constants.getCustomApiClient(urlMultimedia).sendLocationMultimedia(
                            files,
                            RequestBody.create(MediaType.parse("text/plain"), trackerPreferences.getCurrentImei()),
                            RequestBody.create(MediaType.parse("text/plain"),  "" + System.currentTimeMillis() / 1000L),
                            RequestBody.create(MediaType.parse("text/plain"),  trackerPreferences.getIDSupplier()),
                            RequestBody.create(MediaType.parse("text/plain"),  event),
                            RequestBody.create(MediaType.parse("text/plain"), "" + mLocation.getLatitude()),
                            RequestBody.create(MediaType.parse("text/plain"), "" + mLocation.getLongitude()));
                    call.enqueue(new Callback<UploadPicture>() {
                        @Override
                        public void onResponse(@NonNull Call<UploadPicture> call, @NonNull Response<UploadPicture> Response) {

                            // Success needs both a parsed body and status 200 inside it; any other
                            // answer sets the package to status 3 and shows the retry dialog.
                            if(Response.body() != null && Response.body().status == 200){
                                showModal(sendSuccess);
                                if (checksum[0] != null) {
                                    buffer.updatePackageByChecksum(checksum[0],2);
                                }
                            }else{
                                showModal(sendFailed);
                                if (checksum[0] != null) {
                                    buffer.updatePackageByChecksum(checksum[0],3);
                                }

                            }

                            // Logging is wrapped so an exception while building the log cannot
                            // escape the response callback.
                            try {
                                if(trackerPreferences.isMongoLogEnabled()){
                                    constants.sendLog(trackerPreferences.getAppToken(),urlMultimedia,trackerPreferences.getCurrentImei(),trackerPreferences.getCurrentTrackerName(),trackerPreferences.getAppInformation(),Response.message(),"Checkin::SendResponseMultimedia -> checksum=" + checksum[0] + " paquetes=" + packages.length());
                                }
                            }catch (Exception e){
                                constants.log("Ocurrio un error: " + e);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<UploadPicture> call, @NonNull Throwable t) {
                            // A transport failure also marks the package with status 3, so both
                            // failure paths leave the same status.
                            showModal(sendFailed);
                            if (checksum[0] != null) {
                                buffer.updatePackageByChecksum(checksum[0],3);
                            }

                            try {
                                if(trackerPreferences.isMongoLogEnabled()){
                                    constants.sendLog(trackerPreferences.getAppToken(),urlMultimedia,trackerPreferences.getCurrentImei(),trackerPreferences.getCurrentTrackerName(),trackerPreferences.getAppInformation(),t.getMessage(),"AudioRecorder::SendVoiceRecorder -> checksum=" + checksum[0] + " paquetes=" + packages.length());
                                }
                            }catch (Exception e){
                                constants.log("Ocurrio un error: " + e);
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Creates an empty JPEG in the app's external pictures folder for the camera to fill and
     * remembers its path in imagePath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a unique part between prefix and suffix, so two photos taken in
        // the same second still get separate files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpeg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path to read the photo back after capture
        imagePath = image.getAbsolutePath();
        return image;
    }


    /**
     * Handles the camera result and a multi-image selection result, compressing each image and
     * showing it in the slider.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the camera, the photo is compressed, decoded and appended to list, arrayPath and
        // files together, keeping the three in the same order.
        if (requestCode == pickOption) {
            if(resultCode == RESULT_OK) {
                try {
                    File compressedImageFile = new Compressor(this).compressToFile(new File(imagePath));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(compressedImageFile));
                    if (bitmap != null){
                        arrayPath.add(imagePath);
                        list.add(bitmap);
                        adapter.notifyDataSetChanged();
                        // The upload part uses the compressed file, while arrayPath keeps the
                        // original capture path.
                        RequestBody fileReqBody = RequestBody.create(MediaType.parse("image/jpg"), compressedImageFile);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", compressedImageFile.getName(), fileReqBody);
                        files.add(part);

                        if (adapter.getItemCount() > 0){
                            findViewById(R.id.checkin_pictures).setVisibility(View.VISIBLE);
                        }else{
                            findViewById(R.id.checkin_pictures).setVisibility(View.GONE);
                        }
                    }
                } catch (IOException e) {
                    constants.log("Ocurrio un error: " + e);
                }
            }
        }

        // Request code 2 reads each selected URI's file path from the MediaStore DATA column; a
        // missing cursor or column ends the whole method at that item.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                ClipData mClipData = data.getClipData();
                if (mClipData != null) {

                    for (int i = 0; i < mClipData.getItemCount(); i++) {
                        Uri uri = mClipData.getItemAt(i).getUri();
                        String image_path;
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
                        if (cursor == null || cursor.getCount() < 1) {
                            return;
                        }
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePath[0]);
                        if (columnIndex < 0)  // no column index
                            return;
                        image_path = cursor.getString(columnIndex);

                        try {
                            File compressedImageFile = new Compressor(this).compressToFile(new File( image_path ));
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(compressedImageFile));
                            // These bitmaps go only into the slider list, not into files or
                            // arrayPath, so they are shown but not uploaded.
                            list.add(bitmap);
                            adapter.notifyDataSetChanged();

                        } catch (IOException e) {
                            constants.log("Ocurrio un error: " + e);
                        }

                        cursor.close();
                    }
                }
            }
        }

    }

    /**
     * Called with a slider position; removes the same index from arrayPath and files, so it relies
     * on the order kept in onActivityResult.
     */
    @Override
    public void deleted(int position) {
        arrayPath.remove(position);
        files.remove(position);
    }

    /**
     * Completes map setup after the request made in onMapReady, but only when code 100 returns
     * with the first requested permission granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled( true );

            if(trackerPreferences.getThemeSelected() == 0){
                mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_silver));
            }else{
                mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_dark));
            }

            mMap.setOnCameraMoveListener(() -> {
                zoom = mMap.getCameraPosition().zoom;
                user.setMapZoomByUser(zoom);
            });

            if (mLocation != null) {
                LatLng posicionuser = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(posicionuser, zoom));
            } else {
                FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        mLocation = task.getResult();
                        LatLng posicionuser = new LatLng(mLocation.getLatitude(),mLocation.getLongitude());

                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(posicionuser,zoom));
                    }
                }).addOnFailureListener(e -> {
                });
            }

        }
    }

    /**
     * Creates the GNSS status callback and registers it on the current looper once fine location
     * is granted; on devices below API 24 neither happens.
     */
    public void initCallbacks() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            gnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged( GnssStatus status) {

                    // Counts satellites used in the fix, e.g. 12 visible with 7 used gives
                    // countSatelites = 7.
                    int satCount = status.getSatelliteCount();
                    int countNow = 0;
                    for (int i= 0; i< satCount; ++i) {
                        if(!status.usedInFix(i)){
                            continue;
                        }
                        countNow++;
                    }
                    countSatelites = countNow;

                }

            };
        }

        // Without fine location the callback object exists but is not registered, so
        // countSatelites keeps its last value.
        if (ActivityCompat.checkSelfPermission(this , Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            locationManager.registerGnssStatusCallback(gnssCallback,new Handler(Looper.myLooper()));
        }
    }

    /**
     * Removes the GNSS callback registered by initCallbacks; called from onPause.
     */
    public void deinitCallbacks() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        }
    }

    /**
     * Receives coordinates from the tracking service and, if a send was parked, repeats it on the
     * UI thread.
     */
    private final BroadcastReceiver upComing= new BroadcastReceiver() {

        @Override
        public void onReceive( Context context,  Intent intent) {
            // Missing extras default to 0.0, so a broadcast without coordinates sets the location
            // to 0,0 rather than leaving it null.
            double lat = intent.hasExtra("latitud") ? intent.getExtras().getDouble("latitud") : 0.0;
            double lon = intent.hasExtra("longitud") ? intent.getExtras().getDouble("longitud") : 0.0;
            // A Location with provider "gps" is created on first use and reused afterwards, only
            // its latitude and longitude being overwritten.
            if(mLocation==null){
                mLocation = new Location("gps");
            }
            mLocation.setLatitude(lat);
            mLocation.setLongitude(lon);

            // The deferred send takes the multipart path when photos exist, as the retry button in
            // showModal does.
            if(iswaiting){
                runOnUiThread(() -> {
                    if (files.isEmpty()) sendResponse(); else sendResponseMultimedia();
                });
            }
        }
    };
}
