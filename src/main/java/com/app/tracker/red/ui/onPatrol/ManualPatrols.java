/*
 * Lists the manual patrols fetched from the server and, when one is started, sends one location
 * event tagged "2607" carrying its route id, then closes. onCreate loads the list through
 * getRondines, and buildPatrols passes the routes and this activity, which implements
 * PatrolEvents, to ManualPatrolAdapter; startPatrol records idruta and calls sendManualEvent. When
 * no location is known yet, the send is parked: iswaiting is set, and the upComing receiver fills
 * mLocation from "upcoming" broadcasts and retries the send on the UI thread. Each event is
 * written to TrackingProfileBuffer before any network attempt.
 */
package com.app.tracker.red.ui.onPatrol;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.ManualPatrolAdapter;
import com.app.tracker.red.consta;
import com.app.tracker.red.databinding.ActivityManualPatrolsBinding;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.RondinManual;
import com.app.tracker.service.api.models.RondinesManuales;
import com.app.tracker.service.api.models.RondinesResV2;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;
import com.app.tracker.service.interfaces.PatrolEvents;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManualPatrols extends AppCompatActivity implements InternetListener , PatrolEvents {
    private ActivityManualPatrolsBinding binding;
    private TrackingProfileBuffer buffer;
    private TrackerPreferences preferences;
    /**
     * Set while a send is parked for lack of a location; the retry from the receiver clears it and
     * skips the 4-second debounce.
     */
    private boolean iswaiting = false;
    /**
     * elapsedRealtime of the last accepted send attempt, compared against a 4000 ms window; it
     * starts at 0, so the first attempt is measured from boot time.
     */
    private long mLastClickTime = 0;
    /**
     * Created on the first broadcast and then updated in place; null means no fix has arrived and
     * a send must wait.
     */
    private Location mLocation;
    /**
     * Route id added to the event's "ad" object; when empty, nothing is added.
     */
    private String idruta = "";
    private boolean internet=false;
    /**
     * Codes understood by showModal; any other value falls to the dialog branch.
     */
    private static final int noWifi = 0, sendSuccess = 2, sendFailed = 3;
    /**
     * Satellite count from the latest broadcast, 0 when the extra is missing, passed into the GPS
     * package.
     */
    int countSatelites=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManualPatrolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        buffer = new TrackingProfileBuffer(this);
        preferences = new TrackerPreferences(this);
        binding.patrolsImei.setText(R.string.manual_patrols);

        binding.patrolsBack.setOnClickListener(view -> finish());

        getRondines();
    }


    @Override
    public void internetChanged(boolean status) {
        this.internet = status;
    }

    @Override
    protected void onResume() {
        super.onResume();
        internet = App.getLastInternetStatus();
        // The receiver is registered as not exported, so only this app's "upcoming" broadcasts
        // reach it. It stays registered only between onResume and onPause.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts arriving while paused neither
        // update mLocation nor resume a parked send.
        unregisterReceiver(upComing);
    }


    // Handle events among activity
    @Override
    public void startPatrol(String idruta) {
        PatrolEvents.super.startPatrol(idruta);

        // Enviar inicio de ronda manual
        Toast.makeText(this, R.string.manual_patrol_started, Toast.LENGTH_LONG).show();
        // Stored before sending so that a deferred retry from the receiver also attaches this
        // route.
        this.idruta = idruta;
        sendManualEvent();
    }

    /**
     * Debounces, waits for a location if needed, buffers the event, then posts it. Example: an
     * attempt at 10000 ms after one at 7000 ms returns at once because 3000 < 4000, while a retry
     * from the receiver passes because iswaiting was set.
     */
    private void sendManualEvent(){
        if (iswaiting) {
            iswaiting = false;
        } else if (SystemClock.elapsedRealtime() - mLastClickTime < 4000){
            return;
        }

        // Stamped before the location check, so a parked attempt also blocks further taps for 4
        // seconds.
        mLastClickTime = SystemClock.elapsedRealtime();
        if(mLocation == null){
            iswaiting = true;
            // TrackingSingleTime is started only when constants.isRunning is false; the send
            // resumes only when the receiver gets an "upcoming" broadcast.
            if(!constants.isRunning(this)){
                Intent intent = new Intent(this, TrackingSingleTime.class);
                startService(intent);
            }
            return;
        }

        GPSPackage gpsPackage = new GPSPackage(this);
        JSONObject data = gpsPackage.getJSONPackageData(mLocation, "2607", false, countSatelites);
        JSONObject checkin = new JSONObject();
        if(!idruta.isEmpty()){
            // A missing "ad" object throws JSONException, which is swallowed, so the event goes
            // out without idruta.
            try{
                JSONObject ad = data.getJSONObject("ad");
                ad.put("idruta", idruta);
                data.put("ad", ad);
            }catch(JSONException e){}
        }
        // Buffered before the connectivity check, so an offline event is still kept locally and
        // only the noWifi toast reports it.
        this.buffer.setPackageJSON(mLocation, data, "2607", preferences.getCurrentImei(), "");
        if (!App.getLastInternetStatus()) {
            showModal(noWifi);
            return;
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(data);
        // The checksum covers the same one-element array string that is sent as the body, and it
        // keys later status updates in the buffer.
        String checksum = constants.generate_checksum(jsonArray.toString());

        // Status 1 is written before the request; the callbacks change it to 2 on a non-null body
        // or to 0 otherwise.
        this.buffer.updatePackageStatus(data.toString(), checksum, 1);
        Api.getInstance().scalar().sendPackagesString(preferences.getAppToken(), new JSONArray().put(data).toString(), preferences.getCurrentImei(), checksum).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                constants.log("Paquetes recibidos correctamente");

                if (checksum != null) {
                    // Retrofit leaves body() null for non-2xx responses, so server errors take the
                    // failure branch here.
                    if (response.body() != null) {
                        buffer.updatePackageByChecksum(checksum, 2);
                        showModal(sendSuccess);
                    } else {
                        showModal(sendFailed);
                        buffer.updatePackageByChecksum(checksum, 0);
                    }

                    // When the preference flag is set, the response body and checksum are also
                    // logged through constants.sendLog.
                    if(preferences.isMongoLogEnabled())
                        constants.sendLog(preferences.getAppToken(),
                                "api/v1/onapp/insertPositionData",
                                preferences.getCurrentImei(),
                                preferences.getCurrentTrackerName(),
                                preferences.getAppInformation(),
                                response.body(),
                                "checksum=" + checksum
                        );
                }else
                    buffer.clearBuffer();

                // The activity closes after any response, whatever its outcome.
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showModal(sendFailed);
                buffer.updatePackageByChecksum(checksum, 0);
                finish();
            }
        });

    }


    /**
     * The three codes show toasts; any other type shows a dialog that only OK closes, and OK also
     * finishes the activity.
     */
    private void showModal(int type){
        switch(type) {
            case noWifi:
                Toast.makeText(this, R.string.savingcheckinpackage, Toast.LENGTH_LONG).show();
                break;

            case sendSuccess:
                Toast.makeText(this, R.string.event_sended, Toast.LENGTH_LONG).show();
                break;

            case sendFailed:
                Toast.makeText(this, R.string.event_failed, Toast.LENGTH_LONG).show();
                break;
            default:
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.somethingwentwrong)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            finish();
                        })
                        .setCancelable(false)
                        .create()
                        .show();

        }
    }

    private void getRondines(){
        // With an invalid token, only TokenService is started and this call returns without
        // requesting the list.
        if(!preferences.isTokenValid()) {
            startService(new Intent(this, TokenService.class));
            return;
        }

        // The custom deserializer keeps the status of a response whose data does not parse.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(RondinesManuales.class, new RondinesManuales.RondinesManualesDeserializer())
                .create();
        Api.getInstance().scalar().getrondines(preferences.getAppToken(), "1").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try{;
                    // A null body makes fromJson return null, so reading status throws and the
                    // catch below only logs it.
                    RondinesManuales rondinesV2 = gson.fromJson(response.body(), RondinesManuales.class);
                    if(rondinesV2.status != 200) {
                        // Any status other than 200 shows a dialog whose retry calls getRondines
                        // again and whose exit closes the activity.
                        new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(ManualPatrols.this, R.style.AlertDialogs))
                                .setTitle(R.string.ups)
                                .setMessage(R.string.somethingwentwrong)
                                .setCancelable(false)
                                .setNegativeButton(R.string.exit, (dialog, which) -> finish())
                                .setPositiveButton(R.string.retry, (dialog, which) -> getRondines())
                                .create()
                                .show();
                    }else {
                        // The label is hidden before the list is built, even when the data holds
                        // no routes.
                        binding.patrolsListLabel.setVisibility(View.GONE);
                        buildPatrols(rondinesV2);
                    }

                }catch(Exception e ){constants.log("Ocurrio un error: "+ e);}
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure is only logged; the screen shows no list and no dialog.
                consta.log("que pedo " + t.getLocalizedMessage());
            }
        });
    }

    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // Missing extras default to 0, so a broadcast without coordinates sets the
                // location to 0,0.
                double lat = intent.hasExtra("latitud") ? intent.getExtras().getDouble("latitud") : 0d;
                double lon = intent.hasExtra("longitud") ? intent.getExtras().getDouble("longitud") : 0d;
                countSatelites = intent.hasExtra("satellites") ? intent.getExtras().getInt("satellites") :0;

                if(mLocation == null)
                    mLocation = new Location("gps");
                mLocation.setLatitude(lat);
                mLocation.setLongitude(lon);

                // Only a parked send is retried; otherwise the broadcast just refreshes mLocation.
                runOnUiThread(() -> {
                    if(iswaiting)
                        sendManualEvent();
                });
        }
    };


    private void buildPatrols(RondinesManuales data){
        List<RondinManual> patrols = new ArrayList<>();

        // Routes are added in the map's key iteration order; the keys themselves are only printed.
        for(String key: data.data.keySet()) {
            System.out.println(key);
            patrols.add(data.data.get(key));
        }

        // Clearing the adapter and layout manager before installing new ones lets repeated calls
        // rebuild the list from scratch.
        binding.patrolsList.setAdapter(null);
        binding.patrolsList.setLayoutManager(null);
        binding.patrolsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ManualPatrolAdapter adapter = new ManualPatrolAdapter(patrols, this, this);
        binding.patrolsList.setAdapter(adapter);
    }
}
