/*
 * Declares, as a Retrofit interface, the HTTP calls the app makes to its backend. Each method maps
 * to a path relative to the base URL, and Retrofit builds the request from the annotations and
 * returns an unstarted Call that the caller must execute or enqueue, once per Call. Most calls
 * authenticate with an Authorization header. The onnavigate route calls and a few multipart
 * uploads send apikey and token as body values instead. Several paths are declared more than once
 * with different response types or encodings, so one server route can be read either as a model or
 * as a String.
 */
package com.app.tracker.service.api;

import com.app.tracker.service.api.models.ActivosRes;
import com.app.tracker.service.api.models.AssetTracker;
import com.app.tracker.service.api.models.AuthRes;
import com.app.tracker.service.api.models.ChangeStatusRes;
import com.app.tracker.service.api.models.CheckPointsRes;
import com.app.tracker.service.api.models.CommandRes;
import com.app.tracker.service.api.models.DataElements;
import com.app.tracker.service.api.models.DeviceRes;
import com.app.tracker.service.api.models.ErrorRes;
import com.app.tracker.service.api.models.FormAccessList;
import com.app.tracker.service.api.models.FormAccessRes;
import com.app.tracker.service.api.models.FormRes;
import com.app.tracker.service.api.models.FormV3;
import com.app.tracker.service.api.models.Forms;
import com.app.tracker.service.api.models.GroupStatusRes;
import com.app.tracker.service.api.models.IdentifyByQR;
import com.app.tracker.service.api.models.ImeiRes;
import com.app.tracker.service.api.models.ListStatusRes;
import com.app.tracker.service.api.models.Maps;
import com.app.tracker.service.api.models.NavRoute;
import com.app.tracker.service.api.models.Packages;
import com.app.tracker.service.api.models.ProgressResponseBody;
import com.app.tracker.service.api.models.QR;
import com.app.tracker.service.api.models.QRBuffer;
import com.app.tracker.service.api.models.RegisterRes;
import com.app.tracker.service.api.models.RemoveAssetRes;
import com.app.tracker.service.api.models.Rondines;
import com.app.tracker.service.api.models.Routes;
import com.app.tracker.service.api.models.RoutesPlaces;
import com.app.tracker.service.api.models.SessionRes;
import com.app.tracker.service.api.models.StatusByAssetRes;
import com.app.tracker.service.api.models.StatusRoute;
import com.app.tracker.service.api.models.UploadPicture;
import com.app.tracker.service.api.models.VerifyRes;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

/**
 * Interface para los API Request de OnBoard
 *
 */
public interface TrackingRequest {

    /********************** TORRE ***************************/

    // ONBOARD CON CHECKLISTS PERSONALIZADOS Y TORRE
    @POST("api/v1/onapp/auth")
    @FormUrlEncoded
    Call<AuthRes> getToken(@Field("type") String type,
                           @Field("uid") String uid);

    /**
     * The only input is the Authorization header; with no body parameters, Retrofit posts an empty
     * body. The same header-only pattern runs down to getOnPatrolTrips.
     */
    @POST("api/v1/onapp/verify")
    Call<VerifyRes> verify(@Header("Authorization") String auth);

    /**
     * getFormsString below posts to the identical getfields_form path, so a route change made here
     * must be repeated there or the two calls will diverge.
     */
    @POST("api/v1/onapp/getfields_form")
    Call<Forms> getForms(@Header("Authorization") String auth);

    // TORRE
    @POST("api/v1/onapp/getfields_form")
    Call<String> getFormsString(@Header("Authorization") String auth);

    /**
     * This is a header-only POST whose reply is decoded into DeviceRes.
     */
    @POST("api/v1/onapp/getdata_device")
    Call<DeviceRes> getInfoDevice(@Header("Authorization") String auth);

    /**
     * This is a header-only POST whose reply is typed ImeiRes; callers read the result through
     * that type.
     */
    @POST("api/v1/onapp/getSharedApps")
    Call<ImeiRes> getSharedDevices(@Header("Authorization") String auth);

