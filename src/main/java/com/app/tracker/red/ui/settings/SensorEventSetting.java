package com.app.tracker.red.ui.settings;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ActivityFallSettingBinding;
import com.app.tracker.service.core.SensorEventService;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.constants;

/**
 * Stands in for the missing fall and sudden-movement settings screen (written from ConfigUser and
 * ActivityFallSettingBinding). Every change is saved at once in the TrackerPreferences keys that
 * SensorEventService reads: fall threshold (setSensibility, 999 = off), fall wait in seconds
 * (setFallInterval), sudden movement on/off and threshold (setSuddenAcceleration,
 * setSuddenSensibility), inactivity on/off and minutes (setInactiveDevice, setInactiveInterval).
 * The service runs while any of the three detections is on. All three need the accelerometer.
 */
public class SensorEventSetting extends AppCompatActivity {
    private ActivityFallSettingBinding binding;
    private TrackerPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFallSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = new TrackerPreferences(this);

        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        boolean accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
        showSensor(binding.statusAccelerometer, accelerometer);
        showSensor(binding.statusGyroscope, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null);
        showSensor(binding.statusMagnetometer, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null);
        for (TextView validation : new TextView[]{binding.fallValidation, binding.suddenValidation, binding.inactivityValidation}) {
            validation.setText(R.string.unavailable);
            validation.setVisibility(accelerometer ? View.GONE : View.VISIBLE);
        }
        binding.checkFall.setEnabled(accelerometer);
        binding.suddenAccelerationCheckBox.setEnabled(accelerometer);
        binding.suddenBrakingCheckBox.setEnabled(accelerometer);
        binding.inactivityCheckBox.setEnabled(accelerometer);

        // Restore the saved values before the listeners are set, so restoring saves nothing.
        // A threshold is stored as 115 - progress.
        binding.seekBarFall.setMax(100);
        binding.seekBarSudden.setMax(100);
        float fall = preferences.getSensibiltySelected();
        if (fall <= constants.maxFallSetting) {
            binding.seekBarFall.setProgress((int) (constants.maxFallSetting - fall));
        }
        float sudden = preferences.getSuddenSelected();
        if (sudden <= constants.maxSuddenSetting) {
            binding.seekBarSudden.setProgress((int) (constants.maxSuddenSetting - sudden));
        }
        binding.sensibilityFall.setText(String.valueOf(binding.seekBarFall.getProgress()));
        binding.sensibilitySudden.setText(String.valueOf(binding.seekBarSudden.getProgress()));
        binding.checkFall.setChecked(fall <= constants.maxFallSetting);
        binding.suddenAccelerationCheckBox.setChecked(preferences.getSuddenAcceleration());
        binding.suddenBrakingCheckBox.setChecked(preferences.getSuddenAcceleration());
        binding.inactivityCheckBox.setChecked(preferences.getInactiveDevice());
        binding.formInputSegs.setText(String.valueOf(preferences.getFallInterval()));
        binding.formInputMin.setText(String.valueOf(preferences.getInactiveInterval()));
        showSections();

        binding.cfgBack.setOnClickListener(v -> finish());

        binding.checkFall.setOnCheckedChangeListener((v, checked) -> {
            saveFall();
            showSections();
            updateService();
        });
        binding.suddenAccelerationCheckBox.setOnCheckedChangeListener((v, checked) -> saveSudden());
        binding.suddenBrakingCheckBox.setOnCheckedChangeListener((v, checked) -> saveSudden());
        binding.inactivityCheckBox.setOnCheckedChangeListener((v, checked) -> {
            preferences.setInactiveDevice(checked);
            showSections();
            updateService();
        });

        binding.seekBarFall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.sensibilityFall.setText(String.valueOf(progress));
                saveFall();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.seekBarSudden.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.sensibilitySudden.setText(String.valueOf(progress));
                saveSudden();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.addFall.setOnClickListener(v -> binding.seekBarFall.setProgress(binding.seekBarFall.getProgress() + 1));
        binding.minusFall.setOnClickListener(v -> binding.seekBarFall.setProgress(binding.seekBarFall.getProgress() - 1));
        binding.addSudden.setOnClickListener(v -> binding.seekBarSudden.setProgress(binding.seekBarSudden.getProgress() + 1));
        binding.minusSudden.setOnClickListener(v -> binding.seekBarSudden.setProgress(binding.seekBarSudden.getProgress() - 1));

        binding.formInputSegs.addTextChangedListener(new IntervalWatcher(binding.formInputSegs) {
            @Override
            void save(int value) {
                preferences.setFallInterval(value);
            }
        });
        binding.formInputMin.addTextChangedListener(new IntervalWatcher(binding.formInputMin) {
            @Override
            void save(int value) {
                preferences.setInactiveInterval(value);
            }
        });
    }

    private void showSensor(LottieAnimationView view, boolean present) {
        view.setAlpha(present ? 1f : 0.3f);
    }

    private void showSections() {
        binding.txtSeekBar.setVisibility(binding.checkFall.isChecked() ? View.VISIBLE : View.GONE);
        binding.inputSegs.setVisibility(binding.checkFall.isChecked() ? View.VISIBLE : View.GONE);
        boolean sudden = binding.suddenAccelerationCheckBox.isChecked() || binding.suddenBrakingCheckBox.isChecked();
        binding.txtSeekBarSudden.setVisibility(sudden ? View.VISIBLE : View.GONE);
        binding.inputMin.setVisibility(binding.inactivityCheckBox.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * On: the threshold from the seek bar. Off: option 3, which stores 999 (no detection).
     */
    private void saveFall() {
        if (binding.checkFall.isChecked()) {
            preferences.setSensibility(binding.seekBarFall.getProgress());
        } else {
            preferences.setSensibilitySelection(3);
        }
    }

    /**
     * The service has one sudden-movement switch: it is on while either box is checked.
     */
    private void saveSudden() {
        boolean on = binding.suddenAccelerationCheckBox.isChecked() || binding.suddenBrakingCheckBox.isChecked();
        preferences.setSuddenAcceleration(on);
        preferences.setSuddenSensibility(binding.seekBarSudden.getProgress());
        showSections();
        updateService();
    }

    private void updateService() {
        boolean on = preferences.getSensibiltySelected() <= constants.maxFallSetting || preferences.getSuddenAcceleration() || preferences.getInactiveDevice();
        Intent service = new Intent(this, SensorEventService.class);
        if (on) {
            if (!SensorEventService.isRunning()) {
                startService(service);
            }
        } else {
            stopService(service);
        }
    }

    /**
     * Saves a whole number greater than zero; anything else is marked as required.
     */
    private abstract class IntervalWatcher implements TextWatcher {
        private final EditText input;

        IntervalWatcher(EditText input) {
            this.input = input;
        }

        abstract void save(int value);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int value;
            try {
                value = Integer.parseInt(s.toString().trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
            if (value > 0) {
                input.setError(null);
                save(value);
            } else {
                input.setError(getString(R.string.requiredfield));
            }
        }
    }
}
