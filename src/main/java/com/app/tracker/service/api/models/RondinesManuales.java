package com.app.tracker.service.api.models;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * status defaults to 500, so a body without a status key reads as 500.
 */
public class RondinesManuales {
    @SerializedName("status") public int status = 500;
    @SerializedName("data") public Map<String,RondinManual> data = new HashMap<>();


    /**
     * Full parse first; on failure (for example a "data" that is not an object), keeps only the
     * status, so data stays an empty map.
     */
    public static class RondinesManualesDeserializer implements JsonDeserializer<RondinesManuales> {

        @Override
        public RondinesManuales deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try{
                // Uses a fresh Gson, so this deserializer is not invoked again on the same JSON.
                return new Gson().fromJson(json, RondinesManuales.class);
            }catch (Exception ex){}
            RondinesManuales partial = new RondinesManuales();
            // A missing status key throws here instead.
            partial.status = json.getAsJsonObject().get("status").getAsInt();
            return partial;
        }
    }
}
