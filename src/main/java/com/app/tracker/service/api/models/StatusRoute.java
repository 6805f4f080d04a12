/*
 * Gson response model: a string status and a "data" object read into a string-to-string map, empty
 * by default.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class StatusRoute {
    @SerializedName("status") public String status = "";
    @SerializedName("data") public Map<String,String> data = new HashMap<>();
}
