/*
 * Gson response model: a string status and a list of dataSensors entries, each holding id, nombre
 * and patente strings that default to empty. A missing "data" key yields an empty list.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoSensors {
    @SerializedName("status") public String status = "";
    @SerializedName("data") public ArrayList<dataSensors> data = new ArrayList<>();
    public static class dataSensors {
        @SerializedName("id") public String id = "";
        @SerializedName("nombre") public String nombre = "";
        @SerializedName("patente") public String patente = "";
    }
}
