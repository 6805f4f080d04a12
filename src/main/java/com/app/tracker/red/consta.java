package com.app.tracker.red;

import android.util.Base64;

import com.app.tracker.service.constants;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class consta {

    public static void log(String msg){
        constants.log(msg);
    }

    public static String toBase64(String txt){
        return constants.toBase64(txt);
    }

    // Throws IllegalArgumentException when the text is not valid Base64.
    public static String decodeBase64(String txt){
        byte[] data = Base64.decode(txt, Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

    /** A plain-text part of a multipart request; null is sent as empty. */
    public static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }
}
