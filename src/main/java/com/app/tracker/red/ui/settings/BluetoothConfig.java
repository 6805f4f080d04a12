package com.app.tracker.red.ui.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.tracker.red.R;
import com.app.tracker.red.adapters.BluetoothAdptr;
import com.app.tracker.red.adapters.BluetoothAdptrConnected;
import com.app.tracker.red.databinding.ActivityBluetoothConfigBinding;
import com.app.tracker.service.core.BluetoothService;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.BluetoothInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the missing Bluetooth panic button screen (written from ConfigUser,
 * ActivityBluetoothConfigBinding, BluetoothAdptr and BluetoothAdptrConnected). It scans for BLE
 * devices, keeps the checked ones as the MAC list BluetoothService reads (saveBLEDevice /
 * loadBLEDevices), runs BluetoothService while the switch (setBLEStatus) is on, and shows the
 * service's "bleLog" broadcasts.
 */
@SuppressLint("MissingPermission")
public class BluetoothConfig extends AppCompatActivity implements BluetoothInterface {
    private static final long SCAN_PERIOD = 10000;
    private ActivityBluetoothConfigBinding binding;
    private TrackerPreferences preferences;
    private BluetoothAdapter bluetoothAdapter;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final List<Boolean> checks = new ArrayList<>();
    private List<String> saved;
    private final List<Boolean> savedChecks = new ArrayList<>();
    private BluetoothAdptr devicesAdapter;
    private BluetoothAdptrConnected savedAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBluetoothConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = new TrackerPreferences(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        saved = preferences.loadBLEDevices();
        for (int i = 0; i < saved.size(); i++) {
            savedChecks.add(true);
        }
        devicesAdapter = new BluetoothAdptr(devices, this, checks);
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceList.setAdapter(devicesAdapter);
        savedAdapter = new BluetoothAdptrConnected(saved, this, savedChecks);
        binding.deviceListConnected.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceListConnected.setAdapter(savedAdapter);

        binding.checkBLE.setChecked(preferences.getBLEStatus());
        binding.checkBLE.setOnCheckedChangeListener((v, checked) -> {
            preferences.setBLEStatus(checked);
            updateService();
        });
        binding.connectBle.setOnClickListener(v -> startScan());
        binding.cfgBack.setOnClickListener(v -> finish());

        ContextCompat.registerReceiver(this, bleLog, new IntentFilter("bleLog"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
        unregisterReceiver(bleLog);
    }

    private String[] permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    private void startScan() {
        for (String permission : permissions()) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions(), 1);
                return;
            }
        }
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        }
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null || scanning) {
            return;
        }
        devices.clear();
        checks.clear();
        devicesAdapter.notifyDataSetChanged();
        scanning = true;
        binding.connectBle.setEnabled(false);
        scanner.startScan(scanCallback);
        handler.postDelayed(this::stopScan, SCAN_PERIOD);
    }

    private void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        handler.removeCallbacksAndMessages(null);
        binding.connectBle.setEnabled(true);
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            for (BluetoothDevice listed : devices) {
                if (listed.getAddress().equals(device.getAddress())) {
                    return;
                }
            }
            devices.add(device);
            checks.add(saved.contains(device.getAddress()));
            devicesAdapter.notifyItemInserted(devices.size() - 1);
        }
    };

    /**
     * A checked device becomes a saved panic button. The second argument is the row position.
     */
    @Override
    public void connectDevice(BluetoothDevice device, int position) {
        if (!saved.contains(device.getAddress())) {
            saved.add(device.getAddress());
            savedChecks.add(true);
            savedAdapter.notifyItemInserted(saved.size() - 1);
        }
        checks.set(position, true);
        preferences.saveBLEDevice(saved);
        updateService();
    }

    @Override
    public void disConnectDevice(String address, int position) {
        int index = saved.indexOf(address);
        if (index >= 0) {
            saved.remove(index);
            savedChecks.remove(index);
            savedAdapter.notifyDataSetChanged();
        }
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAddress().equals(address)) {
                checks.set(i, false);
                devicesAdapter.notifyItemChanged(i);
            }
        }
        preferences.saveBLEDevice(saved);
        if (binding.checkBLE.isChecked()) {
            if (saved.isEmpty()) {
                stopService(new Intent(this, BluetoothService.class));
            } else {
                updateService();
            }
        }
    }

    /**
     * BluetoothService connects to the saved list on each start and empties it when it stops, so
     * the list is saved again right before every start.
     */
    private void updateService() {
        Intent service = new Intent(this, BluetoothService.class);
        if (binding.checkBLE.isChecked()) {
            if (!saved.isEmpty()) {
                preferences.saveBLEDevice(saved);
                startService(service);
            }
        } else {
            stopService(service);
        }
    }

    private final BroadcastReceiver bleLog = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String line;
            if (intent.hasExtra("rssi")) {
                line = getString(R.string.ble_rssi, intent.getIntExtra("rssi", 0));
            } else {
                line = getString(R.string.ble_state, intent.getStringExtra("timestamp"), intent.getIntExtra("state", 0));
            }
            binding.logBle.append(line + "\n");
        }
    };
}
