/*
 * Gson model of a response with an integer status and a list of records. Every record field, from
 * id through grupo, is read as a string and defaults to empty.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataElements {

    @SerializedName("status") public int status = 0;
    @SerializedName("data") public ArrayList<dataElement> data = new ArrayList<>();

    public static class dataElement{
        @SerializedName("id") public String id = "";
        @SerializedName("nombre") public String nombre = "";
        @SerializedName("patente") public String patente = "";
        @SerializedName("telefono") public String telefono = "";
        @SerializedName("email") public String email = "";
        @SerializedName("direccion") public String direccion = "";
        @SerializedName("descripcion") public String descripcion = "";
        /**
         * velocidad is kept as a string, so any numeric use needs parsing by the caller.
         */
        @SerializedName("velocidad") public String velocidad = "";
        @SerializedName("grupo") public String grupo = "";
    }

}
