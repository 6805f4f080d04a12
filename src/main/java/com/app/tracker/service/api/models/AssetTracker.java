/*
 * Gson model of an asset-tracking response. It has an integer status, one data record with ids,
 * equipo_gps, last_update and an integer estado, and an extra list.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssetTracker {

    @SerializedName("status") public int status = 0;
    @SerializedName("data") public dataAsset data = new dataAsset();
    @SerializedName("extra") public ArrayList<Extra> extra = new ArrayList<>();

    public static class dataAsset{
        @SerializedName("id") public String id = "";
        @SerializedName("idvehiculo") public String idvehiculo = "";
        @SerializedName("equipo_gps") public String equipo_gps = "";
        @SerializedName("last_update") public String last_update = "";
        @SerializedName("estado") public int estado = 0;
    }

    /**
     * This class has no fields, so each extra entry maps to an empty object.
     */
    public static class Extra{
        
    }

}
