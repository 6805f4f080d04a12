/*
 * Gson response model with a string status and a list of Shift entries. Each Shift holds an id,
 * two idcliente strings, a name read from "nombre" and a state read from "estado" into status, all
 * defaulting to empty.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Shifts {
    @SerializedName("status") public String status = "";
    @SerializedName("data") public List<Shift> data = new ArrayList<>();

    public static class Shift {
        @SerializedName("id") public String id = "";
        @SerializedName("idcliente_distribuidor") public String idCliente_distribuidor = "";
        @SerializedName("idcliente_sistema") public String idCliente_sistema = "";
        @SerializedName("nombre") public String name = "";
        @SerializedName("estado") public String status = "";
    }
}
