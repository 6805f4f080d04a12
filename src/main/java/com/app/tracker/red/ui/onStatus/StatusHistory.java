/*
 * Shows, in a vertical list, the status records kept in the local StatusBuffer for this device's
 * IMEI, narrowed by an optional "group" intent extra. It makes no network call, so the list is
 * built once in onCreate.
 */
package com.app.tracker.red.ui.onStatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.tracker.red.adapters.StatesSimpleAdapter;
import com.app.tracker.red.databinding.ActivityStatusHistoryBinding;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.StatusBuffer;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.List;

public class StatusHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStatusHistoryBinding b = ActivityStatusHistoryBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        //Preferences.
        TrackerPreferences prefs = new TrackerPreferences(this);
        StatusBuffer buffer = new StatusBuffer(this);

        // A missing "group" extra becomes an empty string, which is passed to the buffer query as
        // it stands.
        final String group = getIntent().hasExtra("group") ? getIntent().getStringExtra("group") : "";

        b.cfgBack.setOnClickListener(v -> finish());
        // The untyped list from the buffer goes straight to the adapter and is also written to the
        // log.
        List items = buffer.getListStatus(prefs.getImei(), group);
        constants.log("Este es el listado de status: " + items);

        StatesSimpleAdapter adapter = new StatesSimpleAdapter(this, items);
        b.stageList.setLayoutManager(null);
        b.stageList.setAdapter(null);
        b.stageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        b.stageList.setAdapter(adapter);
    }
}
