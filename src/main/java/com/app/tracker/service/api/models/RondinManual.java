/*
 * Gson model with id and nombre strings and an iniciado integer, defaulting to empty strings and
 * 0.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

public class RondinManual {
    @SerializedName("id") public String id = "";
    @SerializedName("nombre") public String nombre = "";
    @SerializedName("iniciado") public int iniciado = 0;
}
