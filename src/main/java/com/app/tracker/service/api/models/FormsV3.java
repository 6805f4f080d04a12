/*
 * Gson response model for a form list: a status plus a list of Comp summaries under "data", each
 * holding id, form id, name, date and hour strings that default to empty.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormsV3 {
    @SerializedName("status") public String status ;
    @SerializedName("data") public List<Comp> forms;

    public static class Comp {
        @SerializedName("id") public String id = "";
        @SerializedName("idform") public String idform = "";
        /**
         * Held as a string here, while FormV3 parses the same key as an int.
         */
        @SerializedName("answered") public String answered = "";
        @SerializedName("date") public String date = "";
        @SerializedName("hour") public String hour = "";
        @SerializedName("name") public String name = "";
    }
}
