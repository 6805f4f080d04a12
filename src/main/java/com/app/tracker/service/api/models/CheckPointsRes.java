/*
 * Wraps a CheckPoint list with an integer status that defaults to 500 when the response omits it.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CheckPointsRes {

    @SerializedName("status") public int status = 500;
    @SerializedName("data") public List<CheckPoint> data = new ArrayList<>();

}
