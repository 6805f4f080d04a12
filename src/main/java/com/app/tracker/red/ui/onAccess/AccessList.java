/*
 * Shows a searchable list of access-control records fetched from the API for the "type" passed in
 * the intent, and opens AccessForm for the record the user taps. onCreate reads the extras, sets
 * the labels and wires the search filter and pull-to-refresh. Each onResume registers the
 * "tokensini" receiver and either starts TokenService or loads the list at once. The receiver
 * reloads the list when its broadcast carries a true "Evento" extra, and onPause unregisters it.
 * getAccessList replaces the list field and, on a "200" response, builds a new adapter over it,
 * while the search watcher filters that same field.
 */
package com.app.tracker.red.ui.onAccess;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.FormAccessAdapter;
import com.app.tracker.red.databinding.ActivityAccessListBinding;
import com.app.tracker.red.utils.AccessListener;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.FormAccessList;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class AccessList extends AppCompatActivity implements AccessListener, InternetListener {

    private FormAccessAdapter adapter;
    /**
     * Holds the full, unfiltered result; the search watcher always reads from it, and
     * getAccessList swaps in a new instance on each load.
     */
    private List<FormAccessList.dataFormAccess> list = new ArrayList<>();

    private ActivityAccessListBinding binding;
    private TrackerPreferences prefs;

    /**
     * Both are empty strings when the intent lacks the extra; type "1" selects the person labels,
     * and any other value, empty included, selects the vehicle and assets labels; both are
     * forwarded unchanged to AccessForm.
     */
    private String type, idPlantilla;
    /**
     * Codes passed to showModal and showNewModal to pick the dialog's title and message.
     */
    private static final int noInternet = 0;
    private static final int listEmpty = 1;
    private static final int requestFail = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccessListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = new TrackerPreferences(this);
        type = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "";
        idPlantilla = getIntent().hasExtra("idPlantilla") ? getIntent().getStringExtra("idPlantilla") : "";

        binding.txtExitRegister.setText(R.string.register_exit_desc);
        binding.registerSearch.setHint(type.equals("1")?R.string.register_exit_search_person:R.string.register_exit_search_vehicle);
        binding.titleAccess.setText(type.equals("1")?R.string.title_access_person:R.string.title_access_assets);
        binding.cfgBack.setOnClickListener(view -> finish());

        binding.registerSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<FormAccessList.dataFormAccess> filter = new ArrayList<>();

                for (FormAccessList.dataFormAccess item : list)
                {
                    // The plate match ignores case but the name and ID number matches do not, so
                    // typing "abc" matches plate "ABC123" yet not the name "Abc". An empty query
                    // matches every item, because contains("") is true, which restores the full
                    // list.
                    if (item.placa.toLowerCase().contains(s.toString().toLowerCase()) || item.nombre_visita.contains(s.toString()) || item.nro_identificacion.contains(s.toString())){

                        filter.add(item);

                    }

                }
                // The adapter stays null until the first successful response, so typing before
                // then changes nothing on screen.
                if (adapter != null)
                    adapter.filterList(filter);
            }

        });

        // Pull-to-refresh reruns the same load, and every path through getAccessList stops the
        // spinner.
        binding.cfgRefresh.setOnRefreshListener(this::getAccessList);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on every resume and removed in onPause, so reloads only
        // arrive while the screen is in the foreground. RECEIVER_NOT_EXPORTED keeps other apps
        // from sending it broadcasts.
        ContextCompat.registerReceiver(this, tokenService, new IntentFilter("tokensini"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // An expired token starts a refresh, and the "tokensini" receiver loads the list once it
        // is back.
        if (!prefs.isTokenValid()){
            startService(new Intent(this, TokenService.class));
        } else {
            getAccessList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This must pair with the registration in onResume, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(tokenService);
    }

    private final BroadcastReceiver tokenService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false, so only an explicit true triggers a reload.
            if (intent.getBooleanExtra("Evento", false))
                getAccessList();
        }
    };

    /**
     * Starts from the generic "ups"/error text and overrides it per code, so an unknown code still
     * shows the generic dialog.
     */
    private void showNewModal(int type){
        String title = getString(R.string.ups);
        String message = getString(R.string.error);

        switch (type)
        {
            case noInternet:
                title = getString(R.string.nointernet);
                message = getString(R.string.internet_failed);
                break;
            case listEmpty:
                title = getString(R.string.noelements);
                message = getString(R.string.emptylist);
                break;
            case requestFail:
                title = getString(R.string.ups);
                message = getString(R.string.requestfailed);
                break;
        }

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelable(false)
                .create();
        dialog.show();

    }

    /**
     * Any code other than noInternet and listEmpty, requestFail included, falls to the default
     * branch and shows the generic error text.
     */
    private void showModal(int type){
        AlertDialog dialog;
        switch (type){
            case noInternet:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.nointernet)
                        .setMessage(R.string.internet_failed)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {})
                        .setCancelable(false)
                        .create();
                break;
            case listEmpty:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.noelements)
                        .setMessage(R.string.emptylist)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .create();
                break;
            default:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.error)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {})
                        .setCancelable(false)
                        .create();
                break;
        }
        dialog.show();
    }

    private void getAccessList() {

        // The check uses App's last cached connectivity status; when offline, no request is sent
        // and the spinner is stopped by hand.
        if (!App.getLastInternetStatus()){
            binding.cfgRefresh.setRefreshing(false);
            showModal(noInternet);
        } else {

            // A new instance is created here, so the adapter from the previous load keeps the old
            // list. Until the response arrives, the search filter runs over this empty list.
            list = new ArrayList<>();
            Api.getInstance().gson()
                    .listAccessControl(
                            prefs.getAppToken(),
                            type
                    ).enqueue(new Callback<FormAccessList>() {
                @Override
                public void onResponse(retrofit2.Call<FormAccessList> call, Response<FormAccessList> response) {

                    binding.cfgRefresh.setRefreshing(false);

                    // Retrofit leaves the body null for unsuccessful HTTP responses. Both a null
                    // body and a status other than "200" leave the list empty with no dialog.
                    if (response.body() != null) {

                        if (response.body().status.equals("200")) {
                            constants.log("Respuesta del server: " + response.body());
                            list.addAll(response.body().data);

                            adapter = new FormAccessAdapter(AccessList.this, AccessList.this, list);
                            // Detaching the old adapter and layout manager first makes the
                            // RecyclerView rebuild from scratch with the new adapter.
                            binding.registerList.setLayoutManager(null);
                            binding.registerList.setAdapter(null);
                            binding.registerList.setLayoutManager(new LinearLayoutManager(AccessList.this, LinearLayoutManager.VERTICAL, false));
                            binding.registerList.setAdapter(adapter);
                            binding.cfgRefresh.setRefreshing(false);

                            // A successful response with no records shows the listEmpty dialog
                            // instead of a blank screen.
                            if (list.isEmpty())
                                showModal(listEmpty);

                        }

                    }

                }

                @Override
                public void onFailure(retrofit2.Call<FormAccessList> call, Throwable t) {
                    binding.cfgRefresh.setRefreshing(false);
                    // The cached status separates the two failure kinds: while online, the request
                    // itself failed and "requestfailed" is shown; while offline, the no-internet
                    // dialog is shown.
                    if (App.getLastInternetStatus()) {
                        new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(AccessList.this, R.style.AlertDialogs))
                                .setTitle(R.string.ups)
                                .setMessage(R.string.requestfailed)
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                    } else {
                        showModal(noInternet);
                    }

                }

            });

        }
    }

    private void showMessage(String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void internetChanged(boolean isConnected) {
        // Defers to the interface's default implementation, so connectivity changes do not affect
        // this screen.
        InternetListener.super.internetChanged(isConnected);
    }

    @Override
    public void onSelectForm(FormAccessList.dataFormAccess item) {

        Intent register = new Intent(this, AccessForm.class);
        // The record is serialized to JSON with Gson so it can travel as a single string extra.
        register.putExtra("formData", new Gson().toJson(item));
        register.putExtra("type", type);
        register.putExtra("idPlantilla", idPlantilla);
        startActivity(register);

    }
}
