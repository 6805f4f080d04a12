/*
 * Uploads locally stored media and answered forms that are still pending, once for each start of
 * the service. For each of five WorkManager tags it asks, on a background executor, for the work
 * registered under that tag. When that list is not empty but has no ENQUEUED item, it runs the
 * matching routine: audio events, answered forms, or image events of one event type code. Forms go
 * one at a time, each callback sending the next through the shared pendingForms and currentForm
 * fields, while every audio or image event gets its own upload call. A 200 status marks the data
 * sent in the local store. stopSelf is requested as soon as the listeners are attached, without
 * waiting for them or the uploads.
 */
package com.app.tracker.service.core;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.AnsweredForm;
import com.app.tracker.service.api.models.FormResV3;
import com.app.tracker.service.api.models.Packages;
import com.app.tracker.service.api.models.UploadPicture;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerBuffer;
import com.app.tracker.service.data.TrackerFormsV3;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewMultimediaBuffer extends Service {

    /**
     * Answered forms for the current IMEI, reloaded each time the form routine starts and read by
     * index in sendForm.
     */
    private List<AnsweredForm> pendingForms;
    /**
     * Base address for audio and image uploads, switched to a second endpoint whenever
     * getApiSelected returns 1; once switched it stays that way for this instance.
     */
    private String urlMultimedia = "http://upload.fleet-tracking.example:15118/";


    //Variables para identificar el progreso
    private int currentForm = 0;

    private TrackerBuffer db;
    /**
     * Position of the last form the server accepted, created on first use; sendLocation builds its
     * package from it.
     */
    private Location mLocation;
    /**
     * Size of pendingForms when it was loaded; sendForm stops once currentForm reaches it.
     */
    private int totalFormsPendings = 0;


    private TrackerPreferences prefs;
    private TrackerFormsV3 dbFV3;


    /**
     * Tags to inspect, each mapped in the switch below to one upload routine.
     */
    private String[] listaMultimedia = {"workAudio", "workFV3", "workSign", "workCheck", "workImage"};


    @Override
    public void onCreate() {
        super.onCreate();
        // The stores and preferences need a Context, so they are built here before any
        // onStartCommand uses them.
        db = new TrackerBuffer(this);
        dbFV3 = new TrackerFormsV3(this);
        prefs = new TrackerPreferences(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        constants.log("Revisando buffer Audio");
        reviewForWorkersPending();
        // If the process is killed the system does not restart this service; pending data waits
        // for the next explicit start.
        return START_NOT_STICKY;
    }

    private void reviewForWorkersPending() {
        constants.log("Obteniendo lista de workers agregados... " + listaMultimedia);


        for (String s : listaMultimedia) {
            // Each listener runs on its own new single-thread executor, so the tags are checked
            // concurrently and off the main thread.
            ListenableFuture<List<WorkInfo>> workInfos = WorkManager.getInstance(this).getWorkInfosByTag(s);
            workInfos.addListener(() -> {
                try {
                    List<WorkInfo> workInfoList = workInfos.get();

                    // A tag with no work registered at all triggers no upload.
                    if (workInfoList == null || workInfoList.isEmpty()) return;

                    // Work is counted as enqueued by comparing the state's name; e.g. two
                    // SUCCEEDED and one ENQUEUED give 1, so the upload is left to that worker,
                    // while zero enqueued starts the upload here.
                    int numEnqueds = 0;

                    for (WorkInfo workInfo : workInfoList) {
                        if (String.valueOf(workInfo.getState()).equals("ENQUEUED")) {
                            numEnqueds++;
                        }
                    }

                    if (numEnqueds == 0) {
                        constants.log("Consultando worker pendiente: " + s);
                        switch (s) {
                            case "workAudio":
                                sendPendingAudio();
                                break;
                            case "workFV3":
                                // Starts the pass at the first form of the freshly loaded list.
                                currentForm = 0;
                                sendPendingForms();
                                break;
                            case "workCheck":
                                // Each image tag reads events of its own type code from the
                                // buffer: "4" for workCheck, "1" for workImage, "3" for workSign.
                                sendPendingImages(String.valueOf(4));
                                break;
                            case "workImage":
                                sendPendingImages(String.valueOf(1));
                                break;
                            case "workSign":
                                sendPendingImages(String.valueOf(3));
                                break;
                        }
                    }

                } catch (ExecutionException | InterruptedException e) {
                    constants.log("Ocurrio un error: " + e);
                }
            }, Executors.newSingleThreadExecutor());
        }

        // Runs right after the listeners are added; the listeners and network callbacks are not
        // awaited.
        stopSelf();
    }

    //Enviamos en cola los formularios pendientes
    private void sendPendingForms() {
        pendingForms = dbFV3.getPendingForms(prefs.getCurrentImei());
        totalFormsPendings = pendingForms.size();

        // With no pending forms nothing is sent and currentForm stays at 0.
        if (totalFormsPendings > 0) {
            sendForm();
        }
    }

    /**
     * Sends one form and lets its callback call back into this method, so forms go out in order;
     * with three forms the index goes 0, 1, 2 and the call at 3 returns.
     */
    private void sendForm() {
        if (currentForm >= totalFormsPendings)
            return;

        final AnsweredForm form = pendingForms.get(currentForm);
        final String id = form.id;
        constants.log("Sending pending Form...");


        //Primero tenemos que obtener todas las respuestas a un string y despues tenemos que obtener todas las imagenes a un List
        String formsResponse = dbFV3.getSendingFormsResponse(id);
        List<MultipartBody.Part> listImages;
        listImages = dbFV3.getImagesRequest(id);
        // The parts are copied into a new list before being passed to the request.
        List<MultipartBody.Part> list = new ArrayList<>(listImages);
        //Enviamos el formulario.


        Call<String> v3Call = Api.getInstance().scalar().sendFormWithImages(list, prefs.getAppToken(),
                RequestBody.create(MediaType.parse("text/plain"), form.assigned),
                RequestBody.create(MediaType.parse("text/plain"), form.idForm),
                RequestBody.create(MediaType.parse("text/plain"), prefs.getIDDriver()),
                RequestBody.create(MediaType.parse("text/plain"), form.latitud + "," + form.longitud),
                RequestBody.create(MediaType.parse("text/plain"), form.finishAt),
                RequestBody.create(MediaType.parse("text/plain"), "576"),
                RequestBody.create(MediaType.parse("text/plain"), formsResponse));


        v3Call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Incremented before parsing, so a form is not retried in this pass whatever the
                // reply; the chain only continues when the reply parses with status 200, otherwise
                // the forms left wait for the next start.
                currentForm++;
                Gson paramsGson = new GsonBuilder()
                        .registerTypeAdapter(FormResV3.class, new FormResV3.FormV3Deserializer())
                        .create();

                try {
                    // A null body makes fromJson return null, and reading status then throws; the
                    // catch below logs it and the chain stops.
                    FormResV3 respuesta = paramsGson.fromJson(response.body(), FormResV3.class);
                    if (respuesta.status == 200) {
                        // Coordinates are parsed from strings; a non-numeric value throws and is
                        // caught, so the form is not finished and no further form is sent.
                        dbFV3.finishForm(id, Double.parseDouble(form.latitud), Double.parseDouble(form.longitud));

                        if (mLocation == null) {
                            mLocation = new Location("gps");
                        }
                        mLocation.setLatitude(Double.parseDouble(form.latitud));
                        mLocation.setLongitude(Double.parseDouble(form.longitud));
                        sendForm();
                    }
                } catch (Exception e) {
                    constants.log("Ocurrio un error: " + e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure skips this form for the pass and goes on to the next one.
                currentForm++;
                sendForm();
            }
        });
    }

    private void sendPendingAudio() {
        // Audio events are stored under event type code "2".
        List<JSONObject> packagesReadyToSend = db.getPendingEvents(prefs.getCurrentImei(), String.valueOf(2));

        for (final JSONObject event : packagesReadyToSend) {
            //Obtenemos primero los datos del evento
            final String idEvent = event.optString("id", "0");
            final String timestamp = event.optString("timestamp", "0");
            String latitud = event.optString("latitud", "0");
            String longitud = event.optString("longitud", "0");
            String eventType = event.optString("event", "0");
            List<MultipartBody.Part> list = new ArrayList<>();


            // The same path lookup used for images returns this event's audio files.
            List<String> listadoPathAudios = db.getPendingImages(prefs.getCurrentImei(), idEvent);


            for (String audioPath : listadoPathAudios) {

                MultipartBody.Part audioFile;
                constants.log("Esta es la ruta del audio: " + audioPath);

                // The upload file name is the last path segment, e.g. "/a/b/rec.mp3" gives
                // "rec.mp3"; every part uses the field name "file".
                String[] patch = audioPath.split("/");
                String nombre = patch[patch.length - 1];

                final File audioFileForm = new File(audioPath);
                RequestBody imgfile = RequestBody.create(MediaType.parse("audio/mpeg"), audioFileForm);
                audioFile = MultipartBody.Part.createFormData("file", nombre, imgfile);

                list.add(audioFile);
            }

            if (prefs.getApiSelected() == 1) {
                urlMultimedia = "http://gwe1.fleet-tracking.example:15118/upload/";
            }


            constants.log("Sending pending Audio...");
            // Calls are queued per event without waiting, so several uploads can be in flight; an
            // event with no files is still sent with an empty part list.
            constants.getCustomApiClient(urlMultimedia).sendLocationMultimedia(list,
                    RequestBody.create(MediaType.parse("text/plain"), prefs.getCurrentImei()),
                    RequestBody.create(MediaType.parse("text/plain"), timestamp),
                    RequestBody.create(MediaType.parse("text/plain"), prefs.getIDSupplier()),
                    RequestBody.create(MediaType.parse("text/plain"), eventType),
                    RequestBody.create(MediaType.parse("text/plain"), latitud),
                    RequestBody.create(MediaType.parse("text/plain"), longitud))
                    .enqueue(new Callback<UploadPicture>() {
                        @Override
                        public void onResponse(Call<UploadPicture> call, Response<UploadPicture> response) {
                            // Only a body with status 200 marks the files and the event sent; any
                            // other reply leaves them pending for a later start.
                            if (response.body() != null) {
                                if (response.body().status == 200) {
                                    db.updateImageStatus(idEvent);
                                    db.updateEventStatus(idEvent);
                                    constants.log("Img enviada con exito");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<UploadPicture> call, Throwable t) {
                            // A failed call is only logged, and the event stays pending.
                            constants.log("falló esta madre porque " + t.getCause());
                        }
                    });
        }
    }

    /**
     * Like sendPendingAudio, but it compresses each image and checks that it decodes before adding
     * it.
     */
    private void sendPendingImages(String eventType) {
        constants.log("Searching pending events Buffer...");

        List<JSONObject> packagesReadyToSend = db.getPendingEvents(prefs.getCurrentImei(), eventType);


        for (final JSONObject event : packagesReadyToSend) {

            //Obtenemos primero los datos del evento
            final String idEvent = event.optString("id", "0");
            final String timestamp = event.optString("timestamp", "0");
            String latitud = event.optString("latitud", "0");
            String longitud = event.optString("longitud", "0");
            String eventTipo = event.optString("event", "0");
            List<MultipartBody.Part> list = new ArrayList<>();


            List<String> path = db.getPendingImages(prefs.getCurrentImei(), idEvent);

            // An image that can't be read leaves its event pending, so it isn't sent without it.
            boolean unreadable = false;
            for (String imgPath : path) {
                constants.log("Esta es la ruta de la img: " + imgPath);
                File fileImg = new File(imgPath);


                try {
                    // The compressed copy, not the original file, is what gets uploaded.
                    fileImg = new Compressor(this).compressToFile(fileImg);
                    Uri uriFromFile = Uri.fromFile(fileImg);
                    // A null bitmap drops just this image from the list, while the event is still
                    // sent.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uriFromFile);
                    if (bitmap != null) {
                        RequestBody fileTable1 = RequestBody.create(MediaType.parse("image/jpg"), fileImg);
                        // Each part name carries the current time in milliseconds after "file_".
                        MultipartBody.Part multipartTable = MultipartBody.Part.createFormData("file_" + new Date().getTime(), fileImg.getName(), fileTable1);
                        list.add(multipartTable);
                    }

                } catch (IOException e) {
                    constants.log("Ocurrio un error: " + e);
                    unreadable = true;
                }
            }
            // Skips the upload, so the event is retried on a later start.
            if (unreadable) continue;

            constants.log("Sending pending images...");

            if (prefs.getApiSelected() == 1) {
                urlMultimedia = "http://gwe1.fleet-tracking.example:15118/upload/";
            }

            constants.getCustomApiClient(urlMultimedia).sendLocationMultimedia(list,
                    RequestBody.create(MediaType.parse("text/plain"), prefs.getCurrentImei()),
                    RequestBody.create(MediaType.parse("text/plain"), timestamp),
                    RequestBody.create(MediaType.parse("text/plain"), prefs.getIDSupplier()),
                    RequestBody.create(MediaType.parse("text/plain"), eventTipo),
                    RequestBody.create(MediaType.parse("text/plain"), latitud),
                    RequestBody.create(MediaType.parse("text/plain"), longitud))
                    .enqueue(new Callback<UploadPicture>() {
                        @Override
                        public void onResponse(Call<UploadPicture> call, Response<UploadPicture> response) {

                            if (response.body() != null) {
                                if (response.body().status == 200) {

                                    db.updateImageStatus(idEvent);
                                    db.updateEventStatus(idEvent);
                                    constants.log("Img enviada con exito");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<UploadPicture> call, Throwable t) {

                            constants.log("falló esta madre porque " + t.getCause());
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started, not bound.
        return null;
    }

    //Metodo para enviar un paquete ligero
    private void sendLocation(String tipo) {
        // Sends a package with no form id.
        sendLocation(tipo, "");
    }

    /**
     * Builds one package from mLocation, stores it locally, then posts it, tracking its state by
     * checksum: 1 while sending, 2 when accepted, 0 otherwise.
     */
    private void sendLocation(String tipo, String idForm) {
        TrackingProfileBuffer trackingProfileBuffer = new TrackingProfileBuffer(getApplicationContext());
        GPSPackage pkg = new GPSPackage(getApplicationContext());
        JSONObject jsonObject = pkg.getJSONPackageFormData(mLocation, "576", tipo, false, idForm);

        //Persistencia local
        trackingProfileBuffer.setPackageJSON(mLocation, jsonObject, "576", prefs.getCurrentImei(), "");


        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        // The checksum is taken over the single-element array string that is sent, so it
        // identifies this exact payload.
        final String checksum = constants.generate_checksum(jsonArray.toString());
        trackingProfileBuffer.updatePackageStatus(jsonObject.toString(), checksum, 1);
        constants.log("Enviando evento formulario...");

        Call<Packages> json = Api.getInstance().gson().sendPackages(prefs.getAppToken(), jsonArray.toString(), prefs.getCurrentImei(), checksum);
        json.enqueue(new Callback<Packages>() {
            @Override
            public void onResponse(Call<Packages> call, Response<Packages> response) {
                if (response.body() != null) {
                    Packages resp = response.body();
                    // Status arrives as a string and is compared with "200"; a null body, any
                    // other status or a failed call all set the state to 0.
                    if ("200".equals(resp.status)) {
                        constants.log("si enviamos el formulario");

                        trackingProfileBuffer.updatePackageByChecksum(checksum, 2);
                    } else {
                        trackingProfileBuffer.updatePackageByChecksum(checksum, 0);
                    }
                } else {
                    trackingProfileBuffer.updatePackageByChecksum(checksum, 0);
                }
            }

            @Override
            public void onFailure(Call<Packages> call, Throwable t) {
                trackingProfileBuffer.updatePackageByChecksum(checksum, 0);
            }
        });
    }
}
