/*
 * Gson model of one checkpoint. It maps nombre, completado, fecha_hora_completado and orden to
 * name, status, completed and order; status is an int that defaults to 0.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class CheckPoint {
    @SerializedName("nombre") public String name = "";
    @SerializedName("id")public String id = "";
    @SerializedName("completado") public int status = 0;
    @SerializedName("fecha_hora_completado") public String completed = "";
    @SerializedName("orden") public String order = "";
}
