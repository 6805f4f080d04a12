/*
 * Gson response model with a numeric status, a dataQR object of string fields that all default to
 * empty, and an "extra" list. The data object and the list both have defaults, so a response
 * missing either key still yields non-null values.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IdentifyByQR {
    @SerializedName("status") public int status = 0;
    @SerializedName("data") public dataQR data = new dataQR();
    @SerializedName("extra") public ArrayList<Extra> extra = new ArrayList<>();

    public static class dataQR {
        @SerializedName("message") public String message = "";
        @SerializedName("equipo_gps") public String equipo_gps = "";
        @SerializedName("conductorVehiculo") public String conductorVehiculo = "";
        @SerializedName("conductorIdVehiculo") public String conductorIdVehiculo = "";
        @SerializedName("conductorImei") public String conductorImei = "";
        @SerializedName("conductorIdImei") public String conductorIdImei = "";

    }

    /**
     * Declares no fields, so Gson keeps none of the keys inside each "extra" entry.
     */
    public static class Extra {
    }
}
