/*
 * Gson response model with an int status, a map from string keys to lists of RondinesV2, and an
 * "extra" PatrolOwner with name, plate and manuales strings. When RondinesDeserializer is
 * registered as a type adapter, it first tries a full parse. If that throws, it builds a partial
 * object that keeps the status and the three extra strings, while data stays an empty map.
 */
package com.app.tracker.service.api.models;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RondinesResV2 {
    @SerializedName("status") public int status = 500;
    @SerializedName("data") public Map<String,List<RondinesV2>> data = new HashMap<>();
    @SerializedName("extra") public PatrolOwner extra = new PatrolOwner();

    public static class PatrolOwner {
        @SerializedName("nombre") public String name = "";
        @SerializedName("patente") public String plate = "";
        @SerializedName("manuales") public String manuales = "";
    }

    public static class RondinesDeserializer implements JsonDeserializer<RondinesResV2> {

        @Override
        public RondinesResV2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A new Gson without this adapter does the full parse, so the nested call never
            // re-enters deserialize.
            try{
                return new Gson().fromJson(json, RondinesResV2.class);
            }catch (Exception ex){}
            // Fallback path: the object starts from its defaults (status 500, empty data map)
            // before the readable values are copied in.
            RondinesResV2 partial = new RondinesResV2();
            // If "status", the "extra" object or any of its three keys is missing, these lines
            // throw instead of returning a partial result.
            partial.status = json.getAsJsonObject().get("status").getAsInt();
            partial.extra.name = json.getAsJsonObject().getAsJsonObject("extra").get("nombre").getAsString();
            partial.extra.plate = json.getAsJsonObject().getAsJsonObject("extra").get("patente").getAsString();
            partial.extra.manuales = json.getAsJsonObject().getAsJsonObject("extra").get("manuales").getAsString();
            return partial;
        }
    }
}
