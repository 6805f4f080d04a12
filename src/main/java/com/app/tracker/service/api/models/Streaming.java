/*
 * Gson model of four string fields (camera, time, idusuario_sistema, action). None has an
 * initializer, so absent keys stay null.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class Streaming {
    @SerializedName("camera") public String cam;
    @SerializedName("time") public String time;
    @SerializedName("idusuario_sistema") public String idUsuario;

    @SerializedName("action") public String action;
}
