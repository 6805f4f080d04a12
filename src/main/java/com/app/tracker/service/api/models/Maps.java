/*
 * Gson response model listing OnNavigate entries: id, name, region, size and version strings, plus
 * the "file" value stored in url. A missing "data" key yields an empty list.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Maps {
    @SerializedName("status") public String status = "";
    @SerializedName("data") public List<OnNavigate> maps = new ArrayList<>();

    public static class OnNavigate {
        /**
         * Defaults to "0" rather than an empty string, unlike the other fields.
         */
        @SerializedName("id") public String id = "0";
        @SerializedName("name") public String name = "";
        @SerializedName("region") public String region = "";
        @SerializedName("size") public String size = "";
        @SerializedName("version") public String version = "";
        @SerializedName("file") public String url = "";
    }
}
