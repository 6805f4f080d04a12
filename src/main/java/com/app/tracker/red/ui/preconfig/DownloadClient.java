/*
 * Fetches the device's module menu from the server, stores it through ConfigProvider, then opens
 * Main. onCreate wires the retry and back buttons and schedules the first getMenu call one second
 * later. getMenu shows the loading animation, hides retry, and enqueues a Retrofit request built
 * from the stored token, encrypted IMEI, client id and language. The callbacks either save a menu
 * and move on to Main, or show an error message with the retry button. The internet flag, set in
 * onResume and internetChanged, only picks which error text onFailure shows.
 */
package com.app.tracker.red.ui.preconfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadClient extends AppCompatActivity implements InternetListener {

    private ConfigProvider configProvider;
    private TrackerPreferences trackerPreferences;
    private LottieAnimationView anim;
    private Button retry;
    /**
     * Starts false. onResume overwrites it with App's last known status, and internetChanged keeps
     * it current while this screen is the registered listener.
     */
    private boolean internet=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_client);
        trackerPreferences = new TrackerPreferences(this);
        anim = findViewById(R.id.lottieAnimationView);
        configProvider = new ConfigProvider(this);
        retry = findViewById(R.id.dc_retry);
        // Retry reuses the same getMenu path, which hides this button again until the new request
        // ends.
        retry.setOnClickListener(v -> {
            getMenu();
        });
        findViewById(R.id.dc_back).setOnClickListener(v -> {
            startActivity(new Intent(DownloadClient.this, Main.class));
            finish();
        });
        // The first fetch runs one second after creation. The no-argument Handler binds to the
        // current thread's looper, which is the main thread here.
        new Handler().postDelayed(() -> {
            getMenu();
        }, 1000);
    }

    private void getMenu() {
        anim.setVisibility(View.VISIBLE);
        anim.playAnimation();
        retry.setVisibility(View.GONE);
        // enqueue runs the call in the background, and on Android Retrofit delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views directly.
        Api.getInstance().scalar().getDeviceMenu(
                trackerPreferences.getAppToken(),
                trackerPreferences.getCurrentImeiEncrypted(),
                trackerPreferences.getIDCliente(),
                trackerPreferences.getLanguage()
        ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body null for non-2xx responses, whose content goes to errorBody
                // instead, so those responses take the error branch below.
                if (response.body() != null) {
                    try {
                        JSONObject res = new JSONObject(response.body());
                        // Only a status string of exactly "200" stores the server body as it is.
                        // Any other status still opens Main, but with the built-in three-module
                        // menu saved instead. A missing status key throws JSONException and goes
                        // to the catch.
                        if (res.getString("status").equals("200")) {
                            configProvider.setDownloadedConfig(response.body());
                        } else {
                            // Fall back to the default module menu
                            configProvider.setDownloadedConfig("{\"status\":\"200\",\"data\":[{\"type\":\"146\",\"title\":\"OnPatrol\",\"subtitle\":\"Comienza ahora tus rondines\",\"icon\":\"ic_onpatrol\",\"color\":\"#9dddf9\",\"action\":\"module_onpatrol\"},{\"title\":\"Streaming\",\"subtitle\":\"Transmite video ahora\",\"icon\":\"ic_cast\",\"color\":\"#2ecc71\",\"action\":\"module_streaming\"},{\"type\":\"576\",\"title\":\"Formularios\",\"subtitle\":\"Responde un formulario\",\"icon\":\"ic_forms\",\"color\":\"#f1c40f\",\"action\":\"module_forms\"}]}");
                        }
                        // Reached for both the server menu and the fallback menu.
                        startActivity(new Intent(DownloadClient.this, Main.class));
                        finish();
                    } catch (JSONException e) {
                        constants.log("Ocurrio un error: " + e);
                        ((TextView) findViewById(R.id.dc_wait_label)).setText(R.string.ups);
                        ((TextView) findViewById(R.id.dc_description_label)).setText(R.string.somethingwentwrong);
                        retry.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((TextView) findViewById(R.id.dc_wait_label)).setText(R.string.ups);
                    ((TextView) findViewById(R.id.dc_description_label)).setText(R.string.somethingwentwrong);
                    retry.setVisibility(View.VISIBLE);
                    // Uses the boolean overload of setDownloadedConfig instead of saving a menu,
                    // the same call onFailure makes.
                    configProvider.setDownloadedConfig(true);
                }
                // Runs after each branch above, including the ones that already called finish().
                anim.pauseAnimation();
                anim.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                consta.log("queeee veeerga, por qu\u00e9 fall\u00f3? "+t.getMessage());
                // The connectivity flag decides the message; the retry button appears in both
                // cases so the menu can be fetched again once connectivity returns.
                if (internet) {
                    ((TextView) findViewById(R.id.dc_wait_label)).setText(R.string.ups);
                    ((TextView) findViewById(R.id.dc_description_label)).setText(R.string.somethingwentwrong);
                    retry.setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.dc_wait_label)).setText(R.string.ups);
                    ((TextView) findViewById(R.id.dc_description_label)).setText(R.string.nointernet);
                    retry.setVisibility(View.VISIBLE);
                }
                configProvider.setDownloadedConfig(true);
                anim.pauseAnimation();
                anim.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setConnectivityListener(this);
        // Theme 0 selects light mode with dark status-bar icons. Any other value selects night
        // mode and clears only the light-status-bar bit, keeping the other visibility flags.
        if (trackerPreferences.getThemeSelected() == 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        internet = App.getLastInternetStatus();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Main is opened on back too, matching the dc_back button.
        startActivity(new Intent(DownloadClient.this, Main.class));
    }

    @Override
    public void internetChanged(boolean hasInternet) {
        internet = hasInternet;
    }
}
