package com.app.tracker.red;

import android.util.Base64;

import com.app.tracker.service.constants;

import java.nio.charset.StandardCharsets;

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
}
