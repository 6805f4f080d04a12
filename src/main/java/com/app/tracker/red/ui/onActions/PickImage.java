/*
 * Collects photos from the camera or the gallery, compresses each one, shows them in a card slider
 * and uploads them with the current GPS position and the event type. Three lists grow together in
 * the same order: list holds preview bitmaps, files holds multipart upload parts, and arrayPath
 * holds source file paths. Positions arrive through the "upcoming" broadcast, which is registered
 * only between onResume and onPause. sendPicture waits for a position and is called again by that
 * receiver once one arrives. Offline, the event and paths go to TrackerBuffer and a
 * PickImageWorker job is queued. Online, a JSON package is stored with status 1 and later marked 2
 * or 3 from the upload result.
 */
package com.app.tracker.red.ui.onActions;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.BigSliderAdapter;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.dialogs.MultiDialog;
import com.app.tracker.red.utils.CardSliderLayoutManager;
import com.app.tracker.red.utils.CardSnapHelper;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.red.utils.ImagePickerUpdater;
import com.app.tracker.red.workers.PickImageWorker;
import com.app.tracker.service.api.models.UploadPicture;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerBuffer;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;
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

public class PickImage extends AppCompatActivity implements ImagePickerUpdater, DialogsInterface, InternetListener {
    //VIEWS
    private LottieAnimationView anim;
    /**
     * Built over the same list instance that onActivityResult appends to, so adding a bitmap and
     * notifying is enough to refresh the slider.
     */
    private BigSliderAdapter adp;
    //SERVICES
    private TrackerPreferences preferences;
    /**
     * Local buffer that holds the event and its media paths when there is no connection to send
     * them.
     */
    private TrackerBuffer db;

    //VALUES
    private Location mLocation;
    /**
     * Absolute path of the latest camera temp file, set in createImageFile and read back when the
     * camera result returns.
     */
    private String imagePath = "";
    /**
     * Elapsed-realtime timestamp of the last accepted send, used for the 4-second tap debounce in
     * sendPicture.
     */
    private long mLastClickTime = 0;
    /**
     * True while a send is deferred until a location arrives; the receiver's re-call uses it to
     * skip the debounce once.
     */
    private boolean iswaiting = false;
    /**
     * Event type from the launching intent's "type" extra; it is sent with the upload and stored
     * with buffered events.
     */
    private String event = "";

    private List<Bitmap> list;
    private final List<MultipartBody.Part> files = new ArrayList<>();
    private String urlMultimedia = "http://upload.media-host.example:15118/";
    /**
     * idEvento stays 0 until the event is buffered offline, and a nonzero id blocks buffering it
     * again. The other values are the showModal codes: noWifi 0, pickOption 1, sendSuccess 2,
     * sendFailed 3, bufferPending 4.
     */
    private int idEvento = 0, bufferPending = 4, noWifi = 0, pickOption = 1, sendSuccess = 2, sendFailed = 3;
    /**
     * Once true, the send button only shows the pending-media dialog, and back closes the activity
     * without asking.
     */
    private boolean isReadyInBuffer = false;
    /**
     * Source paths are the original camera file or the gallery DATA column, not the compressed
     * copies; they are stored in the buffer for an offline retry.
     */
    private final List<String> arrayPath = new ArrayList<>();
    /**
     * Satellite count from the latest broadcast, passed into the GPS package JSON.
     */
    private int countSatelites = 0;
    /**
     * Built once in onCreate and enqueued from sendPicture only when no earlier tagged job is
     * still unfinished.
     */
    WorkRequest workRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
        event = getIntent().getStringExtra("type");
        RecyclerView recyclerView = findViewById(R.id.image_items);
        list = new ArrayList<>();
        db = new TrackerBuffer(this);
        preferences = new TrackerPreferences(this);
        anim = findViewById(R.id.image_loading);
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
        // Replaces any previous adapter and layout manager, which were cleared just above, with
        // the card slider layout.
        recyclerView.setLayoutManager(new CardSliderLayoutManager(this, 300));
        recyclerView.setAdapter(adp = new BigSliderAdapter(this, list));
        adp.notifyDataSetChanged();
        // Snaps the slider so that one card settles in place after a scroll.
        CardSnapHelper mSnapHelper = new CardSnapHelper();
        mSnapHelper.attachToRecyclerView(recyclerView);

