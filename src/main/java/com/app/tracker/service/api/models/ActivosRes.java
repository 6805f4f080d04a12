/*
 * Gson model of a response carrying a status string and a list of records. Each record maps id,
 * nombre, estado, imei, clientevehiculo and patente as strings that default to empty.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivosRes {

    @SerializedName("status") public String status = "";
    /**
     * Starts as an empty list, so a response with no data key gives an empty list instead of null.
     */
    @SerializedName("data") public ArrayList<activos> data = new ArrayList<>();


    public static class activos{
        @SerializedName("id") public String id = "";
        @SerializedName("nombre") public String nombre = "";
        @SerializedName("estado") public String estado = "";
        @SerializedName("imei") public String imei = "";
        @SerializedName("clientevehiculo") public String clientevehiculo = "";
        @SerializedName("patente") public String patente = "";
    }

}
