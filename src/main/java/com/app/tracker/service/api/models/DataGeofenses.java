/*
 * Holds a Gson-bound response: an int status plus one geofence record whose details include a
 * custom-field block carrying an id and a list of field descriptors. Every field starts with an
 * empty string, zero or a new object, so keys absent from the JSON leave usable defaults instead
 * of null.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataGeofenses {

    @SerializedName("status")
    public int status = 0;

    @SerializedName("data")
    public detailGeofenses data = new detailGeofenses();


    /* INNER CLASSES */
    public static class detailGeofenses {

        @SerializedName("id")
        public String id = "";

        @SerializedName("nombre")
        public String nombre = "";

        @SerializedName("telefono")
        public String telefono = "";

        @SerializedName("email")
        public String email = "";

        @SerializedName("velocidad")
        public String velocidad = "";

        @SerializedName("grupo")
        public String grupo = "";

        /**
         * Nested object; when the key is absent the record still has an empty idcp and an empty
         * campos list to iterate.
         */
        @SerializedName("campos_personalizados")
        public camposPersonalizados campos_personalizados = new camposPersonalizados();

    }

    public static class camposPersonalizados {
        @SerializedName("idcp")
        public String idcp = "";

        @SerializedName("campos")
        public List<dataCampos> campos = new ArrayList<>();
    }

    public static class dataCampos {

        @SerializedName("nombre")
        public String nombre = "";

        @SerializedName("formato")
        public String formato = "";

        @SerializedName("tipo")
        public String tipo = "";

        @SerializedName("unidad")
        public String unidad = "";

        @SerializedName("medida")
        public String medida = "";

        /**
         * Read as a JSON number, unlike the other descriptor fields, which are all strings.
         */
        @SerializedName("editable")
        public int editable = 0;

    }
}
