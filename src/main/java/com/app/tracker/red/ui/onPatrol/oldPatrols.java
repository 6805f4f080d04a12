/*
 * Shows the user's patrol rounds in a list. It fetches them from the tracking API when the device
 * is online and falls back to the last successful response cached through ConfigProvider when it
 * is not. Connectivity comes from App's last known status in onResume and from internetChanged
 * callbacks, and both set the shared internet flag that getRondines checks before any request.
 * When the stored token is invalid, TokenService is started, and its "tokensini" broadcast either
 * retries the load or shows the reason in the label. Both receivers are registered in onResume and
 * unregistered in onPause, so they run only while the screen is in the foreground.
 */
package com.app.tracker.red.ui.onPatrol;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.RondinAdapter;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.settings.CamScanner;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.service.api.TrackingRequest;
import com.app.tracker.service.api.models.Rondines;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class oldPatrols extends AppCompatActivity implements InternetListener {
    private ImageView scan;
    private RecyclerView recy;
    private TrackerPreferences preferences;
    private ConfigProvider client;
    private SwipeRefreshLayout refresh;
    private RondinAdapter adp;
    private TextView label;
    /**
     * Last known connectivity. It is written from the background thread in onResume and from
     * internetChanged, and read by the refresh handler and getRondines.
     */
    private boolean internet = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_patrol);
        preferences = new TrackerPreferences(this);
        client = new ConfigProvider(this);
        recy = findViewById(R.id.onpatrol_items);
        label = findViewById(R.id.onpatrol_noitems);
        scan = findViewById(R.id.onpatrol_scan);
        refresh = findViewById(R.id.onpatrol_refresh);
        // Pull-to-refresh goes to the network when online. Offline it reloads the cache and stops
        // the spinner itself, because getLastRondines never touches the spinner.
        refresh.setOnRefreshListener(() -> {
            if (internet)
                getRondines();
            else{
                getLastRondines();
                refresh.setRefreshing(false);
            }

        });
        scan.setOnClickListener(v -> {
            // Disabled on tap so repeated taps cannot open several scanners; onResume enables it
            // again when the user comes back to this screen.
            scan.setEnabled(false);
            Intent i = new Intent(oldPatrols.this, CamScanner.class);
            i.putExtra("idRondin", "");
            startActivity(i);
        });
        findViewById(R.id.onpatrol_back).setOnClickListener(view -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes this activity the target of connectivity callbacks through internetChanged while
        // it is in the foreground.
        App.getInstance().setConnectivityListener(this);
        ContextCompat.registerReceiver(this, messagesFromService, new IntentFilter("onpatrol"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, tokenService, new IntentFilter("tokensini"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Theme 0 is light: it sets the light-status-bar flag and day mode. Any other value
        // switches to night mode and clears only the light-status-bar bit from the current flags,
        // so other visibility flags keep their values.
        if(preferences.getThemeSelected() == 0){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }

        scan.setEnabled(true);

        // The last internet status is read off the main thread, and the chosen loader is then
        // posted back to the UI thread because both loaders update views.
        new Thread(() -> {
            internet = App.getLastInternetStatus();

            if(internet){
                runOnUiThread(this::getRondines);
            } else {
                runOnUiThread(this::getLastRondines);
            }
        }).start();
    }



    /**
     * Shows the "titulo" and "subtitle" extras of an "onpatrol" broadcast in a dialog; broadcasts
     * without extras are ignored.
     */
    private final BroadcastReceiver messagesFromService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String title = intent.getExtras().getString("titulo");
                String message = intent.getExtras().getString("subtitle");

                runOnUiThread(
                        new AlertDialog
                                .Builder(new ContextThemeWrapper(oldPatrols.this, R.style.AlertDialogs))
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, null)
                                .create()::show
                );
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(messagesFromService);
        unregisterReceiver(tokenService);
    }

    private final BroadcastReceiver tokenService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the TokenService result. A true "Evento" retries the load now that a token
            // was obtained; false stops the spinner and shows the "causa" text in place of the
            // list. Intents without the extra are ignored.
            if(intent.hasExtra("Evento")){
                if(intent.getBooleanExtra("Evento", false)){
                    getRondines();
                } else {
                    refresh.setRefreshing(false);
                    label.setVisibility(View.VISIBLE);
                    label.setText(intent.getStringExtra("causa"));
                    recy.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Loads the rounds from the API. If the token is invalid, no request is made. TokenService is
     * started instead, and its "tokensini" result calls this again.
     */
    private void getRondines() {

        // Offline calls only stop the spinner; the offline paths in this class load the cache
        // through getLastRondines instead.
        if(!internet){
            refresh.setRefreshing(false);
            return;
        }

        refresh.setRefreshing(true);
        // While a token is fetched, the spinner keeps running and the label explains the wait. The
        // list is filled only when the "tokensini" broadcast triggers another call.
        if (!preferences.isTokenValid()) {
            label.setVisibility(View.VISIBLE);
            label.setText(R.string.getingbackconnection);
            Intent tokenService = new Intent(oldPatrols.this, TokenService.class);
            startService(tokenService);
        } else {
            consta.log("Valid token");
            // A lenient Gson lets Retrofit accept responses that are not strictly well-formed
            // JSON.
            Gson gson = new GsonBuilder().setLenient().create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(constants.api)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            TrackingRequest request = retrofit.create(TrackingRequest.class);
            Call<Rondines> call = request.getOnPatrolTrips(preferences.getAppToken());
            call.enqueue(new Callback<Rondines>() {
                @Override
                public void onResponse(Call<Rondines> call, Response<Rondines> response) {
                    refresh.setRefreshing(false);
                    // The body is serialized before the checks so the same JSON can be cached.
                    // Only a non-null body whose status is the string "200" is stored, and
                    // getLastRondines later replays it.
                    String rondinesJson = new Gson().toJson(response.body());
                    if (response.body() != null && response.body().status.equals("200")) {
                        client.setLastPatrol(rondinesJson);
                        // A successful but empty list shows the no-patrols message instead of an
                        // empty RecyclerView.
                        if (!response.body().rondines.isEmpty()) {
                            recy.setVisibility(View.VISIBLE);
                            recy.setLayoutManager(new LinearLayoutManager(oldPatrols.this, RecyclerView.VERTICAL, false));
                            adp = new RondinAdapter(oldPatrols.this, response.body().rondines, preferences.getCurrentImei());
                            recy.setAdapter(adp);
                            adp.notifyDataSetChanged();
                            label.setVisibility(View.GONE);
                        } else {
                            label.setText(R.string.nopatrols);
                            label.setVisibility(View.VISIBLE);
                            recy.setVisibility(View.GONE);
                        }

                    } else {
                        label.setText(R.string.rondines_message_error);
                        label.setVisibility(View.VISIBLE);
                        recy.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Rondines> call, Throwable t) {
                    // On a network failure the label is shown with whatever text it already holds.
                    label.setVisibility(View.VISIBLE);
                    recy.setVisibility(View.GONE);
                    refresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Rebuilds the list from the last cached response. With no cache it shows the no-internet
     * message. A cached status other than "200" leaves the views unchanged, although within this
     * class only "200" responses are stored.
     */
    private void getLastRondines() {
        String rondin = client.getLastPatrol();
        if (rondin != null) {
            Rondines rondine = new Gson().fromJson(rondin, Rondines.class);
            if (rondine.status.equals("200")) {
                if (!rondine.rondines.isEmpty()) {
                    recy.setVisibility(View.VISIBLE);
                    recy.setLayoutManager(new LinearLayoutManager(oldPatrols.this, RecyclerView.VERTICAL, false));
                    adp = new RondinAdapter(this, rondine.rondines, preferences.getCurrentImei());
                    recy.setAdapter(adp);
                    adp.notifyDataSetChanged();
                    label.setVisibility(View.GONE);
                } else {
                    label.setText(R.string.nopatrols);
                    label.setVisibility(View.VISIBLE);
                    recy.setVisibility(View.GONE);
                }
            }
        } else {
            label.setText(R.string.onpatrol_message_nointernet);
            label.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void internetChanged(boolean isConected) {
        // Online hides the scan button and reloads from the API; offline shows the button and
        // loads the cache. Both paths are posted to the UI thread because they update views.
        internet = isConected;
        if(isConected) {
            runOnUiThread(() -> {
                getRondines();
                scan.setVisibility(View.GONE);
            });
        }else{
            runOnUiThread(() -> {
                getLastRondines();
                scan.setVisibility(View.VISIBLE);
            });
        }
    }
}
