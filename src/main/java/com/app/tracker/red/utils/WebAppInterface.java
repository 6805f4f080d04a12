package com.app.tracker.red.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.app.tracker.red.R;
import com.app.tracker.service.data.TrackerFormsV3;
import com.app.tracker.service.data.TrackerPreferences;

/**
 * Bridge a web form (FormWebView) calls as "WebViewInterface".
 */
public class WebAppInterface {
    private final Context mContext;
    private final String title;
    private final String idForm;
    private final double latitude;
    private final double longitude;

    public WebAppInterface(Context context, String title, String idForm, double latitude, double longitude) {
        this.mContext = context;
        this.title = title;
        this.idForm = idForm;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The web form saved its answer on its host: the answer goes into the answered-forms history
     * as a web form (module 4, reopened in FormWebView by its answer id) and the screen closes.
     */
    @JavascriptInterface
    public void formSaved(String idFormAnswer) {
        TrackerFormsV3 db = new TrackerFormsV3(mContext);
        String id = db.setForm("4", title, idForm, idFormAnswer, "", new TrackerPreferences(mContext).getCurrentImei());
        db.finishWebForm(id, latitude, longitude);
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, R.string.formSended, Toast.LENGTH_LONG).show();
                activity.finish();
            });
        }
    }
}
