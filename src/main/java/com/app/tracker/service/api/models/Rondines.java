/*
 * Gson response model listing Rondin entries, each with an id, a name, and string lists read from
 * "horas" and "dias".
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Rondines {
    @SerializedName("status") public String status;
    @SerializedName("data") public List<Rondin> rondines = new ArrayList<>();

    /**
     * Its fields have no defaults, so a missing "horas" or "dias" key leaves that list null.
     */
    public class Rondin {
        @SerializedName("idRondin") public String id;
        @SerializedName("rondin") public String name;
        @SerializedName("horas") public List<String> schedule;
        @SerializedName("dias") public List<String> days;
    }
}
