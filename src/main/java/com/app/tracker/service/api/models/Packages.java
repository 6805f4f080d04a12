/*
 * Gson response model whose "extra" object carries a checksum string and a match_checksum value
 * stored in match, which defaults to 1 when absent.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class Packages {
    @SerializedName("status") public String status = "";
    @SerializedName("extra") public GWApi extra = new GWApi();

    public static class GWApi {
        @SerializedName("match_checksum") public int match = 1;
        @SerializedName("checksum") public String checksum = "";
    }
}
