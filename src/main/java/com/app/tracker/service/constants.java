/*
 * Gathers in one static holder the preference and JSON keys, relative endpoint paths, numeric and
 * string event codes, form element type ids, date patterns and small helpers that the tracker code
 * shares. The one piece of shared mutable state is the backend base URL in api: setApi writes it,
 * getApi reads it, and getServerSelected and getApiMaps compare it by exact string equality
 * against the Europe URLs to choose a region index and a tile server. The helpers cover log output
 * gated by one flag, Base64 and MD5 encoding, device id lookup, connectivity and running-service
 * checks, OkHttp and Retrofit client construction, temporary image files, point-to-point distance,
 * text color contrast, date re-formatting, HTML entity decoding and an asynchronous error report.
 * Endpoint paths have no leading slash, so they resolve relative to the base URL passed to
 * getCustomApiClient.
 */
package com.app.tracker.service;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;

import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.TrackingRequest;
import com.app.tracker.service.api.models.ErrorRes;
import com.app.tracker.service.core.NavTrackingBackground;
import com.app.tracker.service.core.TrackingBackgroundFused;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class constants {
    //DB info
    public static final String validUpTo = "23/07/2024 23:59:59";
    /**
     * Unlike most neighbours this field is not final, so code can reassign it at runtime and
     * readers see whatever value was last stored.
     */
    public static int DB_version = 14; //Ultima version de la base de datos
    public static final String DB_name = "track";
    public static final String DBUser = "sesiones";
    public static final String NAME = "DatosConfiguracion";
    public static final String FormsBD = "Formuleishons";
    public static final String FormsBDChecklists = "FormsChekLists";
    public static final String FormsBDV3 = "FormulariosV3";
    public static final int FormsVersion = 3;
    public static final String bufferBD = "buffer";
    public static final String qr_buffer = "qr_buffer";
    //Configuration
    public static final String configSudden = "configSudden";
    public static final String suddenAcceleration = "suddenAcceleration";
    public static final String optionSudden = "optionSudden";
    public static final String configSensibility = "sensibilitySelected";
    public static final String configApi = "apiSelected";
    public static final String configHidePeriod = "tiempoAntesDeOcultarLaBarra";
    public static final String optionSensibility = "optionSensibility";
    public static final String configMapPeriod = "mapPeriod";
    public static final String configVoicePeriod = "voicePeriod";
    public static final String mapDetailDialog = "dialogConDetalleDelEvento";
    public static final String multiplePictures = "multiplePictures";
    public static final String showCamera = "showCamera";
    public static final String configDistance = "distanceAccurateGPS";
    public static final String configTime = "reloadTimeGPS";
    public static final String fallInterval = "fallInterval";
    public static final String inactiveInterval = "inactiveInterval";
    public static final String isSensorDetection = "isSensorDetection";
    public static final String theme = "apariencia";
    public static final String language = "idioma";
    public static final String time = "tiempoDeSincroncizacion";
    public static final String debug = "debug";
    public static final String appFlavor = "package";
    public static final String aliveTCP = "indicaSiElTcpEstaActivo";
    public static final String badRegister = "badRegister";
    public static final String firebasetoken = "firebase_token";

    public static final String tokenApp = "tokensini";
    public static final String form = "form";
    public static final String events = "eventApp";
    /**
     * Each log overload reads this flag first and returns before writing anything when it is true.
     * Because it is a final compile-time constant, changing it needs a rebuild and silences all
     * three overloads at once.
     */
    public static final boolean shutThisUp = false;

    //VIEWS
    public static final int onPosition = 0;
    public static final int onPanic = 1;
    public static final String onLogger = "onLogger";
    public static final String onSettings = "onSettings";
    public static final String onStatus = "onStatus";
    public static final String actionfilter = "ServiceActionHappened";


    //FORMS
    public static final String messageForm = "messageForm";
    public static final String dataElements = "dataElements";
    public static final String formTipo = "formTipo";
    public static final int maxSuddenSetting = 115;
    public static final int maxFallSetting = 115;
    public static final int getQrCode = 0;
    public static final int getRegisterQRCode = 1;
    public static final int apiPatrols = 101;

    //API URL
    public static String api = "https://main.fleet-demo.example/";

    //TEST
    public static String apiAmericaTest = "https://main.fleet-demo.example/";
    /**
     * The two Europe fields hold the same URL here, so getServerSelected and getApiMaps give the
     * same answer for either one. Editing only one of them changes which base URLs count as the
     * Europe region.
     */
    public static String api_euProd = "https://europe.fleet-demo.example/";
    public static String api_euQA = "https://europe.fleet-demo.example/";
    public static final String typeTracker = "Mg==";
    public static final String codification = "utf-8";
    public static final String NORMAL =  "NORMAL";
    public static final String BEGIN =  "13";
    public static final String NORMAL_N =  "1";
    public static final String NORMAL_DIRECTION = "52";
    public static final String NORMAL_TIME = "348";
    public static final String STOP = "14";
    public static final String OS =  "ANDROID";
    public static final String QR =  "QR";


    //EVENTS FROM MANUAL
    public static final String ivent = "event";
    public static final String REMOTE_BEGIN ="138";
    public static final String REMOTE_STOP ="139";
    public static final String RESTART ="140";
    public static final String QRDriver ="QRDriver";



    /**
     * Holds the platform action string broadcast when location providers change, the same text as
     * LocationManager.PROVIDERS_CHANGED_ACTION. It is matched as a literal action, for example in
     * an IntentFilter, not as a pattern.
     */
    public static final String gpsRegex = "android.location.PROVIDERS_CHANGED";

    public static final int wifiService = 7427;
    public static final int gpsService = 8231;
    public static final int eventService = 4520;
    public static final int fallService = 2724;
    public static final int backService = 1199;
    public static final int gpsReminder = 6823;
    /**
     * The value is in milliseconds, so 3400 means 3.4 seconds.
     */
    public static final int clickDelayMillis = 3400;
    /**
     * getGateway picks one of these five entries uniformly at random on each call, so two calls
     * can return different hosts. Every entry is paired with the single port in portGateway.
     */
    public static final String[] gateways = {"203.0.113.11", "203.0.113.24", "203.0.113.212", "203.0.113.189", "203.0.113.210"};
    public static final int portGateway = 8008;

    //Model
    public static final String idPlantilla = "idPlantilla";
    public static final String idFormulario = "idFormato_check_list";
    public static final String idVehicle = "idvehiculo";
    public static final String id = "id";
    public static final String nombre = "nombre";
    public static final String marca = "marca";
    public static final String modelo = "modelo";
    public static final String color = "color";
    public static final String plate = "placa";


    //Normal Form and ACR
    public static final String formCategories = "cmp-DtoCategoria";
    public static final String formGeneral = "cmp-DtoGeneral";
    public static final String formFooter = "cmp-DtoPie";

    public static final String formCaption = "titulo";
    public static final String formContent = "texto";
    public static final String formItem = "items";
    public static final String formOptions = "opciones";
    public static final String formValues = "valores";

    /**
     * Seven labels, one per weekday, so valid indices are 0 to 6. A value taken from
     * Calendar.DAY_OF_WEEK runs 1 to 7 and needs one subtracted first; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] mapDays = {"Do","Lu","Ma","Mi","Ju","Vi","Sa"};

    public static final String resGen = "resGenerales";
    public static final String resCat = "resCategorias";
    public static final String resFoo = "resPie";
    public static final String estado = "estado";

    public static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    //FORMS A2+
    public static final String iniciado = "iniciado";
    public static final String finalized = "noFinalizar";
    public static final String elements = "elements";
    public static final String required = "required";
    public static final String label = "label";
    public static final String dias = "dias";
    public static final String horas = "horas";
    public static final String begin_time = "hora_inicio";
    public static final String begin_date = "fecha_inicio";
    public static final String end_time = "hora_fin";
    public static final String end_date = "fecha_fin";
    public static final String filter = "filtro";
    public static final String extra = "extra";
    public static final String infoextra = "infoextra";
    public static final String checklistDate = "fechachecklist";
    public static final String categorias = "categorias";
    /**
     * Holds the same text as formItem, so either constant reads and writes the same JSON field.
     */
    public static final String formItems = "items";
    public static final String order = "orden";
    public static final String brand= "marcadevice";
    public static final String model= "modelodevice";
    public static final String os= "sistema_operativo";
    public static final String version= "version_so";
    public static final String compleated= "completado";
    /**
     * Element type codes. Every value in this group differs from the others, which a switch using
     * them as case labels requires. The range has gaps: 38 is declared further down, 1, 5, 8 and 9
     * are never defined, and the input types 2 to 7 and 90 to 91 sit apart from the block from 10
     * to 42.
     */
    public static final int elementTitle = 10;
    public static final int elementSeparator = 11;
    public static final int elementRadioGroup = 13;
    public static final int elementSpinner = 12;
    public static final int elementCheckGroup = 14;
    public static final int elementTable = 15;
    public static final int elementRating = 16;
    public static final int elementScore = 17;
    public static final int elementSignature = 18;
    public static final int elementSubtitle  = 19;


    public static final int elementColor = 20;
    public static final int elementInputPassword = 21;
    public static final int elementInputEmail = 22;
    public static final int elementInputAutocomplete = 23;
    public static final int elementButton = 24;
    public static final int elementShifts = 25;
    public static final int elementPlates = 26;
    public static final int elementInputRequestValue = 27;
    public static final int elementDateTime = 28;
    public static final int elementNumber = 29;
    public static final int elementInputPhone = 30;
    public static final int elementAudio = 31;
    public static final int elementVideo = 32;
    public static final int elementSearchableSpinner = 33;
    public static final int elementCallButton = 34;
    public static final int elementLocation = 35;
    public static final int elementPlatform = 36;
    public static final int elementAddInfo = 37;
    public static final int elementListPlatform = 39;//new list by platform
    public static final int elementListGeocercas = 40;//new list for geofences
    public static final int elementListLugares = 41;//new list for places
    public static final int elementDrawArea = 42;//new canvas for drawing lines or areas
    public static final int elementInputNumber = 90;//new text input only for numbers
    public static final int elementImage = 91;

    public static final int elementShowInfo = 38;

    public static final int elementInputNormal = 3;
    public static final int elementInputDecimal= 2;
    public static final int elementDate = 6;
    public static final int elementTime = 7;

    public static final int elementTextArea= 4;

    /**
     * These multi codes form a separate set. Their values 1 to 4 overlap numerically with the
     * element codes above, so the two sets must not be compared with each other.
     */
    public static final int multi_img = 1;
    public static final int multi_audio = 2;
    public static final int multi_signature = 3;
    public static final int multi_check = 4;
    public static final String uid = "uid";
    public static final String device = "device";
    public static final String idSupplier = "iddistribuidor";
    public static final String nombreFormulario ="nombreFormato" ;
    /**
     * View codes continuing from onPosition 0 and onPanic 1. New codes must avoid values already
     * taken here.
     */
    public static final int onPatrol = 2;
    public static final int onRoutes = 3;
    public static final int onStream = 4;
    public static final int onDash = 5;
    /**
     * Shares the value 5 with onDash, so a comparison cannot tell the two apart, and both cannot
     * appear as case labels in the same switch.
     */
    public static final int onCheckIn = 5;
    public static final int onCheckOut = 6;
    public static final int onForms = 7;
    public static final int onEvents = 8;
    public static final int onBluetooth = 11;
    public static final int onLaunch = 12;
    /**
     * Package delivery states: pending is 0, sending 1, received 2 and error 3, so a fresh int
     * field's default of 0 already means pending.
     */
    public static final int packageSending = 1;
    public static final int packageReceived = 2;
    public static final int packageError = 3;
    public static final int packagePending = 0;
    /**
     * The greater-than sign is not a regex metacharacter, so String.split can use this separator
     * as is.
     */
    public static final String packageSeparator = ">";
    /**
     * The pipe is escaped for String.split, which treats its argument as a regular expression. An
     * unescaped "|" would be an empty alternation and would split between every character.
     */
    public static final String packageDivisor = "\\|";
    public static final String packageQR = "paquete";
    public static final String acc = "acc";
    public static final String direction = "direction";
    public static final String bearing = "orientacion";
    public static final String distance = "distancia";
    public static final String speed = "velocidad";
    public static final String latitude = "latitud";
    public static final String longitude = "longitud";
    public static final String date = "date";
    public static final String hour = "hour";
    public static final String battery = "battery";
    public static final String gpsON = "376";
    public static final String gpsOFF = "76";
    public static final String internetON = "1401";
    public static final String internetOFF = "1402";
    public static final String inactive = "inactive";
    public static final String inactiveEvent = "1632";
    public static final String internet = "internet";
    /**
     * The two satellite keys differ by one letter in their names but hold different texts, so pick
     * them by value, not by name.
     */
    public static final String satelites = "satellites";
    public static final String satellites = "haySatelites";
    public static final String selected = "selected";
    public static final String code = "codigo";
    public static final String ack = "ACK";
    /**
     * Access states 1 to 3 run in sequence. Logout uses 999, well away from them, so it cannot
     * collide if more states are added after 3.
     */
    public static final int accessPending = 1;
    public static final int accessRegister = 2;
    public static final int accessRejected = 3;
    public static final int accessLogout = 999;
    public static final String launchEvent = "launch";

    //END-POINTS
    public static final String retrieveInfoTracker = "api/v1/onapp/getdata_device";
    public static final String VerifyRequest = "api/v1/onapp/verify";
    public static final String RegisterRequest = "api/v1/onapp/register";
    public static final String getMenu = "api/v1/onapp/getMenuTracker";
    public static final String getRoutes = "api/v1/getScheduledRoutes";
    public static final String getAssignedRoutes = "api/v1/onnavigate/getAssignedRoutesToDriver"; //ruta proceso
    public static final String getGroupStatus = "api/v1/onstatus/getGroupStatus"; //status
    public static final String startRoute = "api/v1/onnavigate/insertRutaProceso"; //acciones: ruta proceso
    public static final String changeStatus = "api/v1/onstatus/changeStatus"; //change status
    public static final String getStatus = "api/v1/onstatus/getStatus"; //get all status
    public static final String getPatrolCheckpoints = "api/v1/onapp/getPuntosRondinProceso";//Puntos de rondines acciones
    public static final String sendCommand = "api/v1/onapp/sendButtonResponse";
    public static final String sendForwardedCommand = "api/v1/onapp/processCalificationForm";
    public static final String sendLogoutCommand = "api/v1/onapp/logoutDriver";
    public static final String sendForm = "api/v1/onapp/saveformat_answer";
    public static final String sendPackages = "api/v1/onapp/insertPositionData";
    public static final String sendQR = "api/v1/onapp/qr_rondin_new";
    public static final String AuthRequest ="api/v1/onapp/auth";
    public static final String SessionRequest ="api/v1/onapp/setfirebase_session";
    public static final String getDataAccesories = "api/v1/onapp/getDataAccesories";
    public static final String getDataSites = "api/v1/onapp/getDataSites";
    public static final String loginByToken = "api/v1/loginByToken";
    public static final String getDataGeofenses = "api/v1/onapp/getDataGeofenses";
    public static final String getDataElements = "api/v1/onapp/getDataElements";
    public static final String endRoute = "api/v1/onnavigate/finalizaRutaProceso";
    public static final String sendAlertSupervisor = "api/v1/onpatrol/sendAlertSupervisor";
    public static final String getrondines ="api/v1/onapp/getrondines";
    /**
     * Holds the same path as getrondines, so both constants reach the same endpoint.
     */
    public static final String getOnPatrol ="api/v1/onapp/getrondines";//Todos los rondines
    public static final String getPatrols = "api/v1/onapp/getRondinesProceso"; //Todos los rondines activos

    public static final String checkSupervisorAsginado = "api/v1/onpatrol/checkSupervisorAsginado";//Verificacion de si el supervisor esta asignado
    public static final String getQr = "api/v1/onapp/getQr";//obtener QR
    public static final String switchDevices = "api/v1/onapp/switchApp";
    public static final String removeAssetTracker = "api/v1/onapp/removeAssetTracker";
    public static final String getCars = "api/v1/ondash/getActivosPorTurno";
    public static final String getTemperatures = "api/v1/ondash/getTemperaturasPorActivo";
    public static final String getShifts = "api/v1/ondash/getTurnos";
    public static final String saveAssetTracker = "api/v1/onapp/saveAssetTracker";
    public static final String getSharedDevices = "api/v1/onapp/getSharedApps";
    public static final String getActivosTracker = "api/v1/onapp/getActivosTracker";
    public static final String getAllSensorsByActivo = "api/v1/onapp/getAllSensorsByActivo";
    public static final String getForms = "api/v1/onapp/getfields_form";
    public static final String getFormsV3 = "api/v1/onapp/getForms";
    public static final String getMonnetForm = "api/v1/ondash/getFormMonnet";
    public static final String sendMonnetForms = "api/v1/ondash/saveFormAnswered";
    public static final String getFormAccessControl = "api/v1/onpatrol/getFormularioControlAcceso";
    public static final String saveFormAccessControl = "api/v1/onpatrol/saveFormAccessControl";
    /**
     * Unlike the paths above, this one and chatHistory have no api/v1 prefix, so they resolve
     * directly under the base URL.
     */
    public static final String getWebViewForm = "OnFormsMobile/getForm";
    public static final String chatHistory = "getHistoryChatsPersonal";


    public static final String personal = "personal";
    public static final String vehicle = "vehiculo";
    public static final String dataError = "data_error";
    public static final String sendError = "api/v1/onapp/err";
    public static final String downloaded = "downloaded";
    public static final String platform = "platform";
    public static final String provider = "distribuidor";
    public static final String id_proceso = "qr_idProceso";
    public static final String id_ruta = "qr_idRuta";
    public static final String idvehiculo = "idvehiculo";
    public static final String type = "type";
    public static final String id_qr = "qr_uid";
    public static final String rondines = "rondines";
    public static final String generales = "generales";
    public static final String subtype = "subtype";
    public static final String client = "cliente";
    public static final String idClient = "idcliente";
    public static final String idDestino = "idDestino";
    public static final String formVista = "formVista";
    public static final String formType = "respuesta";
    public static final String img1 = "imagen1";
    public static final String img2 = "imagen2";
    public static final String url = "url";
    public static final String bluetoothName = "bluetooth_name";
    public static final String icon = "icon";
    public static final String patente = "patente";
    public static final String conductor = "conductor";
    public static final String driver = "driver";
    public static final String register_date = "fecha_de_alta";
    public static final String velocidad_g = "velocidad_g";
    public static final String tipoEquipo = "idtipo_equipo";
    public static final String camera = "camaras";
    public static final String formNormal = "1";
    public static final String formACR= "2";
    public static final String formWebView = "4";
    public static final String formData = "formData";
    public static final String service = "service";
    public static final String shiftposition = "posicionturno";
    public static final String lockByDate = "lockByDay";
    public static final String lockByUser = "lockByUser";
    public static final String onInfo = "onInfo";
    public static final String onMap = "onMap";
    public static final String deviceType = "tipo_dispositivo";
    public static final String imei = "IMEI";
    public static final String statusDriver = "statusDriver";
    public static final String resultDriver = "resultDriver";
    public static final String assetFormAction = "assetFormAction";
    public static final String actionSlider = "actionsFromSlider";
    public static final String mailsDriver = "mailsDriver";
    public static final String download = "download";
    public static final String manuales = "manuales";
    public static final String listAccessControl = "api/v1/onpatrol/getRondinControAcceso";
    public static final String listBLE = "listBLE";
    public static final String guardarSalida = "api/v1/onpatrol/guardarSalidaControlAcceso";
    public static final String guardaDetalleControlIngreso = "api/v1/onpatrol/guardaDetalleControlIngreso";

    public static final String logoutDriver = "1854";

    //EVENTS
    public static final String hide = "hide";
    public static final String update = "updated";
    public static final String upcoming = "upcoming";
    public static final String timeLeft= "time_left";
    public static final String formWithImages = "api/v1/onapp/saveFormAnswered";

    public static final String AssetFormStatus = "AssetFormStatus";


    //Types

    public static final String fullDate = "yyyy-MM-dd HH:mm:ss";
    /**
     * Same pattern as fullDate, so text formatted with one parses with the other.
     */
    public static final String dateTimeV2 = "yyyy-MM-dd HH:mm:ss";
    public static final String onlyDatetimeSlash = "dd/MM/yyyy HH:mm";
    public static final String onlyDatetimeSlash2 = "dd/MM/yyyy HH:mm:ss";
    public static final String onlyDateSlash ="dd/MM/yyyy";
    public static final String onlyDate ="yyyy-MM-dd";
    public static final String onlyTime = "HH:mm:ss";
    /**
     * Fourteen digits with no separators and fields from largest to smallest, so strings in this
     * format sort in time order when compared as plain text.
     */
    public static final String dateFormat = "yyyyMMddHHmmss";
    public static final String dateTimeFormat = "HH:mm dd/MM/yyyy";

    /**
     * The quoted de is copied literally. EEEE and MMMM produce full weekday and month names in the
     * formatter's locale, so the output language depends on the Locale used to build the
     * SimpleDateFormat.
     */
    public static final String fancyDate = "EEEE dd 'de' MMMM 'de' yyyy HH:mm:ss";
    public static final String patrolDate = "EEEE dd, MMMM yyyy";
    public static final String dateshort = "MMM dd";
    public static final String eventDate = "dd/MM/yyyy HH:mm:ss";




    //METHOD

    public static final String NULL = "NullPipe";
    public static final String BROKEN = "BronkenPipe";
    public static final String method = "method";
    public static final String params = "params";


    //MODULES
    public static final String module = "module";
    public static final String module_map = "module_map";
    public static final String module_onrouting = "module_onrouting";
    public static final String module_checkin =  "check";
    public static final String module_ontracking = "module_ontracking";
    public static final String module_onnavigate = "module_onnavigate";
    public static final String module_info = "module_info";
    public static final String module_logger = "module_logger";
    public static final String module_settings = "module_settings";
    public static final String module_forms = "module_forms";
    public static final String module_streaming = "module_streaming";
    public static final String module_monnet = "module_monnet";
    public static final String module_onpatrol = "module_onpatrol";
    public static final String module_vehicle_output = "vehicle_output";
    public static final String module_person_output = "person_output";
    public static final String module_person_income = "person_income";
    public static final String module_vehicle_income = "vehicle_income";
    public static final String module_auth_driver = "auth_driver";

    //forms
    public static final String isFromIdentity = "isFromIdentity";

    //services
    public static final String serviceConnection = "ServiceConnection";

    public static final String packagename = "nameClass";
    public static final String service_name = "service_name";
    public static final String background = "background";

    //MANUAL EVENTS
    public static final String QR_DATA = "data_qr";
    public static final String isOKForm = "isOKForm";
    public static final String formControlAccess = "3";
    public static final String accessPerson = "1";
    public static final String accessVehicule = "2";

    //BLE info
    public static final String appActive = "appActive";
    public static final String currentActive = "currentActive";
    public static final String idActive = "idActive";
    public static final String isBLEActive = "isBLEActive";
    public static final String source = "source";
    public static final String uidApp = "uidapp";
    public static final String buttonACR = "buttonACR";
    public static final String isLight = "isLight";
    public static final String isManual = "isManual";
    public static final String tokensession = "tokensession";
    public static final String token = "token";
    public static final String idRoute = "idruta";
    public static final String idRouteProcess = "idruta_proceso";
    public static final String shiftID = "turnoid";

    public static final String versionApp = "version_app";
    public static final String apikey = "apikey";
    public static final String bleLog = "bleLog";
    public static final String okVerify = "OK";
    public static final String errorVerify = "ERROR";
    public static final String requestConfiguration = "api/v1/onapp/getDeviceConfiguration";

    /**
     * Navigation status texts read by getTypeEvent. CANCELADO and NO_INICIADO have no case there
     * and map to NavCancel through its default branch.
     */
    public static final String navigate_started = "INICIADO";
    public static final String navigate_paused = "PAUSADA";
    public static final String navigate_canceled = "CANCELADO";
    public static final String navigate_complete = "COMPLETADO";
    public static final String navigate_reboot = "REINICIADA";
    public static final String navigate_unstarted = "NO_INICIADO";
    //ACTIONS TYPE
    public static final String action_location = "location";
    public static final String action_request = "request";
    public static final String action_signature = "signature";
    public static final String action_qr = "qr";
    public static final String action_image = "image";
    public static final String action_audio = "audio";
    public static final String action_event = "event";
    public static final String action_form = "form";
    public static final String action_panic_call = "panic_call";
    public static final String action_panic_location = "panic_location";

    //EVENT TYPE
    public static final int pendingPanic = 2938;
    /**
     * streamStart and StreamStart differ only in letter case. Java treats them as separate fields
     * with unrelated values, as it does StreamStop and StreamStop_N further down.
     */
    public static final String streamStart = "iniciandoStreaming";
    public static final String streamStop = "detenteeeeee";
    public static final String QR_EVENT = "146"; //evento de QR
    public static final String StreamStart = "370";
    public static final String StreamStop = "STOPSTREAMING";
    public static final String StreamStop_N = "1295";
    public static final String BLE_event = "1449"; //BLE manual
    public static final String signatureEvent = "1568";
    public static final String formEvent = "576";
    public static final String btnIdentifier = "btnIdentifier";
    public static final String NavStart = "210";
    public static final String answered = "answered";
    public static final String NavStop = "211";
    public static final String NavPause = "1566";
    public static final String NavCancel= "1630";
    public static final String NavResume = "1567";
    public static final String NavExceedSpeed = "33";
    public static final String NavSegmentExceedSpeed = "1852";
    public static final String NavOverRoute = "179";
    public static final String NavOutOfRoute = "178";
    public static final String NavSignalLoss = "1594";
    public static final String NavSignalRecover = "1595";
    public static final String PANIC = "PANIC";
    public static final String PANIC_CALL = "1911";
    public static final String PANIC_N = "4";
    public static final String suddenMovement = "2631";
    public static final String fall = "960";
    public static final String diagnosticInfo = "1278";
    public static final String manual_patrol_start = "2607";
    public static final String manual_patrol_finish = "2608";
    public static final String checkIn = "268";
    public static final String checkOut = "1435";
    public static final String checkRuteo = "1436";
    public static final String posCall = "posCall";

    //HOME
    public static final String AuthorizationHeader = "Authorization";


    //STREMING
    public static final String streamAction = "action";
    public static final String streamPackage = "StriminActibiti";
    public static final String streamActive = "StreamActivo";
    public static final String streamCam = "camera";
    public static final String streamTime = "time";
    public static final String defaultCamera = "defaultCamera";
    public static final String resolution = "resulucionDeSalida";
    public static final String recognition = "activityrecognition";

    //STATUS
    public static final String getStatusByAssets = "api/v1/onstatus/getStatusByAssets";
    public static final String status = "status";

    //config tracker
    public static final String patrols = "patrols";
    public static final String map = "map";
    public static final String onpatrol = "onpatrol";

    //roots
    public static final String event = "Evento";
    public static final String idActivo = "idActivo";
    public static final String vigencia = "vigencia";
    public static final String idForm = "idForm";

    //patrolCheckpoints
    public static final String idElement = "idElement";
    public static final String header = "header";
    public static final String footer = "footes";
    public static final String title = "titulo";
    public static final String subtitle = "subtitle";
    public static final String section = "section";


    //acrheader
    public static final String idRondin = "idRondin";
    public static final String rondin = "rondin";
    public static final String signatures = "firmas";
    public static final String metadata = "metadatos";

    //Voice
    public static final String mensaje = "message";
    /**
     * Note the crossed values: mensaje holds "message" and message holds "mensaje". The JSON key
     * used is the string value, whichever name the code refers to.
     */
    public static final String message = "mensaje";
    public static final String msg = "msg";
    public static final String txt = "txt";

    //Socket Access
    public static final String tipo = "tipo";
    public static final String identification = "identification";


    //ACK

    public static final String latlng = "latlng";
    public static final String validation = "validation";
    public static final String api_position = "api_position";
    public static final String last_update = "last_update";
    public static final String data = "data";
    public static final String keys = "keys";
    public static final String value = "value";
    public static final String values = "values";
    public static final String counter = "contador";
    public static final String progress = "progress";


    //Login

    public static final String user = "usuario";
    public static final String cause = "causa";
    public static final int limitSatellites =  1;
    public static final String limited ="limited";
    public static final String freed = "liberado";

    //Quien llama a activity login
    public static final String tokenTime = "tiempoDeVida";
    public static final String isAuthDriver = "isAuthDriver";
    public static final String requiredLogin = "requiredLogin";
    public static final String localSession = "localSession";
    public static final String bluetooth = "bluetooth";



    //Bluetooth
    public static final String name = "name";
    public static final String confidence = "seguridad";
    public static final String voice = "voice";
    public static final String numberOnAccess = "numberOnAccess";
    public static final String isTrackerLite = "isTrackerLite";
    //Battery
    public static final String stamp = "stamp";


    //CALLS
    public static final String speedo = "speed";
    public static final String equipo_gps = "equipo_gps";

    public static final String plateID = "placaid";

    public static final String workAudio = "workAudio";
    public static final String workCheck = "workCheck";
    public static final String workFV3 = "workFV3";
    public static final String workImage = "workImage";
    public static final String workPatrol = "workPatrol";
    public static final String workSign = "workSign";

    //Api Maps
    public static String maps_url_america = "https://tiles-am.fleet-demo.example/";
    /**
     * Neither tile URL is final. getApiMaps returns whichever value these fields hold at the time
     * of the call.
     */
    public static String maps_url_europa = "https://tiles-europe.fleet-demo.example/";

    //Parsed server API id
    public static int getServerSelected(){
        //Retorna 0 si la api es de America y 1 si la api es de Europa.
        if (api.equals(api_euProd) || api.equals(api_euQA)){
            // Equality is an exact string match. After setApi(api_euProd) this returns 1, but the
            // same host without its trailing slash differs by one character and returns 0.
            return 1;
        }else {
            // Any base URL other than the two Europe values, including apiAmericaTest and custom
            // hosts, falls through to 0.
            return 0;
        }
    }

    //Get the correct maps url from the selected API.
    public static String getApiMaps(){
        // Uses the same exact-match test as getServerSelected, so the region index and the tile
        // server always agree for a given value of api.
        if (api.equals(api_euProd) || api.equals(api_euQA)){
            return maps_url_europa;
        }else {
            return maps_url_america;
        }
    }
    /**
     * Stores the value as given, with no check that it is a URL or ends with "/". The value later
     * passed as a Retrofit base URL must end with "/", or Retrofit rejects it with
     * IllegalArgumentException.
     */
    public static void setApi(String newApi){
        log("esta es la api selected: " +newApi);
        api = newApi;
    }
    /**
     * Writes a log line on every read, so calling this in a loop produces one line per call.
     */
    public static String getApi(){
        log("Esta es la api actual: "+ api);
        return api;
    }

    /**
     * Uses a fixed tag and the error level for every message, whatever its severity.
     */
    public static void log(String msg){
        if (shutThisUp){
            return;
        }
        Log.e("Trackersini",msg);
    }
    /**
     * The caller supplies the tag, which lets output from different classes be filtered apart.
     */
    public static void log(String classFrom, String msg){
        if (shutThisUp){
            return;
        }
        Log.e(classFrom,msg);
    }
    /**
     * Passing the exception makes Log print its stack trace after the message.
     */
    public static void log(String classFrom, String msg, Exception exception){
        if (shutThisUp){
            return;
        }
        Log.e(classFrom,msg,exception);
    }
    /**
     * Creates a fresh Random per call. nextInt(length) returns 0 to length minus one, so with five
     * entries each index 0 to 4 is equally likely and the lookup stays in bounds.
     */
    public static String getGateway(){
        return constants.gateways[new Random().nextInt(constants.gateways.length)];
    }





    /**
     * Encodes the UTF-8 bytes with Base64.DEFAULT, which breaks output lines every 76 characters
     * and ends with a newline. Receivers must accept that whitespace; for example "abc" becomes
     * "YWJj" followed by a newline. A null argument throws NullPointerException.
     */
    public static String toBase64(String txt){
        byte[] data = txt.getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(data,Base64.DEFAULT);
    }


    /**
     * Returns the first four lowercase hex characters of the MD5 digest of the UTF-8 text, so only
     * the first two digest bytes count. Returns null only if the runtime has no MD5
     * implementation; that case is logged, not thrown.
     */
    public static String  generate_checksum(String txt) {
        String result = null;
        try {
            byte[] data = txt.getBytes(StandardCharsets.UTF_8);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] thedigest = md.digest(data);
            StringBuilder sb = new StringBuilder();
            for(byte b : thedigest){
                // Masking with 0xFF makes the byte unsigned, and OR-ing 0x100 forces three hex
                // digits so that dropping the first one pads to two. For example, byte -1 gives
                // 0x1FF, "1ff" and then "ff"; byte 10 gives 0x10A, "10a" and then "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1,3));
            }
            result = sb.substring(0,4);
        } catch (NoSuchAlgorithmException e) {
            constants.log("Ocurrio un error: " +e);
        }
        return result;
    }


    private static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for(byte b: bytes){
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }


    /**
     * Returns a hardware id on older Android versions and the ANDROID_ID setting otherwise. On the
     * versions that reach the telephony calls they need phone-state permission, and without it
     * they throw SecurityException to the caller.
     */
    public static String getIMEI(Context context){
        String imei = "";
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager !=null){
            // Before Android O only getDeviceId exists, so its non-null result is used directly.
            if(sdkVersion < Build.VERSION_CODES.O && telephonyManager.getDeviceId()!=null)
            {
                imei = telephonyManager.getDeviceId();
            }
            else if(sdkVersion >= Build.VERSION_CODES.O && sdkVersion < Build.VERSION_CODES.Q  && telephonyManager.getDeviceId()!=null)
            {
                // From O up to but not including Q, getImei is used. The guard still tests
                // getDeviceId, so a null there skips this branch and leads to the fallback below.
                imei = telephonyManager.getImei();
            }
        }

        // Covers Q and later, a missing telephony service and any null or empty id from the
        // branches above. The result is then the ANDROID_ID string.
        if(imei == null || imei.isEmpty()){
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }
    public static boolean isTimeRanOut() {
        return false;
    }

    /**
     * Performs a blocking HTTPS request, so it must not run on the main thread; Android throws
     * NetworkOnMainThreadException there, and the catch below turns that into false.
     */
    public static boolean getGoogleValidation() {
        boolean retorno = false;
        try {
            HttpsURLConnection urlConnection = (HttpsURLConnection) new URL("https://clients3.google.com/q").openConnection();
            urlConnection.setRequestProperty("User-Agent", "Android");
            urlConnection.setRequestProperty("Connection", "close");
            // Only the connect phase is limited, to 500 ms. No read timeout is set, so a slow
            // response can hold the calling thread longer.
            urlConnection.setConnectTimeout(500);
            urlConnection.connect();
            // Counts as online only for status 204 with a declared length of 0. Any other status,
            // or a response with a body such as a captive portal page, gives false.
            if (urlConnection.getResponseCode() == 204 && urlConnection.getContentLength() == 0) {
                retorno = true;
            }
        } catch (Exception e) {
        }
        return retorno;
    }

    /**
     * Returns the full MD5 digest as 32 lowercase hex characters, using the same padding step as
     * generate_checksum; for example, byte 5 becomes "05". Returns null only if MD5 is
     * unavailable.
     */
    public static String MD5(String text) {
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(text.getBytes(StandardCharsets.UTF_8));
            //converting byte array to Hexadecimal String
            StringBuffer sb = new StringBuffer();
            for(byte b : hash){
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1,3));
            }
            digest = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            constants.log("Ocurrio un error: " +e);
        }
        return digest;
    }

    /**
     * Builds a new OkHttpClient whose TLS context uses the platform's default trust managers. The
     * first manager is cast to X509TrustManager, as OkHttp needs it alongside the socket factory.
     */
    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Validate server certificates against the system trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore tells the factory to load the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            return new OkHttpClient()
                    .newBuilder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0])
                    .build();
        } catch (Exception e) {
            // Any checked failure from the factory or the SSL context is rethrown unchecked, so
            // callers see a RuntimeException instead of a null client.
            throw new RuntimeException(e);
        }
    }

    /**
     * Scans running services for the TrackingBackgroundFused class name. On recent Android
     * versions getRunningServices lists only the caller's own services, which is enough for a
     * service in this app.
     */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TrackingBackgroundFused.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }



    /**
     * Same scan as isRunning, but it looks for NavTrackingBackground, so each method reports on
     * one service class only.
     */
    public static boolean isNavigationRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NavTrackingBackground.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Checks only the GPS provider, so it returns false when location is available from the
     * network provider alone.
     */
    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Reports true only when an active network exists, reports itself connected, and on newer
     * versions has passed the system's internet validation.
     */
    public static boolean getNetworkStatus(ConnectivityManager connectivityManager) {
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        boolean isConnected = false;
        if (activeNetwork != null) {
            // A connected link without validation, such as Wi-Fi behind a captive portal, gives
            // false here.
            isConnected = (activeNetwork.isConnected() && isInternetConnectivityValidated(connectivityManager));
        }

        return isConnected;
    }
    private static boolean isInternetConnectivityValidated(ConnectivityManager connectivityManager) {
        // Below Android N this check always passes, so on those versions only the connected flag
        // from getNetworkStatus decides the result.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            return true;
        }
        final Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null)
        {
            return false;
        }
        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // NET_CAPABILITY_VALIDATED is set by the system after its own connectivity probe succeeds.
        // Null capabilities, for example when the network disappears between calls, give false.
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every call, nothing is cached, and
     * returns a TrackingRequest proxy bound to apiURL. That URL must end with "/", or Retrofit
     * throws IllegalArgumentException.
     */
    public static TrackingRequest getCustomApiClient(String apiURL){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE level keeps request and response headers and bodies out of the device log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        // Only the read timeout is raised, to 20 seconds. Connect and write timeouts keep OkHttp's
        // defaults.
        builder.readTimeout(20, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
        return retrofit.create(TrackingRequest.class);
}

    /**
     * Creates an empty file in the app-specific external Pictures directory and returns it. The
     * name is "JPEG_", a timestamp, an underscore, digits that File.createTempFile adds to keep it
     * unique, and ".jpeg".
     */
    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir returns null when shared storage is unavailable; createTempFile then
        // uses the default temporary directory instead.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName,  /* prefix */".jpeg", /* suffix */storageDir /* directory */);
    }

    /**
     * Computes great-circle distance with the haversine formula on a 6,371 km sphere, then adds
     * the altitude difference as a right-angle leg. For example, 0.001 degrees of latitude apart
     * at the equator gives about 111.2 m; with 30 m of height difference, sqrt(111.2² + 30²) is
     * about 115.2 m.
     */
    public static double distanceFrom(Location location, Location dest) {
        double earthRadius = 6371000; //meters
        double dLat = Math.toRadians(dest.getLatitude() - location.getLatitude());
        double dLng = Math.toRadians(dest.getLongitude() - location.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(location.getLatitude())) * Math.cos(Math.toRadians(dest.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
         double dist = (earthRadius * c );
        // Location.getAltitude returns 0.0 when a fix has no altitude, so a missing value on one
        // side counts as a real height difference.
        double altitude = location.getAltitude() - dest.getAltitude();
         dist = Math.sqrt(Math.pow(dist,2)+Math.pow(altitude,2));
        return dist;
    }

    /**
     * Picks black or white text for a given background color. A null input gives black; a string
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    public static int getContrastColor(String colorString){
        if (colorString == null){
            return Color.BLACK;
        }
        int colorReal = Color.parseColor(colorString);
        // Weights the channels 0.299, 0.587 and 0.114 into brightness from 0 to 1 and inverts it.
        // For white, 255 in each channel gives darkness 0 and therefore black text; for black,
        // darkness is 1 and therefore white text. For pure red, 1 − 0.299 = 0.701, so the text is
        // white.
        double darkness = 1 - (0.299 * Color.red(colorReal) + 0.587 * Color.green(colorReal) + 0.114 * Color.blue(colorReal))/255;
        return darkness < 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * Packs device details, app JSON, the error text, params and URL into one JSON object,
     * Base64-encodes it and sends it through the shared Api client. The call returns at once, and
     * a JSONException while building the body is only logged.
     */
    public static void sendLog(String service, String url, String tracker, String nameTracker, JSONObject app, String error, String params) {
        JSONObject body = new JSONObject();
        try {
            body.put("TRACKER_DEVICE",tracker);
            body.put("TRACKER_NAME",nameTracker);
            body.put("APP",app);
            body.put("STACK_TRACE", error);
            body.put("PARAMS", params);
            body.put("URL", url);
            log("Enviando evento a Mongo:"+body);

            // enqueue runs the request asynchronously, and both callbacks are empty, so success,
            // HTTP errors and network failures are all ignored by the caller.
            Api.getInstance().gson().sendError(service, toBase64(body.toString())).enqueue(new Callback<ErrorRes>() {
                @Override
                public void onResponse(Call<ErrorRes> call, Response<ErrorRes> response) {

                }

                @Override
                public void onFailure(Call<ErrorRes> call, Throwable t) {

                }
            });
        }catch (JSONException e){
            log("Ocurrio un error: " +e);
        }

    }
    /**
     * Accepts a hash sign followed by exactly six or exactly three hex digits, in either case.
     * Null and empty input return false before the matcher runs. Color.parseColor does not read
     * the three-digit form, so passing this check does not by itself mean getContrastColor can
     * parse the value.
     */
    public static boolean isValidHexaColor(String value) {
        Pattern pattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
        if (value == null || value.isEmpty()) {
            return false;
        }
        return pattern.matcher(value).matches();
    }

    /**
     * Parses the input with the caller's format and re-formats it as day/month/year with seconds,
     * in the default locale. If parsing fails, the original string is returned unchanged, so
     * callers may get either format back; a null input throws NullPointerException from parse.
     */
    public static String parseDate(String stringDate, SimpleDateFormat formatFrom){
        String parsedDate="";
        try {
            Date date = formatFrom.parse(stringDate);
            SimpleDateFormat formatTo = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            parsedDate = formatTo.format(date);
        } catch (ParseException e) {
            constants.log("Ocurrio un error al parsear la fecha");
            parsedDate = stringDate;
        }
        return parsedDate;
    }


    /**
     * Converts HTML to plain text, so entities such as "&amp;" become "&" and tags are dropped.
     * Android N and later need the flag argument; the one-argument form is used only below N.
     */
    public static String decodeHtmlEntities(String rawString) {
        String newStr = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newStr = Html.fromHtml(rawString, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            newStr = Html.fromHtml(rawString).toString();
        }
        return newStr;
    }
    /**
     * Maps a navigation status string to its event code: PAUSADA gives NavPause, COMPLETADO gives
     * NavStop, REINICIADA gives NavResume and INICIADO gives NavStart. A switch on a null String
     * throws NullPointerException.
     */
    public static String getTypeEvent(String typeService){
        switch (typeService){
            case navigate_paused:
                return NavPause;
            case navigate_complete:
                return NavStop;
            case navigate_reboot:
                return NavResume;
            case navigate_started:
                return NavStart;
            // Any other status, including CANCELADO, NO_INICIADO or an unknown text, is reported
            // as NavCancel.
            default:
                return NavCancel;
        }
    }
}