        findViewById(R.id.image_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.image_pick).setOnClickListener(v -> {
            // New photos are accepted only while fewer than 50 parts are held; the send button
            // accepts up to 50.
            if (files.size() < 50) {
                // Request code 2 marks gallery results in onActivityResult; EXTRA_ALLOW_MULTIPLE
                // lets several picks come back as ClipData.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, 2);
            } else {
                Toast.makeText(this, R.string.exceeded_limit_files, Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.image_take).setOnClickListener(v -> {
            if (files.size() < 50) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = null;
                try {
                    // Also stores the path in imagePath; if creating the file fails, photoFile
                    // stays null and the camera is not launched.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    constants.log("OnDash", "algo falló ", ex);
                }
                if (photoFile != null) {
                    // The FileProvider URI lets the camera app write the full image into this
                    // app's external pictures directory; request code 1 routes the result to the
                    // camera branch.
                    Uri photoURI = FileProvider.getUriForFile(this, "com.blackthorne.tracker.provider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 1);
                }
            } else {
                Toast.makeText(this, R.string.exceeded_limit_files, Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.image_send).setOnClickListener(v -> {
            if (files.size() <= 50) {
                // An event already buffered offline can't be sent again from here.
                if (!isReadyInBuffer) {
                    sendPicture();
                } else {
                    showModal(bufferPending);
                }
            } else {
                Toast.makeText(this, R.string.exceeded_limit_files_send, Toast.LENGTH_LONG).show();
            }
        });

        // The worker runs only with a connected network, and the "workImage" tag lets sendPicture
        // find earlier jobs.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        workRequest = new OneTimeWorkRequest.Builder(PickImageWorker.class).addTag("workImage").setConstraints(constraints).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location broadcasts are received only while the activity is in the foreground; the
        // receiver is not exported, so other apps can't reach it.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Starts the token service whenever the stored token is reported invalid.
        if (!preferences.isTokenValid()) {
            Intent i = new Intent(this, TokenService.class);
            startService(i);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(upComing);
    }

    @Override
    public void onBackPressed() {
        // Closing with photos that were neither sent nor buffered shows a confirmation dialog
        // instead of finishing.
        if (!files.isEmpty() && !isReadyInBuffer) {
            MultiDialog dialog = MultiDialog.newInstance(14);
            dialog.show(getSupportFragmentManager(), "showimagewithoutsend");
        } else {
            finish();
        }
    }

    /**
     * Sends the collected photos; x and tag are ignored, so any positive dismissal reported to
     * this activity starts a send.
     */
    @Override
    public void onDismissPossitive(int x, String tag) {
        sendPicture();
    }

    @Override
    public void onDismissNegative(int x, String tag) {
        finish();
    }

    private File createImageFile() throws IOException {
        // Names look like JPEG_<yyyyMMdd_HHmmss>_ plus random digits from createTempFile and
        // ".jpeg", so two captures in the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpeg",         /* suffix */
                storageDir      /* directory */
        );
        imagePath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is a camera capture and 2 is a gallery pick; both then fall through to
        // the button and label refresh at the end.
        super.onActivityResult(requestCode, resultCode, data);

        /*Si se tomó una imagen con la cámara*/
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    /*Obtiene el archivo y se comprime*/
                    File compressedImage = new Compressor(this)
                            .setMaxWidth(250)
                            .setMaxHeight(350)
                            .setQuality(50).compressToFile(new File(imagePath));
                    // Decodes the compressed file for the preview; a null bitmap skips all three
                    // adds so the lists stay the same length.
                    Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(compressedImage));
                    if (photo != null) {
                        /*Se adjunta al request*/
                        arrayPath.add(imagePath);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), compressedImage);
                        // The form field is "file_" plus the current milliseconds, and the
                        // compressed file's name is the upload filename.
                        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file" + "_" + new Date().getTime(), compressedImage.getName(), requestFile);
                        files.add(multipartBody);
                        list.add(photo);
                        adp.notifyDataSetChanged();
                    }
                } catch (IOException e) {
                    // On an IO error the capture is only logged, and nothing is added.
                    constants.log("Ocurrio un error: " + e);
                }
            }
        }
        /*Si se selecciono algo desde la galeria*/
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A multi-select returns ClipData, while a single pick may only set getData.
                    // That URI is wrapped into a one-item ClipData so that one loop handles both.
                    ClipData clipData = data.getClipData();
                    if (clipData == null && data.getData() != null) {
                        clipData = ClipData.newUri(getContentResolver(), "image", data.getData());
                    }
                    if (clipData != null) {
                        /*Se itera sobre cada imagen*/
                        File compressedImage;
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            // The DATA column gives a file-system path, which Compressor needs as
                            // a File.
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            // An empty cursor or a missing column returns from the whole method:
                            // later items are skipped, and so are the button and label refresh
                            // below.
                            if (cursor != null && cursor.getCount() >= 1) {
                                cursor.moveToFirst();
                                int idx = cursor.getColumnIndex(filePathColumn[0]);
                                if (idx >= 0) {
                                    try {
                                        String path = cursor.getString(idx);
                                        arrayPath.add(path);
                                        /*Comprime la imagen*/
                                        compressedImage = new Compressor(this)
                                                .setMaxWidth(250)
                                                .setMaxHeight(350)
                                                .setQuality(50)
                                                .compressToFile(new File(path));
                                        // Each item is compressed to at most 250x350 at quality
                                        // 50, the same as camera captures.
                                        Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(compressedImage));
                                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), compressedImage);
                                        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file" + "_" + new Date().getTime(), compressedImage.getName(), requestFile);
                                        /*Adjuntar al request la imagen*/
                                        files.add(multipartBody);
                                        list.add(photo);
                                        adp.notifyDataSetChanged();
                                    } catch (IOException e) {
                                        constants.log("Ocurrio un error: " + e);
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } else {
                        consta.log("este pedo viene nulo");
                    }
                }
            }
        }
        // The send button is shown only while there are parts to upload, and the toast tells the
        // user how to remove images.
        if (!files.isEmpty()) {
            findViewById(R.id.image_send).setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.how_delete_images, Toast.LENGTH_LONG).show();
        } else {
            findViewById(R.id.image_send).setVisibility(View.INVISIBLE);
        }
        updateLabel();
    }

    /**
     * Trims files and arrayPath at the same position id; list is not changed here, and updateLabel
     * reads its size before the trim.
     */
    @Override
    public void deleted(int id) {
        updateLabel();
        files.remove(id);
        arrayPath.remove(id);
        if (!files.isEmpty()) {
            findViewById(R.id.image_send).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.image_send).setVisibility(View.INVISIBLE);
        }
    }

    private void updateLabel() {
        // The language preference sets the number format. For example, 3 photos gives "3 " plus
        // the plural string, 1 gives the singular string, and 0 shows the take-image prompt.
        Locale locale = new Locale(preferences.getLanguage());
        if (list.size() > 1) {
            ((TextView) findViewById(R.id.image_caption)).setText(String.format(locale, "%d %s", list.size(), getString(R.string.photostoupload)));
        } else if (list.size() == 1) {
            ((TextView) findViewById(R.id.image_caption)).setText(String.format(locale, "%d %s", list.size(), getString(R.string.phototoupload)));
        } else {
            ((TextView) findViewById(R.id.image_caption)).setText(R.string.takeimage);
        }
    }

    /**
     * The codes match the fields above. 0 (no internet), 2 (sent), 4 (buffer pending) and the
     * default all finish the activity on OK. 1 only closes the dialog. 3 also offers a retry that
     * calls sendPicture.
     */
    private void showModal(int option) {
        AlertDialog alertDialog;
        switch (option) {
            case 0:
                alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.nointernet)
                        .setMessage(R.string.savingcheckinpackage)
                        .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                        .setCancelable(false)
                        .create();
                break;
            case 1:
                alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.pickAnOption)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .create();
                break;
            case 2:
                alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.done)
                        .setMessage(R.string.checkinsended)
                        .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                        .setCancelable(false)
                        .create();
                break;
            case 3:
                alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.checkinsendfailed)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.retry, (dialog, which) -> sendPicture())
                        .setCancelable(false)
                        .create();
                break;
            case 4:
                alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.buffer_pending)
                        .setMessage(R.string.media_pending)
                        .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                        .setCancelable(false)
                        .create();
                break;
            default:
                alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.somethingwentwrong)
                        .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                        .setCancelable(false)
                        .create();
                break;
        }
        // Avoids showing a dialog while the activity is closing, since network callbacks can
        // arrive late.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    private void sendPicture() {
        anim.setVisibility(View.VISIBLE);
        anim.playAnimation();
        // A deferred call clears the flag and skips the debounce. A user tap within 4000 ms of the
        // last accepted one is dropped: for example, last at 10000 and a tap at 12500 gives 2500,
        // so it returns.
        if (iswaiting) {
            iswaiting = false;
        } else {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 4000) {
                return;
            }
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Without a position the send is deferred: iswaiting is set, and TrackingSingleTime is
        // started if tracking isn't running. The "upcoming" receiver then calls this method again,
        // and the animation keeps playing meanwhile.
        if (mLocation == null) {
            iswaiting = true;
            if (!constants.isRunning(this)) {
                Intent intent = new Intent(this, TrackingSingleTime.class);
                startService(intent);
            }
            return;
        }
        // API selection 1 switches the upload base URL; any other value keeps the field's default.
        if (preferences.getApiSelected() == 1) {
            urlMultimedia = "http://gwe1.media-host.example:15118/upload/";
        }
        // Connectivity comes from the stored preference, not from a live network check.
        boolean connectivity = preferences.getInternetStatus();
        if (!connectivity) {
            anim.pauseAnimation();
            anim.setVisibility(View.GONE);
            Toast.makeText(this, R.string.no_internet_established, Toast.LENGTH_LONG).show();
            showModal(noWifi);
            // Buffers only once. The event row stores the IMEI, 1, the event type, latitude,
            // longitude and Unix seconds, and each source path is then linked to the returned id.
            if (idEvento == 0) {
                isReadyInBuffer = true;
                idEvento = db.setEvent(preferences.getCurrentImei(), 1, event, String.valueOf(mLocation.getLatitude()), String.valueOf(mLocation.getLongitude()), String.valueOf((System.currentTimeMillis() / 1000L)));
                for (String filepath : arrayPath) {
                    db.setMediaPath(preferences.getCurrentImei(), 1, filepath, idEvento);
                }
                // Looks up earlier "workImage" jobs and enqueues a new one only when there are
                // none or all have SUCCEEDED. For example, 3 jobs with 2 succeeded means no new
                // job. The listener runs on a new single-thread executor.
                final ListenableFuture<List<WorkInfo>> workInfo = WorkManager.getInstance(this).getWorkInfosByTag("workImage");
                workInfo.addListener(() -> {
                    try {
                        List<WorkInfo> workInfos = workInfo.get();
                        if (workInfos != null && !workInfos.isEmpty()) {
                            int finished, succeeded;
                            finished = workInfos.size();
                            succeeded = 0;
                            for (WorkInfo info : workInfos) {
                                if (String.valueOf(info.getState()).equals("SUCCEEDED")) {
                                    succeeded++;
                                }
                            }
                            if (finished == succeeded) {
                                WorkManager.getInstance(getBaseContext()).enqueue(workRequest);
                            }
                        } else {
                            WorkManager.getInstance(getBaseContext()).enqueue(workRequest);
                        }
                    } catch (ExecutionException | InterruptedException  e) {
                        constants.log("Ocurrio un error: "+e);
                    }
                }, Executors.newSingleThreadExecutor());
            }
        } else {
            // Online path: the GPS JSON package is saved with status 1 before the upload, keyed by
            // a checksum of a one-element JSON array. The callback then marks it 2 on success or 3
            // on failure.
            TrackingProfileBuffer tp = new TrackingProfileBuffer(this);
            JSONObject datos;
            GPSPackage gpsPackage = new GPSPackage(this);
            datos = gpsPackage.getJSONPackageData(mLocation, event, constants.isRunning(this),countSatelites);
            tp.setPackageJSON(mLocation, datos, event, preferences.getCurrentImei(), "");
            consta.log("Paquete: " + datos);
            JSONArray array = new JSONArray();
            array.put(datos);
            final String checksum = constants.generate_checksum(array.toString());
            tp.updatePackageStatus(datos.toString(), checksum, 1);
            for (MultipartBody.Part part : files) {
                constants.log("Enviando la siguiente imagen: " + part.toString());
            }
            // Multipart fields in order: the image parts, then IMEI, Unix seconds, supplier id,
            // event type, latitude and longitude, each sent as text/plain.
            constants.getCustomApiClient(urlMultimedia).sendLocationMultimedia(files,
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getCurrentImei()),
                    RequestBody.create(MediaType.parse("text/plain"), "" + System.currentTimeMillis() / 1000),
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getIDSupplier()),
                    RequestBody.create(MediaType.parse("text/plain"), event),
                    RequestBody.create(MediaType.parse("text/plain"), "" + mLocation.getLatitude()),
                    RequestBody.create(MediaType.parse("text/plain"), "" + mLocation.getLongitude())).enqueue(new Callback<UploadPicture>() {
                @Override
                public void onResponse(Call<UploadPicture> call, Response<UploadPicture> response) {
                    // Success requires a body whose own status is 200; an HTTP response without
                    // that body counts as failed.
                    if (response.body() != null && response.body().status == 200) {
                        showModal(sendSuccess);
                        if (checksum != null) {
                            tp.updatePackageByChecksum(checksum, 2);
                        }
                    } else {
                        showModal(sendFailed);
                        if (checksum != null) {
                            tp.updatePackageByChecksum(checksum, 3);
                        }
                    }
                    anim.pauseAnimation();
                    anim.setVisibility(View.GONE);
                    try {
                        // Remote logging is optional; it records the response message, the
                        // checksum and the package count, which is always 1 here.
                        if (preferences.isMongoLogEnabled()) {
                            constants.sendLog(preferences.getAppToken(), urlMultimedia, preferences.getCurrentImei(), preferences.getCurrentTrackerName(), preferences.getAppInformation(), response.message(), "Pickimage -> checksum=" + checksum + " paquetes=" + array.length());
                        }
                    } catch (Exception e) {
                        constants.log("Ocurrio un error: "+e);
                    }
                }

                @Override
                public void onFailure(Call<UploadPicture> call, Throwable t) {
                    // Called for transport errors such as no connection; the package is marked 3
                    // just as for a rejected upload.
                    consta.log("falló esta madre porque " + t.getCause());
                    showModal(sendFailed);
                    anim.pauseAnimation();
                    anim.setVisibility(View.GONE);
                    if (checksum != null) {
                        tp.updatePackageByChecksum(checksum, 3);
                    }
                    try {
                        if (preferences.isMongoLogEnabled()) {
                            constants.sendLog(preferences.getAppToken(), urlMultimedia, preferences.getCurrentImei(), preferences.getCurrentTrackerName(), preferences.getAppInformation(), t.getMessage(), "Pickimage -> checksum=" + checksum + " paquetes=" + array.length());
                        }
                    } catch (Exception e) {
                        constants.log("Ocurrio un error: "+e);
                    }
                }
            });
        }
    }

    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing latitude or longitude extra defaults to 0, and a missing satellites extra
            // resets the count to 0.
            double latitud = 0, longitud = 0;
            if (intent.hasExtra("latitud")) {
                latitud = intent.getExtras().getDouble("latitud");
            }
            if (intent.hasExtra("longitud")) {
                longitud = intent.getExtras().getDouble("longitud");
            }
            if (intent.hasExtra("satellites")) {
                countSatelites = intent.getExtras().getInt("satellites");
            } else {
                countSatelites = 0;
            }

            // The Location is created on the first broadcast with provider "gps", then updated in
            // place.
            if (mLocation == null) {
                mLocation = new Location("gps");
            }

            mLocation.setLatitude(latitud);
            mLocation.setLongitude(longitud);

            // Resumes a deferred send on the UI thread, because sendPicture touches views and
            // dialogs.
            if (iswaiting) {
                runOnUiThread(PickImage.this::sendPicture);
            }
        }
    };

    @Override
    public void internetChanged(boolean x) {
        InternetListener.super.internetChanged(x);
        // When the stored status reports online, a "ServiceConnection" broadcast is sent.
        if (preferences.getInternetStatus()) {
            Intent i = new Intent("ServiceConnection");
            sendBroadcast(i);
        }
    }
}