    /**
     * The path uses the onstatus prefix, unlike the onapp calls around it; getStatus, changeStatus
     * and getStatusByAssets further down share that prefix.
     */
    @POST("api/v1/onstatus/getGroupStatus")
    Call<GroupStatusRes> getGroupStatus(@Header("Authorization") String auth);

    /**
     * The route is getForms, not the getfields_form route used by getForms() above. The body is
     * returned as a String, which leaves any parsing to the caller.
     */
    @POST("api/v1/onapp/getForms")
    Call<String> getAllForms(@Header("Authorization") String auth);

    /**
     * The Authorization parameter is named authorization here, but Retrofit binds it by the
     * annotation, so it is sent the same way as auth elsewhere.
     */
    @POST("api/v1/onnavigate/getMaps")
    Call<Maps> getOnNavigateMaps(@Header("Authorization") String authorization);

    /**
     * getrondines further down posts to the same path. This variant sends no rondines_manuales
     * field and decodes into Rondines, while that one sends the field and returns a String.
     */
    @POST("api/v1/onapp/getrondines")
    Call<Rondines> getOnPatrolTrips(@Header("Authorization") String authorization);

    /********************** TORRE ***************************/

    /********************** ONNAVIGATE ***************************/

    @FormUrlEncoded
    @POST("api/v1/getScheduledRoutes")
    Call<Routes> getRoutes(@Field("token") String token,
                           @Field("apikey") String apikey,
                           @Field("user") String user,
                           @Field("idconductor") String idconductor,
                           @Field("idvehiculo") String idvehiculo);

    /**
     * This call uses the same path and first five fields as getRoutes, plus idruta_proceso.
     * Retrofit omits a form field whose value is null, so passing null for id produces the same
     * request body as getRoutes, with only the response type differing.
     */
    @FormUrlEncoded
    @POST("api/v1/getScheduledRoutes")
    Call<RoutesPlaces> getRoutesPoints(@Field("token") String token,
                                       @Field("apikey") String apikey,
                                       @Field("user") String user,
                                       @Field("idconductor") String idconductor,
                                       @Field("idvehiculo") String idvehiculo,
                                       @Field("idruta_proceso") String id);

    /**
     * Fields go out under their annotation names, not the Java names, so the id argument is sent
     * as idRuta. The apikey-before-token order differs from getRoutes, but this has no effect
     * because the server reads fields by key.
     */
    @FormUrlEncoded
    @POST("api/v1/onnavigate/insertRutaProceso")
    Call<StatusRoute> startRoute(@Field("apikey") String apikey,
                                 @Field("token") String token,
                                 @Field("idRuta") String id,
                                 @Field("idVehiculo") String idVehiculo,
                                 @Field("idConductor") String idConductor,
                                 @Field("fecha") String fecha,
                                 @Field("ge") String ge,
                                 @Field("hora") String hora);

    /**
     * The run is identified by idRuta_proceso, with a capital R. Form keys are case-sensitive, so
     * this key must not be confused with idruta_proceso in getRoutesPoints and
     * getPatrolCheckpoints.
     */
    @FormUrlEncoded
    @POST("api/v1/onnavigate/finalizaRutaProceso")
    Call<StatusRoute> endRoute(@Field("apikey") String apikey,
                               @Field("token") String token,
                               @Field("idRuta_proceso") String id,
                               @Field("fecha") String fecha,
                               @Field("hora") String hora,
                               @Field("ge") String ge,
                               @Field("estatus") String estatus);

    /**
     * Like the rest of the onnavigate group, this call authenticates with apikey and token fields
     * rather than a header; the driver id goes out as conductor_id.
     */
    @FormUrlEncoded
    @POST("api/v1/onnavigate/getAssignedRoutesToDriver")
    Call<NavRoute> getAssignedRoute(@Field("apikey") String apikey,
                                    @Field("token") String token,
                                    @Field("conductor_id") String id);

