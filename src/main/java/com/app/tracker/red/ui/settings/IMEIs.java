package com.app.tracker.red.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.tracker.red.R;
import com.app.tracker.red.adapters.IMEIsAdapter;
import com.app.tracker.red.consta;
import com.app.tracker.red.databinding.ActivityImeisBinding;
import com.app.tracker.red.utils.IMEIListener;
import com.app.tracker.red.utils.StatusConstants;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.AuthRes;
import com.app.tracker.service.api.models.ImeiRes;
import com.app.tracker.service.core.BarcodeScannerSingleton;
import com.app.tracker.service.data.TrackerPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stands in for the missing shared devices screen (written from ConfigUser, ActivityImeisBinding
 * and IMEIsAdapter). It lists the IMEIs shared with this phone (getSharedDevices), switches the
 * current one (switchDevices) or releases it back to the phone's own IMEI, and then fetches the
 * app token of the new current IMEI.
 */
public class IMEIs extends AppCompatActivity implements IMEIListener {
    private ActivityImeisBinding binding;
    private TrackerPreferences preferences;
    private IMEIsAdapter adapter;
    private final List<ImeiRes.imei> imeis = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImeisBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = new TrackerPreferences(this);

        adapter = new IMEIsAdapter(this, this, new ArrayList<>());
        binding.cfgImeiList.setLayoutManager(new LinearLayoutManager(this));
        binding.cfgImeiList.setAdapter(adapter);

        binding.cfgBack.setOnClickListener(v -> finish());
        binding.cfgRefresh.setOnRefreshListener(this::getDevices);
        binding.cfgImeiScan.setOnClickListener(v -> startScan());
        watch(binding.cfgImeiFilter, this::filter);

        getDevices();
    }

    private void getDevices() {
        binding.cfgRefresh.setRefreshing(true);
        Api.getInstance().gson().getSharedDevices(preferences.getDeviceToken()).enqueue(new Callback<ImeiRes>() {
            @Override
            public void onResponse(@NonNull Call<ImeiRes> call, @NonNull Response<ImeiRes> response) {
                binding.cfgRefresh.setRefreshing(false);
                if (response.body() != null && response.body().status.equals("200")) {
                    imeis.clear();
                    imeis.addAll(response.body().data);
                    filter(binding.cfgImeiFilter.getText().toString());
                } else {
                    showMessage(R.string.somethingwentwrong);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ImeiRes> call, @NonNull Throwable t) {
                binding.cfgRefresh.setRefreshing(false);
                showMessage(R.string.somethingwentwrong);
            }
        });
    }

    /** Hands the text to filter each time it changes. */
    static void watch(EditText input, Consumer<String> filter) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter.accept(s.toString());
            }
        });
    }

    private void filter(String text) {
        String query = text.trim().toLowerCase();
        List<ImeiRes.imei> filtered = new ArrayList<>();
        for (ImeiRes.imei item : imeis) {
            if (item.imei.toLowerCase().contains(query) || item.name.toLowerCase().contains(query)) {
                filtered.add(item);
            }
        }
        adapter.filterList(filtered);
    }

    /**
     * Asks the server to move this phone from oldApp to newApp. On success newApp becomes the
     * current IMEI (the phone's own IMEI when releasing) and its token is fetched.
     */
    private void switchDevice(String oldApp, ImeiRes.imei newApp, int doneMessage) {
        binding.cfgRefresh.setRefreshing(true);
        String newImei = newApp != null ? newApp.imei : preferences.getImei();
        Api.getInstance().scalar().switchDevices(preferences.getDeviceToken(), oldApp, newImei).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                binding.cfgRefresh.setRefreshing(false);
                try {
                    if (response.body() != null && new JSONObject(response.body()).optString("status").equals("200")) {
                        if (newApp != null) {
                            preferences.setCurrentImei(newApp.imei);
                            preferences.setCurrentTrackerName(newApp.name);
                        } else {
                            preferences.freeCurrentImei();
                        }
                        getCurrentToken();
                        Toast.makeText(IMEIs.this, doneMessage, Toast.LENGTH_SHORT).show();
                        getDevices();
                        return;
                    }
                } catch (JSONException e) {
                    consta.log("Ocurrio un error: " + e);
                }
                showMessage(R.string.somethingwentwrong);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                binding.cfgRefresh.setRefreshing(false);
                showMessage(R.string.somethingwentwrong);
            }
        });
    }

    /**
     * The app token belongs to the current IMEI, so it is fetched again after a switch.
     */
    private void getCurrentToken() {
        Api.getInstance().gson().getToken("Mg==", preferences.getCurrentImeiEncrypted()).enqueue(new Callback<AuthRes>() {
            @Override
            public void onResponse(@NonNull Call<AuthRes> call, @NonNull Response<AuthRes> response) {
                if (response.body() != null && response.body().status.equals("200")) {
                    preferences.setAppToken(response.body().token.trim());
                    preferences.setCurrentActiveID(response.body().extra.id, response.body().extra.idHash);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AuthRes> call, @NonNull Throwable t) {
                consta.log("No se pudo actualizar el token: " + t);
            }
        });
    }

    private void showMessage(int message) {
        StatusConstants.showMessage(this, R.string.ups, message, false);
    }

    private void startScan() {
        BarcodeScannerSingleton.getInstance(this).startScan(
                barcode -> binding.cfgImeiFilter.setText(barcode.getRawValue()),
                e -> {
                    consta.log("OCurrio un error:" + e);
                    scanLauncher.launch(new Intent(this, CamScanner.class));
                });
    }

    private final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    binding.cfgImeiFilter.setText(result.getData().getStringExtra("QR"));
                }
            });

    @Override
    public void onSelectImei(ImeiRes.imei imei) {
        switchDevice(preferences.getCurrentImei(), imei, R.string.done);
    }

    @Override
    public void onReselectImei(ImeiRes.imei imei) {
        // Already the current IMEI: nothing to switch.
        finish();
    }

    @Override
    public void onReleaseImei(ImeiRes.imei imei) {
        switchDevice(imei.imei, null, R.string.freed);
    }

    @Override
    public void onLockImei(ImeiRes.imei imei) {
        showMessage(R.string.unavailable);
    }
}
