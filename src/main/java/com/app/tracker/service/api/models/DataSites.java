/*
 * Maps a response holding an int status and one site record whose six string fields default to
 * empty, so keys absent from the JSON leave empty strings rather than null.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class DataSites {

    @SerializedName("status")
    public int status = 0 ;

    /**
     * Starts as an empty detailSite, so data is non-null when the key is missing.
     */
    @SerializedName("data")
    public detailSite data = new detailSite();

    //============================================INNER CLASS=================================================================================//
    public static class detailSite{

        @SerializedName("id")
        public String id = "";

        @SerializedName("nombre")
        public String nombre = "";

        @SerializedName("telefono")
        public String telefono = "";

        @SerializedName("email")
        public String email = "";

        @SerializedName("direccion")
        public String direccion = "";

        @SerializedName("descripcion")
        public String descripcion = "";


    }

}
