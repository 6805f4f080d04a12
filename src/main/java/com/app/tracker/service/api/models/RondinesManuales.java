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
     * Despite the enclosing class, this produces RondinesResV2 and applies the same fallback as
     * RondinesResV2.RondinesDeserializer.
     */
    public static class RondinesManualesDeserializer implements JsonDeserializer<RondinesResV2> {

        @Override
        public RondinesResV2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try{
                // Uses a fresh Gson, so this deserializer is not invoked again on the same JSON.
                RondinesResV2 res = new Gson().fromJson(json, RondinesResV2.class);
                return res;
            }catch (Exception ex){}
            RondinesResV2 exc = new RondinesResV2();
            // Salvages only status and the extra owner fields, so data stays an empty map; a
            // missing key here throws instead.
            exc.status = json.getAsJsonObject().get("status").getAsInt();
            exc.extra.name = json.getAsJsonObject().getAsJsonObject("extra").get("nombre").getAsString();
            exc.extra.plate = json.getAsJsonObject().getAsJsonObject("extra").get("patente").getAsString();
            exc.extra.manuales = json.getAsJsonObject().getAsJsonObject("extra").get("manuales").getAsString();
            return exc;
        }
    }
}
