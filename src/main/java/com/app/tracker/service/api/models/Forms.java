/*
 * Gson response model that pairs a status string with the list of Form entries under "data".
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Forms {
    @SerializedName("status") public String status ;
    @SerializedName("data") public List<Form> forms;
}
