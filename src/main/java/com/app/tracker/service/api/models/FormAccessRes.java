/*
 * Maps the reply to an access submission: an int status and a data object with an access-control
 * id and a message.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class FormAccessRes {

    @SerializedName("data")
    public dataAccess data;

    @SerializedName("status")
    public int status;


    /* INNER CLASS */

    public static class dataAccess{

        @SerializedName("id_control_acceso")
        public String id_control_acceso = "";

        @SerializedName("msg")
        public String msg = "";

    }
}
