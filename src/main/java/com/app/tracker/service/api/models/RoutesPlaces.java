/*
 * Gson response model with an int status that defaults to 500 and a list of Place entries, each
 * holding id, orden, nombre and latLng strings and an int completado value.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RoutesPlaces {
    @SerializedName("status") public int status = 500;
    @SerializedName("data") public List<Place> data = new ArrayList<>();

    public static class Place {
        @SerializedName("id") public String id = "";
        @SerializedName("orden") public String order = "";
        @SerializedName("nombre") public String name = "";
        /**
         * Coordinates arrive as one string under "latLng", not as separate numbers.
         */
        @SerializedName("latLng") public String latlng = "";
        @SerializedName("completado") public int compleated = 0;
    }
}
