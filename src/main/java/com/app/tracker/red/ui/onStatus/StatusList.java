/*
 * Lists the statuses of one status group, shows the asset's current status in that group with a
 * running timer, and lets the user switch to another status. onResume loads the group's statuses
 * with getStatus and the current status with getStatusByAsset. A tap goes from onSelectStatus to
 * changeStatus, which needs a Location. If none has arrived yet, it sets iswaiting and the
 * "upcoming" broadcast receiver retries once a location is delivered. A successful change stores
 * the new name and color in StatusBuffer, then re-reads the current status after a short delay.
 */
package com.app.tracker.red.ui.onStatus;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.StatesAdapter;
import com.app.tracker.red.databinding.ActivityStatusListBinding;
import com.app.tracker.red.utils.StatusConstants;
import com.app.tracker.red.utils.StatusListener;
import com.app.tracker.red.utils.SvgSoftwareLayerSetter;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.ChangeStatusRes;
import com.app.tracker.service.api.models.ListStatusRes;
import com.app.tracker.service.api.models.StatusByAssetRes;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.StatusBuffer;
import com.app.tracker.service.data.TrackerPreferences;
import com.bumptech.glide.Glide;

import java.io.InterruptedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's StatusListener, so each row tap comes back through onSelectStatus.
 */
public class StatusList extends AppCompatActivity implements StatusListener {
    /**
     * Group id from the "id" extra, or "0" if absent; sent with every list and change request and
     * matched against idgroup_status when picking the current status.
     */
    private String idGroupStatus = "";

    private TrackerPreferences prefs;
    private StatusBuffer statusBuffer;
    private ActivityStatusListBinding binding;
    /**
     * Set when a change is requested before any location exists; the receiver clears it and
     * replays the change for statusSelect.
     */
    private boolean iswaiting = false;
    /**
     * Full, unfiltered list from the last successful load; the filter always searches this, not
     * what the adapter currently shows.
     */
    List<ListStatusRes.statusDetails> list = new ArrayList<>();

    private StatesAdapter adp;
    /**
     * idstatus of the asset's current status in this group, as last reported by getStatusByAsset;
     * selecting the same id is refused instead of resent.
     */
    private int runningStatus = 0;
    /**
     * Id of the last selected status, kept as a string so the receiver can resend it after a
     * location arrives.
     */
    private String statusSelect = "0";
    /**
     * elapsedRealtime of the last accepted tap, used to drop taps that come too quickly.
     */
    private long mLastClickTime = 0;
    private int countSatelites = 0;
    /**
     * nameStatus and colorStatus hold the selected row's values until a change succeeds; then they
     * go into StatusBuffer with nameGroup.
     */
    private String nameStatus = "";
    private String nameGroup = "";
    private String colorStatus = "";
    /**
     * One reused Location, null until the first broadcast; after that its coordinates are
     * overwritten in place on each broadcast.
     */
    private Location mLocation;


    /**
     * Reads the group id and subtitle from the intent and wires up back, filter, history and
     * pull-to-refresh. No data is loaded here; onResume does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStatusListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = new TrackerPreferences(this);
        idGroupStatus = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : "0";
        String title = getIntent().hasExtra("subtitle") ? getIntent().getStringExtra("subtitle") : "";

        binding.titleStatus.setText(title);
        nameGroup = title;
        statusBuffer = new StatusBuffer(this);

        binding.cfgBack.setOnClickListener(v -> finish());
        binding.actionChronometer.setText("00:00:00");
        binding.stateFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on the name. An empty filter matches every
                // item, because contains("") is true.
                List<ListStatusRes.statusDetails> innerList = new ArrayList<>();
                for (ListStatusRes.statusDetails item : list) {
                    if (item.name.toLowerCase().contains(s.toString().toLowerCase()))
                        innerList.add(item);
                }

                // Nothing is filtered until a load has created an adapter; the empty label then
                // shows the no-match text instead of the no-data text.
                if (adp != null) {
                    adp.filterList(innerList);
                    if (innerList.isEmpty()) {
                        binding.txtEmptyStatus.setVisibility(View.VISIBLE);
                        binding.txtEmptyStatus.setText(R.string.noStatusFilter);
                    } else
                        binding.txtEmptyStatus.setVisibility(View.GONE);
                }
            }
        });

        binding.history.setOnClickListener(v -> {
            Intent statusHist = new Intent(this, StatusHistory.class);
            statusHist.putExtra("group", nameGroup);
            startActivity(statusHist);
        });

        // Pull-to-refresh reloads only the status list, not the current status card.
        binding.cfgRefresh.setOnRefreshListener(this::getStatus);

    }

    /**
     * Runs on every return to the screen, so both requests repeat each time the activity comes to
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered as not exported, so only in-app broadcasts
        // reach it. It must stay paired with the unregister in onPause, which would throw if
        // registration were skipped.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);

        constants.log("Validando la vigencia del token....");
        if (!prefs.isTokenValid()) {
            startService(new Intent(this, TokenService.class));
        }

        // Offline, only the dialog is shown and neither request is made; the screen keeps whatever
        // it showed before.
        if (!App.getLastInternetStatus()) {
            StatusConstants.showMultiDialog(this, 0);
        } else {
            getStatus();
            getStatusByAsset();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(upComing);
    }

    /**
     * Receives location fixes. Missing extras become 0.0 coordinates and 0 satellites, which are
     * still applied to mLocation.
     */
    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            double lat = intent.hasExtra("latitud") ? intent.getExtras().getDouble("latitud") : 0.0;
            double lng = intent.hasExtra("longitud") ? intent.getExtras().getDouble("longitud") : 0.0;
            countSatelites = intent.hasExtra("satellites") ? intent.getExtras().getInt("satellites") : 0;