    /********************** ONNAVIGATE ***************************/

    // ONBOARD CON CHECKLISTS PERSONALIZADOS
    @FormUrlEncoded
    @POST("api/v1/onapp/getDeviceConfiguration")
    Call<String> getDeviceConfiguration(@Field("type") String type,
                                        @Field("package") String package_name,
                                        @Field("uidapp") String uidapp);

    /**
     * The call combines the Authorization header with seven form fields. All values are Strings,
     * so flags such as updated and isLight must be turned into text by the caller before the call.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/register")
    Call<RegisterRes> registerApp(@Header("Authorization") String auth,
                                  @Field("data_qr") String qr,
                                  @Field("modelo") String modelo,
                                  @Field("marca") String marca,
                                  @Field("name") String name,
                                  @Field("placa") String placa,
                                  @Field("updated") String updated,
                                  @Field("isLight") String isLight);

    /**
     * sendQR and sendQRBuffer post the same single paquete field to the same path. They differ
     * only in the model the reply is decoded into.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/qr_rondin_new")
    Call<QR> sendQR(@Header("Authorization") String auth,
                    @Field("paquete") String paquete);

    /**
     * This is a separate method because each Retrofit method has one fixed response type; use it
     * when the reply should be read as QRBuffer.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/qr_rondin_new")
    Call<QRBuffer> sendQRBuffer(@Header("Authorization") String auth,
                    @Field("paquete") String paquete);

    /**
     * Besides the header, the call sends nine form fields. Several Java names do not match the
     * keys: so goes as sistema_operativo, makemodel as marcadevice, modelname as modelodevice, ty
     * as tipo_dispositivo and pk_name as package. Check the annotation, not the parameter name,
     * when editing.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/setfirebase_session")
    Call<SessionRes> saveSession(@Header("Authorization") String auth,
                                 @Field("firebase_token") String token,
                                 @Field("uidapp") String uidapp,
                                 @Field("sistema_operativo") String so,
                                 @Field("version_so") String version_so,
                                 @Field("marcadevice") String makemodel,
                                 @Field("modelodevice") String modelname,
                                 @Field("tipo_dispositivo") String ty,
                                 @Field("package") String pk_name,
                                 @Field("version_app") String appversion);

    /**
     * The whole error payload travels in one data_error field, URL-encoded inside a form body.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/err")
    Call<ErrorRes> sendError(@Header("Authorization") String auth,
                             @Field("data_error") String error);

    // ONDOC  MODELS AND ONLINE SYNC DATA
    @FormUrlEncoded
    @POST("api/v1/onapp/getDataSites")
    Call<String> getDataSites(@Header("Authorization") String auth,
                              @Field("onlyData") String onlyData);

    /**
     * This mirrors getDataSites: the header plus an onlyData flag passed as text, with a String
     * reply.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/getDataGeofenses")
    Call<String> getDataGeofenses(@Header("Authorization") String auth,
                                  @Field("onlyData") String onlyData);

    // ONPATROL
    @FormUrlEncoded
    @POST("api/v1/onapp/getRondinesProceso")
    Call<String> getPatrols(@Header("Authorization") String auth,
                            @Field("imei") String imei,
                            @Field("rondines_manuales") String rondines);

    /**
     * It posts to the same path as getOnPatrolTrips; the rondines_manuales field is what
     * distinguishes this request on the wire.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/getrondines")
    Call<String> getrondines(@Header("Authorization") String auth,
                             @Field("rondines_manuales") String rondines);

    // ONMATICS
    @FormUrlEncoded
    @POST("api/v1/onapp/getAllSensorsByActivo")
    Call<String> getAllSensorsByActivo(@Header("Authorization") String auth,
                                       @Field("activo") String activo);

    /**
     * It sends the same activo field as getAllSensorsByActivo plus form. A null form argument is
     * left out of the body.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/getDataAccesories")
    Call<String> getDataAccesories(@Header("Authorization") String auth,
                                   @Field("activo") String activo,
                                   @Field("form") String form);

    // TRACKING

    @FormUrlEncoded
    @POST("api/v1/onapp/insertPositionData")
    Call<Packages> sendPackages(@Header("Authorization") String auth,
                               @Field("reports") String reports,
                               @Field("imei") String imei,
                               @Field("checksum") String checksum);

    /**
     * The path and fields are the same as sendPackages, but the reply is returned as a String
     * rather than decoded into Packages.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/insertPositionData")
    Call<String> sendPackagesString(@Header("Authorization") String auth,
                               @Field("reports") String reports,
                               @Field("imei") String imei,
                               @Field("checksum") String checksum);

    /**
     * This posts to the same insertPositionData path, but as multipart, with apikey and token as
     * parts instead of an Authorization header. The unnamed List<MultipartBody.Part> parameter
     * adds each prebuilt part unchanged, so every entry must already carry its own form-data name.
     */
    @Multipart
    @POST("api/v1/onapp/insertPositionData")
    Call<String> sendPackagesWithImages(@Part List<MultipartBody.Part> image_dev,
                                          @Part("apikey") RequestBody apikey,
                                          @Part("token") RequestBody token,
                                          @Part("id") RequestBody id,
                                          @Part("idform") RequestBody idform,
                                          @Part("latlng") RequestBody latlng,
                                          @Part("form") RequestBody form);

