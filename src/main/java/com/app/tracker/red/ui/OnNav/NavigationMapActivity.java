/*
 * Shows an offline vector map with the current route drawn on it, and runs the alerts while a
 * background navigation service sends position fixes. onCreate builds the map and the buttons from
 * the route held by App and starts the navigation service. onResume registers the "navcomming"
 * receiver and the GNSS callback, and onPause removes them. Each fix goes through the receiver to
 * updateCursor, which moves the car marker and the camera, and then to geoPointProcess, which
 * checks the route, speed, point and segment rules and queues banners that are shown and spoken
 * one per fix. User actions go back to the service as "ServiceActionHappened" broadcasts, and the
 * route status is read from NavTracking on each check.
 */
package com.app.tracker.red.ui.OnNav;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.UtteranceProgressListener;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ActivityMapBinding;
import com.app.tracker.red.utils.NavConstants;
import com.app.tracker.red.utils.SvgSoftwareLayerSetter;
import com.app.tracker.red.utils.Text2Speech;
import com.app.tracker.service.api.models.NavRoute;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.NavTracking;
import com.app.tracker.service.core.NavTrackingBackground;
import com.app.tracker.service.core.TrackingBackgroundFused;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.event.Gesture;
import org.oscim.event.GestureListener;
import org.oscim.event.MotionEvent;
import org.oscim.layers.Layer;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;
import org.oscim.layers.tile.buildings.BuildingLayer;
import org.oscim.layers.tile.vector.VectorTileLayer;
import org.oscim.layers.tile.vector.labeling.LabelLayer;
import org.oscim.layers.vector.PathLayer;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Map;
import org.oscim.theme.VtmThemes;
import org.oscim.tiling.source.mapfile.MapFileTileSource;

/**
 * Implements InternetListener so App can report connectivity changes; onResume registers this
 * activity as that listener.
 */
public class NavigationMapActivity extends AppCompatActivity implements InternetListener {

    /**
     * View binding through which every view is reached; it must be set before initMap and setUI
     * run.
     */
    private ActivityMapBinding b;
    private TrackerPreferences prefs;
    /**
     * Source of the route status string such as "INICIADO" or "PAUSADA". The status is read fresh
     * on every check and never cached here, so a change made elsewhere shows up at the next fix or
     * click.
     */
    private NavTracking nav;
    private Text2Speech tts;
    /**
     * Set and cleared by waitSpeechResult. While true, no new banner is taken from bannersToShow
     * and the banner on screen is not faded out.
     */
    private boolean isTalking = false;

    /**
     * elapsedRealtime of the last accepted button action, used by the debounce in handleAction.
     */
    private long mLastClickTime = 0;
    /**
     * Number of fixes since the camera was last recentred by updateCursor.
     */
    private int cameraCount = 0;
    /**
     * Static so the static MapEventsReceiver can write it. Holds the wall-clock time of the last
     * map gesture, or of a jump to the begin or end marker.
     */
    private static long timeFromLastTouchEvent;
    /**
     * True after the user touched or jumped the map. It blocks auto-centring until the configured
     * map period passes with no further touches.
     */
    private static boolean isInMotion;

    //IDs de los clicks controlados
    final private int myLocation = 0;
    /**
     * As constant ints these IDs can serve as case labels in handleAction and showModal; their
     * values only need to stay distinct.
     */
    final private int startLocation = 1;
    final private int endLocation = 2;
    final private int launch = 3;
    final private int stopOnly = 4;
    final private int resumeNavigation = 5;
    final private int cancelNavigation = 6;
    final private int pauseNavigation = 7;
    final private int internetRequired = 8;

    /**
     * begin and end are the start and destination markers set in initMap. me is the car cursor,
     * recreated on each fix and null until the first one arrives, so the my-location action is
     * wrapped in a try.
     */
    private MarkerItem begin, end, me;
    /**
     * Layer that holds only the car cursor; it is emptied and refilled on every fix.
     */
    private ItemizedLayer customLayer;
    private NavRoute.Route route;
    /**
     * Number of GNSS updates with zero satellites used in the fix; reaching 20 triggers the
     * weak-GPS banner.
     */
    private int countGPSSignal = 0;
    /**
     * Satellites used in the latest GNSS update, kept only for logging.
     */
    private int countSatelites = 0;
    private GnssStatus.Callback gnssCallback;
    private LocationManager locationManager;
    /**
     * Indexes into route.definition.points whose radius the vehicle has already entered. It is
     * cleared on stop or cancel so the points fire again on the next run.
     */
    private final List<Integer> alreadyShown = new ArrayList<>();
    /**
     * First-in, first-out queue of banners. geoPointProcess appends to it and shows and removes at
     * most the head on each fix.
     */
    private final List<NavRoute.RegularPoint> bannersToShow = new ArrayList<>();
    /**
     * The whole route as LatLng for the PolyUtil checks, filled once in initMap.
     */
    private final List<LatLng> pathRoute = new ArrayList<>();
    /**
     * Segments the vehicle is currently inside. Adding one queues an entry banner and removing one
     * queues an exit banner.
     */
    private final List<NavRoute.RouteSegment> segments = new ArrayList<>();
    /**
     * Limit of the segment entered last, in km/h, or -1 while the whole-route limit applies.
     */
    private int currentSegmentSpeed = -1;
    /**
     * Index of that segment, so leaving a different segment does not restore the route limit.
     */
    private int currentSegmentPosition = -1;
    /**
     * Time of the last speed or off-route alert. Those alerts wait for the configured voice period
     * after it.
     */
    private long timeFromLastAlert = 0L;

    /**
     * Set after 20 zero-satellite updates; weakGPSAnnounce uses it to pick the weak-GPS text.
     */
    private boolean signalWasLossed = false;
    /**
     * Set by the off-route alert so the next on-route fix queues one back-on-route banner.
     */
    private boolean showWhenImOnRouteAgain = false;
    /**
     * Assigned in onResume and null before that, which is why its uses are wrapped in try.
     */
    private BottomSheetBehavior behavior;
    /**
     * Time the bottom sheet was last expanded; it is collapsed again once the configured hide
     * period has passed.
     */
    private long timeFromLastExpanding = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefs = new TrackerPreferences(this);
        nav = new NavTracking(this);
        // Passing waitSpeechResult lets the start and end of speech toggle isTalking.
        tts = new Text2Speech(this, prefs.getLanguage(), waitSpeechResult);
        //Seleccionar la ruta Actual para cargarla toda
        route = App.getInstance().getCurrentRoute();

