/*
 * Keeps the tracker app's settings, identity, login sessions, driver data and navigation state as
 * key-value pairs in one SharedPreferences file, which is chosen when the object is built. Each
 * value has a typed getter and setter. Almost every setter writes with apply(), which is
 * asynchronous; setDefaultValues uses commit(), which blocks. Several settings store two keys
 * together: a picker position that the UI reads back, and a value derived from it (milliseconds,
 * meters or a threshold) that other code uses. Some keys are written by more than one method, so a
 * write through one method changes what another reads. Session and token validity is decided by
 * comparing stored timestamps with the current clock.
 */
package com.app.tracker.service.data;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.app.tracker.service.R;
import com.app.tracker.service.api.models.LoginRes;
import com.app.tracker.service.api.models.NavRoute;
import com.app.tracker.service.constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance wraps a single preferences file; all reads and writes go through the prefs field,
 * and string defaults come from the app's resources through the context.
 */
@SuppressWarnings("unchecked")
public class TrackerPreferences {

    /**
     * Backing store for every getter and setter; instances opened on the same file name see each
     * other's writes.
     */
    private final SharedPreferences prefs;
    /**
     * Used only for resource strings (default texts) and for the permission check in getImei.
     */
    private final Context mContext;

    /**
     * Opens the shared default file "DatosConfiguracion", so every instance built with this
     * constructor reads and writes the same keys.
     */
    public TrackerPreferences(Context context) {
        prefs = context.getSharedPreferences("DatosConfiguracion", Context.MODE_PRIVATE);
        mContext = context;
    }

    /**
     * Opens a separately named file; keys written through an instance on another file are not
     * visible here.
     */
    public TrackerPreferences(Context context, String alias) {
        prefs = context.getSharedPreferences(alias, Context.MODE_PRIVATE);
        mContext = context;
    }

    /**
     * Removes every key in this file and, through commit(), returns only after the write has
     * finished; afterwards each getter falls back to its own default.
     */
    public void setDefaultValues() {
        prefs.edit()
                .clear()
                .commit();
    }

    /**
     * The dialog flag is stored under "internet", the same key that setInternetStatus and
     * getInternetStatus use. nameClass is read back by getActivityClassName and streaming by
     * getStreamClass.
     */
    public void setInfoService(String title, String message, boolean debug, boolean dialog, String nameClass, String streaming) {
        prefs.edit()
                .putString("titulo", title)
                .putString("mensaje", message)
                .putBoolean("debug", debug)
                .putBoolean("internet", dialog)
                .putString("nameClass", nameClass)
                .putString("StriminActibiti", streaming)
                .apply();
    }

    public String getNotificationTitle() {
        return prefs.getString("titulo", "App Tracker");
    }

    public String getNotificationMessage() {
        // When no message has been stored, the localized runningbackground resource string is
        // returned.
        return prefs.getString("mensaje", mContext.getString(R.string.runningbackground));
    }

    public boolean getInternetStatus() {
        return prefs.getBoolean("internet", false);
    }

    public void setInternetStatus(boolean status) {
        prefs.edit().putBoolean("internet", status).apply();
    }

    public String getActivityClassName() {
        // The fully qualified class name returned when setInfoService has never stored one.
        return prefs.getString("nameClass", "com.app.tracker.red.ui.Main");
    }

    public String getCurrentImei() {
        // The default argument getImei() is evaluated on every call, even when "identification" is
        // stored, so the permission check runs each time.
        return prefs.getString("identification", getImei());
    }

    public String getCurrentNumber() {
        return prefs.getString("numberOnAccess", "");
    }

    public void setCurrentNumber(String number) {
        prefs.edit().putString("numberOnAccess", number).apply();
    }

    public String getIDDestino() {
        return prefs.getString("idDestino", "");
    }

    public void setIDDestino(String id) {
        prefs.edit().putString("idDestino", id).apply();
    }

    public int getCallPosition() {
        return prefs.getInt("posCall", 0);
    }

    public void setCallPosition(int pos) {
        prefs.edit().putInt("posCall", pos).apply();
    }

    /**
     * Encodes with constants.toBase64; after freeCurrentImei the input comes from getImei instead
     * of the stored serial.
     */
    public String getCurrentImeiEncrypted() {
        return constants.toBase64(getCurrentImei());
    }

    public void setCurrentImei(String serial) {
        prefs.edit().putString("identification", serial).apply();
    }

    public void setCurrentActivoAsignado(String activo) {
        prefs.edit().putString("currentActive", activo).apply();
    }

    /**
     * Writes the same "current_activo_id" key as setCurrentActiveID; getCurrentActivoID and
     * isDriverRelatedToDevice both read it.
     */
    public void setCurrentActivoID(String activo) {
        prefs.edit().putString("current_activo_id", activo).apply();
    }

    public String getCurrentActivoAsignado() {
        return prefs.getString("currentActive", "");
    }

    public String getCurrentActivoID() {
        return prefs.getString("current_activo_id", "");
    }

    /**
     * The primitive from getBoolean is boxed, so the result is never null.
     */
    public Boolean getAuthDriver() {
        return prefs.getBoolean("isAuthDriver", false);
    }

    public void setAuthDriver(Boolean auth) {
        prefs.edit().putBoolean("isAuthDriver", auth).apply();
    }

    public Boolean getStatusDriver() {
        return prefs.getBoolean("statusDriver", false);
    }

    public void setStatusDriver(Boolean identifier) {
        prefs.edit().putBoolean("statusDriver", identifier).apply();
    }

    public String getButtonIdentifier() {
        return prefs.getString("btnIdentifier", "");
    }

    public void setButtonIdentifier(String identifier) {
        prefs.edit().putString("btnIdentifier", identifier).apply();
    }

    public String getResultDriver() {
        return prefs.getString("resultDriver", "");
    }

    public void setResultDriver(String resultDriver) {
        prefs.edit().putString("resultDriver", resultDriver).apply();
    }

    public String getButtonACR() {
        return prefs.getString("buttonACR", "");
    }

