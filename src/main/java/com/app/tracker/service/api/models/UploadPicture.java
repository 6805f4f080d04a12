/*
 * Gson model of an upload reply; status reads the "code" key and stays 400 when that key is
 * missing.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class UploadPicture {

    @SerializedName("code")
    public int status = 400;

    @SerializedName("data")
    public String data = "";
}
