package com.app.tracker.red.workers;

import static com.app.tracker.red.consta.text;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.tracker.red.consta;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.AnsweredForm;
import com.app.tracker.service.api.models.FormResV3;
import com.app.tracker.service.data.TrackerFormsV3;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Sends the V3 forms answered while offline (saved pending-send by FormBodyV3) with their
 * images, as FormHistory does by hand. When the server cannot be reached the work is tried again
 * later; a form the server refuses stays pending for FormHistory.
 */
public class Formv3Worker extends Worker {

    public Formv3Worker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        TrackerFormsV3 db = new TrackerFormsV3(getApplicationContext());
        TrackerPreferences prefs = new TrackerPreferences(getApplicationContext());
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(FormResV3.class, new FormResV3.FormV3Deserializer())
                .create();
        boolean pending = false;

        for (AnsweredForm form : db.getPendingForms(prefs.getCurrentImei())) {
            try {
                Response<String> response = Api.getInstance().scalar().sendFormWithImages(
                        new ArrayList<>(db.getImagesRequest(form.id)), prefs.getAppToken(),
                        text(form.assigned),
                        text(form.idForm),
                        text(prefs.getIDDriver()),
                        text(form.latitud + "," + form.longitud),
                        text(form.finishAt),
                        text("576"),
                        text(db.getSendingFormsResponse(form.id))).execute();
                FormResV3 result = gson.fromJson(response.body(), FormResV3.class);
                if (result != null && result.status == 200) {
                    // Keeps the time the form was finished, not the time it was sent.
                    db.finishForm(form.id, Double.parseDouble(form.latitud), Double.parseDouble(form.longitud), true);
                    consta.log("Formulario pendiente enviado: " + form.id);
                }
            } catch (Exception e) {
                consta.log("No se pudo enviar el formulario pendiente: " + e);
                pending = true;
            }
        }
        return pending ? Result.retry() : Result.success();
    }
}
