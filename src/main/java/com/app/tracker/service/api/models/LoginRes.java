/*
 * Gson login response: a string status and a User holding a token, an apikey, a remaining-time
 * count and optional Driver details with id, name, vehicle, plate and imei strings.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class LoginRes {
    @SerializedName("status") public String status = "";
    @SerializedName("data") public User user = new User();

    public static class User {
        @SerializedName("token") public String token = "";
        @SerializedName("apikey") public String apikey = "";
        /**
         * Read from "time_left" and 0 when absent.
         */
        @SerializedName("time_left") public int left = 0;
        /**
         * Has no initializer, so it is null when the response has no "driver" object; check for
         * null before reading its fields.
         */
        @SerializedName("driver") public Driver driverInfo;
    }

    public static class Driver {
        @SerializedName("id") public String id = "";
        @SerializedName("conductor") public String driver = "";
        @SerializedName("idvehiculo") public String idVehicle = "";
        @SerializedName("vehiculo") public String vehicle = "";
        @SerializedName("patente") public String plate = "";
        @SerializedName("imei") public String imei = "";
    }
}
