/*
 * Declares the dashboard-side Retrofit calls: a login by token, then apikey and token form calls
 * that fetch a form, shifts, vehicles per shift and temperatures per vehicle, and a multipart
 * upload of an answered form with images.
 */
package com.app.tracker.service.api;

import com.app.tracker.service.api.models.MonnetForm;
import com.app.tracker.service.api.models.Shifts;
import com.app.tracker.service.api.models.Temperatures;
import com.app.tracker.service.api.models.Vehicles;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface onDashAPI {

    /**
     * The Java names differ from the wire keys: normalizedPhone goes as user, email as pass, gcmId
     * as client_id, company as supplier_id and getapps as get_platforms.
     */
    @FormUrlEncoded
    @POST("api/v1/loginByToken")
    Call<String> login(@Field("user") String normalizedPhone,
                       @Field("pass") String email,
                       @Field("client_id") String gcmId,
                       @Field("supplier_id") String company,
                       @Field("get_platforms") String getapps,
                       @Field("uidapp") String uidapp,
                       @Field("uiddevice") String deviceid,
                       @Field("tipo_dispositivo") String deviceType,
                       @Field("tipo_app_movil") String appTypeId,
                       @Field("sistema_operativo") String sysOP,
                       @Field("version_os") String version,
                       @Field("forceDriver") String forceDriver,
                       @Field("marca_device") String makeDevice,
                       @Field("modelo_device") String modelDevice);

    @FormUrlEncoded
    @POST("api/v1/ondash/getFormMonnet")
    Call<MonnetForm> getForm(@Field("apikey") String key,
                            @Field("token") String token);


    @FormUrlEncoded
    @POST("api/v1/ondash/getTurnos")
    Call<Shifts> getShifts(@Field("apikey") String key,
                          @Field("token") String token);


    /**
     * This adds the idturno field to the apikey and token pair used by every call in this
     * interface except login.
     */
    @FormUrlEncoded
    @POST("api/v1/ondash/getActivosPorTurno")
    Call<Vehicles> getVehicles(@Field("apikey") String key,
                               @Field("token") String token,
                               @Field("idturno") String idturno);


    /**
     * The gps argument is sent as equipo_gps, next to idvehiculo.
     */
    @FormUrlEncoded
    @POST("api/v1/ondash/getTemperaturasPorActivo")
    Call<Temperatures> getTemperatures(@Field("apikey") String key,
                               @Field("token") String token,
                               @Field("idvehiculo") String idvehiculo,
                               @Field("equipo_gps") String gps);


    /**
     * apikey and token travel as multipart parts here, and each image entry is added unchanged
     * with its own form-data name.
     */
    @Multipart
    @POST("api/v1/ondash/saveFormAnswered")
    Call<String> sendFormWithImages(@Part List<MultipartBody.Part> image_dev,
                                    @Part("apikey") RequestBody apikey,
                                    @Part("token") RequestBody token,
                                    @Part("id") RequestBody id,
                                    @Part("idform") RequestBody idform,
                                    @Part("latlng") RequestBody latlng,
                                    @Part("form") RequestBody form);

}
