package com.app.tracker.red.workers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.tracker.red.consta;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.Packages;
import com.app.tracker.service.api.models.QRBuffer;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerBuffer;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends buffered patrol packages one at a time. The next package goes out only after the server
 * answers the current one with status "200".
 */
public class PatrolWorker extends Worker {
    private TrackerBuffer db;
    private TrackerPreferences prefs;

    private int contadorPatrols;
    private int totalPatrols;

    List<JSONObject> listaPatrols;

    private Context mContext;



    public PatrolWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        this.contadorPatrols = 0;
        this.totalPatrols = 0;

        this.mContext = context;

    }

    @NonNull
    @Override
    public Result doWork() {
        db = new TrackerBuffer(getApplicationContext());
        prefs = new TrackerPreferences(getApplicationContext());

        try {
            sendPendingPatrol();
            return Result.success();
        } catch (Exception e) {
            consta.log("Error al realizar el worker: "+e);
            return Result.failure();
        }
    }


    private void sendPendingPatrol() {

        // Read once per run, so packages buffered later wait for the next run.
        listaPatrols = db.getPendingPatrols(prefs.getCurrentImei());
        totalPatrols = listaPatrols.size();

        // With an empty list, no request is made and no toast is shown.
        if(!(contadorPatrols >= totalPatrols)){
            sendPatrol(listaPatrols.get(contadorPatrols));
            // doWork runs off the main thread and a Toast needs a Looper, so it is posted to the
            // main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(mContext, "Enviando puntos de rondines pendientes", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    private void sendPatrol(JSONObject patrol) {

        // The package is sent as its stored JSON string, or "{}" when the row has none.
        String paquete = patrol.optString("package", "{}");
        String idPack = patrol.optString("id", "0");

            Api.getInstance().gson().sendQRBuffer(prefs.getAppToken(), paquete).enqueue(new Callback<QRBuffer>() {
                @Override
                public void onResponse(Call<QRBuffer> call, Response<QRBuffer> response) {
                    if(response.body() != null){
                        // The status is compared as the string "200". A non-null body with a null
                        // status would throw inside the callback.
                        if(response.body().status.equals("200")){
                            // The counter moves only for acknowledged packages. A rejected or
                            // failed package stops the chain, and nothing here schedules another
                            // run.
                            contadorPatrols += 1;
                            db.updatePatrolStatus(idPack);

                            if(!(contadorPatrols >= totalPatrols)){
                                sendPatrol(listaPatrols.get(contadorPatrols));
                            }

                            for(Map<String,String> dataob: response.body().data) {
                                for (Map.Entry<String, String> obje: dataob.entrySet() ) {
                                    constants.log("patrols", "paquete:" +obje.getKey()+"  | value: "+obje.getValue() );

                                }

                            }

                        }
                    }

                }
                @Override
                public void onFailure(Call<QRBuffer> call, Throwable t) {
                }
            });

            // Also send the package together with its checksum

            String checksum = constants.generate_checksum(paquete);
            // This second call sends the same package with its checksum. It runs on its own, and
            // its result changes neither the counter nor the patrol status.
            Api.getInstance().gson().sendPackages(prefs.getAppToken(), paquete, prefs.getCurrentImei(), checksum).enqueue(new Callback<Packages>() {
                @Override
                public void onResponse(Call<Packages> call, Response<Packages> response) {
                   consta.log( "paquete enviado: " +paquete );

                }

                @Override
                public void onFailure(Call<Packages> call, Throwable t) {

                    consta.log( "en este caso no hay nada que hacer" );
                }
            });




    }
}
