package com.app.tracker.red.workers;

import static com.app.tracker.red.consta.text;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.tracker.red.consta;
import com.app.tracker.service.api.models.UploadPicture;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerBuffer;
import com.app.tracker.service.data.TrackerPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Uploads the voice notes saved while offline (buffer events of type 2 with their audio file),
 * as ReviewMultimediaBuffer does. When the server cannot be reached the work is tried again later.
 */
public class AudioWorker extends Worker {

    public AudioWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        TrackerBuffer db = new TrackerBuffer(getApplicationContext());
        TrackerPreferences prefs = new TrackerPreferences(getApplicationContext());
        String imei = prefs.getCurrentImei();
        String urlMultimedia = prefs.getApiSelected() == 1
                ? "http://gwe1.media-host.example:15118/upload/" : "http://upload.media-host.example:15118/";
        boolean pending = false;

        for (JSONObject event : db.getPendingEvents(imei, String.valueOf(2))) {
            String idEvent = event.optString("id", "0");
            List<MultipartBody.Part> files = new ArrayList<>();
            for (String path : db.getPendingImages(imei, idEvent)) {
                File audio = new File(path);
                files.add(MultipartBody.Part.createFormData("file", audio.getName(),
                        RequestBody.create(MediaType.parse("audio/mpeg"), audio)));
            }
            try {
                Response<UploadPicture> response = constants.getCustomApiClient(urlMultimedia).sendLocationMultimedia(files,
                        text(imei),
                        text(event.optString("timestamp", "0")),
                        text(prefs.getIDSupplier()),
                        text(event.optString("event", "0")),
                        text(event.optString("latitud", "0")),
                        text(event.optString("longitud", "0"))).execute();
                if (response.body() != null && response.body().status == 200) {
                    db.updateImageStatus(idEvent);
                    db.updateEventStatus(idEvent);
                    consta.log("Audio enviado con exito");
                }
            } catch (IOException e) {
                consta.log("No se pudo enviar el audio: " + e);
                pending = true;
            }
        }
        return pending ? Result.retry() : Result.success();
    }
}