        b = ActivityMapBinding.inflate(this.getLayoutInflater());
        setContentView(b.getRoot());

        // initMap and setUI both use route, so a missing route or a broken map file lands in this
        // catch and is only logged. If initMap throws, setUI never runs and the buttons get no
        // handlers.
        try {
            initMap();
            setUI(nav.getNavigationStatus(route.id, prefs.getCurrentImei()));
        } catch (Exception es) {
            constants.log("OnNavigate", "Something happened!", es);
        }

        // Set here, before onResume calls initCallbacks, which needs it to register the GNSS
        // callback.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Builds and registers the GNSS status callback, which updates the satellite badge and tracks
     * signal loss. The callback object is created only on API 24 and up. Without fine-location
     * permission it is built but not registered. It is delivered on the looper of the calling
     * thread, which is the main thread when called from onResume, so it can touch views directly.
     */
    public void initCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    int satellitesCount = status.getSatelliteCount();
                    int satellitesCountUsedInFix = 0;
                    for (int i = 0; i < satellitesCount; i++) {
                        if (status.usedInFix(i)) {
                            satellitesCountUsedInFix++;
                        }
                    }

                    countSatelites = satellitesCountUsedInFix;
                    b.navigatorSatellitalNumber.setText(String.valueOf(satellitesCountUsedInFix));
                    // With three or fewer satellites used, the badge shows the off icon and the
                    // incomplete colour; with four or more it shows the on icon and green.
                    if (satellitesCountUsedInFix <= 3) {
                        b.navigatorSatellitalStatus.setImageDrawable(ContextCompat.getDrawable(NavigationMapActivity.this, R.drawable.ic_sat_off));
                        b.statusSatelite.setCardBackgroundColor(ContextCompat.getColor(NavigationMapActivity.this, R.color.status_incomplete));
                    } else {
                        b.navigatorSatellitalStatus.setImageDrawable(ContextCompat.getDrawable(NavigationMapActivity.this, R.drawable.ic_sat_on));
                        b.statusSatelite.setCardBackgroundColor(ContextCompat.getColor(NavigationMapActivity.this, R.color.nicegreen));
                    }

