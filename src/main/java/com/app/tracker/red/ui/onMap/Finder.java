/*
 * Map screen that draws the device's stored trace as a clickable polyline and extends it live.
 * onCreate starts loading the map and reads the saved zoom; onMapReady styles the map, builds the
 * polyline from TrackingProfileBuffer trace points for the current IMEI and saves zoom changes.
 * While resumed, each "upcoming" broadcast appends its coordinates to that polyline and
 * periodically recenters the camera. The receiver does nothing until mMap is set, so broadcasts
 * that arrive before the map is ready are dropped.
 */
package com.app.tracker.red.ui.onMap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;

import com.app.tracker.red.R;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;
import java.util.List;

public class Finder extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnPolylineClickListener {

    /**
     * Starts from the configured map zoom and follows the camera afterwards; used for both the
     * initial view and each recenter.
     */
    private float zoom;
    private TrackerPreferences trackerPreferences;
    private ConfigProvider user;
    private TrackingProfileBuffer buffer;
    private GoogleMap mMap;
    private final PolylineOptions points = new PolylineOptions();
    private Polyline line;
    /**
     * Counts received points between camera recenters.
     */
    private int contdor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finder);

        findViewById(R.id.finder_back).setOnClickListener((v) -> finish());

        trackerPreferences = new TrackerPreferences(this);
        user = new ConfigProvider(this);
        buffer = new TrackingProfileBuffer(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.finder_map);
        mapFragment.getMapAsync(this);

        zoom = user.getMapZoom();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMyLocationEnabled(true);

        if (trackerPreferences.getThemeSelected() == 0) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_silver));
        } else {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_dark));
        }

        points.clickable(true);
        points.color(getColor(R.color.icons));

        // Keys are latitudes and values longitudes, as the loop below reads them.
        HashMap<Double, Double> pois = buffer.getTracePoints(trackerPreferences.getCurrentImei());
        if (!pois.isEmpty()) {

            LatLng last = null;
            for (HashMap.Entry<Double, Double> entry : pois.entrySet()) {
                points.add(new LatLng(entry.getKey(), entry.getValue()));
                last = new LatLng(entry.getKey(), entry.getValue());
            }

            // Runs only when there was at least one point, since last stays null otherwise; the
            // camera goes to the last point iterated.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(last, zoom));
        }
        // Added even with no points, so the receiver always has a line to extend once the map is
        // ready.
        line = mMap.addPolyline(points);
        mMap.setOnPolylineClickListener(this);

        // Each camera move stores the new zoom through setMapZoomByUser and keeps it for later
        // recenters.
        mMap.setOnCameraMoveListener(() -> {
            zoom = mMap.getCameraPosition().zoom;
            user.setMapZoomByUser(zoom);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        ContextCompat.registerReceiver(this, updates, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);

        if (trackerPreferences.getThemeSelected() == 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            View decorView = getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(updates);
    }

    private final BroadcastReceiver updates = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // line is assigned in the same onMapReady call as mMap, so a non-null mMap means the
            // polyline exists.
            if (mMap != null && extras != null) {
                // Bundle.getDouble gives 0.0 when a key is missing, so such a broadcast adds a
                // point at 0,0.
                double la = extras.getDouble("latitud");
                double lo = extras.getDouble("longitud");
                LatLng position = new LatLng(la, lo);

                // The points list is appended and then handed back through setPoints, which is
                // what redraws the line.
                List<LatLng> pxs = line.getPoints();
                pxs.add(position);
                line.setPoints(pxs);

                // Recenter the camera periodically as new points arrive
                if (contdor == 5) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
                    contdor = 0;
                }

                contdor++;
            }
        }
    };

    @Override
    public void onPolylineClick(Polyline polyline) {

    }
}
