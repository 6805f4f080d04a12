/*
 * Builds the tracking reports for one device from an Android Location, an event code and caller
 * flags, either as a pipe-separated string or as a JSONObject. The constructor reads the device
 * identifier once from TrackerPreferences and keeps it with the context. Every builder reads the
 * battery level through getBattery at call time. The JSON builders stamp the report with the
 * current UTC time unless the caller supplies a time. Each JSON builder that fills an object
 * catches JSONException, logs it and returns whatever keys were added before the failure. Builders
 * only create local objects and never change the fields, so they can be called in any order on one
 * instance.
 */
package com.app.tracker.service.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.app.tracker.service.constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Es la clase que nos va a permitir la contruccion de los paquetes que se utilizaran
 * para el tracking
 */

public class GPSPackage {

    /**
     * Used only to reach the battery and location system services while a packet is being built.
     */
    private final Context mContext;

    private final String imei;
    /**
     * These three values are fixed in the constructor and appear only in the pipe-separated
     * packets. Every such packet therefore carries 0 satellites, "false" and "0" in those
     * positions, while the JSON builders take satellites as a parameter.
     */
    private final int numeroSatellites;
    private final String providerNintent;
    private final String numberPhone;


    /**
     * Data necesaria para la constuccion del paquete
     * tambien se inicia la clase para recuperar el imei
     */
    @SuppressLint("HardwareIds")
    public GPSPackage(Context context){

        String imei;
        TrackerPreferences pref = new TrackerPreferences(context);

        mContext = context;
        // The identifier is read once here and kept in a final field, so this instance keeps
        // sending the value it read at construction.
        imei = pref.getCurrentImei();

        this.imei = imei;

        this.numeroSatellites = 0;
        this.providerNintent = "false";

        this.numberPhone = "0";

    }

    /**
     * Es el contructor del paquete sin importar ningun dispositivo
     * @param location == location
     * @param event  == evento
     * @return los campos del paquete separados por "|"
     */
    public String getPackageData(Location location,String event){
        // Field position is the contract, and the adds below give twelve fields in this order:
        // system, local timestamp, identifier, longitude, latitude, phone, bearing, speed,
        // satellites, provider flag, event, battery. Inserting or reordering an add shifts every
        // later field for the reader. A null location is accepted: longitude, latitude, bearing
        // and speed then fall back to "0".
        List<String> data = new ArrayList<>();
        String stamp;

        // The stamp uses the device's default time zone, unlike the UTC stamp of the JSON
        // builders. The bearing below is truncated to an int. The speed is metres per second times
        // 3.6, so 10 m/s is sent as 36.0 km/h.
        stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        //Sistema
        data.add("ANDROID");

        //Fecha y Hora
        data.add(stamp);

        //Imei
        data.add(imei);

        //Longitud
        data.add(location != null ? String.valueOf(location.getLongitude()) : "0");

        //Latitud
        data.add(location != null ? String.valueOf(location.getLatitude()) : "0");

        //Número Teléfono
        data.add(numberPhone);

        //Dirección
        data.add(location != null ? String.valueOf(((int) location.getBearing())) : "0");

        //Velocidad Km/h
        data.add(location != null ? String.valueOf(location.getSpeed()*3.6) : "0");

        //Número de Satélites
        data.add(String.valueOf(numeroSatellites));

        //Proveedor y tiempo entre envios
        data.add(providerNintent);

        data.add(event);

        //Batería
        data.add(String.valueOf(getBattery()));
        // Puts "|" between fields and none at the ends, e.g. "ANDROID|<stamp>|<id>|...|<battery>".
        return TextUtils.join("|", data);
    }

    /**
     * Starts with the same twelve fields as getPackageData, in the same order and with the same
     * "0" fallbacks for a null location. It then adds uid, a validity flag and id, for fifteen
     * fields in all.
     */
    public String getPackageQRData(Location location, String event, String uid, String id, boolean isValid){
        List<String> data = new ArrayList<>();
        String stamp;

        stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        //Sistema
        data.add("ANDROID");

        //Fecha y Hora
        data.add(stamp);

        //Imei
        data.add(imei);

        //Longitud
        data.add(location != null ? String.valueOf(location.getLongitude()) : "0");

        //Latitud
        data.add(location != null ? String.valueOf(location.getLatitude()) : "0");

        //Número Teléfono
        data.add(numberPhone);

        //Dirección
        data.add(location != null ? String.valueOf(((int) location.getBearing())) : "0");

        //Velocidad Km/h
        data.add(location != null ? String.valueOf(location.getSpeed()*3.6) : "0");

        //Número de Satélites
        data.add(String.valueOf(numeroSatellites));

        //Proveedor y tiempo entre envios
        data.add(providerNintent);

        data.add(event);
        data.add(String.valueOf(getBattery()));
        data.add(uid);
        // The flag is inverted: isValid true sends "0", and false sends "1".
        data.add(!isValid ? "1" : "0");
        data.add(id);

        return TextUtils.join("|", data);
    }