    /**
     * The Java names differ from the wire keys: packages is sent as reports, devices as imei and
     * check as checksum.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/sendButtonResponse")
    Call<CommandRes> sendCommand(@Header("Authorization") String auth,
                                 @Field("reports") String packages,
                                 @Field("imei") String devices,
                                 @Field("checksum") String check,
                                 @Field("client_id") String client_id,
                                 @Field("button_pressed") String button_pressed,
                                 @Field("idvehicle") String idvehicle,
                                 @Field("idDriver") String idDriver,
                                 @Field("language") String language);

    /**
     * Despite its name, this posts checklist-action fields to logoutDriver. The method named
     * logoutDriver below posts to deleteIdentifyDriver instead, so choose the call by its route,
     * not its method name.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/logoutDriver")
    Call<String> sendLogoutCommand(@Header("Authorization") String auth,
                                 @Field("idformato_check_list") String idformato_check_list,
                                 @Field("button_pressed") String button_pressed,
                                 @Field("imei") String imei,
                                 @Field("client_id") String client_id,
                                 @Field("accion") String accion,
                                 @Field("destinatarios_correo") String destinatarios_correo,
                                 @Field("destinatarios_usuarios") String destinatarios_usuarios,
                                 @Field("id_activo") String id_activo,
                                 @Field("identificador") String identificador);

    /**
     * This shares reports, checksum, imei, client_id and button_pressed with sendCommand and
     * returns the same CommandRes type, but it targets deleteIdentifyDriver and sends idDriver
     * without the vehicle and language fields.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/deleteIdentifyDriver")
    Call<CommandRes> logoutDriver(@Header("Authorization") String auth,
                                 @Field("reports") String packages,
                                 @Field("checksum") String check,
                                 @Field("imei") String imei,
                                 @Field("client_id") String client_id,
                                 @Field("idDriver") String idDriver,
                                 @Field("button_pressed") String button_pressed);

    /**
     * The call takes thirteen parameters: the header and twelve form fields. The fields repeat
     * those of sendLogoutCommand plus mensaje, texto and idformato_contestado. A null argument for
     * any field leaves that key out of the form.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/processCalificationForm")
    Call<String> sendForwardedCommand(@Header("Authorization") String auth,
                                    @Field("idformato_check_list") String checklist,
                                    @Field("button_pressed") String button_pressed,
                                    @Field("imei") String imei,
                                    @Field("client_id") String client_id,
                                    @Field("accion") String accion,
                                    @Field("destinatarios_correo") String destinatarios_correo,
                                    @Field("destinatarios_usuarios") String destinatarios_usuarios,
                                    @Field("mensaje") String mensaje,
                                    @Field("texto") String texto,
                                    @Field("identificador") String identificador,
                                    @Field("idformato_contestado") String idformato_contestado,
                                    @Field("id_activo") String id_activo);

    /**
     * The lookup is keyed only by imei, and the reply is decoded into ActivosRes.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/getActivosTracker")
    Call<ActivosRes> getActivosTracker(@Header("Authorization") String auth,
                                       @Field("imei") String imei);
    /**
     * The menu request needs imei, client_id and language, and the reply comes back as an
     * undecoded String.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/getMenuTracker")
    Call<String> getDeviceMenu(@Header("Authorization") String auth,
                                    @Field("imei") String imei,
                                    @Field("client_id") String client_id,
                                    @Field("language") String language);

    /**
     * saveAssetTracker keys on idactivo, but removeAssetTracker below keys on imei, so the two
     * calls do not take the same identifier.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/saveAssetTracker")
    Call<AssetTracker> saveAssetTracker(@Header("Authorization") String auth,
                                        @Field("idactivo") String idactivo);

    /**
     * Only the imei is sent, so the removal is not tied to a specific idactivo in the request.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/removeAssetTracker")
    Call<RemoveAssetRes> removeAssetTracker(@Header("Authorization") String auth,
                                            @Field("imei") String imei);

    /**
     * This call needs imei, idruta and idruta_proceso together; the lowercase idruta_proceso key
     * matches getRoutesPoints, not endRoute.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/getPuntosRondinProceso")
    Call<CheckPointsRes> getPatrolCheckpoints(@Header("Authorization") String auth,
                                               @Field("imei") String imei,
                                               @Field("idruta") String idruta,
                                               @Field("idruta_proceso") String idruta_proceso);

    /**
     * stateless is an int, which Retrofit writes as its decimal text; for example, passing 1 sends
     * stateless=1.
     */
    @FormUrlEncoded
    @POST("api/v1/onstatus/getStatus")
    Call<ListStatusRes> getStatus(@Header("Authorization") String auth,
                              @Field("idgroup_status") String idgroup_status,
                              @Field("stateless") int stateless);

