package com.app.tracker.red.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.FragmentTrackerNameBinding;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.service.data.TrackerPreferences;

/**
 * Stands in for the missing tracker name dialog (written from ConfigUser and
 * FragmentTrackerNameBinding). It stores the name, plate and light/normal mode that registerApp
 * sends, then hands the scanned QR back to the host: onRegistration to register, or
 * onDismissRegister when cancelled.
 */
public class TrackerName extends DialogFragment {
    private final DialogsInterface mListener;
    private final String mQr;
    private FragmentTrackerNameBinding binding;

    public TrackerName(Context host, String scannedQr) {
        mListener = (DialogsInterface) host;
        mQr = scannedQr;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTrackerNameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackerPreferences preferences = new TrackerPreferences(requireContext());

        // A registered device shows its current name, so "update name" starts from it.
        if (preferences.isDeviceVerified()) {
            binding.trackerName.setText(preferences.getTrackerName());
        }
        binding.trackerPlate.setText(preferences.getTrackerPlate());
        if (preferences.isTrackerLite()) {
            binding.trackerLight.setChecked(true);
        } else {
            binding.trackerNormal.setChecked(true);
        }

        binding.trackerCancel.setOnClickListener(v -> {
            dismiss();
            mListener.onDismissRegister(mQr);
        });

        binding.trackerSend.setOnClickListener(v -> {
            String name = binding.trackerName.getText().toString().trim();
            if (name.isEmpty()) {
                binding.trackerName.setError(getString(R.string.namecantbenull));
                binding.trackerName.requestFocus();
                return;
            }
            preferences.setTrackerName(name);
            preferences.setTrackerPlate(binding.trackerPlate.getText().toString().trim());
            preferences.setTrackerMode(binding.trackerLight.isChecked());
            dismiss();
            mListener.onRegistration(mQr);
        });
    }
}
