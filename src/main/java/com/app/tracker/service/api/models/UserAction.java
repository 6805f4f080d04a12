/*
 * Gson model of one user action: a type, button and template ids, and optional groups for web
 * buttons, command sending, camera, lock rules, driver actions and calls. Fields typed with nested
 * classes stay null when their key is missing, while most strings default to "". When
 * UserDeserializer is used, a plain Gson pass fills every field first, and formData is then
 * replaced with the raw JSON array or object so callers get a Gson tree rather than generic maps
 * and lists.
 */
package com.app.tracker.service.api.models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class UserAction {

    @SerializedName("type")
    public String type = "";

    @SerializedName("idButton")
    public String idButton = "";

    @SerializedName("idplantilla")
    public String idplantilla = "";

    @SerializedName("title")
    public String title = "";

    @SerializedName("subtitle")
    public String subtitle = "";

    /** botones web */
    @SerializedName("url")
    public String url = "";

    @SerializedName("method")
    public String method = "";

    /**
     * Unlike its neighbours colorIcon has no initializer, so it is null, not "", when the key is
     * missing.
     */
    @SerializedName("colorIcon")
    public String colorIcon;

    @SerializedName("color")
    public String color = "";

    @SerializedName("icon")
    public String icon = "";

    /**
     * Bound to the JSON key colorIconFilter; stays true when that key is missing.
     */
    @SerializedName("colorIconFilter")
    public boolean applyFilter = true;

    /** enviar comandos */
    @SerializedName("action")
    public String action = "";

    @SerializedName("platform")
    public int platform = 0;

    /**
     * commands and the lock, driver and call fields below have no initializer and stay null when
     * their keys are missing, so each needs a null check before use.
     */
    @SerializedName("sendCommands")
    public Commands commands;

    /**
     * Typed as Object so it can hold either a JSON array or an object; a plain Gson pass fills it
     * with generic lists or maps, which UserDeserializer swaps for a JsonArray or JsonObject.
     */
    @SerializedName("formData")
    public Object formData;

    @SerializedName("checkData")
    public String checkData = "";

    /** camera */
    @SerializedName("showCamera")
    public boolean showCamera = false;

    @SerializedName("multiplePictures")
    public boolean multiplePictures = false;

    /** lockBySchedule */
    @SerializedName("lockBySchedule")
    public LockBySchedule lockBySchedule;

    @SerializedName("lockByUser")
    public LockByUser lockByUser;

    /**
     * The Java name differs from its JSON key: this field reads "lockByDay".
     */
    @SerializedName("lockByDay")
    public LockByDate lockByDate;

    /**
     * One entry per zone rule; the list itself is null when the key is missing.
     */
    @SerializedName("lockByZone")
    public List<LockPosition> lockByZone;


    /** actions_driver */
    @SerializedName("actions_driver")
    public ActionsDriver actionsDriver;

    /** call */
    @SerializedName("number")
    public String callData;

    /**
     * Command payloads for GPRS and SMS plus the target vehicle id; loginRequired is true unless
     * the JSON sets it false.
     */
    public static class Commands{

        @SerializedName("gprs")
        public String gprs = "";

        @SerializedName("sms")
        public String sms = "";

        @SerializedName("idVehicle")
        public String idVehicle = "";

        @SerializedName("loginRequired")
        public boolean loginRequired = true;
    }

    /**
     * Driver options: loginRequired and list_vehicles default to true, the assigned-only, QR and
     * picture flags default to false, and both vehicle maps start empty rather than null.
     */
    public static class ActionsDriver{

        @SerializedName("loginRequired")
        public boolean loginRequired = true;

        @SerializedName("list_vehicles")
        public boolean list_vehicles = true;

        @SerializedName("only_assigned")
        public boolean onlyAssigned = false;

        @SerializedName("identifyByQR")
        public boolean identifyByQR = false;

        @SerializedName("pictureDriver")
        public boolean isPictureRequired = false;

        @SerializedName("vehiclesByClients")
        public Map<String, String> vehiclesByClients = new HashMap<>();

        /**
         * Two-level map keyed by strings at both levels, as read from permittedVehicles.
         */
        @SerializedName("permittedVehicles")
        public Map<String, Map<String, String>> permittedVehicles = new HashMap<>();
    }

    /**
     * One zone rule: action defaults to "1" and range to 0, and points is a list of strings that
     * is not parsed here.
     */
    public static class LockPosition{

        @SerializedName("action")
        public String action = "1";

        @SerializedName("type")
        public String type = "";

        @SerializedName("range")
        public int range = 0;

        @SerializedName("name")
        public String name = "";

        @SerializedName("points")
        public List<String> points = new ArrayList<>();


    }

    /**
     * Método para parsear una acción user
     */
    public static class UserDeserializer implements JsonDeserializer<UserAction> {

        @Override
        public UserAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // A fresh Gson has no type adapters registered, so this call fills every annotated
            // field with default binding and does not re-enter this deserializer.
            UserAction userAction = new Gson().fromJson(json, UserAction.class);
            JsonObject jo = json.getAsJsonObject();
            // Only runs when the key exists; otherwise formData keeps what the plain pass left,
            // which is null.
            if(jo.has("formData")){
                // getAsJsonArray casts the member, so an object value throws ClassCastException
                // and lands in the catch, which reads it as an object instead.
                try{
                    JsonArray formData = jo.getAsJsonArray("formData");
                    userAction.formData = formData;
                }catch (Exception e){
                    // This fallback cast has no guard: a string, number or JSON null under
                    // formData throws ClassCastException out of deserialize.
                    JsonObject formData = jo.getAsJsonObject("formData");
                    userAction.formData = formData;
                }
            }
            return userAction;
        }
    }

    /** lockBySchedule */
    public static class LockBySchedule{

        /**
         * Schedule lock: days as strings, and start and end hours as raw strings from hour_start
         * and hour_end; nothing here parses them.
         */
        @SerializedName("days")
        public List<String> days = new ArrayList<>();

        @SerializedName("hour_start")
        public String start = "";

        @SerializedName("hour_end")
        public String end = "";
    }

    /**
     * Date lock read from "date" and "mode", both kept as raw strings.
     */
    public static class LockByDate{

        @SerializedName("date")
        public String date = "";

        @SerializedName("mode")
        public String mode = "";
    }

    /**
     * User lock read from "user" and "pass" as plain strings.
     */
    public static class LockByUser{

        @SerializedName("user")
        public String user = "";

        @SerializedName("pass")
        public String pass = "";
    }

    public static class CallInfo{
        @SerializedName("phone")
        public String phone = "";
    }

}
