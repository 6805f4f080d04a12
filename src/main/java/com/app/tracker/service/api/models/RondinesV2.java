/*
 * Gson model of one entry in RondinesResV2's data lists: process, route and vehicle ids, begin and
 * end date and time strings, status, client, name, an integer manual-start flag and a list of
 * CheckPoint places.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RondinesV2 {
    @SerializedName("idruta_proceso") public String id_process = "";
    @SerializedName("idruta") public String id_route = "";
    @SerializedName("idvehiculo") public String idVehicle = "";
    @SerializedName("fecha_inicio") public String beginDate = "";
    @SerializedName("hora_inicio") public String beginTime = "";
    @SerializedName("fecha_fin") public String endDate = "";
    @SerializedName("hora_fin") public String endTime = "";
    @SerializedName("estatus") public String status = "";
    @SerializedName("cliente") public String client = "";
    /**
     * Integer flag read from "inicio_manual" and 0 when absent.
     */
    @SerializedName("inicio_manual") public int ismanual = 0;
    /**
     * CheckPoint entries parsed from "lugares", defaulting to an empty list.
     */
    @SerializedName("lugares") public List<CheckPoint> places = new ArrayList<>();
    @SerializedName("nombre") public String name = "";

}
