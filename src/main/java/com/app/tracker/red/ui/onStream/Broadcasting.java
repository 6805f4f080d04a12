package com.app.tracker.red.ui.onStream;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ActivityStreamingBinding;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.Locale;

import cn.nodemedia.NodePublisher;
import cn.nodemedia.NodePublisherDelegate;

/**
 * Transmision de video de la camara. El inicio y el fin de la transmision se informan al servicio
 * de rastreo con los eventos 370 y STOPSTREAMING (1295), que los envia con la ubicacion.
 */
public class Broadcasting extends AppCompatActivity implements NodePublisherDelegate {

    private ActivityStreamingBinding binding;
    private TrackerPreferences prefs;
    private NodePublisher publisher;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean streaming = false, flash = false;
    private long startedAt = 0;
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivityStreamingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = new TrackerPreferences(this);

        publisher = new NodePublisher(this);
        publisher.setNodePublisherDelegate(this);
        publisher.setCameraPreview(binding.streamView, NodePublisher.CAMERA_BACK, false);
        publisher.setOutputUrl(outputUrl());
        publisher.startPreview();

        showState();
        binding.streamBack.setOnClickListener(v -> onBackPressed());
        binding.streamToggle.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1500)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();
            if (streaming)
                publisher.stop();
            else
                startStream();
        });
        binding.streamFlash.setOnClickListener(v -> {
            // Solo la camara trasera tiene flash.
            if (publisher.setFlashEnable(!flash) >= 0)
                flash = !flash;
        });
    }

    /**
     * Direccion RTMP en el servidor configurado, con el IMEI como nombre de la transmision.
     */
    private String outputUrl() {
        String host = Uri.parse(constants.getApi()).getHost();
        return "rtmp://" + host + "/live/" + prefs.getCurrentImei();
    }

    private void startStream() {
        // Los eventos de la transmision los manda el servicio de rastreo.
        if (!constants.isRunning(this)) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                    .setTitle(R.string.ups)
                    .setMessage(R.string.streaming_needs_tracking)
                    .setPositiveButton(R.string.ok, null)
                    .create().show();
            return;
        }
        binding.streamLabel.setText(R.string.sending);
        publisher.start();
    }

    @Override
    public void onEventCallback(NodePublisher streamer, int event, String msg) {
        constants.log("Streaming", event + ": " + msg);
        runOnUiThread(() -> {
            switch (event) {
                case 2001: // Transmitiendo
                    streaming = true;
                    startedAt = SystemClock.elapsedRealtime();
                    prefs.setStreamingActive(true);
                    sendEvent(constants.StreamStart);
                    handler.post(timer);
                    break;
                case 2002: // No se pudo transmitir
                case 2004: // Transmision cerrada
                    if (streaming) {
                        streaming = false;
                        prefs.setStreamingActive(false);
                        sendEvent(constants.StreamStop);
                    }
                    handler.removeCallbacks(timer);
                    if (event == 2002)
                        binding.streamLabel.setText(R.string.somethingwentwrong);
                    break;
            }
            if (event != 2002)
                showState();
        });
    }

    private void sendEvent(String event) {
        Intent intent = new Intent(constants.actionfilter);
        intent.putExtra("Evento", event);
        intent.putExtra("idusuario_sistema", "0");
        sendBroadcast(intent);
    }

    private void showState() {
        binding.streamLabel.setText(streaming ? R.string.streaming_started : R.string.streaming_stoped);
        binding.streamPublish.setVisibility(streaming ? View.VISIBLE : View.INVISIBLE);
        if (!streaming)
            binding.streamTime.setText("00:00:00");
    }

    /**
     * Tiempo transmitiendo.
     */
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (!streaming)
                return;
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            binding.streamTime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timer);
        // Al salir transmitiendo, el fin se informa aqui porque el publicador ya no avisara.
        if (streaming) {
            streaming = false;
            prefs.setStreamingActive(false);
            sendEvent(constants.StreamStop);
        }
        publisher.release();
        super.onDestroy();
    }
}
