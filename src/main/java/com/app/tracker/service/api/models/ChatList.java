/*
 * Gson model of a chat list response: a status string and a list of conversations. Each
 * conversation has a message with text and date, plus service, type, service_name and name
 * strings.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatList {

    // Status
    @SerializedName("status") public String status;

    // List

    @SerializedName("data") public List<Conversation> chats = new ArrayList<>();

    // List class
    public static class Conversation {
        // Properties
        @SerializedName("message") public CMessage message;
        /**
         * service defaults to "0" and type to "-1" when missing. message has no initializer, so it
         * stays null when absent.
         */
        @SerializedName("service") public String service = "0";
        @SerializedName("type") public String type = "-1";
        @SerializedName("service_name") public String service_name = "";
        @SerializedName("name") public String name = "";
    }
    // Message class
    public static class CMessage {
        // Properties
        @SerializedName("msg") public String msg = "";
        @SerializedName("date") public String date = "";
    }

}