    /**
     * Returns the remaining charge as a percentage from BatteryManager, queried fresh for each
     * packet.
     */
    private int getBattery(){
        BatteryManager bm = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * QR report with the device identifier, a UTC stamp, a local "date" string and a satellites
     * count. The location must not be null, because its getters are called directly and a
     * NullPointerException is not caught by the JSONException handler.
     */
    public JSONObject getJSONPackageQRData(Location location, String event, String uid, String idRuta, String id, boolean gpsTracking, boolean acc, int satellites){
        JSONObject reporte = new JSONObject();
        JSONObject infoextra = new JSONObject();
        SimpleDateFormat UTC;
        // Two clocks are recorded: "stamp" is UTC in compact yyyyMMddHHmmss form, and "date" is
        // local time in readable form. At UTC-6, a local time of 08:00:00 gives a stamp ending
        // 140000 and a date ending 08:00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            reporte.accumulate("device", imei);
            reporte.accumulate("stamp", UTC.format(new Date()));
            reporte.accumulate("date", sdf.format(new Date()));
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            // Location speed is in metres per second; times 3.6 gives km/h, so 5 m/s is sent as
            // 18.0.
            reporte.accumulate("speed", (location.getSpeed()*3.6));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            if (acc) {
                reporte.accumulate("acc", "1");
            } else {
                reporte.accumulate("acc", "0");
            }
            reporte.accumulate("satellites",satellites);
            reporte.accumulate("event", event);
            // qr_buffer is the inverse of gpsTracking: "0" when tracking is on, "1" when it is
            // off.
            infoextra.accumulate("qr_buffer", gpsTracking ? "0" : "1");
            infoextra.accumulate("qr_idProceso",id);
            infoextra.accumulate("qr_idRuta", idRuta);
            infoextra.accumulate("qr_uid", uid);

            reporte.accumulate("infoextra", infoextra);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }

    /**
     * Same report as the overload above except that the satellites key is left out; all other keys
     * and rules are identical.
     */
    public JSONObject getJSONPackageQRData(Location location, String event, String uid, String idRuta, String id, boolean gpsTracking, boolean acc){
        JSONObject reporte = new JSONObject();
        JSONObject infoextra = new JSONObject();
        SimpleDateFormat UTC;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            reporte.accumulate("device", imei);
            reporte.accumulate("stamp", UTC.format(new Date()));
            reporte.accumulate("date", sdf.format(new Date()));
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            reporte.accumulate("speed", (location.getSpeed()*3.6));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            if (acc) {
                reporte.accumulate("acc", "1");
            } else {
                reporte.accumulate("acc", "0");
            }
            reporte.accumulate("event", event);
            infoextra.accumulate("qr_buffer", gpsTracking ? "0" : "1");
            infoextra.accumulate("qr_idProceso",id);
            infoextra.accumulate("qr_idRuta", idRuta);
            infoextra.accumulate("qr_uid", uid);

            reporte.accumulate("infoextra", infoextra);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }

    /**
     * Has the same top-level keys as the satellites overload of getJSONPackageQRData, but
     * infoextra holds only qr_uid.
     */
    public JSONObject getJSONPackageCustomQR(Location location, String event, String uid, boolean acc, int satellites){
        JSONObject reporte = new JSONObject();
        JSONObject infoextra = new JSONObject();
        SimpleDateFormat UTC;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            reporte.accumulate("device", imei);
            reporte.accumulate("stamp", UTC.format(new Date()));
            reporte.accumulate("date", sdf.format(new Date()));
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            reporte.accumulate("speed", (location.getSpeed()*3.6));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            reporte.accumulate("satellites", satellites);
            if (acc) {
                reporte.accumulate("acc", "1");
            } else {
                reporte.accumulate("acc", "0");
            }

            reporte.accumulate("event", event);
            infoextra.accumulate("qr_uid", uid);

            reporte.accumulate("infoextra", infoextra);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }

    /**
     * Plain tracking report with no device or local date key. It adds an "ad" object whose "f"
     * flag is "1" when any enabled provider's last known location comes from a mock provider.
     */
    public JSONObject getJSONPackageData(Location location,String ed, boolean acc, int satellites){
        JSONObject reporte = new JSONObject();
        String stamp;
        SimpleDateFormat UTC;
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        stamp = UTC.format(new Date());
        try {
            var ad = new JSONObject();
            ad.put("f", isFakeLocationActivated() ? "1" : "0");

            reporte.accumulate("stamp", stamp);
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            // For event "1594" the speed is the string "0"; any other event sends the computed
            // km/h double, so the JSON type of speed depends on the event. ed must not be null,
            // since equals is called on it.
            reporte.accumulate("speed", (ed.equals("1594") ? "0" : (location.getSpeed()*3.6)));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            reporte.accumulate("event", ed);
            reporte.accumulate("satellites",satellites);
            reporte.accumulate("acc", acc ? "1" : "0");
            reporte.accumulate("ad", ad);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }

    /**
     * Like getJSONPackageData, but the "ad" object also carries velg under velocidad_g, and speed
     * is always the computed km/h with no event exception.
     */
    public JSONObject getJSONPackageDataFall(Location location,String ed, float velg, boolean acc, int satellites){
        JSONObject reporte = new JSONObject();
        String stamp;
        SimpleDateFormat UTC;
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        stamp = UTC.format(new Date());
        try {
            var ad = new JSONObject();
            ad.put("f", isFakeLocationActivated() ? "1" : "0");
            ad.put("velocidad_g", velg);

            reporte.accumulate("stamp", stamp);
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            reporte.accumulate("speed", (location.getSpeed()*3.6));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            reporte.accumulate("satellites",satellites);
            reporte.accumulate("event", ed);
            reporte.accumulate("acc", (acc ? "1" : "0"));
            reporte.accumulate("ad", ad);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }

    /** Método para comprobar si se está utilizando el FakeGPS */
    private Boolean isFakeLocationActivated() {
        // Checks the last known fix of each enabled provider, not the location passed to the
        // builders, and returns true at the first fix from a mock provider. A missing service, no
        // mocked fix or a SecurityException all give false.
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm  != null) {
            try {
                List<String> providers = lm.getProviders(true);
                for (String provider : providers) {
                    @SuppressLint("MissingPermission") Location loc = lm.getLastKnownLocation(provider);
                    if (loc != null && loc.isFromMockProvider()) {
                        return true;
                    }
                }
            } catch (SecurityException e) {
                constants.log("Ocurrio un error: " + e);
            }
        }
        return false;
    }

    /**
     * Navigation report: a current UTC stamp, idPR under infoextra "idpr", and the same event
     * "1594" rule for speed as getJSONPackageData.
     */
    public JSONObject getJSONNavigationPackage(Location location, String event, boolean ignition, String idPR, int satellites){
        JSONObject reporte = new JSONObject();
        JSONObject infoextra = new JSONObject();
        String stamp;

        SimpleDateFormat UTC;
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        stamp = UTC.format(new Date());

        try {
            infoextra.accumulate("idpr", idPR);

            reporte.accumulate("stamp", stamp);
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            reporte.accumulate("speed", (event.equals("1594") ? "0" : (location.getSpeed()*3.6)));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            reporte.accumulate("event", event);
            reporte.accumulate("satellites",satellites);
            reporte.accumulate("acc", (ignition ? "1" : "0"));
            reporte.accumulate("infoextra", infoextra);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }

    public JSONObject getJSONNavigationPackageNew(Location location, String event, boolean ignition, String idPR, String date,int satellites){
        JSONObject reporte = new JSONObject();
        JSONObject infoextra = new JSONObject();
        String stamp;

        // The caller's date string is used as the stamp as it is, with no parsing, formatting or
        // time zone conversion. Speed has no event exception here.
        stamp = date;

        try {
            infoextra.accumulate("idpr", idPR);

            reporte.accumulate("stamp", stamp);
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            reporte.accumulate("speed", (location.getSpeed()*3.6));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            reporte.accumulate("satellites",satellites);
            reporte.accumulate("event", event);
            reporte.accumulate("acc", (ignition ? "1" : "0"));
            reporte.accumulate("infoextra", infoextra);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }


    /**
     * Check-in report; the caller's description is stored under infoextra "Evento", and the other
     * keys follow getJSONPackageInfoExtra with satellites.
     */
    public JSONObject getJSONCheckInPack(Location location, String event, String descript, boolean acc, int satellites){
        JSONObject reporte = new JSONObject();
        JSONObject infoextra = new JSONObject();
        String stamp;
        SimpleDateFormat UTC;
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        stamp = UTC.format(new Date());
        try {

            reporte.accumulate("stamp", stamp);
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            reporte.accumulate("speed", (location.getSpeed()*3.6));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            reporte.accumulate("satellites",satellites);
            reporte.accumulate("event", event);
            reporte.accumulate("acc", (acc ? "1" : "0"));
            infoextra.accumulate("Evento", descript);
            reporte.accumulate("infoextra",infoextra);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }

    /**
     * Delegates with an empty dateForm, so the stamp is the current UTC time and no satellites key
     * is written.
     */
    public JSONObject getJSONPackageFormData(Location location, String event, String idForm, boolean acc){
        return getJSONPackageFormData(location,event,idForm,acc,"");
    }

    /**
     * Delegates with an empty dateForm to the satellites overload, so the stamp is the current UTC
     * time.
     */
    public JSONObject getJSONPackageFormData(Location location, String event, String idForm, boolean acc, int satellites){
        return getJSONPackageFormData(location,event,idForm,acc,"",satellites);
    }

    /**
     * Form report without satellites, with the form id under infoextra "id". dateForm must not be
     * null, since isEmpty is called on it.
     */
    public JSONObject getJSONPackageFormData(Location location, String event, String idForm, boolean acc, String dateForm){
        JSONObject reporte = new JSONObject();
        JSONObject infoextra = new JSONObject();
        String stamp;
        SimpleDateFormat UTC;
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        stamp = UTC.format(new Date());

        // A non-empty dateForm replaces the current stamp. If it cannot be parsed, the error is
        // logged and the current UTC stamp is kept.
        if(!dateForm.isEmpty()){
            try {
                // Se interpreta en hora local y se convierte a UTC
                SimpleDateFormat parser = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                Date date = parser.parse(dateForm);
                // The parser reads the value in the default zone and then switches to UTC before
                // formatting, which is what converts it: at UTC-6, a time part of 120000 becomes
                // 180000. Setting UTC before parse would leave the time unchanged.
                parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                stamp = parser.format(date);
                System.out.println("Fecha y hora en GMT: " + stamp);
            }catch (ParseException e){
                constants.log("Ocurrio un error: " + e);
            }
        }
        try {

            reporte.accumulate("stamp", stamp);
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            reporte.accumulate("speed", (location.getSpeed()*3.6));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            reporte.accumulate("event", event);
            reporte.accumulate("acc", (acc ? "1" : "0"));
            infoextra.accumulate("id", idForm);
            reporte.accumulate("infoextra",infoextra);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }

    /**
     * Same as the overload above, with a satellites key added to the report.
     */
    public JSONObject getJSONPackageFormData(Location location, String event, String idForm, boolean acc, String dateForm, int satellites){
        JSONObject reporte = new JSONObject();
        JSONObject infoextra = new JSONObject();
        String stamp;
        SimpleDateFormat UTC;
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        stamp = UTC.format(new Date());

        // Same local-to-UTC conversion as the overload above; a parse failure keeps the current
        // UTC stamp.
        if(!dateForm.isEmpty()){
            try {
                // Se interpreta en hora local y se convierte a UTC
                SimpleDateFormat parser = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                Date date = parser.parse(dateForm);
                parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                stamp = parser.format(date);
                System.out.println("Fecha y hora en GMT: " + stamp);
            }catch (ParseException e){
                constants.log("Ocurrio un error: " + e);
            }
        }
        try {

            reporte.accumulate("stamp", stamp);
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            reporte.accumulate("speed", (location.getSpeed()*3.6));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            reporte.accumulate("satellites",satellites);
            reporte.accumulate("event", event);
            reporte.accumulate("acc", (acc ? "1" : "0"));
            infoextra.accumulate("id", idForm);
            reporte.accumulate("infoextra",infoextra);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }



    /**
     * The caller supplies the whole infoextra object; the other keys match the form report with
     * satellites.
     */
    public JSONObject getJSONPackageInfoExtra(Location location, String event, JSONObject info, boolean acc, int satellites){
        JSONObject reporte = new JSONObject();
        String stamp;
        SimpleDateFormat UTC;
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        stamp = UTC.format(new Date());
        try {

            reporte.accumulate("stamp", stamp);
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            reporte.accumulate("speed", (location.getSpeed()*3.6));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            reporte.accumulate("satellites",satellites);
            reporte.accumulate("event", event);
            reporte.accumulate("acc", (acc ? "1" : "0"));
            reporte.accumulate("infoextra",info);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;
    }


    /**
     * Same as the overload above without the satellites key.
     */
    public JSONObject getJSONPackageInfoExtra(Location location,String event, JSONObject info, boolean acc){
        JSONObject reporte = new JSONObject();
        String stamp;

        SimpleDateFormat UTC;
        UTC = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        stamp = UTC.format(new Date());
        try {

            reporte.accumulate("stamp", stamp);
            reporte.accumulate("latlng", location.getLatitude() + "," + location.getLongitude());
            reporte.accumulate("speed", (location.getSpeed()*3.6));
            reporte.accumulate("direction", location.getBearing());
            reporte.accumulate("battery", getBattery());
            reporte.accumulate("event", event);
            reporte.accumulate("acc", (acc ? "1" : "0"));
            reporte.accumulate("infoextra",info);
        } catch (JSONException ex1) {
            constants.log("Ocurrio un error: " + ex1);
        }
        return reporte;

    }

}
