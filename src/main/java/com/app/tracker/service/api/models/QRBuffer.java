/*
 * Gson response model: a string status and a "data" array in which each element becomes a
 * string-to-string map. The status stays null when absent.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QRBuffer {
    @SerializedName("status") public String status ;
    @SerializedName("data") public List<Map<String,String>> data = new ArrayList<>();
}