    /**
     * Every value after the header is a String, including timestamp and row, so the caller decides
     * their text format.
     */
    @FormUrlEncoded
    @POST("api/v1/onstatus/changeStatus")
    Call<ChangeStatusRes> changeStatus(@Header("Authorization") String auth,
                                @Field("idgroup_status") String idgroup_status,
                                @Field("idasset") String idasset,
                                @Field("idstatus") String idstatus,
                                @Field("timestamp") String timestamp,
                                @Field("device") String device,
                                @Field("iddriver") String iddriver,
                                @Field("row") String row);

    /**
     * force travels as a String field, and the caller chooses its exact text.
     */
    @FormUrlEncoded
    @POST("api/v1/onstatus/getStatusByAssets")
    Call<StatusByAssetRes> getStatusByAssets(@Header("Authorization") String auth,
                                @Field("idasset") String idasset,
                                @Field("force") String force);

    /**
     * The path upload has no api/v1 prefix, so it resolves directly under the base URL. The part
     * names do not match the Java names: id is sent as timestamp, idforms as iddistribuidor,
     * idtipo as idtipodato, latlng as lat and latlig as lng.
     */
    @Multipart
    @POST("upload")
    Call<UploadPicture> sendLocationMultimedia(@Part List<MultipartBody.Part> image_dev,
                                                                   @Part("imei") RequestBody imei,
                                                                   @Part("timestamp") RequestBody id,
                                                                   @Part("iddistribuidor") RequestBody idforms,
                                                                   @Part("idtipodato") RequestBody idtipo,
                                                                   @Part("lat") RequestBody latlng,
                                                                   @Part("lng") RequestBody latlig);

