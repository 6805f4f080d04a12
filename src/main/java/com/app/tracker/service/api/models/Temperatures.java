/*
 * Gson model for a temperature reply: a status string and a "data" object whose keys map to
 * entries of name, value and unit, read from the JSON keys nombre, valor and unidad.
 * TemperatureStructure binds the fixed keys Temperatura_1 and Temperatura_2 to such entries. Every
 * string defaults to "", so a missing key reads as empty rather than null.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Temperatures {

    @SerializedName("status")
    public String status = "";

    @SerializedName("data")
    public Map<String, Temperature> data = new HashMap<>();

    public static class TemperatureStructure{

        @SerializedName("Temperatura_1")
        public Temperature temperature_1 = new Temperature();

        @SerializedName("Temperatura_2")
        public Temperature temperature_2 = new Temperature();
    }

    public static class Temperature{

        @SerializedName("nombre")
        public String name = "";

        @SerializedName("valor")
        public String value = "";

        @SerializedName("unidad")
        public String unit = "";
    }
}
