/*
 * Gson response model with an int status and a plain string "data" value.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class RegisterRes {
    @SerializedName("status") public int status;
    @SerializedName("data") public String data;
}
