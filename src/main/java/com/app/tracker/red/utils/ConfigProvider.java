/*
 * Wraps one private preferences file that holds the downloaded menu configuration and its flag,
 * the push token, the user's map zoom and the last patrol and form data. Each getter returns a
 * built-in default when nothing is stored, and getCircle turns stored colour strings into circular
 * gradient drawables for a status.
 */
package com.app.tracker.red.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.app.tracker.red.R;

public class ConfigProvider {
    private final Context mContext;
    /**
     * Static, so every instance shares the handle, and each new constructor call replaces it for
     * all existing instances.
     */
    private static SharedPreferences prefs;

    public ConfigProvider(Context context) {
        prefs = context.getSharedPreferences("fireBaseToken",
                Context.MODE_PRIVATE);
        mContext = context;
    }

    public boolean isConfigDownloaded() {
        return prefs.getBoolean("configurations", false);
    }

    public void setDownloadedConfig(String jsonResp) {
        // Stores the menu and raises the downloaded flag in one edit, so isConfigDownloaded turns
        // true only together with a saved menu.
        prefs.edit().putString("menu", jsonResp).putBoolean("configurations", true).apply();
    }

    public String getMenu() {
        // Until a menu is saved, a built-in JSON menu with three module entries is returned.
        return prefs.getString("menu", "{\"status\":\"200\",\"data\":[{\"type\":\"146\",\"title\":\"OnPatrol\",\"subtitle\":\"Comienza ahora tus rondines\",\"icon\":\"ic_onpatrol\",\"color\":\"#9dddf9\",\"action\":\"module_onpatrol\"},{\"title\":\"Streaming\",\"subtitle\":\"Transmite video ahora\",\"icon\":\"ic_cast\",\"color\":\"#2ecc71\",\"action\":\"module_streaming\"},{\"type\":\"576\",\"title\":\"Formularios\",\"subtitle\":\"Responde un formulario\",\"icon\":\"ic_forms\",\"color\":\"#f1c40f\",\"action\":\"module_forms\"}]}");
    }

    public void setDownloadedConfig(boolean status) {
        // Changes only the flag and leaves any saved menu in place, so clearing it does not remove
        // the old menu text.
        prefs.edit().putBoolean("configurations", status).apply();
    }

    /**
     * The argument picks the palette: 1 for normal, 2 for ok, 3 for bad, and any other value for a
     * fixed grey pair.
     */
    public GradientDrawable getCircle(int i) {
        int[] colors;
        switch (i) {
            case 1:
                // Stored normal colours are used only when the start colour key exists; otherwise
                // both colours come from app resources.
                if (prefs.contains("normal_start_color")) {
                    // Color.parseColor throws IllegalArgumentException for a stored string it
                    // cannot parse, so a bad saved value fails here.
                    colors = new int[]{Color.parseColor(prefs.getString("normal_start_color", "#FDD758")),
                            Color.parseColor(prefs.getString("normal_end_color", "#FFA400"))};
                } else
                    colors = new int[]{mContext.getColor(R.color.circle_start_gradient),
                            mContext.getColor(R.color.circle_end_gradient)};
                break;
            case 2:
                colors = new int[]{Color.parseColor(prefs.getString("ok_start_color", "#41B100")),
                        Color.parseColor(prefs.getString("ok_end_color", "#CBEF00"))};
                break;
            case 3:
                colors = new int[]{Color.parseColor(prefs.getString("bad_end_color", "#FF2E4D")),
                        Color.parseColor(prefs.getString("bad_end_color", "#FFA795"))};
                break;
            default:
                colors = new int[]{Color.parseColor("#A2A2A2"),
                        Color.parseColor("#777777")};
                break;
        }
        // The two colours run from the top-left to the bottom-right corner, and the OVAL shape
        // makes the result a circle in a square view.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        return gradientDrawable;
    }

    public void setFireBaseToken(String g) {
        prefs.edit().putString("token", g).apply();
    }

    public String getFirebaseToken() {
        // Returns "0" when no token has been stored yet.
        return prefs.getString("token", "0");
    }

    public void setMapZoomByUser(float z) {
        prefs.edit().putFloat("zoom", z).apply();
    }

    public float getMapZoom() {
        // Falls back to zoom level 15 until the user has set one.
        return prefs.getFloat("zoom", 15f);
    }

    public void setLastPatrol(String ultimosrondines) {
        prefs.edit().putString("ultimosrondines", ultimosrondines).apply();
    }

    public void setLastForms(String ultimosformularios) {
        prefs.edit().putString("ultimosformularios", ultimosformularios).apply();
    }

    public String getLastPatrol() {
        // The default is a patrol object with empty data and a blank name, so callers can parse it
        // before anything is saved.
        return prefs.getString("ultimosrondines", "{\"data\":{},\"extra\":{\"name\":\"   \"}}");
    }

    public String getLastForm() {
        // Returns null, not a default, when no form has been saved, so callers must check for it.
        return prefs.getString("ultimosformularios", null);
    }

}
