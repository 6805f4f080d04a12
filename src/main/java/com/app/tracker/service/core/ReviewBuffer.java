/*
 * Runs as a started service that uploads buffered tracking packages when live tracking is off,
 * then stops itself. onStartCommand reads the isTracking extra and asks TrackingProfileBuffer
 * whether the current device has data to send. If so, it sends the main buffer as one JSON array.
 * Before sending, every package is tagged with a checksum of the whole array and state 1. The
 * response then updates the batch by checksum: state 2 on HTTP 200, a counter update on other
 * codes, and on transport failure a connectivity probe that picks between the counter update and
 * state 0.
 */
package com.app.tracker.service.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.tracker.service.api.Api;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewBuffer extends Service {
    private TrackingProfileBuffer buffer;
    private TrackerPreferences prefs;
    /**
     * Kept in a field across onStartCommand calls on the same instance, so a start without the
     * extra reuses the previous value.
     */
    private Boolean isTracking = false;
    private final static String TAG = "ReviewBuffer";

    @Override
    public void onCreate() {
        super.onCreate();
        buffer = new TrackingProfileBuffer(getBaseContext());
        prefs = new TrackerPreferences(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent.hasExtra("isTracking")){
            isTracking = intent.getBooleanExtra("isTracking",false);
        }
        if(!isTracking){
            constants.log("Revisando buffer");
            String imei = prefs.getCurrentImei();

            if(buffer.hasDataToSend(imei) > 0){
                JSONArray packages = buffer.getMainBuffer(imei);
                sendPackage(packages);
            }else{
                stopSelf();
            }

        }else{
            stopSelf();
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it, so
        // unsent packages wait for the next explicit start.
        return START_NOT_STICKY;
    }

    private void sendPackage(JSONArray buffer){
        constants.log("Enviando paquetes desde el buffer...");
        // One checksum covers the whole array and is the batch key for every later status update.
        String checksum = constants.generate_checksum(buffer.toString());
        try{
            for(int i = 0 ; i < buffer.length(); i++){
                // Each package is matched by its JSON text and tagged with the checksum and state
                // 1 before the request, because the callbacks update the batch only by checksum.
                this.buffer.updatePackageStatus(buffer.getJSONObject(i).toString(), checksum, 1);
            }
        }catch (JSONException e){
            constants.log("Ocurrio un error: " + e);
        }

        constants.log(TAG, "Paquetes a enviar: " + buffer.length());
        constants.log(TAG, "Paquetes a enviar: " + buffer);
        constants.log(TAG, "checksum del paquete: "  + checksum);
        Api.getInstance().scalar().sendPackagesString(prefs.getAppToken(), buffer.toString(), prefs.getCurrentImei(), checksum).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                constants.log("Paquetes recibidos correctamente");
                if(response.code() == 200){
                    // A null checksum falls back to updating packages keyed by an empty string.
                    if(checksum != null){
                        ReviewBuffer.this.buffer.updatePackageByChecksum(checksum,2);
                        if (prefs.isMongoLogEnabled()) {
                            constants.sendLog(prefs.getAppToken(),"api/v1/onapp/insertPositionData", prefs.getCurrentImei(),prefs.getCurrentTrackerName(),prefs.getAppInformation(),response.body(),"checksum="+checksum+" paquetes="+buffer.length());
                        }
                    }else{
                        ReviewBuffer.this.buffer.updatePackageByChecksum("",2);
                    }
                }else{
                    ReviewBuffer.this.buffer.updatePackageCounterByChecksum(checksum);
                }
                // Stops after any HTTP response, so each started instance makes one upload.
                stopSelf();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The probe is asynchronous, and stopSelf below does not wait for its result.
                verifyInternetStatus(checksum);
                try{
                    if(prefs.isMongoLogEnabled()) {
                        constants.sendLog(prefs.getAppToken(),"api/v1/onapp/insertPositionData",prefs.getCurrentImei(),prefs.getCurrentTrackerName(),prefs.getAppInformation(),t.getMessage(),"checksum="+checksum+" paquetes="+buffer.length());
                    }
                }catch (Exception e){
                    constants.log("Ocurrio un error: " + e);
                }
                stopSelf();

            }
        });
    }

    /**
     * Separates server errors from lost connectivity. Any probe response, even an error code,
     * applies the counter update to the batch, while a failed probe sets the batch back to state
     * 0.
     */
    private void verifyInternetStatus(final String checksum){
        Api.getInstance().scalar().checkInternet().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                constants.log("Resulta que si tenemos internet y ocurrio un pinchi error desconocido alv");
                buffer.updatePackageCounterByChecksum(checksum);
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                constants.log("Fallo este pedo " + t.getLocalizedMessage());
                buffer.updatePackageByChecksum(checksum,0);
            }
        });
    }

}
