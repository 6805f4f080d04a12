/*
 * Gson model of an authentication response. The data string is kept as token, and extra carries
 * the idcliente, iddistribuidor, idvehiculo and hash values.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class AuthRes {

    @SerializedName("status") public String status = "";
    @SerializedName("data") public String token = "";
    @SerializedName("extra") public Extra extra = new Extra();

    public static class Extra{
        @SerializedName("idcliente") public String idclient = "";
        @SerializedName("iddistribuidor") public String idsupplier = "";
        /**
         * idvehiculo is mapped to the field named id.
         */
        @SerializedName("idvehiculo") public String id = "";
        @SerializedName("hash") public String idHash = "";
    }

}
