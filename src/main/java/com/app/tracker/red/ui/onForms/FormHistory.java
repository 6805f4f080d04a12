/*
 * Shows the answered forms from both form databases in one list and uploads the pending ones to
 * the server. The list is rebuilt on every resume, on pull-to-refresh and after each successful
 * upload. The send button first checks connectivity. Then sendPendingForms loads the pending forms
 * and sendForm uploads them one at a time, each next upload started from the previous success
 * callback. The fields pendingForms, totalPendings, currentForm and sending carry that upload
 * progress between callbacks.
 */
package com.app.tracker.red.ui.onForms;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.tracker.red.R;
import com.app.tracker.red.adapters.FormsHistoryAdapter;
import com.app.tracker.red.databinding.ActivityFormHistoryBinding;
import com.app.tracker.red.ui.onMap.EventDetail;
import com.app.tracker.red.utils.EventsInteractions;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.AnsweredForm;
import com.app.tracker.service.api.models.FormResV3;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.InternetConnectivityChecker;
import com.app.tracker.service.data.TrackerForms;
import com.app.tracker.service.data.TrackerFormsV3;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormHistory extends AppCompatActivity implements EventsInteractions {

    private ActivityFormHistoryBinding binding;
    private TrackerFormsV3 trackerFormsV3;
    private TrackerForms trackerForms;
    /**
     * Snapshot of the pending forms taken when a send starts; currentForm indexes into it and
     * totalPendings is its size.
     */
    private List<AnsweredForm> pendingForms;
    private int totalPendings = 0;
    private int currentForm = 0;
    /**
     * True while a request is in flight. It keeps a new send from starting until the callback
     * clears it.
     */
    private boolean sending = false;
    private TrackerPreferences trackerPreferences;
    /**
     * Location built from the coordinates of the last successfully sent form; it is created on the
     * first success.
     */
    private Location mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFormHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        trackerPreferences = new TrackerPreferences(this);
        trackerFormsV3 = new TrackerFormsV3(this);
        trackerForms = new TrackerForms(this);
        trackerFormsV3 = new TrackerFormsV3(this);
        binding.fhistoryItems.setNestedScrollingEnabled(false);
        binding.fhistoryRefresh.setOnRefreshListener(this::getForms);
        binding.fhistoryBack.setOnClickListener(v -> finish());
        // Connectivity is checked before any upload; without internet only a toast is shown.
        binding.sendBuffer.setOnClickListener(v -> InternetConnectivityChecker.checkInternetConnectivity(this, hasInternet -> {
            if (hasInternet) {
                sendPendingForms();
            } else {
                showToast(R.string.verifyInternet);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Theme 0 gives dark status bar icons and night mode off. Any other value turns night mode
        // on and clears the light status bar flag.
        if (trackerPreferences.getThemeSelected() == 0) {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Reloads the list each time the screen comes back to the foreground.
        getForms();
    }

    private void showToast(int msg) {
        Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
    }

    private void sendPendingForms() {
        // Ignored while an upload is running, so two chains can't start at once.
        if (sending)
            return;
        // The pending list is reread and the index reset on each start. A chain that stopped part
        // way therefore restarts from the first form still pending.
        pendingForms = trackerFormsV3.getPendingForms(trackerPreferences.getCurrentImei());
        totalPendings = pendingForms.size();
        if (totalPendings > 0) {
            showToast(R.string.formsPending);
            currentForm = 0;
            sendForm();
        } else {
            showToast(R.string.noFormsPending);
            // The send button is hidden only here, when a fresh lookup finds nothing pending.
            binding.sendBuffer.setVisibility(View.GONE);
        }
    }

    private void sendForm() {
        // Ends the chain once every form in the snapshot has been tried.
        if (currentForm >= totalPendings)
            return;
        AnsweredForm currentFormV3 = pendingForms.get(currentForm);
        String formId = currentFormV3.id;
        // The form's answers, serialized for the request, and its images as multipart parts are
        // both read from the V3 database by form id.
        String set = trackerFormsV3.getSendingFormsResponse(formId);
        List<MultipartBody.Part> parts = trackerFormsV3.getImagesRequest(formId);
        ArrayList<MultipartBody.Part> images = new ArrayList<>(parts);

        constants.log("assigned: "+currentFormV3.assigned);
        constants.log("idForm: "+currentFormV3.idForm);
        constants.log("getIDDriver: "+trackerPreferences.getIDDriver());
        constants.log("latlon: "+ currentFormV3.latitud+","+ currentFormV3.longitud);
        constants.log("finishAt: "+currentFormV3.finishAt);
        constants.log("formEvent: "+ 576);
        constants.log("generados: "+ set);



        sending = true;
        // Every text field goes as a text/plain part. The position is sent as "latitud,longitud",
        // for example "19.4,-99.1", and the event value is sent as the string "576".
        Api.getInstance().scalar().sendFormWithImages(images, trackerPreferences.getAppToken()
                , RequestBody.create(MediaType.parse("text/plain"), currentFormV3.assigned)
                , RequestBody.create(MediaType.parse("text/plain"), currentFormV3.idForm)
                , RequestBody.create(MediaType.parse("text/plain"), trackerPreferences.getIDDriver())
                , RequestBody.create(MediaType.parse("text/plain"), currentFormV3.latitud+","+ currentFormV3.longitud)
                , RequestBody.create(MediaType.parse("text/plain"), currentFormV3.finishAt)
                , RequestBody.create(MediaType.parse("text/plain"), 576+"")
                , RequestBody.create(MediaType.parse("text/plain"), set))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        // The index advances whatever the outcome, so a form that fails is not
                        // retried within this chain.
                        currentForm++;
                        sending = false;
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(FormResV3.class, new FormResV3.FormV3Deserializer())
                                .create();
                        try {
                            FormResV3 apiResponse = gson.fromJson(response.body(), FormResV3.class);
                            // Only status 200 marks the form finished locally, refreshes the list
                            // and starts the next form. Any other status ends the chain with
                            // sending already cleared.
                            if (apiResponse.status == 200) {
                                // The coordinates are parsed from strings. A malformed value
                                // throws into the catch, and no further form is sent.
                                trackerFormsV3.finishForm(formId, Double.parseDouble(currentFormV3.latitud), Double.parseDouble(currentFormV3.longitud), true);
                                if (mLocation == null) {
                                    mLocation = new Location("gps");
                                }
                                mLocation.setLatitude(Double.parseDouble(currentFormV3.latitud));
                                mLocation.setLongitude(Double.parseDouble(currentFormV3.longitud));
                                getForms();
                                showToast(R.string.formSended);
                                sendForm();
                            }
                        } catch (Exception failure) {
                            // A null or unparseable body, or any exception above, is only logged,
                            // and the chain stops here.
                            constants.log("Fallo porque:" + failure);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        // A network failure also stops the chain; the next tap on send restarts it
                        // from the reloaded pending list.
                        currentForm++;
                        sending = false;
                        constants.log("Fallo el envio del form porque: " + t);
                    }
                });
    }

    /**
     * Merges the answered forms from the older store, followed by those from the V3 store, tags
     * each with a list position and rebuilds the adapter.
     */
    private void getForms() {
        List<AnsweredForm> answeredForms =  trackerForms.getAnsweredForms(trackerPreferences.getCurrentImei());
        answeredForms.addAll(trackerFormsV3.getAnsweredForms(trackerPreferences.getCurrentImei()));

        if (!answeredForms.isEmpty()) {
            // Position 1 marks the first row, 3 the last and 2 the rest. Three forms get 1, 2, 3;
            // a single form gets only 1 because the first check wins.
            for(int i = 0; i < answeredForms.size(); i++){
                if(i == 0){
                    answeredForms.get(i).position = 1;
                }else if(i == answeredForms.size()-1){
                    answeredForms.get(i).position = 3;
                }else{
                    answeredForms.get(i).position = 2;
                }
            }

            binding.fhistoryNoitems.setVisibility(View.GONE);
            binding.fhistoryItems.setVisibility(View.VISIBLE);
            // Adapter and layout manager are cleared and recreated, so each refresh starts from a
            // new list.
            binding.fhistoryItems.setAdapter(null);
            binding.fhistoryItems.setLayoutManager(null);
            binding.fhistoryItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            FormsHistoryAdapter adapter = new FormsHistoryAdapter(this, answeredForms);
            binding.fhistoryItems.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The send button is only ever shown here, never hidden, so it stays visible until a
            // send finds nothing pending.
            if (trackerFormsV3.hasPendingForm(trackerPreferences.getCurrentImei())) {
                binding.sendBuffer.setVisibility(View.VISIBLE);
            }
        } else {
            binding.fhistoryNoitems.setText(R.string.noformsanswered);
            binding.fhistoryNoitems.setVisibility(View.VISIBLE);
            binding.fhistoryItems.setVisibility(View.GONE);
        }
        // Stops the pull-to-refresh spinner in both branches.
        binding.fhistoryRefresh.setRefreshing(false);
    }

    @Override
    public void openDetail(String id, double latitud, double longitud) {
        // Opens the event detail dialog only when preferences report that no detail is already
        // active; the dialog can't be cancelled.
        if(!trackerPreferences.isDetailActive()){
            EventDetail evd = new EventDetail(id,latitud,longitud);
            evd.setCancelable(false);
            evd.show(getSupportFragmentManager(), null);
        }
    }
}
