/*
 * Gson response model with a numeric status and a list of statusDetails under "data". The nested
 * fields have no initializers, so a key missing from an entry leaves that field null, or 0 for id.
 * Here idgroup_status is a string, while StatusByAssetRes reads the same key as an int.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListStatusRes {
    @SerializedName("status") public int status = 0;
    @SerializedName("data") public List<statusDetails> data = new ArrayList<>();

    public static class statusDetails {
        @SerializedName("id") public int id;
        @SerializedName("idgroup_status") public String idgroup_status;
        @SerializedName("name") public String name;
        @SerializedName("color") public String color;
        @SerializedName("url") public String url;
        @SerializedName("icon") public String icon;
        @SerializedName("group_status") public String group_status;
    }
}
