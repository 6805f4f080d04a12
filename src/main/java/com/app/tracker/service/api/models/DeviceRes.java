/*
 * Maps a device response: a status read as a string, unlike the int status of sibling models, and
 * one device record. Several Java names differ from their JSON keys, so the key on the wire is the
 * annotation value, e.g. register_date binds to fecha_de_alta.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class DeviceRes {

    @SerializedName("status")
    public String status = "";

    @SerializedName("data")
    public Active data = new Active();

    /* INNER CLASS */

    public static class Active{

        @SerializedName("id")
        public String id = "";

        @SerializedName("device")
        public String device = "";

        @SerializedName("fecha_de_alta")
        public String register_date = "";
        
        @SerializedName("vehiculo")
        public String vehicle = "";

        @SerializedName("cliente")
        public String client = "";

        //Distribuidor
        @SerializedName("distribuidor")
        public String provider = "";

        @SerializedName("idtipo_equipo")
        public String tipoEquipo = "";
    }
}
