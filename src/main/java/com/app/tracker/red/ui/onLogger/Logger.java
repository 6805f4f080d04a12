/*
 * Shows the locally buffered event packages for the current IMEI, filtered by an event type chosen
 * in a spinner. onCreate builds three index-aligned lists (spinner labels, type codes and icon
 * names) from a fixed position entry, the menu's user actions and a closing buffer entry, and the
 * spinner position indexes all three. Each selection, and each "upcoming" broadcast while the
 * screen is resumed, reloads the packages from TrackingProfileBuffer and hands them to
 * EventAdapter with the matching icon. Tapping an event comes back through openDetail, which opens
 * an EventDetail sheet unless one is already marked active.
 */
package com.app.tracker.red.ui.onLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.adapters.EventAdapter;
import com.app.tracker.red.ui.onMap.EventDetail;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.red.utils.EventsInteractions;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.api.models.UserActionRes;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.data.Pack;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Logger extends AppCompatActivity implements EventsInteractions {

    private TextView label;
    /**
     * Type codes passed to getStoredPackages; entry i matches spinner label i and icons entry i,
     * so every branch that adds a label must add to all three lists.
     */
    private final List<String> types = new ArrayList<>();
    private final List<String> icons = new ArrayList<>();
    private TrackerPreferences trackerPreferences;
    /**
     * Spinner index of the current filter, read by both the spinner listener and the broadcast
     * receiver.
     */
    private int selected = 0;
    private EventAdapter adp;
    /**
     * Replaced on every reload rather than changed in place; the adapter is given each new list
     * through update.
     */
    private List<Pack> list = new ArrayList<>();
    private TrackingProfileBuffer buffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logger);

        RecyclerView items = findViewById(R.id.logger_items);
        Spinner events = findViewById(R.id.logger_events);
        findViewById(R.id.logger_back).setOnClickListener(v -> finish());
        label = findViewById(R.id.logger_label);

        trackerPreferences = new TrackerPreferences(this);
        ConfigProvider user = new ConfigProvider(this);
        buffer = new TrackingProfileBuffer(this);

        List<String> eventsList = new ArrayList<>();
        // The stored menu JSON is parsed into UserActionRes, and its data list drives the middle
        // spinner entries.
        UserActionRes userActions = new Gson().fromJson(user.getMenu(), UserActionRes.class);

        // Entry 0 is always position events with type "1", placed ahead of any menu action.
        eventsList.add(getString(R.string.position));
        types.add("1");
        icons.add("position");

        for (UserAction ua : userActions.data) {
            switch (ua.action) {
                // Streaming gets a fixed type "370" and its own icon instead of the menu's values,
                // and forms actions add nothing, so a menu of streaming, forms and X gives the
                // labels position, streaming, X, buffer.
                case "module_streaming":
                    eventsList.add(getString(R.string.streaming));
                    types.add("370");
                    icons.add("streaming");
                    break;
                case "module_forms":
                    break;
                default:
                    eventsList.add(ua.title);
                    types.add(ua.type);
                    icons.add(ua.icon);
                    break;
            }
        }

        // The last entry always uses type "-1" and icon "-1", after all menu actions.
        eventsList.add(getString(R.string.buffer));
        types.add("-1");
        icons.add("-1");

        // Restored filter index; it takes effect through setSelection once the listener is in
        // place.
        selected = trackerPreferences.getFilterSelected();

        items.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        items.setAdapter(adp = new EventAdapter(list, this));

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_white, eventsList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        events.setAdapter(spinnerArrayAdapter);
        events.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                selected = position;
                // Loads packages for the chosen type code and current IMEI; an empty result shows
                // the empty label instead of hiding it.
                list = buffer.getStoredPackages(types.get(selected), trackerPreferences.getCurrentImei());
                if (!list.isEmpty()) {
                    label.setVisibility(View.GONE);
                } else {
                    label.setVisibility(View.VISIBLE);
                }
                adp.update(list, icons.get(selected));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Called after the listener is attached so the restored filter loads through the same path
        // as a user choice.
        events.setSelection(selected);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered as not exported, so it only receives the app's
        // own "upcoming" broadcasts.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Theme 0 gives dark status-bar icons and night mode off; any other value turns night mode
        // on and clears only the light-status-bar bit, keeping the other flags.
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
        // Pairs with the registration in onResume, so the list refreshes only while this screen is
        // in front.
        unregisterReceiver(upComing);
    }

    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same reload as the spinner listener, for the filter already selected; it is posted
            // to the UI thread because it changes views.
            runOnUiThread(() -> {
                list = buffer.getStoredPackages(types.get(selected), trackerPreferences.getCurrentImei());
                if (!list.isEmpty()) {
                    label.setVisibility(View.GONE);
                } else {
                    label.setVisibility(View.VISIBLE);
                }
                adp.update(list, icons.get(selected));
            });
        }
    };

    @Override
    public void openDetail(String address, double latitude, double longitude) {
        // EventDetail sets this flag in onAttach and clears it on close or destroy, so once a
        // sheet has attached, further taps do nothing until it goes away.
        if (!trackerPreferences.isDetailActive()) {
            EventDetail eventDetail = new EventDetail(address, latitude, longitude);
            eventDetail.setCancelable(false);
            eventDetail.show(getSupportFragmentManager(), null);
        }
    }
}
