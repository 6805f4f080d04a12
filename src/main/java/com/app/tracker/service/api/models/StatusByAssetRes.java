/*
 * Gson response model listing assets, each with an int id, a name and a list of detailStatus
 * entries parsed from that asset's "status" array. Each detailStatus holds status, timing, color,
 * url and icon strings plus int ids for the status and its group. Its string fields have no
 * initializers, so any missing key stays null.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StatusByAssetRes {
    @SerializedName("status") public int status = 0;
    @SerializedName("data") public List<detailAsset> data = new ArrayList<>();

    public static class detailAsset {
        @SerializedName("idasset") public int idasset;
        @SerializedName("asset") public String asset;

        /**
         * Inside each asset the "status" key is an array, while at the top level "status" is an
         * int.
         */
        @SerializedName("status") public List<detailStatus> detailStatus = new ArrayList<>();

    }

    public static class detailStatus{
        @SerializedName("status") public String status;
        @SerializedName("start_of_state") public String start_of_state;
        @SerializedName("time_in_state") public String time_in_state;
        @SerializedName("color") public String color;
        @SerializedName("idstatus") public int idstatus;
        @SerializedName("idgroup_status") public int idgroup_status;
        @SerializedName("group_status") public String group_status;
        @SerializedName("url") public String url;
        @SerializedName("icon") public String icon;

    }
}
