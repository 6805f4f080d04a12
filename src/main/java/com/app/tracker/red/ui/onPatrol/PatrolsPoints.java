/*
 * Shows the checkpoints of one patrol, parsed from the JSON in the "patrols" extra, and for manual
 * patrols offers a finish button that sends one location event tagged "2608" carrying the process
 * id, then closes. onCreate reads the extras and fills the list through getCheckPoints, which
 * picks a color code from the patrol status. sendManualFinish applies a 4-second debounce, parks
 * until the upComing receiver supplies a location, buffers the event in TrackingProfileBuffer,
 * then posts it with a checksum. onResume registers the receiver and applies the saved theme;
 * onPause unregisters it.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.CheckPointsAdapter;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.RondinesV2;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatrolsPoints extends AppCompatActivity {
    private TrackerPreferences preferences;
    private TrackingProfileBuffer buffer;
    private RecyclerView recy;
    private TextView label;
    /**
     * True only when the "isManual" int extra is 1; it decides whether the finish button is made
     * visible.
     */
    private Boolean isManual = false;
    /**
     * Set while a finish is parked for lack of a location; the retry from the receiver clears it
     * and bypasses the debounce.
     */
    private boolean iswaiting = false;
    private long mLastClickTime = 0;
    private Location mLocation;
    private CardView finishPatrol;
    /**
     * Process id from the "qr_idProceso" extra, added to the event's "ad" object when not empty.
     */
    private String idrutaproceso ="";
    private int countSatelites=0;
    /**
     * Codes understood by showModal; other values show the closing dialog.
     */
    private static final int noWifi = 0, sendSuccess = 2, sendFailed = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrols_points);
        preferences = new TrackerPreferences(this);
        buffer = new TrackingProfileBuffer(this);

        recy = (RecyclerView) findViewById(R.id.checkpoint_list);
        label = (TextView) findViewById(R.id.checkpoint_noitems);
        finishPatrol = (CardView) findViewById(R.id.finish_patrol);
        findViewById(R.id.actions_back).setOnClickListener(v -> finish());
        // Extras are read only when "patrols" is present; otherwise no list is built and isManual
        // stays false.
        if(getIntent().hasExtra("patrols")){
            String idruta = "";
            idrutaproceso =  getIntent().getExtras().getString("qr_idProceso");
            idruta =  getIntent().getExtras().getString("qr_idRuta");
            String name = getIntent().getExtras().getString("name");
            String patrols = getIntent().hasExtra("patrols") ? getIntent().getStringExtra("patrols") : "{}";
            // A missing extra defaults to 0, which counts as not manual.
            isManual = getIntent().getExtras().getInt("isManual", 0) == 1;
            ((TextView) findViewById(R.id.checkpoint_title)).setText(name);
            RondinesV2 base = new Gson().fromJson(patrols, RondinesV2.class);

            getCheckPoints(base);
        }

        // Show finish patrol button for manual patrols
        if(isManual)
            finishPatrol.setVisibility(View.VISIBLE);
        // The click handler is attached in every case, though the button is made visible here only
        // for manual patrols.
        finishPatrol.setOnClickListener(view -> {
            Toast.makeText(this, R.string.manual_patrol_finished, Toast.LENGTH_LONG).show();
            sendManualFinish();
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; broadcasts while paused neither update
        // mLocation nor resume a parked finish.
        unregisterReceiver(upComing);
    }

    /**
     * Example: a second tap 1500 ms after the first returns at once; with no location, the tap is
     * stamped, iswaiting is set, and the next broadcast re-enters here past the debounce.
     */
    private void sendManualFinish(){
        if (iswaiting) {
            iswaiting = false;
        } else if (SystemClock.elapsedRealtime() - mLastClickTime < 4000){
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();
        if(mLocation == null){
            iswaiting = true;
            // TrackingSingleTime is started only when constants.isRunning is false; the finish
            // resumes only on an "upcoming" broadcast.
            if(!constants.isRunning(this)){
                Intent intent = new Intent(this, TrackingSingleTime.class);
                startService(intent);
            }
            return;
        }

        GPSPackage gpsPackage = new GPSPackage(this);
        JSONObject data = gpsPackage.getJSONPackageData(mLocation, "2608", false, countSatelites);
        if(!idrutaproceso.isEmpty()){
            // JSONException from a missing "ad" object is swallowed, and the event is sent without
            // idrutaproceso.
            try{
                JSONObject ad = data.getJSONObject("ad");
                ad.put("idrutaproceso", idrutaproceso);
                data.put("ad", ad);
            }catch(JSONException e){}
        }
        // Buffered before the connectivity check, so an offline finish is kept locally and
        // reported with the noWifi toast.
        this.buffer.setPackageJSON(mLocation, data, "2608", preferences.getCurrentImei(), "");
        if (!App.getLastInternetStatus()) {
            showModal(noWifi);
            return;
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(data);
        String checksum = constants.generate_checksum(jsonArray.toString());

        // Status 1 is set before sending and, keyed by checksum, becomes 2 on a non-null body or 0
        // on an empty or failed reply.
        this.buffer.updatePackageStatus(data.toString(), checksum, 1);
        Api.getInstance().scalar().sendPackagesString(preferences.getAppToken(), new JSONArray().put(data).toString(), preferences.getCurrentImei(), checksum).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                constants.log("Paquetes recibidos correctamente");

                if (checksum != null) {
                    // Non-2xx responses have a null body in Retrofit, so they are recorded as
                    // failures.
                    if (response.body() != null) {
                        buffer.updatePackageByChecksum(checksum, 2);
                        showModal(sendSuccess);
                    } else {
                        showModal(sendFailed);
                        buffer.updatePackageByChecksum(checksum, 0);
                    }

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

                // Closes the activity after any response.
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
    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Absent extras become 0, so coordinates default to 0,0 and satellites to 0.
            double lat = intent.hasExtra("latitud") ? intent.getExtras().getDouble("latitud") : 0d;
            double lon = intent.hasExtra("longitud") ? intent.getExtras().getDouble("longitud") : 0d;
            countSatelites = intent.hasExtra("satellites") ? intent.getExtras().getInt("satellites") :0;

            if(mLocation == null)
                mLocation = new Location("gps");
            mLocation.setLatitude(lat);
            mLocation.setLongitude(lon);

            // Only a parked finish is retried; otherwise the broadcast just refreshes the
            // location.
            runOnUiThread(() -> {
                if(iswaiting)
                    sendManualFinish();
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed in onPause; RECEIVER_NOT_EXPORTED limits it to
        // this app's broadcasts.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Theme 0 selects light mode; any other value selects dark mode.
        if (preferences.getThemeSelected() == 0) {
            // Replaces every system UI flag with only the light status bar flag.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // Clears only the light status bar bit and keeps the rest, e.g. flags 0x2010 masked
            // with ~0x2000 become 0x0010.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~uiOptions);
        }
    }

    private void getCheckPoints(RondinesV2 patrols){
        int colorCanceled = 0;
        // Maps the status to the adapter's color code: "EN_PROCESO" gives 2, "INICIADO" gives 1,
        // any other string 0.
        switch (patrols.status){
            case "EN_PROCESO":
                colorCanceled = 2;
                break;
            case "INICIADO":
                colorCanceled = 1;
                break;
            default:
                colorCanceled = 0;
        }

        // Clearing the old layout manager and adapter first lets the list be rebuilt from scratch.
        recy.setLayoutManager(null);
        recy.setAdapter(null);
        recy.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        CheckPointsAdapter adapter = new CheckPointsAdapter(this, patrols.places, colorCanceled);
        recy.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The empty label shows only when the patrol has no places.
        if(patrols.places.isEmpty())
            label.setVisibility(View.VISIBLE);
        else
            label.setVisibility(View.GONE);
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
                Toast.makeText(this, "Evento enviado", Toast.LENGTH_LONG).show();
                break;

            case sendFailed:
                Toast.makeText(this, "Sucedio un error al enviar el evento", Toast.LENGTH_LONG).show();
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
}
