package com.app.tracker.red.workers;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.tracker.red.consta;
import com.app.tracker.service.data.TrackerForms;
import com.app.tracker.service.data.TrackerPreferences;

/**
 * Worker for pending forms.
 */
public class FormV2Worker extends Worker {

    private final String event;
    private Location mLocation;

    public FormV2Worker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        // The event code is kept as a string.
        this.event = "576";
    }


    @NonNull
    @Override
    public Result doWork() {
        TrackerForms dbForms = new TrackerForms(getApplicationContext());
        TrackerPreferences appPreferences = new TrackerPreferences(getApplicationContext());

        // Any exception becomes Result.failure(), which WorkManager does not retry.
        try {
            sendPendingForms();
            return Result.success();
        } catch (Exception e) {
            consta.log("Error al realizar el worker: "+e);
            return Result.failure();
        }
    }

    private void sendPendingForms() {

    }


}
