/*
 * Gson model of a vehicle list reply. Each Vehicle maps the Spanish keys idvehiculo, nombre_turno,
 * idturno, nombre_activo, patente and equipo_gps onto English-named fields. Every value is kept as
 * a string that defaults to "", and data starts as an empty list.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Vehicles {

    @SerializedName("status")
    public String status = "";

    @SerializedName("data")
    public List<Vehicle> data = new ArrayList<>();

    public static class Vehicle{

        @SerializedName("id")
        public String id = "";

        @SerializedName("idvehiculo")
        public String idVehicle = "";

        @SerializedName("nombre_turno")
        public String shiftName = "";

        @SerializedName("idturno")
        public String idShift = "";

        @SerializedName("nombre_activo")
        public String vehicleName = "";

        @SerializedName("patente")
        public String placa = "";

        @SerializedName("equipo_gps")
        public String gps = "";

    }
}
