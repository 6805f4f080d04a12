/*
 * Gson model of a verify reply; status is 0 and data is null when their keys are missing.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class VerifyRes {

    @SerializedName("status")
    public int status;

    @SerializedName("data")
    public String data;
}