                    constants.log("satellites count = " + satellitesCount + ", used = " + satellitesCountUsedInFix + " countGPSSignal" + countGPSSignal);
                     //valida si el satelite tiene 0 se le adiciona a un contador.
                    if (satellitesCountUsedInFix == 0) {
                        countGPSSignal++;
                    }
                    // si hay mas de 3 satelites en uso se reinicia el counter.
                    if (satellitesCountUsedInFix > 3 && countGPSSignal > 0) {
                        countGPSSignal = 0;
                    }
                    // Example: 20 updates with zero satellites, with no update of four or more in
                    // between, bring the count to 20. Updates with one to three satellites neither
                    // add to it nor reset it, so the count can build up across them. After the
                    // announcement the count starts again from 0.
                    if (countGPSSignal == 20) {
                        signalWasLossed = true;
                        // false leaves the banner subtitle empty.
                        weakGPSAnnounce(false);
                        countGPSSignal = 0;
                    }
                }
            };
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.
                ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The Handler on myLooper delivers the callbacks on the thread that called
            // initCallbacks.
            locationManager.registerGnssStatusCallback(gnssCallback, new Handler(Looper.myLooper()));
        }
    }

    /**
     * This must pair with initCallbacks. It runs in onPause and onDestroy, while initCallbacks runs
     * on every onResume.
     */
    public void deinitCallbacks() {
        // Uses the same API check as initCallbacks, because the callback object exists only on API
        // 24 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        }
    }

    /**
     * Sets up the map in steps: the gesture receiver, the offline base map with building and label
     * layers, the route line, the begin, end and point markers, and finally centring on the start.
     * It also fills pathRoute, which geoPointProcess needs for its on-route test.
     */
    private void initMap() {
        //1. Registrar los gestos del usuario sobre el mapa
        b.navigatorMap.map().layers().add(new MapEventsReceiver(b.navigatorMap.map()));

        //2. En esta instancia se lee el mapa y se coloca en el Layer
        MapFileTileSource tileSource = new MapFileTileSource();
        // The map name comes from the configured map URL with the API base and the ".ghz"
        // extension removed. The .map file is looked for in the "<name>-gh" destination folder.
        // Example: a URL that ends in "city.ghz" after the base gives "city" and the file
        // city-gh/city.map.
        String fileName = prefs.getOnNavigateMapUrl().replace(constants.getApiMaps(), "").replace(".ghz", "");
        File path = new File(NavConstants.getDestinationFolder(this, fileName + "-gh"), fileName + ".map");
        tileSource.setMapFile(path.getAbsolutePath());
        // setBaseMap returns the vector tile layer on which the building and label layers are
        // built.
        VectorTileLayer l = b.navigatorMap.map().setBaseMap(tileSource);
        b.navigatorMap.map().setTheme(VtmThemes.DEFAULT);
        b.navigatorMap.map().layers().add(new BuildingLayer(b.navigatorMap.map(), l));
        b.navigatorMap.map().layers().add(new LabelLayer(b.navigatorMap.map(), l));

        //3. Se crea una línea con todos los puntos que debe recorrer la ruta
        float width = getResources().getDisplayMetrics().density * 4;
        Style style = Style.builder()
                .fixed(true)
                .generalization(4)
                .strokeColor(0x9900CC33)
                .strokeWidth(width)
                .build();
        PathLayer polyline = new PathLayer(b.navigatorMap.map(), style);
        b.navigatorMap.map().layers().add(polyline);
        List<GeoPoint> points = new ArrayList<>();

        // Both lists get the same points: GeoPoints for drawing and LatLngs for the on-route
        // checks.
        for (NavRoute.NavPoint point : route.definition.route) {
            points.add(new GeoPoint(point.latitude, point.longitude));
            pathRoute.add(new LatLng(point.latitude, point.longitude));
        }
        polyline.setPoints(points);

        //4. Agregar todos los marcadores de punto
        ItemizedLayer markerLayer = new ItemizedLayer(b.navigatorMap.map(), (MarkerSymbol) null);
        // markerLayer holds begin and end, pointLayer holds the route points, and customLayer
        // holds the car cursor.
        customLayer = new ItemizedLayer(b.navigatorMap.map(), (MarkerSymbol) null);
        ItemizedLayer pointLayer = new ItemizedLayer(b.navigatorMap.map(), (MarkerSymbol) null);
        b.navigatorMap.map().layers().add(markerLayer);
        b.navigatorMap.map().layers().add(pointLayer);
        b.navigatorMap.map().layers().add(customLayer);
        // When parentID is "0", starEndPoints is used in stored order. Any other value swaps it,
        // so entry 1 becomes the start and entry 0 the destination. Both branches need at least
        // two entries.
        if (route.parentID.equals("0")) {
            begin = NavConstants.createStartEndItem(this, route.definition.starEndPoints.get(0), R.drawable.ic_begin, getString(R.string.begin_point));
            b.navigatorOrigin.setText(route.definition.starEndPoints.get(0).name);//origen
            end = NavConstants.createStartEndItem(this, route.definition.starEndPoints.get(1), R.drawable.ic_destination, getString(R.string.end_point));
            b.navigatorDestiny.setText(route.definition.starEndPoints.get(1).name);//destino
        } else {
            begin = NavConstants.createStartEndItem(this, route.definition.starEndPoints.get(1), R.drawable.ic_begin, getString(R.string.begin_point));
            b.navigatorOrigin.setText(route.definition.starEndPoints.get(1).name);//origen
            end = NavConstants.createStartEndItem(this, route.definition.starEndPoints.get(0), R.drawable.ic_destination, getString(R.string.end_point));
            b.navigatorDestiny.setText(route.definition.starEndPoints.get(0).name);//destino
        }
        markerLayer.addItem(begin);
        markerLayer.addItem(end);
        for (NavRoute.RegularPoint rPoint : route.definition.points) {
            NavConstants.addMarkerFromUrl(this, pointLayer, rPoint);
        }

        //5. Actualizar mapa y centrar en punto de inicio
        b.navigatorMap.map().updateMap(true);
        // The camera starts on the begin marker with a heading of 0.
        centerPointOnMap(begin.getPoint(), 0);

        // The info button shows the info card and fades it out over 10 seconds, then removes it
        // from the layout.
        b.navigatorInfo.setOnClickListener(l1 -> {
            b.navigatorInfoCard.setVisibility(View.VISIBLE);
            b.navigatorInfoCard.setAlpha(1.0f);
            b.navigatorInfoCard.animate().alpha(0.0f).setDuration(10000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator, boolean isReverse) {
                    super.onAnimationEnd(animator, isReverse);
                    b.navigatorInfoCard.setVisibility(View.GONE);
                }
            });
        });

        // The badge reads zero until the GNSS callback reports.
        b.navigatorSatellitalNumber.setText("0");
    }

    /**
     * Fills in the route name and limit, wires the buttons, replaces the fused tracking service
     * with the navigation service, and then applies the button look for the given status.
     */
    private void setUI(String status) {
        //1. Colocar todos los datos "principales" que se llevan durante la navegación
        b.navigatorRoute.setText(route.name);
        // The base route limit in km/h. geoPointProcess switches this text to a segment limit on
        // entry and back to this value on exit.
        b.navigatorAllowedSpeed.setText(String.format(Locale.getDefault(), "%d Km/h", route.definition.speed));

        //2. Código para el onClick de los botones
        b.navigatorMyLocation.setOnClickListener((l) -> handleAction(myLocation));
        b.navigatorLaunch.setOnClickListener((l) -> handleAction(launch));
        b.navigatorPointBegin.setOnClickListener((l) -> handleAction(startLocation));
        b.navigatorPointEnd.setOnClickListener((l) -> handleAction(endLocation));
        // The pause button reads the status at click time. In an active state it asks to pause; in
        // any other state it resumes.
        b.navigatorPause.setOnClickListener((l) -> {
            //Si la ruta ha comenzado, entonces todo esto aplica
            if (nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("INICIADO")
                    || nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("REINICIADA")) {
                handleAction(pauseNavigation);
            } else {//Si está pausada, aún es posible reanudar o cancelar
                handleAction(resumeNavigation);
            }
        });

        if (constants.isRunning(this)) {
            stopService(new Intent(this, TrackingBackgroundFused.class));
            //Detener el servicio de tracking backgroundFused
        }

        //Iniciar el servicio de navegación en background y con la ruta elegida
        if (!constants.isNavigationRunning(this)) {
            // The service gets the route id as the "id" extra and is started only when it is not
            // already running, so reopening this screen reuses a running service. On API 26 and up
            // it has to be started as a foreground service.
            Intent i = new Intent(this, NavTrackingBackground.class);
            i.putExtra("id", route.id);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(i);
            } else {
                startService(i);
            }
        }

        //3. Actualizar la UI
        updateUI(status);
    }

    /**
     * Maps a status string to the look of the launch and pause buttons. Other strings, such as
     * "COMPLETADO", leave the buttons unchanged.
     */
    private void updateUI(String status) {
        switch (status) {
            case "CANCELADO":
            case "NO_INICIADO":
                b.navigatorLaunch.setCardBackgroundColor(ContextCompat.getColor(this, R.color.nicegreen));
                b.navigatorLaunchLabel.setText(getString(R.string.begin));
                b.navigatorLaunchIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                b.navigatorPause.setVisibility(View.INVISIBLE);
                break;
            // Active states turn launch into a red cancel button and show pause.
            case "INICIADO":
            case "REINICIADA":
                b.navigatorLaunch.setCardBackgroundColor(ContextCompat.getColor(this, R.color.nicered));
                b.navigatorLaunchLabel.setText(getString(R.string.cancel));
                b.navigatorLaunchIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stop));
                b.navigatorPause.setVisibility(View.VISIBLE);
                b.navigatorPause.setCardBackgroundColor(Color.parseColor("#A8A8A8"));
                b.navigatorPauseLabel.setText(R.string.pause);
                b.navigatorPauseIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
                break;
            // When paused, launch still cancels and the pause button turns into a resume button.
            case "PAUSADA":
                b.navigatorLaunch.setCardBackgroundColor(ContextCompat.getColor(this, R.color.nicered));
                b.navigatorLaunchLabel.setText(getString(R.string.cancel));
                b.navigatorLaunchIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stop));
                b.navigatorPause.setVisibility(View.VISIBLE);
                b.navigatorPause.setCardBackgroundColor(ContextCompat.getColor(this, R.color.icons));
                b.navigatorPauseLabel.setText(R.string.resume);
                b.navigatorPauseIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                break;
        }
    }

    //Recibir la información del servicio de tracking y actualizar el Cursor
    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        // The receiver is registered without a handler, so fixes arrive on the main thread. Each
        // fix moves the cursor first and then runs the route checks.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing key falls back to 0, so a fix without coordinates lands at 0,0.
            double lat = intent.getExtras().getDouble("latitud", 0);
            double lon = intent.getExtras().getDouble("longitud", 0);
            float orientation = intent.getExtras().getFloat("orientacion", 0);
            // Speed is scaled by 3.6 and rounded so it compares with the km/h limits, e.g. 12.5
            // becomes 45.
            int speed = Math.round(intent.getExtras().getFloat("velocidad", 0) * 3.6f);

            GeoPoint currentLocation = new GeoPoint(lat, lon);
            updateCursor(currentLocation, speed, orientation);
            geoPointProcess(currentLocation, speed);

            // Once the configured map period has passed with no touch, isInMotion is cleared and
            // auto-centring in updateCursor resumes.
            if (System.currentTimeMillis() - timeFromLastTouchEvent > prefs.getConfiguredMapPeriod()) {
                isInMotion = false;
            }
        }
    };

    /**
     * Replaces the car marker with one at the new fix, rotated by the map bearing plus the
     * heading. It recentres the camera only on every fifth fix and only when the user has not
     * recently moved the map; otherwise it just redraws.
     */
    private void updateCursor(GeoPoint currentLocation, int speed, float orientation) {
        //elimina el cursor anterior de la capa
        customLayer.removeAllItems();

        //Se crea el marcador del carro rotado según la orientación
        me = NavConstants.getCursorMarkerItem(this, currentLocation);
        me.setRotation(b.navigatorMap.map().getMapPosition().getBearing() + orientation);
        customLayer.addItem(me);

        //Mover la cámara hacia la nueva posición y lanzar el marcador con el carro
        boolean centerMap = false;
        // Trace: starting from 0, fixes one to four raise the count to 4. The fifth fix sees 4 >
        // 3, centres the map and resets the count, so centring happens on every fifth fix.
        if (cameraCount > 3) {
            centerMap = true;
            cameraCount = 0;
        } else {
            cameraCount++;
        }

        // centerMap is copied into an effectively final local so the lambda below can capture it.
        boolean finalCenterMap = centerMap;
        runOnUiThread(() -> {
            b.navigatorSpeed.setText(String.format(Locale.getDefault(), "%d", speed));
            if (!isInMotion && finalCenterMap) {
                centerPointOnMap(currentLocation, orientation);
            } else {
                b.navigatorMap.map().updateMap();
            }
        });
    }

    /**
     * Animates the camera over 300 ms to the location at zoom 18, scaled a further 1.1 times, with
     * bearing 360 minus the heading. Tilt 65 is set only while the route is active; otherwise the
     * current tilt from getMapPosition is kept.
     */
    private void centerPointOnMap(GeoPoint location, float orientation) {
        MapPosition mPosition = b.navigatorMap.map().getMapPosition();
        mPosition.setPosition(location);
        mPosition.setZoomLevel(18);
        mPosition.setScale(mPosition.getScale() * 1.1d);
        mPosition.setBearing(360 - orientation);
        if (nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("INICIADO")
                || nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("REINICIADA")) {
            mPosition.setTilt(65);
        }
        b.navigatorMap.map().animator().animateTo(300, mPosition);
    }

    /**
     * Runs the per-fix rules while the route is active: the on-route test, speed limits, point
     * radii, segment entry and exit, and arrival. The results go into bannersToShow and into
     * service broadcasts. The UI part then colours the speed, stops the route on arrival and shows
     * the next banner. When the route is not active, only the UI part runs.
     */
    private void geoPointProcess(GeoPoint geoPoint, int speed) {
        LatLng currentPoint = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
        String status = nav.getNavigationStatus(route.id, prefs.getCurrentImei());

        // alertPeriod gates only the speed and off-route alerts; point and segment banners ignore
        // it. Example: with a voice period of 30000 ms and the last alert 10 s ago, this fix
        // raises no speed or off-route alert.
        boolean alertPeriod = System.currentTimeMillis() - timeFromLastAlert > prefs.getConfiguredVoicePeriod();
        boolean reachDestination = false;

        if (status.equals("INICIADO")
                || status.equals("REINICIADA")) {
            //1. Validaciones de la ruta "en general"
            //Esto indica si el vehiculo está dentro del recorrido de su ruta.
            boolean inRoute = PolyUtil.isLocationOnPath(currentPoint, pathRoute,
                    true, route.definition.distance);
            // route.definition.distance is the tolerance in metres for being on the route line and
            // on each segment line. Arrival is a straight-line distance to the end marker of under
            // 20 metres: 19.5 m counts, 20 m does not.
            double distanceToFinalDestination = SphericalUtil.computeDistanceBetween(currentPoint,
                    new LatLng(end.getPoint().getLatitude(), end.getPoint().getLongitude()));
            reachDestination = distanceToFinalDestination < 20;
            constants.log("satelites detectados: "+countSatelites);
            constants.log("valorSignal : "+String.valueOf(signalWasLossed));
            constants.log("satelites detectados: "+countSatelites);
            //Sí el punto está dentro del recorrido.
            if (inRoute) {
                //Acción si estaba fuera de ruta antes.
                if (showWhenImOnRouteAgain) {
                    NavRoute.RegularPoint event = new NavRoute.RegularPoint();
                    event.message = getString(R.string.inroute);
                    event.speed = getString(R.string.nicetrip);
                    event.color = "#358d32";
                    event.icon = "ic_check_round";
                    event.speech = getString(R.string.inroute); //Texto hablado

                    // Cleared here so the back-on-route banner and its broadcast go out once per
                    // return.
                    showWhenImOnRouteAgain = false;
                    bannersToShow.add(event);

                    // "ServiceActionHappened" with an "Evento" code tells the service what
                    // happened; the codes are passed through as they stand.
                    Intent i = new Intent("ServiceActionHappened");
                    i.putExtra("Evento", "179");
                    sendBroadcast(i);
                }

                if (alertPeriod) {
                    // Only one of the two checks below can fire: the segment check needs a segment
                    // limit, and the route check needs -1. Example: with a route limit of 60 and a
                    // segment limit of 40, speed 50 raises only the segment alert; with no
                    // segment, speed 65 raises the route alert.
                    boolean higherSpeed = speed > route.definition.speed;
                    boolean higherSegmentSpeed = speed > currentSegmentSpeed;

                    //2. Validación de velocidad segmento
                    if (higherSegmentSpeed && currentSegmentSpeed > -1) {
                        NavRoute.RegularPoint event = new NavRoute.RegularPoint();
                        event.message = getString(R.string.onlyspeed);
                        event.speed = getString(R.string.notify_platform);
                        event.color = "#D11D27";
                        event.icon = "ic_alert";
                        event.speech = getString(R.string.onlyspeed); //Texto hablado
                        bannersToShow.add(event);

                        Intent i = new Intent("ServiceActionHappened");
                        i.putExtra("Evento", "1852");
                        sendBroadcast(i);
                        // Either alert restarts the voice period, so the next speed alert has to
                        // wait again.
                        timeFromLastAlert = System.currentTimeMillis();
                    }

                    //3. Validación de velocidad en todo el recorrido.
                    if (higherSpeed && currentSegmentSpeed == -1) {
                        NavRoute.RegularPoint event = new NavRoute.RegularPoint();
                        event.message = getString(R.string.onlyspeed);
                        event.speed = getString(R.string.notify_platform);
                        event.color = "#D11D27";
                        event.icon = "ic_alert";
                        event.speech = getString(R.string.onlyspeed); //Texto hablado
                        bannersToShow.add(event);

                        Intent i = new Intent("ServiceActionHappened");
                        i.putExtra("Evento", "33");
                        sendBroadcast(i);
                        timeFromLastAlert = System.currentTimeMillis();
                    }
                }

                //4. Validaciones de puntos
                int pointPosition = -1;
                // Every point whose radius contains the vehicle gets a banner. Each such index goes
                // into alreadyShown, so overlapping points are not repeated on later fixes.
                for (int i = 0; i < route.definition.points.size(); i++) {
                    //5. Verificar si el vehículo está en un rango permitido en un punto...
                    if (!alreadyShown.contains(i)) {
                        // Points already in alreadyShown are skipped, so each point fires at most
                        // once per run.
                        NavRoute.RegularPoint point = route.definition.points.get(i);
                        double pointDistance = SphericalUtil.computeDistanceBetween(currentPoint, new LatLng(point.latitude, point.longitude));
                        // Distance is in metres and is compared with point.radio, so a point with
                        // radio 50 fires at 49 m. The distance text and speech are written into
                        // the point object of the route held by App, and that same object is
                        // queued.
                        if (pointDistance < point.radio) {
                            point.speed = getString(R.string.distance_from_point, (int) pointDistance, point.name);
                            point.speech = point.message;
                            //6. ...si está dentro, lanza un mensaje de navegación y lo agrega a una lista de "mostrados".
                            bannersToShow.add(point);
                            pointPosition = i;
                            alreadyShown.add(i);
                        }
                    }
                }

                if (pointPosition > -1) {
                    alreadyShown.add(pointPosition);
                }

                //7. Validaciones de segmentos
                for (int i = 0; i < route.definition.segments.size(); i++) {
                    NavRoute.RouteSegment segment = route.definition.segments.get(i);
                    List<LatLng> segmentList = new ArrayList<>();
                    for (NavRoute.NavPoint p : segment.points) {
                        segmentList.add(new LatLng(p.latitude, p.longitude));
                    }
                    //8. Verificar si el vehículo está dentro del recorrido del segmento.
                    if (PolyUtil.isLocationOnPath(currentPoint, segmentList, true, route.definition.distance)) {
                        //9. Si el segmento no está en la lista de "mostrados", lanza un mensaje y lo agrega a la lista.
                        if (!segments.contains(segment)) {
                            // On the first fix inside a segment, the segment is recorded, the
                            // limit and label switch to its limit, and an entry banner is queued.
                            // segment.speed is a string parsed as an int, so a non-numeric value
                            // throws NumberFormatException.
                            segments.add(segment);

                            currentSegmentSpeed = Integer.parseInt(segment.speed);
                            currentSegmentPosition = i;

                            b.navigatorAllowedSpeedLabel.setText(R.string.segment);
                            b.navigatorAllowedSpeed.setText(getString(R.string.distance_kmh, Integer.parseInt(segment.speed)));

                            NavRoute.RegularPoint event = new NavRoute.RegularPoint();
                            event.message = segment.name;
                            event.speed = segment.message;
                            event.icon = segment.icon;
                            event.color = segment.color;
                            event.speech = getString(R.string.insidesegment, segment.name); //Texto hablado
                            event.applyFilter = segment.applyFilter;
                            bannersToShow.add(event);
                        }
                    } else if (segments.contains(segment)) {
                        //Si el vehículo está fuera del segmento y el segmento estaba en la lista de "mostrados",
                        //lanza un mensaje de salida del segmento.
                        segments.remove(segment);
                        // The exit banner reuses the segment's text, icon and colour but speaks
                        // the out-of-segment phrase.
                        NavRoute.RegularPoint event = new NavRoute.RegularPoint();
                        event.message = segment.name;
                        event.speed = segment.message;
                        event.icon = segment.icon;
                        event.color = segment.color;
                        event.speech = getString(R.string.outofsegment, segment.name); //Texto hablado
                        event.applyFilter = segment.applyFilter;
                        bannersToShow.add(event);

                        if (currentSegmentPosition == i) {//Si sale del segmento actual, entonces debe de recuperar la velocidad original
                            currentSegmentSpeed = -1;
                            b.navigatorAllowedSpeed.setText(getString(R.string.distance_kmh, route.definition.speed));
                        }
                    }
                }
            } else {

                // Off route, at most one alert is raised per voice period, and it arms
                // showWhenImOnRouteAgain.
                if (alertPeriod) {
                    NavRoute.RegularPoint event = new NavRoute.RegularPoint();
                    event.message = getString(R.string.outroute);
                    event.speed = getString(R.string.returnpath);
                    event.color = "#D11D27";
                    event.icon = "ic_alert";
                    event.speech = getString(R.string.outofroute);

                    bannersToShow.add(event);
                    showWhenImOnRouteAgain = true;
                    Intent i = new Intent("ServiceActionHappened");
                    i.putExtra("Evento", "178");
                    sendBroadcast(i);
                    timeFromLastAlert = System.currentTimeMillis();
                }
            }
        }

        // Used only when no segment limit is active; otherwise the speed is compared with
        // currentSegmentSpeed.
        boolean sobreLimite = speed > route.definition.speed;
        boolean finalReachDestination = reachDestination;
        // Posted to the main thread, and runs even when the route is not active, so the speed
        // colour and label still update.
        runOnUiThread(() -> {
            if (currentSegmentSpeed > -1) {
                if (speed > currentSegmentSpeed) {
                    b.navigatorSpeed.setBackground(ContextCompat.getDrawable(this, R.drawable.back_speed_red));
                } else {
                    b.navigatorSpeed.setBackground(ContextCompat.getDrawable(this, R.drawable.back_speed_green));
                }
                b.navigatorAllowedSpeedLabel.setText(R.string.segment);
            } else {
                if (sobreLimite) {
                    b.navigatorSpeed.setBackground(ContextCompat.getDrawable(this, R.drawable.back_speed_red));
                } else {
                    b.navigatorSpeed.setBackground(ContextCompat.getDrawable(this, R.drawable.back_speed_green));
                }
                b.navigatorAllowedSpeedLabel.setText(R.string.allowed);
            }


            //9. Verificar si ha llegado al final para la ruta y detenerla.
            if (finalReachDestination && (nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("INICIADO")
                    || nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("REINICIADA"))) {
                // Arrival goes through handleAction, so its debounce applies. While the status
                // stays active, each later fix within 20 m tries again.
                handleAction(stopOnly);
            }

            //10. Procesar si hay algún tag para mostrar.
            if (!bannersToShow.isEmpty() && (nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("INICIADO")
                    || nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("REINICIADA"))) {
                // While speech is playing, the head banner stays queued for a later fix. This
                // return also skips the bottom-sheet check below for this fix.
                if (isTalking) return;

                // The head banner is spoken and shown, then removed at the end, so banners go out
                // one per fix in queue order.
                tts.sayAWord(bannersToShow.get(0).speech);
                NavRoute.RegularPoint event = bannersToShow.get(0);
                // Title, subtitle and tinted icons use a colour that contrasts with the banner
                // colour.
                int contrastColor = constants.getContrastColor(event.color);

                b.navigatorMessageTitle.setText(event.message);
                b.navigatorMessageTitle.setTextColor(contrastColor);
                b.navigatorMessageSubtitle.setText(event.speed);
                b.navigatorMessageSubtitle.setTextColor(contrastColor);

                // Icons whose name contains ".svg" are loaded by Glide with the SVG layer setter,
                // and applyFilter decides whether they are tinted. Other names are looked up as
                // drawable resources. An unknown name gives id 0, getDrawable throws, and the icon
                // is hidden.
                if (event.icon.contains(".svg")) {
                    Glide.with(NavigationMapActivity.this).
                            as(Drawable.class)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .listener(new SvgSoftwareLayerSetter())
                            .load(event.icon)
                            .into(b.navigatorMessageIcon);
                    if (event.applyFilter) {
                        b.navigatorMessageIcon.setColorFilter(contrastColor);
                    } else {
                        b.navigatorMessageIcon.setColorFilter(null);
                    }
                } else {
                    try {
                        int resource = getResources().getIdentifier(event.icon, "drawable", getPackageName());
                        b.navigatorMessageIcon.setImageDrawable(ContextCompat.getDrawable(NavigationMapActivity.this, resource));
                        b.navigatorMessageIcon.setColorFilter(contrastColor);
                    } catch (Exception ex) {
                        b.navigatorMessageIcon.setVisibility(View.INVISIBLE);
                    }
                }

                // Color.parseColor throws IllegalArgumentException on a malformed colour string.
                b.navigatorMessage.setCardBackgroundColor(Color.parseColor(event.color));
                b.navigatorMessage.setAlpha(0.0f);
                b.navigatorMessage.setVisibility(View.VISIBLE);

                b.navigatorMessage.animate().alpha(1.0f).setDuration(100).setListener(null);

                bannersToShow.remove(0);
            } else {
                // With an empty queue and no speech playing, the banner fades out over 100 ms and
                // is then removed from the layout.
                if (!isTalking) {
                    b.navigatorMessage.animate().alpha(0.0f).setDuration(100).setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    b.navigatorMessage.setVisibility(View.GONE);
                                }
                            }
                    );
                }
            }

            // The bottom sheet collapses once the hide period has passed since its last expansion.
            // timeFromLastExpanding starts at 0, so before any expansion it collapses on the first
            // fix.
            if (System.currentTimeMillis() - timeFromLastExpanding > prefs.getConfiguredHidePeriod()) {
                try {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } catch (Exception ex) {
                    constants.log("OnNavigate", "el behavior viene nulo", ex);
                }
            }
        });
    }

    /**
     * Shows and speaks a white-text banner for GPS loss or recovery; _showMeMore adds the longer
     * explanation as the subtitle. It is shown directly and does not go through bannersToShow or
     * isTalking. It is called from the GNSS callback on the main thread.
     */
    private void weakGPSAnnounce(Boolean _showMeMore) {
        if (signalWasLossed) {
            b.navigatorMessageTitle.setText(getString(R.string.weak_gps));
            b.navigatorMessage.setCardBackgroundColor(ContextCompat.getColor(this, R.color.status_incomplete));
            tts.sayAWord(getString(R.string.weak_gps));
        } else {
            b.navigatorMessageTitle.setText(getString(R.string.gps_recovered));
            b.navigatorMessage.setCardBackgroundColor(ContextCompat.getColor(this, R.color.nicegreen));
            tts.sayAWord(getString(R.string.gps_recovered));
        }

        if (_showMeMore) {
            b.navigatorMessageSubtitle.setText(getString(R.string.weak_gps_msg));
        } else {
            b.navigatorMessageSubtitle.setText("");
        }
        b.navigatorMessage.setAlpha(0.0f);
        b.navigatorMessageTitle.setTextColor(Color.WHITE);
        b.navigatorMessageSubtitle.setTextColor(Color.WHITE);
        b.navigatorMessage.setVisibility(View.VISIBLE);

        b.navigatorMessage.animate().alpha(1.0f).setDuration(100).setListener(null);
    }

    //El método para lanzar las acciones del usuario (3400 ms de anti-rebote)
    private void handleAction(int ID) {
        // Any action within constants.clickDelayMillis of the last accepted one is dropped,
        // including the arrival stop. elapsedRealtime is used, so wall-clock changes do not affect
        // the window.
        if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Only launch, stopOnly and resumeNavigation send this intent. The map actions send
        // nothing, and pause sends its own intent from the dialog.
        Intent i = new Intent("ServiceActionHappened");
        switch (ID) {
            case myLocation:
                // me is null before the first fix, so this logs the error instead of centring.
                try {
                    centerPointOnMap(me.getPoint(), 0);
                    tts.sayAWord(getString(R.string.mylocation));
                } catch (Exception ex) {
                    constants.log("OnNavigate", "el servicio seguramente no está funcionando", ex);
                }
                break;
            case startLocation:
                centerPointOnMap(begin.getPoint(), 0);
                // Marks the map as moved by the user, so the following fixes do not pull the
                // camera back until the map period passes.
                timeFromLastTouchEvent = System.currentTimeMillis();
                isInMotion = true;
                tts.sayAWord(getString(R.string.begin_point));
                break;
            case endLocation:
                centerPointOnMap(end.getPoint(), 0);
                isInMotion = true;
                timeFromLastTouchEvent = System.currentTimeMillis();
                tts.sayAWord(getString(R.string.end_point));
                break;
            case launch:
                // When the route is active or paused, launch asks to cancel. Otherwise it starts
                // at once: it locks map rotation and sends "210" with the route id.
                if (nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("INICIADO")
                        || nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("REINICIADA")
                        || nav.getNavigationStatus(route.id, prefs.getCurrentImei()).equals("PAUSADA")) {
                    showModal(cancelNavigation);
                } else {
                    b.navigatorLaunch.setCardBackgroundColor(ContextCompat.getColor(this, R.color.nicered));
                    b.navigatorLaunchLabel.setText(getString(R.string.cancel));
                    b.navigatorLaunchIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stop));
                    b.navigatorPause.setVisibility(View.VISIBLE);
                    b.navigatorPause.setCardBackgroundColor(Color.parseColor("#A8A8A8"));
                    b.navigatorPauseLabel.setText(R.string.pause);
                    b.navigatorPauseIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
                    b.navigatorMap.map().getEventLayer().enableRotation(false);

                    i.putExtra("Evento", "210");
                    i.putExtra("idruta", route.id);
                    tts.sayAWord(getString(R.string.start_route, route.name));
                }
                sendBroadcast(i);
                break;
            case stopOnly:
                // The stop resets the buttons, frees map rotation and clears alreadyShown so the
                // points can fire on the next run.
                b.navigatorLaunch.setCardBackgroundColor(ContextCompat.getColor(this, R.color.nicegreen));
                b.navigatorLaunchLabel.setText(getString(R.string.begin));
                b.navigatorLaunchIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                b.navigatorPause.setVisibility(View.INVISIBLE);

                b.navigatorMap.map().getEventLayer().enableRotation(true);

                i.putExtra("Evento", "211");
                tts.sayAWord(getString(R.string.finish_route, route.name));
                alreadyShown.clear();
                sendBroadcast(i);
                break;
            // Resume has no confirmation step; it restores the active look and sends "1567" with
            // the route id.
            case resumeNavigation:
                b.navigatorLaunch.setCardBackgroundColor(ContextCompat.getColor(this, R.color.nicered));
                b.navigatorLaunchLabel.setText(getString(R.string.cancel));
                b.navigatorLaunchIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stop));
                b.navigatorPause.setVisibility(View.VISIBLE);
                b.navigatorPause.setCardBackgroundColor(Color.parseColor("#A8A8A8"));
                b.navigatorPauseLabel.setText(getString(R.string.pause));
                b.navigatorPauseIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));

                i.putExtra("Evento", "1567");
                i.putExtra("idruta", route.id);
                tts.sayAWord(getString(R.string.resume_route, route.name));
                sendBroadcast(i);
                break;
            // Pausing needs confirmation, and the dialog does all the work.
            case pauseNavigation:
                showModal(pauseNavigation);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gets the bottom sheet behaviour and its callback, registers the fix receiver and the
        // GNSS callback, and broadcasts "ServiceConnection". Everything registered here is removed
        // in onPause.
        App.getInstance().setConnectivityListener(this);
        b.navigatorMap.onResume();

        try {
            // BottomSheetBehavior.from throws IllegalArgumentException when the view has no such
            // behaviour; that case is logged and behavior keeps its previous value.
            behavior = BottomSheetBehavior.from(b.navigatorSliding);
            behavior.addBottomSheetCallback(bottomSheetCallback);
        } catch (Exception ex) {
            constants.log("onNavigate", "Bahavior nulo", ex);
        }

        // The receiver is registered as not exported, so only this app's
        // broadcasts can reach it.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("navcomming"), ContextCompat.RECEIVER_NOT_EXPORTED);
        sendBroadcast(new Intent("ServiceConnection"));

        initCallbacks();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The teardown mirrors onResume. unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered, so it has to stay paired with the register call.
        b.navigatorMap.onPause();
        try {
            behavior.removeBottomSheetCallback(bottomSheetCallback);
        } catch (Exception ex) {
            constants.log("onNavigate", "Bahavior nulo", ex);
        }
        unregisterReceiver(upComing);
        deinitCallbacks();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the GNSS callback a second time after onPause.
        deinitCallbacks();

        b.navigatorMap.onDestroy();
        // Stops the navigation service for a cancelled, completed, not-started or paused route. An
        // active route keeps its service running after this screen is destroyed.
        String status = nav.getNavigationStatus(route.id, prefs.getCurrentImei());
        switch (status) {
            case "CANCELADO":
            case "COMPLETADO":
            case "NO_INICIADO":
            case "PAUSADA":
                stopService(new Intent(this, NavTrackingBackground.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the route is active, Back only sends the task to the background, so the activity
        // is kept; otherwise it finishes.
        String status = nav.getNavigationStatus(route.id, prefs.getCurrentImei());
        if (status.equals("INICIADO")
                || status.equals("REINICIADA")) {
            moveTaskToBack(true);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs instead of recreation for configuration changes the activity handles itself, and
        // reapplies the button look from the stored status.
        updateUI(nav.getNavigationStatus(route.id, prefs.getCurrentImei()));
    }

    //region Motionevents
    static class MapEventsReceiver extends Layer implements GestureListener {

        MapEventsReceiver(Map map) {
            super(map);
        }

        /**
         * Every gesture stamps the time and marks the map as moved by the user, which pauses
         * auto-centring. Returning false does not consume the gesture, so panning and zooming
         * still work.
         */
        @Override
        public boolean onGesture(Gesture g, MotionEvent e) {
            timeFromLastTouchEvent = System.currentTimeMillis();
            isInMotion = true;
            return false;
        }
    }

    /**
     * isTalking gates the banner queue. An error callback clears it.
     */
    private final UtteranceProgressListener waitSpeechResult = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            isTalking = true;
        }

        @Override
        public void onDone(String utteranceId) {
            // Clearing isTalking lets the next fix show the next queued banner.
            isTalking = false;
        }

        @Override
        public void onError(String utteranceId) {
            isTalking = false;
        }
    };
    //endregion

    private void showModal(int ID) {
        // Builds a themed dialog that cannot be dismissed by tapping outside, one per ID. Only the
        // yes buttons for pause and cancel do anything, and "no" just closes the dialog. Any
        // unknown ID gets a generic error dialog.
        AlertDialog msgAlert;
        switch (ID) {
            case pauseNavigation:
                msgAlert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.pause_route_dialog)
                        .setMessage(R.string.arsure) //Texto
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            // Confirming the pause turns the pause button into resume, frees map
                            // rotation and sends "1566" with the route id.
                            b.navigatorPause.setCardBackgroundColor(ContextCompat.getColor(NavigationMapActivity.this, R.color.icons));
                            b.navigatorPauseLabel.setText(getString(R.string.resume));
                            b.navigatorPauseIcon.setImageDrawable(ContextCompat.getDrawable(NavigationMapActivity.this, R.drawable.ic_play));
                            b.navigatorMap.map().getEventLayer().enableRotation(true);

                            Intent i = new Intent("ServiceActionHappened");
                            i.putExtra("Evento", "1566");
                            i.putExtra("idruta", route.id);
                            tts.sayAWord(getString(R.string.pause_route, route.name));
                            sendBroadcast(i);
                        })
                        .setNegativeButton(R.string.no, null)
                        .setCancelable(false)
                        .create();
                break;
            case cancelNavigation:
                msgAlert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.cancel_route)
                        .setMessage(R.string.want_to_cancel_route) //Texto
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            Intent i = new Intent("ServiceActionHappened");

                            // Confirming the cancel resets the buttons as the stop does, clears
                            // alreadyShown and sends "1630" without a route id.
                            b.navigatorLaunch.setCardBackgroundColor(ContextCompat.getColor(NavigationMapActivity.this, R.color.nicegreen));
                            b.navigatorLaunchLabel.setText(getString(R.string.begin));
                            b.navigatorLaunchIcon.setImageDrawable(ContextCompat.getDrawable(NavigationMapActivity.this, R.drawable.ic_play));
                            b.navigatorPause.setVisibility(View.INVISIBLE);
                            b.navigatorMap.map().getEventLayer().enableRotation(true);

                            i.putExtra("Evento", "1630");
                            tts.sayAWord(getString(R.string.route_canceled, route.name));
                            alreadyShown.clear();

                            sendBroadcast(i);
                        })
                        .setNegativeButton(R.string.no, null)
                        .setCancelable(false)
                        .create();
                break;
            case internetRequired:
                msgAlert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.nointernet)
                        .setMessage(R.string.cant_start_route_with_no_internet) //Texto
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .create();
                break;
            default:
                msgAlert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.somethingwentwrong) //Texto
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .create();
                break;
        }
        msgAlert.show();
    }

    @Override
    public void internetChanged(boolean connected) {
        InternetListener.super.internetChanged(connected);
        // The stored internet status is checked, not the connected argument. When it is true,
        // "ServiceConnection" is broadcast again, as onResume does.
        if (prefs.getInternetStatus()) {
            sendBroadcast(new Intent("ServiceConnection"));
        }
    }

    /**
     * Only records the expansion time, which the collapse check in geoPointProcess reads; onSlide
     * does nothing.
     */
    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                timeFromLastExpanding = System.currentTimeMillis();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
}
