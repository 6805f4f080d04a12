package com.app.tracker.red.ui.settings;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tracker.red.consta;
import com.app.tracker.red.databinding.ActivityQRBinding;
import com.google.zxing.Result;

import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Stands in for the missing camera QR scanner (written from its callers and ActivityQRBinding).
 * The scanned text goes back as RESULT_OK under "QR", together with every extra the caller passed
 * (qr_idProceso, qr_idRuta, ...).
 */
public class CamScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ActivityQRBinding binding;
    private int cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQRBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        cameraId = CameraUtils.getDefaultCameraId();

        binding.qrBack.setOnClickListener(v -> finish());
        binding.qrCancel.setOnClickListener(v -> finish());
        binding.qrFlash.setOnClickListener(v -> binding.qrScanner.toggleFlash());
        binding.qrSwitch.setOnClickListener(v -> {
            int count = Camera.getNumberOfCameras();
            if (count > 1) {
                cameraId = (cameraId + 1) % count;
                binding.qrScanner.stopCamera();
                binding.qrScanner.startCamera(cameraId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.qrScanner.setResultHandler(this);
        binding.qrScanner.startCamera(cameraId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.qrScanner.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        String qr = rawResult.getText();
        consta.log("QR escaneado: " + qr);
        // An unreadable code keeps the scanner open for another try.
        if (qr == null || qr.isEmpty()) {
            binding.qrScanner.resumeCameraPreview(this);
            return;
        }
        Intent data = new Intent();
        if (getIntent().getExtras() != null) {
            data.putExtras(getIntent().getExtras());
        }
        data.putExtra("QR", qr);
        setResult(RESULT_OK, data);
        finish();
    }
}
