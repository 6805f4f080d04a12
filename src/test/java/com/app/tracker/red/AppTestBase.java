package com.app.tracker.red;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.core.content.FileProvider;

import com.app.tracker.service.api.Api;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.TrackerPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import tracker.server.TrackerServer;

/**
 * Runs the app under Robolectric against the server stand-in, started in-process on the loopback
 * port that pom.xml gives as the JVM's HTTP proxy, so that requests sent to fixed hosts reach it
 * too; the saved server setting points the app at it.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {

    /** Robolectric, on a VM that Retrofit takes for Android's, so that it answers on the main thread as on a phone. */
    public static class Runner extends RobolectricTestRunner {
        static {
            System.setProperty("java.vm.name", "Dalvik");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    protected TrackerServer server;
    protected App app;
    protected TrackerPreferences prefs;

    @Before
    public void startServer() throws Exception {
        ShadowLog.stream = System.out;
        // FileProvider keeps its roots across runs, and each run has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = (App) RuntimeEnvironment.getApplication();
        prefs = new TrackerPreferences(app);
        server = TrackerServer.start(Integer.getInteger("http.proxyPort"));
        String url = "http://127.0.0.1:" + server.port() + "/";
        // The phone's id, which the app uses as its IMEI where it has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        // The device is online (Robolectric starts with no active network).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.getSharedPreferences("DatosConfiguracion", 0).edit().putString("apiSelected", url).commit();
        Api.updateBaseURL(prefs.getConfiguredServer());
        app.checkInternet();
        // The preferences are new for each test (App's last status is not): this is the answer to this check.
        waitFor(prefs::getInternetStatus);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the launcher activity the way a phone does, from the manifest's MAIN/LAUNCHER entry. */
    protected ActivityController<?> launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends android.app.Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class);
        return Robolectric.buildActivity(launcher, main.setClassName(app, info.activityInfo.name)).setup();
    }

    /** The latest start of the given service that the app asked for, or null. */
    protected Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName()))
                found = i;
        return found;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in 10 s");
            Thread.sleep(20);
        }
    }

    /** The texts shown under a view, in order. */
    protected static void collectTexts(View v, List<String> into) {
        if (v instanceof TextView)
            into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collectTexts(((ViewGroup) v).getChildAt(i), into);
    }

    /** Clicks the nearest clickable view holding the given text. */
    protected static boolean clickText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
                if (p.hasOnClickListeners())
                    return p.performClick();
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (clickText(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Draws a stroke on a signature pad. */
    protected static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 50, 0));
    }

    /** Runs the latest start of this service that the app asked for, as the system would. */
    protected <T extends android.app.Service> ServiceController<T> runStartedService(Class<T> kind) throws InterruptedException {
        Intent[] start = new Intent[1];
        waitFor(() -> (start[0] = startedService(kind)) != null);
        return Robolectric.buildService(kind, start[0]).create().startCommand(0, 1);
    }

    /** The one-shot position service that a screen asked for runs, and the GPS gives it a fix. */
    protected void oneShotFix(double lat, double lon) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        runStartedService(TrackingSingleTime.class);
        fix(lat, lon);
    }

    /** A GPS fix, as the device's location provider reports it. */
    protected void fix(double lat, double lon) {
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        idle();
    }
}
