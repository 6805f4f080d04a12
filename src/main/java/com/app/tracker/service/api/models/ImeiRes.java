/*
 * Gson response model for a list of imei entries. Each entry maps capitalised JSON keys (Imei,
 * Nombre, Compartida, TrackerHost, IdActivoHash, IdActivo) onto fields with different names.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImeiRes {
    @SerializedName("status") public String status = "";
    @SerializedName("data") public ArrayList<imei> data = new ArrayList<>();

    public static class imei {
        @SerializedName("Imei") public String imei = "";
        @SerializedName("Nombre") public String name = "";
        /**
         * The "Compartida" value is stored in a field named status.
         */
        @SerializedName("Compartida") public boolean status = true;
        @SerializedName("TrackerHost") public String host = "";

        /**
         * Has no annotated key; it starts true and is separate from the status field.
         */
        public boolean isShared = true;
        @SerializedName("IdActivoHash") public String idHash = "";
        @SerializedName("IdActivo") public String id = "";
    }
}