    public void setButtonACR(String result) {
        prefs.edit().putString("buttonACR", result).apply();
    }

    public String getMailsDriver() {
        return prefs.getString("mailsDriver", "");
    }

    public void setMailsDriver(String mails) {
        prefs.edit().putString("mailsDriver", mails).apply();
    }

   public String getQRDriver() {
        return prefs.getString("QRDriver", "");
    }

    public void setQRDriver(String qr) {
        prefs.edit().putString("QRDriver", qr).apply();
    }


    /**
     * Removes the current name and serial together, so getCurrentTrackerName falls back to
     * getTrackerName and getCurrentImei falls back to getImei.
     */
    public void freeCurrentImei() {
        prefs.edit()
                .remove("currentName")
                .remove("identification")
                .apply();
    }

    public String getImei() {
        // Starts from the noautorization text, which is the result when READ_PHONE_STATE is not
        // granted.
        String res = mContext.getString(R.string.noautorization);
        int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // The value from constants.getIMEI replaces that text only when the permission check
            // returns PERMISSION_GRANTED.
            res = constants.getIMEI(mContext);
        }

        // A value stored under "IMEI" takes precedence over both the permission-based value and
        // the fallback text.
        return prefs.getString("IMEI", res);
    }

    public String getImeiEncrypted() {
        // Base64.DEFAULT ends its output with a line break; trim() drops it so the encoded value
        // is a single line.
        return Base64.encodeToString(getImei().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim();
    }

    /**
     * Métodos para devolver las configuraciones aplicadas en esta aplicación
     */
    public int getUpdateTimeSelected() {
        // When the stored applicationID, written by setAppInformation, equals this package name,
        // position 4 is returned whatever was chosen. reloadTimeGPS is not touched here, so
        // getConfiguredTimeMillis still reflects the last setUpdateTimeSelection call.
        if (prefs.getString("applicationID", "").equals("com.localiza.tracker")) {
            return 4;
        } else {
            return prefs.getInt("tiempoDeSincroncizacion", 0);
        }
    }

    public int getDistanceSelected() {
        // Same override as getUpdateTimeSelected: for that application ID the distance position is
        // fixed at 2, and "distanceAccurateGPS" is left as stored.
        if (prefs.getString("applicationID", "").equals("com.localiza.tracker")) {
            return 2;
        } else {
            return prefs.getInt("distancia", 0);
        }
    }

    public int getApiSelected() {
        return prefs.getInt("api_position", 0);
    }

    public int getThemeSelected() {
        return prefs.getInt("apariencia", 0);
    }

    public int getCameraSelected() {
        return prefs.getInt("camaras", 0);
    }

    public int getResolutionSelected() {
        // Unlike the other pickers, the resolution position defaults to 4 rather than 0.
        return prefs.getInt("resulucionDeSalida", 4);
    }

    public float getSensibiltySelected() {
        // The 999f default is the same value setSensibilitySelection stores for option 3.
        return prefs.getFloat("sensibilitySelected", 999f);
    }

    public int getOptionSensibility() {
        return prefs.getInt("optionSensibility", 0);
    }

    public float getSuddenSelected() {
        // Defaults to the same 999f as the fall sensitivity when setSuddenSensibility has never
        // run.
        return prefs.getFloat("configSudden", 999f);
    }

    public int getOptionSudden() {
        return prefs.getInt("optionSudden", 0);
    }

    /**
     * Stores the picker position together with its interval in milliseconds, for example position
     * 5 → 120000. Any position outside 0–8 stores 0, which getConfiguredTimeMillis later replaces
     * with 20000.
     */
    public void setUpdateTimeSelection(int pos) {
        int option;
        switch (pos) {
            case 0:
                option = 20000; //20 segundos
                break;
            case 1:
                option = 30000; //30 segundos
                break;
            case 2:
                option = 40000; //40 segundos
                break;
            case 3:
                option = 50000; //50 segundos
                break;
            case 4:
                option = 60000; // un minuto
                break;
            case 5:
                option = 120000; // 2 minutos
                break;
            case 6:
                option = 180000; // 3 minutos
                break;
            case 7:
                option = 240000; // 4 minutos
                break;
            case 8:
                option = 300000; //5 minutos
                break;
            default:
                option = 0; //default
        }

        // Both keys go into one editor, so the position and its interval are applied together.
        prefs.edit()
                .putInt("tiempoDeSincroncizacion", pos)
                .putInt("reloadTimeGPS", option)
                .apply();
    }


    /**
     * Métodos de configuración para los activos
     */

    public void setSensibilitySelection(int pos) {
        // Maps the four preset options to a float threshold: 0 → 35, 1 → 45, 2 → 55, 3 → 999f. Any
        // other position stores 0.
        float progressPosition;
        switch (pos) {
            case 0:
                progressPosition = 35;
                break;
            case 1:
                progressPosition = 45;
                break;
            case 2:
                progressPosition = 55;
                break;
            case 3:
                progressPosition = 999f;
                break;
            default:
                progressPosition = 0;
                break;
        }
        prefs.edit()
                .putInt("optionSensibility", pos)
                .putFloat("sensibilitySelected", progressPosition)
                .apply();
    }

    public void setSensibility(int position) {
        // The stored threshold is constants.maxFallSetting minus the slider position, so a higher
        // position stores a lower value; for example, position 20 gives maxFallSetting − 20.
        float value = constants.maxFallSetting - position;
        constants.log("Esta es la config:" + value);
        constants.log("Esta es el progreso:" + position);
        // Only the stored option is clamped to 0 for negative positions; the threshold above still
        // uses the raw position.
        prefs.edit()
                .putInt("optionSensibility", position < 0 ? 0 : position)
                .putFloat("sensibilitySelected", value)
                .apply();
    }

    public void setSuddenSensibility(int pos) {
        // Same inversion as setSensibility, using constants.maxSuddenSetting; the stored option is
        // not clamped here.
        float progressPosition = constants.maxSuddenSetting - pos;
        constants.log("Esta es la config de movimiento brusco :" + progressPosition);
        prefs.edit()
                .putInt("optionSudden", pos)
                .putFloat("configSudden", progressPosition)
                .apply();
    }
    public void setFallInterval(int fallInterval) {
        // Read back by getFallInterval, which defaults to 5 when no value has been stored.
        prefs.edit().putInt("fallInterval", fallInterval).apply();
    }

    public void setInactiveInterval(int inactiveInterval) {
        prefs.edit().putInt("inactiveInterval", inactiveInterval).apply();
    }
    public int getInactiveInterval() {
        // Defaults to 1 when setInactiveInterval has never run.
        return prefs.getInt("inactiveInterval", 1);
    }
    public void setSuddenAcceleration(boolean bool) {
        prefs.edit().putBoolean("suddenAcceleration", bool).apply();
    }

    public boolean getSuddenAcceleration() {
        return prefs.getBoolean("suddenAcceleration", false);
    }

    public void setInactiveDevice(boolean bool) {
        prefs.edit().putBoolean("inactive", bool).apply();
    }

    public boolean getInactiveDevice() {
        return prefs.getBoolean("inactive", false);
    }

    public int getFallInterval() {
        return prefs.getInt("fallInterval", 5);
    }


    /**
     * Métodos para la configuracion de dispositivos BLE
     * MYNT
     */
    public void setBLEStatus(Boolean isActive) {
        prefs.edit().putBoolean("isBLEActive", isActive).apply();
    }

    public Boolean getBLEStatus() {
        return prefs.getBoolean("isBLEActive", false);
    }

    public void saveBLEDevice(List<String> deviceList) {
        // The list is serialized with Gson to a JSON array string, because SharedPreferences has
        // no list type.
        String jsonText = new Gson().toJson(deviceList);
        prefs.edit().putString("listBLE", jsonText).apply();
    }

    public List<String> loadBLEDevices() {
        Gson gson = new Gson();
        String json = prefs.getString("listBLE", null);
        // The anonymous TypeToken subclass keeps the List<String> element type, which would
        // otherwise be erased, so Gson can rebuild a list of strings.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // With no stored key, json is null and Gson's fromJson returns null, so a new empty
        // ArrayList is returned instead of null.
        return gson.fromJson(json, type) != null ? gson.fromJson(json, type) : new ArrayList<>();
    }


    /**
     * Método especializado para realizar el cambio de api
     */
    public void setUpdateApiSelection(int pos) {
        String api;
        // Position 0 selects a fixed base URL, position 1 selects constants.api_euProd, and any
        // other position stores an empty string.
        switch (pos) {
            case 0:
                api = "https://api.tracker-service.example/";
                break;
            case 1:
                api = constants.api_euProd;
                break;
            default:
                api = "";
                break;
        }
        // getConfiguredServer falls back to constants.api only when "apiSelected" is absent; an
        // empty string stored here is returned as it is.
        prefs.edit()
                .putInt("api_position", pos)
                .putString("apiSelected", api)
                .apply();
    }

    public void setDistanceSelection(int pos) {
        int option;
        // Converts the picker position to meters, for example position 2 → 50. Unknown positions
        // store 0.
        switch (pos) {
            case 0:
                option = 10; //10 METROS
                break;
            case 1:
                option = 20; //20 METROS
                break;
            case 2:
                option = 50; // 50 METROS
                break;
            case 3:
                option = 100; // 100 METROS
                break;
            case 4:
                option = 200; // 200 METROS
                break;
            case 5:
                option = 400; // 400 METROS
                break;
            case 6:
                option = 500; // 500 METROS
                break;
            default:
                option = 0; //default
        }
        prefs.edit()
                .putInt("distancia", pos)
                .putInt("distanceAccurateGPS", option)
                .apply();
    }

    public void setThemeSelection(int pos) {
        prefs.edit().putInt("apariencia", pos).apply();
    }

    public void setCameraSelection(int pos) {
        prefs.edit().putInt("camaras", pos).apply();
    }

    public void setResolutionSelection(int pos) {
        prefs.edit().putInt("resulucionDeSalida", pos).apply();
    }

    public void setCurrentFilter(int pos) {
        prefs.edit().putInt("filtro", pos).apply();
    }

    public void setVoicePeriod(int pos) {
        int option;
        // Position to milliseconds, for example 3 → 45000. getConfiguredVoicePeriod's default of
        // 15000 matches position 0.
        switch (pos) {
            case 0:
                option = 15000; //15 segundos
                break;
            case 1:
                option = 20000; //20 segundos
                break;
            case 2:
                option = 30000; // 30 segundos
                break;
            case 3:
                option = 45000; // 45 segundos
                break;
            case 4:
                option = 60000; // un minuto
                break;
            default:
                option = 0; //default
        }
        prefs.edit()
                .putInt("voice", pos)
                .putInt("voicePeriod", option)
                .apply();
    }

    public void setMapPeriod(int pos) {
        int option;
        // Position to milliseconds, 0–3 → 5000–20000. An unknown position stores 0, which
        // getConfiguredMapPeriod returns unchanged.
        switch (pos) {
            case 0:
                option = 5000; //5 segundos
                break;
            case 1:
                option = 10000; //10 segundos
                break;
            case 2:
                option = 15000; // 15 segundos
                break;
            case 3:
                option = 20000; // 20 segundos
                break;
            default:
                option = 0; //default
        }
        prefs.edit()
                .putInt("map", pos)
                .putInt("mapPeriod", option)
                .apply();
    }

    public void setHidePeriod(int pos) {
        int option;
        // Three choices, 5, 10 or 15 seconds, stored under "tiempoAntesDeOcultarLaBarra";
        // getConfiguredHidePeriod defaults to position 0's 5000.
        switch (pos) {
            case 0:
                option = 5000; // 5 segundos
                break;
            case 1:
                option = 10000; // 10 segundos
                break;
            case 2:
                option = 15000; // 15 segundos
                break;
            default:
                option = 0; //default
        }
        prefs.edit()
                .putInt("hide", pos)
                .putInt("tiempoAntesDeOcultarLaBarra", option)
                .apply();
    }

    /**
     * Métodos que devolverán las configuraciones aplicadas
     **/
    public int getConfiguredTimeMillis() {
        int timeGPS = prefs.getInt("reloadTimeGPS", 20000);
        // Any value outside 5000–300000 ms becomes 20000. The 0 that setUpdateTimeSelection stores
        // for an unknown position, or a buffer time of 600000, is therefore read back as 20000.
        return (timeGPS >= 5000 && timeGPS <= 300000) ? timeGPS : 20000;
    }

    public String getConfiguredServer() {
        // The default applies only when the key is absent, not when setUpdateApiSelection has
        // stored an empty string.
        return prefs.getString("apiSelected", constants.api);
    }

    public int getConfiguredDistance() {
        // The default of 10 equals what setDistanceSelection stores for position 0.
        return prefs.getInt("distanceAccurateGPS", 10);
    }

    public int getConfiguredVoicePeriod() {
        return prefs.getInt("voicePeriod", 15000);
    }

    public int getConfiguredMapPeriod() {
        return prefs.getInt("mapPeriod", 5000);
    }

    public int getConfiguredHidePeriod() {
        return prefs.getInt("tiempoAntesDeOcultarLaBarra", 5000);
    }

    public int getFilterSelected() {
        return prefs.getInt("filtro", 0);
    }

    public int getVoicePeriodSelected() {
        return prefs.getInt("voice", 0);
    }

    public int getMapPeriodSelected() {
        return prefs.getInt("map", 0);
    }

    public int getHidePeriodSelected() {
        return prefs.getInt("hide", 0);
    }

    // El token de la aplicación es válido durante 6 horas desde que se guardó
    public boolean isTokenValid() {
        long timeActual = System.currentTimeMillis();
        // "tiempoDeVida" holds the moment setAppToken ran, not an expiry time.
        long timeSave = prefs.getLong("tiempoDeVida", 0);
        long verifyTime = timeActual - timeSave;

        // 21600000 ms is 6 × 60 × 60 × 1000. A token saved 5 hours ago gives 18000000 < 21600000,
        // so it is valid; a missing or cleared timestamp (0) is always treated as invalid.
        return (timeSave != 0 && verifyTime < 21600000);
    }

    // El token del dispositivo es válido durante 6 horas desde que se guardó
    public boolean isDeviceTokenValid() {
        long timeActual = System.currentTimeMillis();
        // setNoDeviceToken writes 0 and setNoToken removes the key; both make timeSave 0 and the
        // result false.
        long timeSave = prefs.getLong("deviceTokenTime", 0);
        long verifyTime = timeActual - timeSave;

        return (timeSave != 0 && verifyTime < 21600000);
    }

    public boolean isSpecialSessionValid() {
        long currentTime = System.currentTimeMillis();
        // Unlike the token checks, this key holds an absolute expiry instant computed by the
        // three-argument setSpecialUserSession; an absent key reads as 0, so the session is
        // invalid.
        long tokenSession = prefs.getLong("special_tokensession", 0);
        return currentTime < tokenSession;
    }

    public boolean isUserSessionValid() {
        long currentTime = System.currentTimeMillis();
        // Compares the clock with the expiry that setUserSession stored; false when no session has
        // been stored.
        long tokenSession = prefs.getLong("tokensession", 0);
        return currentTime < tokenSession;
    }

    public boolean isUserLocalSessionValid() {
        long currentTime = System.currentTimeMillis();
        // Expiry written by setLocalSession; it is independent of the user and special sessions.
        long tokenSession = prefs.getLong("localSession", 0);
        return currentTime < tokenSession;
    }

    //elimino mis  token individuales de mi aplicación
    public void setNoDeviceToken() {
        // Keeps both keys but blanks them: getDeviceToken then returns "" and isDeviceTokenValid
        // returns false.
        prefs.edit()
                .putString("deviceToken", "")
                .putLong("deviceTokenTime", 0)
                .apply();
    }

    public void setDeviceToken(String token) {
        // The save time is stamped with the current clock so isDeviceTokenValid can measure the
        // 6-hour window from it.
        prefs.edit()
                .putString("deviceToken", token)
                .putLong("deviceTokenTime", System.currentTimeMillis())
                .apply();
    }

    public void setAppToken(String token) {
        // Stores the token together with its save time, which isTokenValid measures from.
        prefs.edit()
                .putString("tokensini", token)
                .putLong("tiempoDeVida", System.currentTimeMillis())
                .apply();
    }

    public void setNoToken() {
        // Clears both the app token and the device token along with their timestamps; the user and
        // special session keys are left unchanged.
        prefs.edit()
                .remove("tokensini")
                .remove("tiempoDeVida")
                .remove("deviceToken")
                .remove("deviceTokenTime")
                .apply();

    }

    public String getAppToken() {
        return prefs.getString("tokensini", "");
    }

    /**
     * Indica si se verificó el número de teléfono del dispositivo.
     **/
    public void verifiedPhone(boolean val) {
        prefs.edit().putBoolean("device", val).apply();
    }

    public boolean isDeviceVerified() {
        return prefs.getBoolean("device", false);
    }


    /**
     * este método devolverá la clase a ulitlizar en la camara streaming
     */
    public Class<?> getStreamClass() {
        Class<?> cLass;
        try {
            // The name comes from the streaming argument of setInfoService.
            String className = prefs.getString("StriminActibiti", "");
            cLass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // When the name does not resolve to a loaded class, null is returned, so callers must
            // check for null before using the class.
            cLass = null;
        }
        return cLass;
    }

    /**
     * Estos métodos me dirán si estoy o no en streaming
     */
    public void setStreamingActive(boolean val) {
        prefs.edit().putBoolean("StreamActivo", val).apply();
    }

    public boolean isStreamActive() {
        return prefs.getBoolean("StreamActivo", false);
    }

    public void setAppActive(boolean val) {
        // setAppInformation writes the same "appActive" key, so either call changes what
        // isAppActive reports.
        prefs.edit().putBoolean("appActive", val).apply();
    }

    public boolean isAppActive() {
        return prefs.getBoolean("appActive", false);
    }

    public void setDetailStatus(boolean val) {
        prefs.edit().putBoolean("dialogConDetalleDelEvento", val).apply();
    }

    public boolean isDetailActive() {
        return prefs.getBoolean("dialogConDetalleDelEvento", false);
    }


    /**
     * Método para saber si el TCP esta activo
     */
    public boolean isTCPAlive() {
        return prefs.getBoolean("indicaSiElTcpEstaActivo", false);
    }

    public void setTCPStatus(boolean status) {
        prefs.edit().putBoolean("indicaSiElTcpEstaActivo", status).apply();
    }

    // indica de la conexión con satelites esta disponible
    public void setSatellitesStatus(boolean heSatellites) {
        prefs.edit().putBoolean("haySatelites", heSatellites).apply();
    }

    public boolean getSatellitesStatus() {
        return prefs.getBoolean("haySatelites", false);
    }

    // indica si el servicio en segundo plano esta activo
    public void setBackServiceStatus(boolean status) {
        prefs.edit().putBoolean("background", status).apply();
    }

    public boolean getBackServiceStatus() {
        return prefs.getBoolean("background", false);
    }

    //nombre actual del dispositivo; si no hay, se usa el nombre registrado
    public String getCurrentTrackerName() {
        // Fallback chain: "currentName", then "name" through getTrackerName, then the cantverify
        // resource string.
        return prefs.getString("currentName", getTrackerName());
    }

    public String getCurrentClientName() {
        // The cantverify resource text is returned until setCurrentClientName stores a name.
        return prefs.getString("currentClientName", mContext.getString(R.string.cantverify));
    }

    public String getTrackerName() {
        return prefs.getString("name", mContext.getString(R.string.cantverify));
    }

    public String getClientName() {
        return prefs.getString("cliente", mContext.getString(R.string.cantverify));
    }

    public void setClientName(String clientname) {
        prefs.edit().putString("cliente", clientname).apply();
    }

    public void setCurrentClientName(String currentClientname) {
        prefs.edit().putString("currentClientName", currentClientname).apply();
    }

    public void setCurrentTrackerName(String currentNamename) {
        prefs.edit().putString("currentName", currentNamename).apply();
    }

    public void setTrackerName(String Alias) {
        prefs.edit().putString("name", Alias).apply();
    }

    public void setIDCliente(String id) {
        prefs.edit().putString("idcliente", id).apply();
    }

    public void setIDSupplier(String id) {
        prefs.edit().putString("iddistribuidor", id).apply();
    }

    public String getIDCliente() {
        // Client and supplier IDs default to the string "0", not to an empty string.
        return prefs.getString("idcliente", "0");
    }

    public String getIDSupplier() {
        return prefs.getString("iddistribuidor", "0");
    }

    /**
     * Sesiones de usuario, con caducidad en minutos
     **/

    public void setSpecialUserSession(String apikey, String token, int tiempoVida) {
        // The expiry is the current time plus tiempoVida minutes; for example, 30 minutes stores
        // now + 1800000 ms. Zero or a negative value makes isSpecialSessionValid false at once.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, tiempoVida);
        // Logs the computed expiry formatted in the device's default locale; the value written
        // below is the same instant in epoch milliseconds.
        constants.log("Login", "Tu sesión expira: " +
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime())
        );
        prefs.edit()
                .putString("special_apikey", apikey)
                .putString("special_token", token)
                .putLong("special_tokensession", calendar.getTimeInMillis())
                .apply();
    }

    public void setUserSession(String apikey, String token, int tiempoVida) {
        // Same calculation as the special session, but stored under the regular keys that
        // isUserSessionValid, getApiKey and getToken read.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, tiempoVida);
        constants.log("Login", "Tu sesión expira: " +
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime())
        );
        prefs.edit()
                .putString("apikey", apikey)
                .putString("token", token)
                .putLong("tokensession", calendar.getTimeInMillis())
                .apply();
    }

    public void setLocalSession(int tiempoVida) {
        // Stores only an expiry instant, tiempoVida minutes from now, for isUserLocalSessionValid.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, tiempoVida);
        constants.log("Login", "Tu sesión expira: " +
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime())
        );
        prefs.edit()
                .putLong("localSession", calendar.getTimeInMillis())
                .apply();
    }

    public String getApiKey() {
        return prefs.getString("apikey", "");
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public String getDeviceToken() {
        return prefs.getString("deviceToken", "");
    }

    public void setCurrentUserSession(String sesion) {
        prefs.edit().putString("session", sesion).apply();
    }

    /**
     * This overload stores a plain session string under "special_session"; it does not touch the
     * apikey, token or expiry keys of the three-argument version.
     */
    public void setSpecialUserSession(String sesion) {
        prefs.edit().putString("special_session", sesion).apply();
    }

    public String getCurrentUserSession() {
        return prefs.getString("session", "");
    }

    public String getSpecialUserSession() {
        return prefs.getString("special_session", "");
    }


    public void userLogout(){
        // Removes the session keys written by setUserSession and the driver keys written by
        // setDriverInfo; the "session" string and the app and device tokens remain.
        prefs.edit()
                .remove("driverIsHere")
                .remove("apikey")
                .remove("token")
                .remove("tokensession")
                .remove("id")
                .remove("conductor")
                .remove("idvehiculo")
                .remove("vehiculo")
                .apply();
    }
    public void specialLogout(){
        // Mirror of userLogout for the special_ keys written by setSpecialUserSession and
        // setSpecialDriverInfo; "special_session" is not removed.
        prefs.edit()
                .remove("special_driverIsHere")
                .remove("special_apikey")
                .remove("special_token")
                .remove("special_tokensession")
                .remove("special_id")
                .remove("special_idDriver")
                .remove("special_idAsset")
                .remove("special_nameAsset")
                .apply();
    }

    /**
     * Métodos para verificar la liberación del formulario
     */
    public void setFormResult(boolean val) {
        prefs.edit().putBoolean("liberado", val).apply();
    }

    public boolean getFormResult() {
        return prefs.getBoolean("liberado", false);
    }

    public void setLastShiftSelected(int id) {
        // Stores a shift position that getLastShiftSelected returns, defaulting to 0.
        prefs.edit().putInt("posicionturno", id).apply();
    }

    public int getLastShiftSelected() {
        return prefs.getInt("posicionturno", 0);
    }

    public String getCurrentShiftID() {
        return prefs.getString("turnoid", "");
    }

    public void setCurrentShiftID(String id) {
        prefs.edit().putString("turnoid", id).apply();
    }

    public String getCurrentPlateID() {
        return prefs.getString("placaid", "");
    }

    public void setCurrentPlateID(String id) {
        // Shares the "placaid" key with setTrackerPlate, so both plate setters overwrite each
        // other.
        prefs.edit().putString("placaid", id).apply();
    }

    public String getCheckListDate() {
        return prefs.getString("fechachecklist", "");
    }

    public void setCheckListDate(String id) {
        // The checklist date is stored exactly as passed in; no format is checked here.
        prefs.edit().putString("fechachecklist", id).apply();
    }

    /**
     * Métodos esacialicez para la camara nativa
     **/
    public void setDefaultCamera(Boolean isDefault) {
        prefs.edit().putBoolean("defaultCamera", isDefault).apply();
    }

    public Boolean getDefaultCamera() {
        return prefs.getBoolean("defaultCamera", false);
    }

    /**
     * Métodos para cambio de Idioma
     **/
    public void setLanguage(String id) {
        prefs.edit().putString("idioma", id).apply();
    }

    public String getLanguage() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        // Without a stored choice, the default is the language of the system-wide configuration
        // from Resources.getSystem(), not of the app's own resources.
        return prefs.getString("idioma", configuration.locale.getLanguage());
    }

    public int getLanguageSelected() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        String lan = prefs.getString("idioma", configuration.locale.getLanguage());
        // Maps the language code to a picker index, for example "pt" → 2. Any code other than es,
        // pt, en and fr, such as "de", gives 0.
        switch (lan) {
            case "es":
                return 1;
            case "pt":
                return 2;
            case "en":
                return 3;
            case "fr":
                return 4;
            default:
                return 0;
        }
    }


    /*
      Métodos para lite version
     */
    public void setTrackerPlate(String plate) {
        // Writes the same "placaid" key as setCurrentPlateID, so getTrackerPlate and
        // getCurrentPlateID return the same value.
        prefs.edit().putString("placaid", plate).apply();
    }

    public String getTrackerPlate() {
        return prefs.getString("placaid", "");
    }

    public void setTrackerMode(Boolean isTrackerLite) {
        prefs.edit().putBoolean("isTrackerLite", isTrackerLite).apply();
    }

    public Boolean isTrackerLite() {
        return prefs.getBoolean("isTrackerLite", false);
    }

    public void setSpecialDriverInfo(LoginRes.Driver data) {
        // Fills all five special_ driver keys in one editor and sets special_driverIsHere to true
        // whatever the data contains.
        prefs.edit()
                .putString("special_id", data.id)
                .putBoolean("special_driverIsHere", true)
                .putString("special_idDriver", data.driver)
                .putString("special_idAsset", data.idVehicle)
                .putString("special_nameAsset", data.vehicle)
                .apply();
    }

    public void setDriverInfo(LoginRes.Driver data) {
        // Regular counterpart of setSpecialDriverInfo; "id" is read by getIDDriver and "conductor"
        // by getIDDriverVeh.
        prefs.edit()
                .putString("id", data.id)
                .putBoolean("driverIsHere", true)
                .putString("conductor", data.driver)
                .putString("idvehiculo", data.idVehicle)
                .putString("vehiculo", data.vehicle)
                .apply();
    }

    public void setNoDriverInfo() {
        // Removes only the driver and vehicle fields. "id" and "driverIsHere" stay, so
        // isDrivereHere remains true until userLogout.
        prefs.edit()
                .remove("conductor")
                .remove("idvehiculo")
                .remove("vehiculo")
                .apply();
    }
    public void setSpecialNoDriverInfo() {
        // Special counterpart of setNoDriverInfo; "special_id" and "special_driverIsHere" are left
        // in place.
        prefs.edit()
                .remove("special_idDriver")
                .remove("special_idAsset")
                .remove("special_nameAsset")
                .apply();
    }

    public boolean isDrivereHere() {
        return prefs.getBoolean("driverIsHere", false);
    }

    public boolean isSpecialDrivereHere() {
        return prefs.getBoolean("special_driverIsHere", false);
    }

    public String getIDVehicle() {
        // Vehicle and driver IDs default to the string "0" when absent.
        return prefs.getString("idvehiculo", "0");
    }

    public String getSpecialIDVehicle() {
        return prefs.getString("special_idAsset", "0");
    }

    public String getVehicleName() {
        return prefs.getString("vehiculo", "");
    }

    public String getSpecialVehicleName() {
        return prefs.getString("special_nameAsset", "");
    }

    public String getIDDriver() {
        return prefs.getString("id", "0");
    }

    public String getIDDriverVeh() {
        return prefs.getString("conductor", "0");
    }

    public String getSpecialIDDriver() {
        return prefs.getString("special_id", "0");
    }
    public boolean isDriverRelatedToDevice() {
        // The two defaults differ ("" against "NoHay"), so when neither ID is stored the result is
        // false rather than a match of two empty values.
        return prefs.getString("idvehiculo","").equals(prefs.getString("current_activo_id", "NoHay"));
    }

    /**
     * Este método almacena el serial del dispositivo Mynt
     **/
    public void setMyntSN(String sn) {
        // Serial number of the paired Bluetooth device, read by getMyntSN and defaulting to "".
        prefs.edit().putString("bluetooth", sn).apply();
    }

    public void setMyntName(String name) {
        prefs.edit().putString("bluetooth_name", name).apply();
    }

    public String getMyntSN() {
        return prefs.getString("bluetooth", "");
    }

    public String getMyntName() {
        return prefs.getString("bluetooth_name", "");
    }


    public void setBadRegister(boolean val) {
        prefs.edit().putBoolean("badRegister", val).apply();
    }

    public boolean isDeviceBadRegister() {
        return prefs.getBoolean("badRegister", false);
    }

    public void setLasKnownLocation(double latitud, double longitud, float velocidad) {
        // The coordinates are stored as strings because SharedPreferences has no double type and a
        // float would lose precision; the speed fits in a float.
        prefs.edit()
                .putString("latitud", String.valueOf(latitud))
                .putString("longitud", String.valueOf(longitud))
                .putFloat("velocidad", velocidad)
                .apply();
    }

    public Location getLastLocation() {
        // The fix is tagged with the GPS provider, and only latitude, longitude and speed are
        // filled in.
        Location last = new Location(LocationManager.GPS_PROVIDER);
        double latitud = Double.parseDouble(prefs.getString("latitud", "0"));
        double longitud = Double.parseDouble(prefs.getString("longitud", "0"));
        // A stored 0,0 pair is treated the same as no stored location, so null is returned in both
        // cases.
        if (latitud == 0 && longitud == 0) {
            return null;
        }
        float velocidad = prefs.getFloat("velocidad", 0);
        last.setLongitude(longitud);
        last.setLatitude(latitud);
        last.setSpeed(velocidad);
        return last;
    }

    public void setActiveID(String activo_id, String id_hash) {
        // Writes "activo_id" and its hash, separate from the "current_activo_*" keys that
        // setCurrentActiveID writes.
        prefs.edit()
                .putString("activo_id", activo_id)
                .putString("activo_id_hash", id_hash)
                .apply();
    }

    public void setCurrentActiveID(String activo_id, String id_hash) {
        // "current_activo_id" is the same key that setCurrentActivoID writes.
        prefs.edit()
                .putString("current_activo_id", activo_id)
                .putString("current_activo_hash", id_hash)
                .apply();
    }

    public String getActiveID(){
        // The ID and the hash both default to the string "0".
        return prefs.getString("activo_id","0");
    }

    public String getActiveIDHash(){
        return prefs.getString("activo_id_hash","0");
    }

    public void setStartSchedule(int hour) {
        // Hours accumulate as decimal strings in a set, so adding the same hour twice keeps one
        // entry.
        if (prefs.contains("start_schedule")) {
            Set<String> stored = prefs.getStringSet("start_schedule", null);
            // When the key exists but holds an empty set, nothing is written and the hour is not
            // added.
            if (stored != null && !stored.isEmpty()) {
                // copia: el conjunto devuelto por SharedPreferences no debe modificarse
                Set<String> hours = new HashSet<>(stored);
                hours.add(Integer.toString(hour));
                prefs.edit().putStringSet("start_schedule", hours).apply();
            }
        } else {
            Set<String> hours = new HashSet<>();
            hours.add(Integer.toString(hour));
            prefs.edit().putStringSet("start_schedule", hours).apply();
        }
    }

    public Set<String> getStartSchedule(){
        // Returns null, not an empty set, when no start hour has ever been stored or after
        // clearSchedules.
        return prefs.getStringSet("start_schedule", null);
    }


    public void setStopSchedule(int hour) {
        // Same accumulation as setStartSchedule, under "stop_schedule"; an existing empty set is
        // likewise left unchanged.
        if (prefs.contains("stop_schedule")) {
            Set<String> stored = prefs.getStringSet("stop_schedule", null);
            if (stored != null && !stored.isEmpty()) {
                // copia: el conjunto devuelto por SharedPreferences no debe modificarse
                Set<String> hours = new HashSet<>(stored);
                hours.add(Integer.toString(hour));
                prefs.edit().putStringSet("stop_schedule", hours).apply();
            }
        } else {
            Set<String> hours = new HashSet<>();
            hours.add(Integer.toString(hour));
            prefs.edit().putStringSet("stop_schedule", hours).apply();
        }
    }

    public Set<String> getStopSchedule(){
        return prefs.getStringSet("stop_schedule", null);
    }

    public void clearSchedules(){
        // Removes both schedule sets in one editor; the getters then return null.
        prefs.edit().remove("stop_schedule").remove("start_schedule").apply();
    }

    public void setOnNavigateMap(NavRoute.Route data) {
        // The route object is serialized with Gson under "mapa"; the String overload of
        // setOnNavigateMap writes a different key.
        String route = new Gson().toJson(data);
       prefs.edit().putString("mapa", route).apply();
    }

     public NavRoute.Route getOnNavigateMap() {
        // With no stored route, "{}" parses to a Route whose fields keep their defaults, so the
        // result is not null.
        return new Gson().fromJson(prefs.getString("mapa","{}"), NavRoute.Route.class);
    }

     public void setOnNavigateMapStatus(int status){
        prefs.edit().putInt("mapaStatus", status).apply();
     }

    public String getLastNavigationRoutes(){
        // When nothing has been saved, a JSON string with status "400" and an empty data object is
        // returned.
        return prefs.getString("lastNavigationRoutes", "{\"status\":\"400\",\"data\":{}}");
    }

    public void setLastNavigationRoutes(String response){
        prefs.edit().putString("lastNavigationRoutes", response).apply();
    }

    public void setCurrentRouteProcessID(String id, String location){
        // The argument order is crossed: location is stored under "idruta_proceso" and id under
        // "idruta".
        prefs.edit()
                .putString("idruta_proceso", location)
                .putString("idruta", id)
                .apply();
    }

    public void setCurrentRoute(String routes){
        prefs.edit().putString("route", routes).apply();
    }

    public NavRoute.Route getCurrentRoute(){
        // Parses the JSON string stored by setCurrentRoute; without one, "{}" yields a Route with
        // default fields.
        return new Gson().fromJson(prefs.getString("route","{}"), NavRoute.Route.class);
    }

    public String getJSONCurrentRoute(){
        return prefs.getString("route","{}");
    }

    public String getCurrentRouteProcessID(){
        return prefs.getString("idruta_proceso","0");
    }
    public String getCurrentRouteID(){
        return prefs.getString("idruta","0");
    }

    public void removeRouteProcessID(){
        // Clears both route IDs and the stored route JSON together.
        prefs.edit()
                .remove("idruta_proceso")
                .remove("idruta")
                .remove("route")
                .apply();
    }

    public String getNavigationStatus(){
        // Returns "NO_INICIADO" until setNavigationStatus stores another status.
        return prefs.getString("navigation","NO_INICIADO");
    }

    public void setNavigationStatus(String status){
        prefs.edit().putString("navigation", status).apply();
    }

    /**
     * Método para saber cual es el ID de la descarga
     */

    public void setCurrentDownload(long id){
        prefs.edit().putLong("downloadID", id).apply();
    }

    public Long getCurrentDownload(){
       // The primitive from getLong is boxed, and the result is 0 when no download ID has been
       // stored.
       return prefs.getLong("downloadID", 0);
    }

    public int getOnNavigateMapStatus()  {
        return prefs.getInt("mapaStatus", 0);
    }

     public void clearOnNavigateMap(){
        // Clears the map route, its status and the download ID; the "onnavigatemap" URL and its
        // name are separate keys and remain.
        prefs.edit()
                .remove("mapaStatus")
                .remove("mapa")
                .remove("downloadID")
                .apply();
     }

    //Para el mapa
    public void setLastOnNavigateMapList(String list){
        prefs.edit().putString("onnavigatemaplist", list).apply();
    }

    public String getLastOnNavigateMapList(){
        // "none" is returned when no list has been stored.
        return prefs.getString("onnavigatemaplist", "none");
    }

    public void setOnNavigateMap(String url){
        // String overload: stores a URL under "onnavigatemap", which getOnNavigateMapUrl reads and
        // removeOnNavigateMap clears.
        prefs.edit().putString("onnavigatemap", url).apply();
    }

    public void setOnNavigateMapName(String url){
        prefs.edit().putString("onnavigatemapname", url).apply();
    }

    public String getOnNavigateMapUrl(){
        return prefs.getString("onnavigatemap", "none");
    }

    public void removeOnNavigateMap(){
        prefs.edit().remove("onnavigatemap").apply();
    }

    public void setFirebaseLog(boolean status){
        prefs.edit().putBoolean("firebaselog", status).apply();
    }

    /**
     * Reads the flag written by setFirebaseLog.
     */
    public boolean isMongoLogEnabled(){
        return prefs.getBoolean("firebaselog", false);
    }

    /** Modo buffer **/
    public void setBufferTimer(String time){
        try {
            // Stores position 9, outside setUpdateTimeSelection's 0–8 cases, together with the
            // parsed interval. getConfiguredTimeMillis still clamps the interval, so "600000" is
            // read back as 20000.
            prefs.edit()
                    .putInt("tiempoDeSincroncizacion",9)
                    .putInt("reloadTimeGPS", Integer.parseInt(time))
                    .apply();
        }catch (Exception e){
            // A value that does not parse makes Integer.parseInt throw before apply() runs, so
            // neither key is written.
            constants.log("Ocurrio un error: " + e);
        }
    }

    public int getBufferLimit(){
        int limit = prefs.getInt("packageCount", 100);
        // Values outside 10–400 become 100; for example, a stored 500 is read as 100.
        return (limit >= 10 && limit <= 400) ? limit : 100;
    }

    public void setBufferLimit(String limit){
        try {
            // No range check happens here; getBufferLimit applies the 10–400 bound when the value
            // is read.
            prefs.edit().putInt("packageCount", Integer.parseInt(limit)).apply();
        }catch (Exception e){
            constants.log("Ocurrio un error: " + e);
        }
    }

    /** Prefencias para generar la infromación **/
    public void setAppInformation(boolean isActive, String uuid, String os, String os_version, String brand, String model, String id, String version){
        // Also writes "appActive" (shared with setAppActive) and "applicationID", which
        // getUpdateTimeSelected and getDistanceSelected compare against a fixed package name.
        prefs.edit()
                .putBoolean("appActive", isActive)
                .putString("uuid_app", uuid)
                .putString("system_name", os)
                .putString("system_version", os_version)
                .putString("brand", brand)
                .putString("model", model)
                .putString("applicationID", id)
                .putString("applicationVersion", version)
                .apply();
    }

    public JSONObject getAppInformation(){
        // Copies the stored device and app details into a new JSON object under TRACKER_* names,
        // with "" for any detail that was never stored.
        JSONObject temp = new JSONObject();
        try {
            temp.put("TRACKER_PACKAGE", prefs.getString("applicationID", ""));
            temp.put("TRACKER_VERSION", prefs.getString("applicationVersion", ""));
            temp.put("TRACKER_UUID_APP", prefs.getString("uuid_app", ""));
            temp.put("TRACKER_SYSTEM", prefs.getString("system_name", ""));
            temp.put("TRACKER_SYSTEM_VERSION", prefs.getString("system_version", ""));
            temp.put("TRACKER_BRAND", prefs.getString("brand", ""));
            temp.put("TRACKER_MODEL", prefs.getString("model", ""));
        }catch (JSONException e){
            // On a JSONException, the fields put before the error are kept and the partly filled
            // object is still returned.
            constants.log("Ocurrio un error: " + e);
        }
        return temp;
    }

    public String getApplicationID(){
       return prefs.getString("applicationID", "");
    }

    public boolean isTrackerLocked(){
        // Defaults to false until setTrackerLock stores a value.
        return prefs.getBoolean("isTrackerLocked", false);
    }

    public void setTrackerLock(boolean value){
        prefs.edit().putBoolean("isTrackerLocked", value).apply();
    }

}
