/*
 * Lists the audio files in the app's own external Music directory and, on every resume, refreshes
 * connectivity, the token and the theme. onCreate builds the list once. onResume reads App's
 * cached internet status, registers this activity as the connectivity listener, starts
 * TokenService when the stored token is invalid, and applies the saved night mode.
 */
package com.app.tracker.red.ui.onActions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.AudioAdapters;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;

import java.io.File;

public class AudioList extends AppCompatActivity implements InternetListener {

    /**
     * False at creation, then set from App's cached status on each resume and kept current by
     * internetChanged.
     */
    private boolean internet;

    private TrackerPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        internet=false;

        preferences = new TrackerPreferences(this);

        findViewById(R.id.audiolist_back).setOnClickListener(view -> {
            finish();
        });
        
        RecyclerView recyclerView = findViewById(R.id.audio_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        String path = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        File directorio = new File(path);

        // listFiles returns null when the path is not a readable directory or an I/O error occurs;
        // in that case no adapter is set and the list stays empty.
        File[] files = directorio.listFiles();
        if (directorio.canRead()){

            if (files!=null) {
                AudioAdapters adapters = new AudioAdapters(this, files);
                recyclerView.setAdapter(adapters);
                adapters.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        internet= App.getLastInternetStatus();
        // Registering on each resume makes internetChanged update the flag while this screen is
        // showing.
        App.getInstance().setConnectivityListener(this);

        if (!preferences.isTokenValid()){
            startService(new Intent(this, TokenService.class));
        }

        // Theme 0 is light. setSystemUiVisibility replaces the whole flag set, so the light branch
        // leaves only the light-status-bar flag set. The dark branch masks out just that flag and
        // keeps the rest. setDefaultNightMode applies to the whole app.
        if (preferences.getThemeSelected() == 0)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void internetChanged(boolean isConnected) {
        internet=isConnected;
    }
}
