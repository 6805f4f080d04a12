/*
 * Maps a submission reply holding an int status and a data object that carries only an id string.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class FormRes {

    /**
     * Defaults to an empty ResData, so data.id reads as empty when the key is absent.
     */
    @SerializedName("data")
    public ResData data = new ResData();

    @SerializedName("status")
    public int status;

    //=================================================================CUSTOM CODE RESOURCE=========================================================================
    public static class ResData{

        @SerializedName("id")
        public String id = "";
        
    }
}
