/*
 * Gson model of a status-change reply: an integer status and a data object that holds one integer
 * id, both defaulting to 0.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class ChangeStatusRes {

    @SerializedName("status") public int status = 0;
    @SerializedName("data") public detailChangeStatus data = new detailChangeStatus();


    public static class detailChangeStatus{
        @SerializedName("id") public int id = 0;
    }

}