            if (mLocation == null)
                mLocation = new Location(LocationManager.GPS_PROVIDER);

            mLocation.setLatitude(lat);
            mLocation.setLongitude(lng);

            // A status change was requested before any location was known
            if (iswaiting) {
                iswaiting = false;
                // changeStatus runs through runOnUiThread because it touches views and shows
                // dialogs.
                runOnUiThread(() -> changeStatus(statusSelect));
            }
        }
    };

    /**
     * Loads the statuses of idGroupStatus and rebuilds the list. If a token is invalid,
     * TokenService is started, but the request is still sent with the current token.
     */
    private void getStatus() {
        // Stops the swipe spinner at once; the StatusConstants loading dialog shows progress
        // instead.
        binding.cfgRefresh.setRefreshing(false);
        if (!prefs.isTokenValid() || !prefs.isDeviceTokenValid()) {
            startService(new Intent(this, TokenService.class));
        }

        StatusConstants.showLoading(this, getString(R.string.loading_status));
        Api.getInstance().gsonLite().getStatus(prefs.getAppToken(), idGroupStatus, 1)
                .enqueue(new Callback<ListStatusRes>() {
                    @Override
                    public void onResponse(@NonNull Call<ListStatusRes> call, @NonNull Response<ListStatusRes> response) {
                        StatusConstants.hideLoading();
                        // A null body and a non-200 status both show dialog 1; list and adapter
                        // are left unchanged.
                        if (response.body() == null) {
                            StatusConstants.showMultiDialog(StatusList.this, 1);
                        } else if (response.body().status == 200) {
                            // On an empty result only the empty label is shown. The previous
                            // adapter, if any, stays attached and is still used by the filter.
                            list = response.body().data;

                            if (list.isEmpty()) {
                                binding.txtEmptyStatus.setVisibility(View.VISIBLE);
                            } else {
                                binding.txtEmptyStatus.setVisibility(View.GONE);
                                adp = new StatesAdapter(StatusList.this, StatusList.this, list);
                                // Clearing the layout manager and adapter before setting new ones
                                // makes the RecyclerView drop the old rows and lay out the new
                                // list from scratch.
                                binding.stageList.setLayoutManager(null);
                                binding.stageList.setAdapter(null);
                                binding.stageList.setLayoutManager(new LinearLayoutManager(StatusList.this, RecyclerView.VERTICAL, false));
                                binding.stageList.setAdapter(adp);
                            }
                        } else {
                            StatusConstants.showMultiDialog(StatusList.this, 1);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ListStatusRes> call, @NonNull Throwable t) {
                        StatusConstants.hideLoading();
                        // InterruptedIOException, which includes socket timeouts, gets dialog 4;
                        // every other failure gets dialog 1.
                        if (t instanceof InterruptedIOException) {
                            StatusConstants.showMultiDialog(StatusList.this, 4);
                        } else {
                            StatusConstants.showMultiDialog(StatusList.this, 1);
                        }
                    }
                });
    }


    /**
     * Sends the chosen status with the current location. Callers have already shown a loading
     * dialog, which each exit path here hides, except the wait-for-location path.
     */
    private void changeStatus(String status) {
        if (!App.getLastInternetStatus()) {
            StatusConstants.showMultiDialog(StatusList.this, 0);
            StatusConstants.hideLoading();
            return;
        }

        // Without a location, one single-shot tracking service is started if tracking is not
        // already running. The loading dialog stays up until the receiver's retry finishes the
        // request.
        if (mLocation == null) {
            iswaiting = true;
            if (!constants.isRunning(this))
                startService(new Intent(this, TrackingSingleTime.class));

            return;
        }

        GPSPackage gpsPackage = new GPSPackage(this);
        // The location is packed into a JSON object and sent as a one-element JSON array string.
        JSONObject jObj = gpsPackage.getJSONPackageData(mLocation, "1335", constants.isRunning(this), countSatelites);
        JSONArray mainArray = new JSONArray();
        mainArray.put(jObj);

        // Timestamp as 14 digits, year to second, in the device's default locale and time zone.
        String TimeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        Api.getInstance().gsonLite().changeStatus(prefs.getAppToken(), idGroupStatus, prefs.getActiveID(),
                        status, TimeStamp, prefs.getCurrentImeiEncrypted(), prefs.getIDDriver(), mainArray.toString())
                .enqueue(new Callback<ChangeStatusRes>() {
                    @Override
                    public void onResponse(@NonNull Call<ChangeStatusRes> call, @NonNull Response<ChangeStatusRes> response) {
                        StatusConstants.hideLoading();

                        if (response.body() == null) {
                            StatusConstants.showMultiDialog(StatusList.this, 1);
                        } else if (response.body().status == 200) {
                            // The status picked in onSelectStatus is saved locally only after the
                            // server returns 200.
                            statusBuffer.setStatus(prefs.getImei(), nameGroup, nameStatus, colorStatus);
                            StatusConstants.showLoading(StatusList.this, getString(R.string.loading_status));
                            // Loading is shown again and the current status is re-read 1200 ms
                            // later, so the card reflects the change; getStatusByAsset hides the
                            // dialog.
                            new Handler().postDelayed(StatusList.this::getStatusByAsset, 1200);
                        } else {
                            StatusConstants.showMultiDialog(StatusList.this, 1);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ChangeStatusRes> call, @NonNull Throwable t) {
                        StatusConstants.hideLoading();
                        constants.log(t.toString());
                        if (t instanceof InterruptedIOException) {
                            StatusConstants.showMultiDialog(StatusList.this, 4);
                        } else {
                            StatusConstants.showMultiDialog(StatusList.this, 1);
                        }
                    }
                });
    }

    /**
     * Fetches the asset's current statuses and fills the status card for the entry whose group
     * matches idGroupStatus.
     */
    private void getStatusByAsset() {
        constants.log("idAsset: "+prefs.getActiveID());
        Api.getInstance().gsonLite().getStatusByAssets(prefs.getAppToken(), prefs.getActiveID(), "1")
                .enqueue(new Callback<StatusByAssetRes>() {
                    @Override
                    public void onResponse(@NonNull Call<StatusByAssetRes> call, @NonNull Response<StatusByAssetRes> response) {
                        StatusConstants.hideLoading();
                        if (response.body() == null) {
                            StatusConstants.showMultiDialog(StatusList.this, 1);
                        } else if (response.body().status == 200) {

                            if (!response.body().data.isEmpty()) {
                                // Only the first element of data is read; its detailStatus holds
                                // one entry per group.
                                List<StatusByAssetRes.detailStatus> innerList = response.body().data.get(0).detailStatus;

                                for(int i=0; i < innerList.size(); i++) {
                                    int idGroup = innerList.get(i).idgroup_status;

                                    // Every matching entry updates the card, so if several share
                                    // this group the last one wins.
                                    if (Integer.valueOf(idGroupStatus) == idGroup) {
                                        // An empty status name shows the unknown-status text.
                                        String txtState = innerList.get(i).status.isEmpty() ? getString( R.string.unknown_status) : innerList.get(i).status;
                                        binding.actionButtonTitle.setText(txtState);
                                        runningStatus = innerList.get(i).idstatus;

                                        String pattern = "yyyy-MM-dd HH:mm:ss";
                                        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                                        String date = constants.parseDate(innerList.get(i).start_of_state, sdf);
                                        binding.actionButtonSubtitle.setText(date);

                                        try {
                                            long timer = sdf.parse(innerList.get(i).start_of_state).getTime();
                                            if (innerList.get(i).idstatus != 0) {
                                                // The start time is wall-clock milliseconds, and
                                                // Chronometer counts in elapsedRealtime. Subtracting
                                                // the gap between the two clocks converts it.
                                                // Example: a state that began 90 s ago gives base =
                                                // elapsedRealtime - 90000, shown as 01:30 and padded
                                                // to 00:01:30.
                                                binding.actionChronometer.setBase(timer - (System.currentTimeMillis() - SystemClock.elapsedRealtime()));
                                                binding.actionChronometer.start();
                                                binding.actionChronometer.setVisibility(View.VISIBLE);
                                            } else {
                                                // idstatus 0 hides the timer without stopping it.
                                                binding.actionChronometer.setVisibility(View.INVISIBLE);
                                            }
                                        }catch (ParseException e){
                                            constants.log("Error: "+e);
                                        }

                                        // Chronometer only shows hours once they are reached, so
                                        // each tick pads the text to a fixed HH:MM:SS width.
                                        binding.actionChronometer.setOnChronometerTickListener(chronometer -> {
                                            CharSequence s = chronometer.getText();
                                            // 5 = MM:SS, pad to HH:MM:SS
                                            if (s.length() == 5) chronometer.setText("00:" + chronometer.getText());
                                            // 7 = H:MM:SS, pad to HH:MM:SS
                                            else if (s.length() == 7) chronometer.setText("0" + chronometer.getText());
                                        });

                                        // Invalid or missing hex colors fall back to a fixed grey.
                                        // The text, timer and icon use the contrast color computed
                                        // from the chosen background.
                                        String mColor = constants.isValidHexaColor(innerList.get(i).color) ? innerList.get(i).color : "#b1b1b1";
                                        binding.stateActual.setCardBackgroundColor(Color.parseColor(mColor));
                                        binding.actionChronometer.setTextColor(constants.getContrastColor(mColor));
                                        binding.actionButtonTitle.setTextColor(constants.getContrastColor(mColor));
                                        binding.actionButtonSubtitle.setTextColor(constants.getContrastColor(mColor));
                                        // Only URLs containing "http" are loaded through Glide
                                        // with the SVG listener; otherwise the old icon is cleared
                                        // so it can't show a stale image.
                                        if(innerList.get(i).url.contains("http")){
                                            Glide.with(StatusList.this)
                                                    .as(Drawable.class)
                                                    .transition(withCrossFade())
                                                    .listener(new SvgSoftwareLayerSetter())
                                                    .load(innerList.get(i).url)
                                                    .into(binding.actionIcon);
                                            binding.actionIcon.setColorFilter(constants.getContrastColor(mColor));
                                        }else{
                                            binding.actionIcon.setImageDrawable(null);
                                        }
                                    }

                                }
                            }
                        } else
                            StatusConstants.showMultiDialog(StatusList.this, 1);
                    }

                    @Override
                    public void onFailure(@NonNull Call<StatusByAssetRes> call, @NonNull Throwable t) {
                        StatusConstants.hideLoading();
                        constants.log(t.toString());
                        if (t instanceof InterruptedIOException) {
                            StatusConstants.showMultiDialog(StatusList.this, 4);
                        } else {
                            StatusConstants.showMultiDialog(StatusList.this, 1);
                        }
                    }
                });
    }

    /**
     * Handles a row tap: debounces, requires GPS, records the choice, then either sends it or
     * reports that it is already the current status.
     */
    @Override
    public void onSelectStatus(ListStatusRes.statusDetails data, int adpPosition) {
        // Taps within constants.clickDelayMillis of the last accepted tap are only logged.
        if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis) {
            constants.log("No permitido dentro del rango del click");
        } else {

            // Returns before updating mLastClickTime, so a tap refused for GPS does not start the
            // debounce window.
            if (!constants.isGPSEnabled(this)) {
                Toast.makeText(this, getString(R.string.noflouwithoutgps), Toast.LENGTH_LONG).show();
                return;
            }

            mLastClickTime = SystemClock.elapsedRealtime();

            nameStatus = data.name;
            colorStatus = data.color;
            statusSelect = String.valueOf(data.id);

            StatusConstants.showLoading(StatusList.this, getString(R.string.updating_status));

            // Reselecting the running status shows dialog 3 and sends nothing. runningStatus is
            // only as fresh as the last getStatusByAsset response.
            if (runningStatus != data.id)
                changeStatus(statusSelect);
            else {
                StatusConstants.showMultiDialog(StatusList.this, 3);
                StatusConstants.hideLoading();
            }
        }
    }


}
