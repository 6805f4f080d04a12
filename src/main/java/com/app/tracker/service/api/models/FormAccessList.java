/*
 * Maps a list response of access records, each describing a visit with its plate, visitor,
 * destination, entry and exit times, stay duration, status codes, contact details and guard, plus
 * nested lists of observations and media files. Binding is plain Gson, and each field starts with
 * an empty string, zero or an empty list so missing keys leave defaults.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FormAccessList {

    @SerializedName("status")
    public String status = "";

    /**
     * Empty list by default, so a response without data yields zero records rather than null.
     */
    @SerializedName("data")
    public ArrayList<dataFormAccess> data = new ArrayList<>();

    /* INNER CLASS*/
    public static class dataFormAccess{
        @SerializedName("idacceso")
        public String idacceso = "";
        @SerializedName("idasignacion")
        public String idasignacion = "";
        @SerializedName("idguardiaentrada")
        public String idguardiaentrada = "";
        @SerializedName("placa")
        public String placa = "";
        @SerializedName("nombre_visita")
        public String nombre_visita = "";
        @SerializedName("nro_identificacion")
        public String nro_identificacion = "";
        @SerializedName("iddestino")
        public String iddestino = "";
        @SerializedName("destino")
        public String destino = "";
        @SerializedName("idrondin_motivo_visita")
        public String idrondin_motivo_visita = "";
        /**
         * Timestamps and the stay duration are kept as the raw strings the server sends; no date
         * parsing happens here.
         */
        @SerializedName("fecha_hora_entrada")
        public String fecha_hora_entrada = "";
        @SerializedName("fecha_hora_salida")
        public String fecha_hora_salida= "";
        @SerializedName("tiempo_estancia")
        public String tiempo_estancia= "";
        /**
         * This and the next two fields are JSON numbers bound to int, each defaulting to 0 when
         * absent.
         */
        @SerializedName("alertas_supervisor")
        public int alertas_supervisor= 0;
        @SerializedName("estado")
        public int estado= 0;
        @SerializedName("estatusAcceso")
        public int estatusAcceso= 0;
        @SerializedName("estatusfecha")
        public String estatusfecha= "";
        @SerializedName("telefono")
        public String telefono= "";
        @SerializedName("correo")
        public String correo= "";
        @SerializedName("guardia")
        public String guardia = "";

        /**
         * One entry per observation, each with its own timestamp, guard and text.
         */
        @SerializedName("observaciones")
        public ArrayList<detailsObs> observaciones = new ArrayList<>();

        @SerializedName("multimedia")
        public ArrayList<detailsMedia> multimedia = new ArrayList<>();
    }

    /* INNER CLASS */
    public static class detailsObs {
        @SerializedName("fecha_hora")
        public String fecha_hora = "";

        @SerializedName("guardia")
        public String guardia = "";

        @SerializedName("texto")
        public String texto = "";
    }

    public static class detailsMedia {
        @SerializedName("nombre")
        public String nombre = "";

        @SerializedName("url")
        public String url = "";

        @SerializedName("fecha")
        public String fecha = "";

        /**
         * Numeric size of the media file, bound to int and 0 when absent.
         */
        @SerializedName("size")
        public int size = 0;

        @SerializedName("user")
        public String user = "";
    }
}
