package com.app.tracker.red.ui.onActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;
import androidx.work.Configuration;

import com.app.tracker.red.App;
import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingSingleTime;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Main's action entries: photos, check-in, voice note, signature, each up to the server stand-in. */
public class ActionsTest extends AppTestBase {

    private Main main;

    @Before
    public void openMain() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        main = (Main) launch().get();
        // The screens' double-tap guards count from the boot of the device.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    @Test
    public void twoPhotosReachTheServer() throws Exception {
        PickImage pick = open("image", "2701", PickImage.class);
        pick.findViewById(R.id.image_take).performClick();
        capture(pick);
        pick.findViewById(R.id.image_pick).performClick();
        Intent gallery = shadowOf(pick).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", galleryPhoto()));
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, picked);
        assertEquals("2 fotos por enviar", text(pick, R.id.image_caption));

        pick.findViewById(R.id.image_send).performClick();
        tokenAndFix(19.43, -99.13);
        waitFor(() -> server.media().size() == 2);
        Map<String, Object> photo = server.media().get(0);
        assertEquals("2701", photo.get("idtipodato"));
        assertEquals("19.43", photo.get("lat"));
        waitFor(() -> dialogShows(R.string.checkinsended));
    }

    @Test
    public void aSinglePhotoTheGalleryHandsBackAsItsDataIsKept() throws Exception {
        PickImage pick = open("image", "2701", PickImage.class);
        pick.findViewById(R.id.image_pick).performClick();
        Intent gallery = shadowOf(pick).getNextStartedActivityForResult().intent;
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        assertEquals("1 foto por enviar", text(pick, R.id.image_caption));
    }

    @Test
    public void checkInSendsItsEvent() throws Exception {
        UserAction check = action("check", "268");
        check.title = "Check-in";
        check.checkData = "Llegada a sitio";
        main.switchActions(check, false);
        CheckIn screen = Robolectric.buildActivity(CheckIn.class, shadowOf(main).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.checkin_send_card).performClick();
        tokenAndFix(19.5, -99.2);
        waitFor(() -> !server.positions().isEmpty());
        Map<String, Object> event = server.positions().get(0);
        assertEquals("268", event.get("event"));
        assertEquals("19.5,-99.2", event.get("latlng"));
        assertEquals("Llegada a sitio", ((Map<?, ?>) event.get("infoextra")).get("Evento"));
        waitFor(() -> dialogShows(R.string.checkinsended));

        // A check-out that asks for a photo: sending without one is refused, then the photo goes.
        UserAction out = action("check", "1435");
        out.checkData = "Salida de sitio";
        out.showCamera = true;
        main.switchActions(out, false);
        CheckIn second = Robolectric.buildActivity(CheckIn.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        second.findViewById(R.id.checkin_send_card).performClick();
        assertTrue(dialogShows(R.string.needpicture));
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        second.findViewById(R.id.checkin_camera).performClick();
        capture(second);
        // The map already placed the screen at the last fix, so the photo goes out at once.
        second.findViewById(R.id.checkin_send_card).performClick();
        waitFor(() -> server.media().size() == 1);
        assertEquals("1435", server.media().get(0).get("idtipodato"));
    }

    @Test
    public void voiceNoteReachesTheServer() throws Exception {
        AudioRecorder recorder = open("audio", "2702", AudioRecorder.class);
        recorder.findViewById(R.id.recorder_start).performClick();
        File sound = newest(recorder.getExternalFilesDir(Environment.DIRECTORY_MUSIC));
        try (OutputStream out = new FileOutputStream(sound)) {
            out.write(new byte[]{'I', 'D', '3', 4, 0, 0, 0, 0, 0, 0});
        }
        recorder.findViewById(R.id.recorder_start).performClick();
        recorder.findViewById(R.id.recorder_done).performClick();
        tokenAndFix(19.1, -98.2);
        waitFor(() -> server.media().size() == 1);
        assertEquals("2702", server.media().get(0).get("idtipodato"));
        assertEquals(sound.getName(), server.media().get(0).get("filename"));
        waitFor(() -> dialogShows(R.string.checkinsended));

        // The recorded notes list shows it, with its length read by the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioList list = Robolectric.buildActivity(AudioList.class).setup().get();
        List<String> shown = new ArrayList<>();
        collectTexts(list.findViewById(R.id.audio_list), shown);
        assertTrue(shown.toString(), shown.contains("00:03"));
    }

    @Test
    public void signatureIsUploadedByItsWorker() throws Exception {
        // The EU server is the one chosen in the settings: uploads go to its own path.
        app.getSharedPreferences("DatosConfiguracion", 0).edit().putInt("api_position", 1).commit();
        SingleSignature sign = open("signature", "1568", SingleSignature.class);
        // Saving an empty signature is refused.
        sign.findViewById(R.id.signature_save).performClick();
        assertTrue(dialogShows(R.string.signaturerequired));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        draw(sign.findViewById(R.id.signature));
        sign.findViewById(R.id.signature_save).performClick();
        waitFor(sign::isFinishing);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        runWork("workSign");
        waitFor(() -> server.media().size() == 1);
        assertEquals("1568", server.media().get(0).get("idtipodato"));
    }

    @Test
    public void photosTakenOfflineAreSentByTheWorkerOnceOnline() throws Exception {
        setOnline(false);
        PickImage pick = open("image", "2701", PickImage.class);
        pick.findViewById(R.id.image_take).performClick();
        capture(pick);
        pick.findViewById(R.id.image_send).performClick();
        tokenAndFix(19.43, -99.13);
        waitFor(() -> dialogShows(R.string.savingcheckinpackage));
        waitFor(() -> works("workImage").size() == 1);
        // The network comes back but the server is not yet reachable: the worker queues itself again.
        runWork("workImage");
        waitFor(() -> works("workImage").size() == 2
                && works("workImage").stream().filter(w -> w.getState() == WorkInfo.State.ENQUEUED).count() == 1);
        assertTrue(server.media().isEmpty());

        setOnline(true);
        runWork("workImage");
        waitFor(() -> server.media().size() == 1);
        assertEquals("2701", server.media().get(0).get("idtipodato"));
    }

    // ------------------------------------------------------------------ helpers

    private static UserAction action(String action, String type) {
        UserAction a = new UserAction();
        a.action = action;
        a.type = type;
        return a;
    }

    /** Hands the action to Main as its menu would, and sets up the screen Main starts. */
    private <T extends Activity> T open(String action, String type, Class<T> screen) {
        main.switchActions(action(action, type), false);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The camera: writes a photo where the screen asked for it, and answers OK. */
    private void capture(Activity screen) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        // The file the screen made for the photo (the newest one of its pictures folder).
        try (OutputStream o = new FileOutputStream(newest(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES)))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The gallery: a photo on the device, found through a media provider as MediaStore's. */
    private Uri galleryPhoto() throws Exception {
        File photo = new File(app.getExternalFilesDir(null), "galeria.jpg");
        try (OutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        Robolectric.setupContentProvider(Gallery.class, "galeria");
        Gallery.path = photo.getAbsolutePath();
        return Uri.parse("content://galeria/images/1");
    }

    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The GPS: the one-shot tracker the screen started gets a fix and hands it on (the token
     * service the screen started on its way runs first).
     */
    private void tokenAndFix(double lat, double lng) throws InterruptedException {
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !TrackingSingleTime.class.getName().equals(started.getComponent().getClassName())) {
            if (TokenService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(TokenService.class, started).create().startCommand(0, 1);
                waitFor(() -> prefs.isTokenValid() && prefs.isDeviceTokenValid());
            }
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(TrackingSingleTime.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(TrackingSingleTime.class, started).create().startCommand(0, 1);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    private void setOnline(boolean on) throws InterruptedException {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.checkInternet();
        waitFor(() -> App.getLastInternetStatus() == on && prefs.getInternetStatus() == on);
    }

    private List<WorkInfo> works(String tag) {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The network is there: the queued uploads of that tag run. */
    private void runWork(String tag) throws InterruptedException {
        waitFor(() -> !works(tag).isEmpty());
        for (WorkInfo w : works(tag))
            if (w.getState() == WorkInfo.State.ENQUEUED)
                WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(w.getId());
    }

    private boolean dialogShows(int message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && app.getString(message).contentEquals(shadowOf(d).getMessage());
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static File newest(File dir) {
        File best = null;
        for (File f : dir.listFiles())
            if (best == null || f.lastModified() >= best.lastModified())
                best = f;
        return best;
    }
}