    // Identify driver by QR
    @FormUrlEncoded
    @POST("api/v1/onapp/getQr")
    Call<IdentifyByQR> checkDriver(@Header("Authorization") String auth,
                                     @Field("identificador") String idfleetweb,
                                     @Field("idactivo") String activoid);

    /**
     * The answers travel as three separate fields, resGenerales, resCategorias and resPie, next to
     * a token field and the header. latitud and longitud are Strings formatted by the caller.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/saveformat_answer")
    Call<FormRes> sendForm(@Header("Authorization") String auth,
                                  @Field("idFormato_check_list") String formcklist,
                                  @Field("token") String token,
                                  @Field("nombreFormato") String nombreformato,
                                  @Field("vigencia") String vigencia,
                                  @Field("resGenerales") String resGenerales,
                                  @Field("resCategorias") String resCategorias,
                                  @Field("resPie") String resPie,
                                  @Field("latitud") String latitud,
                                  @Field("longitud") String longitud);

    /**
     * The image list comes before the header in the signature. Retrofit binds each parameter by
     * its annotation, so this order changes only the call sites, not which value fills which slot.
     */
    @Multipart
    @POST("api/v1/onapp/saveFormAnswered")
    Call<String> sendFormWithImages(@Part List<MultipartBody.Part> image_dev,
                                        @Header("Authorization") String auth,
                                        @Part("assignedid") RequestBody assignedid,
                                        @Part("formid") RequestBody formid,
                                        @Part("conductor_id") RequestBody conductor_id,
                                        @Part("latlng") RequestBody latlng,
                                        @Part("time") RequestBody time,
                                        @Part("ge") RequestBody ge,
                                        @Part("form") RequestBody form);

    /**
     * The id, idsys and imei arguments are sent as idcliente_distribuidor, idcliente_sistema and
     * imei_guardia.
     */
    @FormUrlEncoded
    @POST("api/v1/onpatrol/checkSupervisorAsginado")
    Call<FormAccessRes> checkSupervisorAsginado(@Header("Authorization") String auth,
                                                @Field("idcliente_distribuidor") String id,
                                                @Field("idcliente_sistema") String idsys,
                                                @Field("imei_guardia") String imei);

    /**
     * The reply uses the same FormAccessRes type as checkSupervisorAsginado, guardarSalida and
     * both access-control save calls.
     */
    @FormUrlEncoded
    @POST("api/v1/onpatrol/sendAlertSupervisor")
    Call<FormAccessRes> sendAlertSupervisor(@Header("Authorization") String auth,
                                                @Field("clienteId") String clienteId,
                                                @Field("imei") String imei,
                                                @Field("idacceso") String idacceso);

    /**
     * Three String selectors, formvista, formtipo and idplantilla, are posted, and the reply is
     * decoded into FormV3.
     */
    @FormUrlEncoded
    @POST("api/v1/onpatrol/getFormularioControlAcceso")
    Call<FormV3> getFormAccessControl(@Header("Authorization") String auth,
                                                    @Field("formvista") String formvista,
                                                    @Field("formtipo") String formtipo,
                                                    @Field("idplantilla") String idplantilla);

    /**
     * A single tipo field is sent, and the reply is decoded into FormAccessList.
     */
    @FormUrlEncoded
    @POST("api/v1/onpatrol/getRondinControAcceso")
    Call<FormAccessList> listAccessControl(@Header("Authorization") String auth,
                                                    @Field("tipo") String tipo);

    /**
     * Fecha_salida and Hora_salida begin with capitals; form keys are case-sensitive, so they must
     * be sent exactly as annotated.
     */
    @FormUrlEncoded
    @POST("api/v1/onpatrol/guardarSalidaControlAcceso")
    Call<FormAccessRes> guardarSalida(@Header("Authorization") String auth,
                                   @Field("idingreso") String idingreso,
                                   @Field("Fecha_salida") String fecha_salida,
                                   @Field("Hora_salida") String hora_salida,
                                   @Field("imei") String imei);

