/*
 * Gson response model with a numeric status (0 when absent) and a list of statusGroup id/name
 * pairs under "data". The list defaults to empty rather than null.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupStatusRes {
    @SerializedName("status") public int status = 0;
    @SerializedName("data") public List<statusGroup> data = new ArrayList<>();

    public static class statusGroup {
        @SerializedName("id") public int id;
        @SerializedName("name") public String name;
    }
}
