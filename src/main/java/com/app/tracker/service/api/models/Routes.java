/*
 * Gson response model with an int status and a list of Route entries. Each Route holds begin and
 * end date and time strings, a status string, an es_qr boolean and its places.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Routes {
    @SerializedName("status") public int status;
    @SerializedName("data") public List<Route> data = new ArrayList<>();

    public static class Route{
        @SerializedName("id") public String id = "";
        @SerializedName("nombre") public String name = "";
        @SerializedName("fecha_inicio") public String beginDate = "";
        @SerializedName("hora_inicio") public String beginTime = "";
        @SerializedName("fecha_fin") public String endDate = "";
        @SerializedName("hora_fin") public String endTime = "";
        @SerializedName("status") public String status = "";
        /**
         * The "definicion" key is parsed as a list of RoutesPlaces.Place, the same type
         * RoutesPlaces returns under "data".
         */
        @SerializedName("definicion") public List<RoutesPlaces.Place> places = new ArrayList<>();
        /**
         * Read from "es_qr" and false when absent.
         */
        @SerializedName("es_qr") public boolean isQR = false;
    }
}