    /**
     * Each text value is a RequestBody part named by its annotation, and the attachments list sits
     * between Observaciones and tipo. Retrofit writes parts in parameter order, so moving the list
     * changes where the files appear in the multipart body. Each RequestBody is built by the
     * caller, who also picks its media type.
     */
    @Multipart
    @POST("api/v1/onpatrol/saveFormAccessControl")
    Call<FormAccessRes> saveFormAccessControlVeh(@Header("Authorization") String auth,
                                                 @Part("imei") RequestBody imei,
                                                 @Part("Patente") RequestBody patent,
                                                 @Part("IdMarca_vehiculo") RequestBody idmarca,
                                                 @Part("Modelo") RequestBody modelo,
                                                 @Part("IdColor") RequestBody color,
                                                 @Part("Nombre_visita") RequestBody name,
                                                 @Part("Nro_identificacion") RequestBody dni,
                                                 @Part("IdDestino") RequestBody iddestino,
                                                 @Part("IdRondin_motivo_visita") RequestBody motivo,
                                                 @Part("Nombre_quien_visita") RequestBody quien_visita,
                                                 @Part("Fecha_entrada") RequestBody fecha_entrada,
                                                 @Part("Hora_entrada") RequestBody hora_entrada,
                                                 @Part("IdEquipo_gps_entrada") RequestBody idgps,
                                                 @Part("Nombre_autorizo") RequestBody nombre_autorizo,
                                                 @Part("estados") RequestBody estados,
                                                 @Part("Observaciones") RequestBody observaciones,
                                                 @Part List<MultipartBody.Part> multimedia,
                                                 @Part("tipo") RequestBody tipo,
                                                 @Part("idasignacion") RequestBody idasignacion);

    /**
     * The entry is addressed by idingreso, and the attachments list goes last. Its entries are
     * added unchanged, as in saveFormAccessControlVeh.
     */
    @Multipart
    @POST("api/v1/onpatrol/guardaDetalleControlIngreso")
    Call<FormAccessRes> saveFormAccessMultimedia(@Header("Authorization") String auth,
                                                 @Part("idingreso") RequestBody idingreso,
                                                 @Part("Observaciones") RequestBody observaciones,
                                                 @Part("imei") RequestBody imei,
                                                 @Part("estados") RequestBody estados,
                                                 @Part List<MultipartBody.Part> multimedia);

    /**
     * The call sends oldApp and newApp as form fields and returns the reply as a String.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/switchApp")
    Call<String> switchDevices(@Header("Authorization") String auth,
                               @Field("oldApp") String oldApp,
                               @Field("newApp") String newApp);

    /**
     * A single element field selects what to fetch, and the reply is decoded into DataElements.
     */
    @FormUrlEncoded
    @POST("api/v1/onapp/getDataElements")
    Call<DataElements> getDataElements(@Header("Authorization") String auth,
                                       @Field("element") String element);

    /************* MAPAS OFFLINE ***************/
    @GET("maps/map_url-0.13.0_0.json")
    Call<String> getMapList();

    @Streaming
    @GET("maps/maps/{time}/{name}.ghz")
    Call<ProgressResponseBody> getMap(@Path("time") String size,
                                      @Path("name") String name);

    /********* STATUS ******/

    @FormUrlEncoded
    @POST("api/v1/onapp/{path}")
    Call<String> customRequest(@Path("path") String path,
                                @Header("Authorization") String auth,
                                @FieldMap Map<String, String> headers);

    /**
     * This posts an empty body to status.php under the base URL root, outside api/v1, and reads
     * the reply as a String. It takes no parameters and sends no Authorization header.
     */
    @POST("status.php")
    Call<String> checkInternet();

}
