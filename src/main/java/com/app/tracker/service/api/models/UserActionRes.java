/*
 * Gson model of the user-action list reply: status is null when missing, and data is an empty list
 * rather than null.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserActionRes {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public List<UserAction> data = new ArrayList<>();
}
