/*
 * Maps a reply from which only the int status is read.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class FormResMonnet {

    @SerializedName("status")
    public int status;

}
