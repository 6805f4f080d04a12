package com.app.tracker.red.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.tracker.red.consta;
import com.app.tracker.service.api.models.UploadPicture;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.InternetConnectivityChecker;
import com.app.tracker.service.data.TrackerBuffer;
import com.app.tracker.service.data.TrackerPreferences;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignatureWorker extends Worker {
    private TrackerBuffer db;
    private TrackerPreferences prefs;

    private List<JSONObject> pendingEvents;
    private int totalPendings;
    private int currentEvent;

    private String urlMultimedia;

    private Context mContext;



        public SignatureWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);

            this.urlMultimedia = "http://upload.media-host.example:15118/";
            this.totalPendings = 0;
            this.currentEvent = 0;

            this.mContext = context;

        }

        @NonNull
        @Override
        public Result doWork() {
            db = new TrackerBuffer(getApplicationContext());
            prefs = new TrackerPreferences(getApplicationContext());

            try {
                sendPendingSignature();
                return Result.success();
            } catch (Exception e) {
                consta.log("Error al realizar el worker: "+e);
                return Result.failure();
            }
        }

        private void sendPendingSignature() {
            consta.log("Searching pending events Signature...");

            pendingEvents = db.getPendingEvents(prefs.getCurrentImei(), String.valueOf(3) );
            totalPendings = pendingEvents.size();

            if (totalPendings > 0){

                InternetConnectivityChecker.checkInternetConnectivity(mContext, isConnected -> {

                    if (isConnected) {
                        constants.log("Esta conectado a internet!");
                        sendSignature();
                    }else{
                        constants.log("No hay conexion a internet, creando worker...");

                        this.currentEvent = 0;

                        Constraints constraints = new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build();


                        WorkRequest workSign = new OneTimeWorkRequest.Builder(SignatureWorker.class)
                                .addTag("workSign").setConstraints(constraints)
                                .build();


                        WorkManager.getInstance(mContext).enqueue(workSign);
                    }
                });


            }
        }

        private void sendSignature() {
            if (currentEvent >= totalPendings) return;

            JSONObject pendingEvent = pendingEvents.get(currentEvent);

            String idEvent = pendingEvent.optString("id", "0");
            String timestamp = pendingEvent.optString("timestamp", "0");
            String coorLat = pendingEvent.optString("latitud", "0");
            String coorLng = pendingEvent.optString("longitud", "0");
            String event = pendingEvent.optString("event", "0");

            List<MultipartBody.Part> arrImages = new ArrayList<>();
            List<String> pendingImages = db.getPendingImages(prefs.getCurrentImei(), idEvent );

            for (String dir: pendingImages) {
                consta.log("Esta es la ruta de la img: "+dir);
                try {
                    File compressedImageFile = new Compressor(mContext).compressToFile(new File(dir));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(compressedImageFile));
                    if (bitmap != null){
                        RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpg"), compressedImageFile);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file_"+(new Date()).getTime(), compressedImageFile.getName(), reqFile);
                        arrImages.add(body);
                    }
                } catch (IOException e) {
                    constants.log("Ocurrio un error: "+e);
                    currentEvent++;
                    sendSignature();
                    return;
                }
            }

            if(prefs.getApiSelected() == 1) this.urlMultimedia = "http://gwe1.media-host.example:15118/upload/";

            retrofit2.Call<UploadPicture> request = constants.getCustomApiClient(urlMultimedia).sendLocationMultimedia(
                    arrImages,
                    RequestBody.create(MediaType.parse("text/plain"), prefs.getCurrentImei() ),
                    RequestBody.create(MediaType.parse("text/plain"), timestamp ),
                    RequestBody.create(MediaType.parse("text/plain"), prefs.getIDSupplier() ),
                    RequestBody.create(MediaType.parse("text/plain"), event ),
                    RequestBody.create(MediaType.parse("text/plain"), coorLat ),
                    RequestBody.create(MediaType.parse("text/plain"), coorLng )
            );

            request.enqueue(new Callback<UploadPicture>() {
                @Override
                public void onResponse(retrofit2.Call<UploadPicture> call, Response<UploadPicture> response) {
                    currentEvent++;
                    if (response.body() != null){
                        if (response.body().status == 200){
                            db.updateImageStatus(idEvent);
                            db.updateEventStatus(idEvent);
                            constants.log("Signature enviada con exito");
                        }
                    }
                    sendSignature();
                }

                @Override
                public void onFailure(retrofit2.Call<UploadPicture> call, Throwable t) {
                    currentEvent++;
                    consta.log("falló esta madre porque " + t.getCause());

                    if (currentEvent >= totalPendings){

                        Constraints constraints = new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build();

                        WorkRequest workSign = new OneTimeWorkRequest.Builder(SignatureWorker.class)
                                .addTag("workSign").setConstraints(constraints)
                                .build();


                        WorkManager.getInstance(mContext).enqueue(workSign);

                    }else{
                        sendSignature();
                    }

                }
            });


        }
    }
