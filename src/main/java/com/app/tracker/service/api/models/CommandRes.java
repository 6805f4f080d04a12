/*
 * Gson model of a command response: a status string, a list of data strings and an extra list of
 * Packages.GWApi entries.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommandRes {

    @SerializedName("status") public String status = "";
    @SerializedName("data") public List<String> data = new ArrayList<>();
    @SerializedName("extra") public List<Packages.GWApi> extra = new ArrayList<>();

}
