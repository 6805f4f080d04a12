/*
 * Hosts the permission walkthrough: an intro screen whose start button swaps in Walk fragments,
 * one per step, inside walk_container. Each Walk calls back into change to show the next step and
 * into finish to end the flow. On finish the activity either returns a result to its caller,
 * carrying back the "extra" string it was started with, or opens Main when it was launched with
 * returnMain set. It also asks for the notification permission on API 33 and above and applies the
 * saved theme on every resume.
 */
package com.app.tracker.red.ui.walkthroug;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.app.tracker.red.R;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.red.utils.PermissionsInterface;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.firebase.messaging.FirebaseMessaging;

public class Walkthrough extends AppCompatActivity implements PermissionsInterface {
    private TrackerPreferences trackerPreferences;
    private String source = "";
    private boolean returnMain =false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        trackerPreferences= new TrackerPreferences(this);
        // Stored tracking profile records are cleared each time the walkthrough is created.
        new TrackingProfileBuffer(this).clearRecords();
        if(getIntent().getExtras()!=null){
            // When true, finishing opens Main instead of returning a result to the caller.
            returnMain = getIntent().getBooleanExtra("returnMain",false);

        }
        // Start hides the intro views, makes the background transparent and shows the fragment
        // container with step 0.
        findViewById(R.id.walk_start).setOnClickListener(v -> {
            findViewById(R.id.walk_init).setVisibility(View.GONE);
            findViewById(R.id.walk_neni).setVisibility(View.GONE);
            findViewById(R.id.walk_container).setVisibility(View.VISIBLE);
            findViewById(R.id.walk_background).setBackgroundColor(getColor(android.R.color.transparent));
            change(0);
        });
        // Kept so it can be handed back unchanged in the result Intent.
        source = getIntent().getStringExtra("extra");

        // The notification permission exists only from API 33; its result is only logged and does
        // not affect the walk steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 999);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 999:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    constants.log("Permisos aceptados");
                }
                break;
        }
    }

    private void solicitarToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        constants.log("Fetching FCM registration token failed");
                        return;
                    }
                    // Get new FCM registration token
                    String token = task.getResult();
                    new ConfigProvider(this).setFireBaseToken(token);
                    constants.log("Token nuevo");
                });
    }

    @Override
    public void change(int action) {
        // Each step replaces the previous fragment without being added to the back stack.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.walk_container, Walk.newInstance(action)).commit();
        // Entering step 1 starts TokenService when the stored token is not valid.
        if(!trackerPreferences.isTokenValid() && action==1){
            startService(new Intent(this, TokenService.class));
        }
    }
    @Override
    public void finish(int action) {
        // Only action 1 is reported as RESULT_OK; any other value, such as 0 from cancel, gives
        // RESULT_CANCELED.
        if(!returnMain){
            Intent data = new Intent();
            data.putExtra("extra", source);
            setResult(action==1? Activity.RESULT_OK: Activity.RESULT_CANCELED, data);
        }else {
            Intent intent = new Intent(this, Main.class);
            startActivity(intent);
        }
        // This is the Activity's no-argument finish, an overload, so this method does not call
        // itself.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Theme 0 means light: it sets the light status bar flag and turns night mode off. Any
        // other value turns night mode on and clears only the light status bar flag, leaving the
        // other UI flags as they were.
        if (trackerPreferences.getThemeSelected() == 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            View decorView = getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
