package com.app.tracker.red.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.tracker.red.R;
import com.app.tracker.red.adapters.ActivosAdapter;
import com.app.tracker.red.consta;
import com.app.tracker.red.databinding.ActivityAsignarActivosBinding;
import com.app.tracker.red.utils.ActivoListener;
import com.app.tracker.red.utils.StatusConstants;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.ActivosRes;
import com.app.tracker.service.api.models.AssetTracker;
import com.app.tracker.service.api.models.RemoveAssetRes;
import com.app.tracker.service.core.BarcodeScannerSingleton;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stands in for the missing asset assignment screen (written from ConfigUser,
 * ActivityAsignarActivosBinding and ActivosAdapter). It lists the assets this tracker may take
 * (getActivosTracker), assigns one (saveAssetTracker) or releases the current one
 * (removeAssetTracker). The assigned asset id is stored where ActivosAdapter looks for it
 * (getCurrentActivoAsignado) and as the asset id (getCurrentActivoID).
 */
public class AsignarActivos extends AppCompatActivity implements ActivoListener {
    private ActivityAsignarActivosBinding binding;
    private TrackerPreferences preferences;
    private ActivosAdapter adapter;
    private final List<ActivosRes.activos> activos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAsignarActivosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = new TrackerPreferences(this);

        adapter = new ActivosAdapter(this, this, new ArrayList<>());
        binding.cfgActiveList.setLayoutManager(new LinearLayoutManager(this));
        binding.cfgActiveList.setAdapter(adapter);

        binding.cfgBack.setOnClickListener(v -> finish());
        binding.cfgRefresh.setOnRefreshListener(this::getActivos);
        binding.cfgActiveScan.setOnClickListener(v -> startScan());
        binding.releaseAsset.setOnClickListener(v -> releaseAsset());
        IMEIs.watch(binding.cfgActiveFilter, this::filter);

        showCurrent();
        getActivos();
    }

    private void getActivos() {
        binding.cfgRefresh.setRefreshing(true);
        Api.getInstance().gson().getActivosTracker(preferences.getAppToken(), preferences.getCurrentImeiEncrypted()).enqueue(new Callback<ActivosRes>() {
            @Override
            public void onResponse(@NonNull Call<ActivosRes> call, @NonNull Response<ActivosRes> response) {
                binding.cfgRefresh.setRefreshing(false);
                if (response.body() != null && response.body().status.equals("200")) {
                    activos.clear();
                    activos.addAll(response.body().data);
                    filter(binding.cfgActiveFilter.getText().toString());
                    showCurrent();
                } else {
                    showMessage(R.string.somethingwentwrong);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ActivosRes> call, @NonNull Throwable t) {
                binding.cfgRefresh.setRefreshing(false);
                showMessage(R.string.somethingwentwrong);
            }
        });
    }

    private void filter(String text) {
        String query = text.trim().toLowerCase();
        List<ActivosRes.activos> filtered = new ArrayList<>();
        for (ActivosRes.activos item : activos) {
            if (item.id.toLowerCase().contains(query) || item.nombre.toLowerCase().contains(query)
                    || item.imei.toLowerCase().contains(query) || item.patente.toLowerCase().contains(query)) {
                filtered.add(item);
            }
        }
        adapter.filterList(filtered);
    }

    /**
     * Shows the assigned asset by name when it is in the loaded list, else by its stored value.
     */
    private void showCurrent() {
        String current = preferences.getCurrentActivoAsignado();
        if (current.isEmpty()) {
            binding.currentActivo.setText(R.string.no_asset_asigned);
            binding.releaseAsset.setVisibility(View.GONE);
            return;
        }
        String name = current;
        for (ActivosRes.activos item : activos) {
            if (item.id.equals(current)) {
                name = item.nombre;
            }
        }
        binding.currentActivo.setText(name);
        binding.releaseAsset.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectActivo(ActivosRes.activos activo) {
        binding.cfgRefresh.setRefreshing(true);
        Api.getInstance().gson().saveAssetTracker(preferences.getAppToken(), activo.id).enqueue(new Callback<AssetTracker>() {
            @Override
            public void onResponse(@NonNull Call<AssetTracker> call, @NonNull Response<AssetTracker> response) {
                binding.cfgRefresh.setRefreshing(false);
                if (response.body() != null && response.body().status == 200) {
                    preferences.setCurrentActivoAsignado(activo.id);
                    preferences.setCurrentActivoID(activo.id);
                    adapter.notifyDataSetChanged();
                    showCurrent();
                    Toast.makeText(AsignarActivos.this, R.string.done, Toast.LENGTH_SHORT).show();
                } else {
                    showMessage(R.string.somethingwentwrong);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AssetTracker> call, @NonNull Throwable t) {
                binding.cfgRefresh.setRefreshing(false);
                showMessage(R.string.somethingwentwrong);
            }
        });
    }

    private void releaseAsset() {
        binding.cfgRefresh.setRefreshing(true);
        Api.getInstance().gson().removeAssetTracker(preferences.getAppToken(), preferences.getCurrentImeiEncrypted()).enqueue(new Callback<RemoveAssetRes>() {
            @Override
            public void onResponse(@NonNull Call<RemoveAssetRes> call, @NonNull Response<RemoveAssetRes> response) {
                binding.cfgRefresh.setRefreshing(false);
                if (response.body() != null && response.body().status == 200) {
                    preferences.setCurrentActivoAsignado("");
                    preferences.setCurrentActivoID("");
                    adapter.notifyDataSetChanged();
                    showCurrent();
                    Toast.makeText(AsignarActivos.this, R.string.freed, Toast.LENGTH_SHORT).show();
                } else {
                    showMessage(R.string.somethingwentwrong);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RemoveAssetRes> call, @NonNull Throwable t) {
                binding.cfgRefresh.setRefreshing(false);
                showMessage(R.string.somethingwentwrong);
            }
        });
    }

    private void showMessage(int message) {
        StatusConstants.showMessage(this, R.string.ups, message, false);
    }

    /**
     * The scanned code becomes the filter.
     */
    private void onScanned(String text) {
        binding.cfgActiveFilter.setText(text);
    }

    private void startScan() {
        BarcodeScannerSingleton.getInstance(this).startScan(
                barcode -> onScanned(barcode.getRawValue()),
                e -> {
                    consta.log("OCurrio un error:" + e);
                    scanLauncher.launch(new Intent(this, CamScanner.class));
                });
    }

    private final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    onScanned(result.getData().getStringExtra("QR"));
                }
            });
}
