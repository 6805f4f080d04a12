package com.app.tracker.widgets;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.app.tracker.service.constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The one microphone recorder of the app (it outlives the recording screen, which can be
 * rebuilt while recording). While recording it reads the microphone level every
 * SAMPLE_INTERVAL_MS into a list of WaveSample that a GraphView can plot.
 */
public class VoiceRecorder {
    private static final long SAMPLE_INTERVAL_MS = 100;
    private static VoiceRecorder instance;

    private MediaRecorder recorder;
    private String outputFilePath;
    private boolean recording = false;
    private long startedAt;
    private final List<WaveSample> samples = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            samples.add(new WaveSample(SystemClock.elapsedRealtime() - startedAt, recorder.getMaxAmplitude()));
            handler.postDelayed(this, SAMPLE_INTERVAL_MS);
        }
    };

    private VoiceRecorder() {
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setOutputFilePath(String path) {
        outputFilePath = path;
    }

    public void startRecording() {
        release();
        samples.clear();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputFilePath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            constants.log("No se pudo preparar la grabacion: " + e);
            release();
            return;
        }
        recorder.start();
        recording = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.post(sampler);
    }

    public void startPlotting(GraphView graph) {
        graph.startPlotting(samples);
    }

    public List<WaveSample> getSamples() {
        return new ArrayList<>(samples);
    }

    public List<WaveSample> stopRecording() {
        handler.removeCallbacks(sampler);
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() fails when nothing was recorded yet.
                constants.log("No se pudo detener la grabacion: " + e);
            }
        }
        recording = false;
        return new ArrayList<>(samples);
    }

    public void release() {
        handler.removeCallbacks(sampler);
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
