/*
 * Opens a web form in a WebView, but only once a location is known. loadForm returns early the
 * first time, marks the activity as waiting and starts TrackingSingleTime unless
 * constants.isRunning reports it running; the upComing receiver, registered between onResume and
 * onPause, stores the broadcast coordinates and reruns loadForm while waiting. The second pass
 * builds either a new-form or a saved-answer URL from intent extras and preferences, and exposes a
 * WebAppInterface to the page's JavaScript.
 */
package com.app.tracker.red.ui.onForms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.tracker.red.databinding.FormWebviewBinding;
import com.app.tracker.red.utils.WebAppInterface;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.TrackerPreferences;

public class FormWebView extends AppCompatActivity {

    /**
     * True from the moment loadForm returns for lack of a location until the first location
     * broadcast.
     */
    private boolean iswaiting = false;
    private Location mLocation;
    private FormWebviewBinding b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = FormWebviewBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        prefs = new TrackerPreferences(this);

        loadForm();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered as not exported on every version, so only this app can
        // deliver the broadcast.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(upComing);
    }

    private void loadForm() {
        if(mLocation == null){
            iswaiting = true;
            if(!constants.isRunning(this))
                startService(new Intent(this, TrackingSingleTime.class));

            return;
        }

        // Missing extras default to form id "0", an empty title and an empty answer id; an empty
        // answer id selects the new-form URL.
        String id_form = getIntent().hasExtra("idForm") ? getIntent().getStringExtra("idForm") : "0";
        String title = getIntent().hasExtra("titulo") ? getIntent().getStringExtra("titulo") : "";
        String coords = mLocation.getLatitude() +","+mLocation.getLongitude();
        String idFormAnswer = getIntent().hasExtra("idFormAnswer") ? getIntent().getStringExtra("idFormAnswer"): "";

        b.customformTitle.setText(title);
        b.formViewBack.setOnClickListener(view -> finish());

        b.webviewForm.getSettings().setJavaScriptEnabled(true);		// Habilitamos JavaScript
        b.webviewForm.getSettings().setDomStorageEnabled(true);
        b.webviewForm.getSettings().setDatabaseEnabled(true);
        // No cache, so every load fetches the form from the server.
        b.webviewForm.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
            b.webviewForm.getSettings().setSafeBrowsingEnabled(true);
        }

        // The interface gets the coordinates as values at this moment; later broadcasts reach
        // neither it nor the loaded page.
        WebAppInterface wai = new WebAppInterface(this, title, id_form, mLocation.getLatitude(), mLocation.getLongitude());
        // Page scripts reach the interface under the name WebViewInterface.
        b.webviewForm.addJavascriptInterface(wai, "WebViewInterface");

        b.webviewForm.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                b.progressBar.setVisibility(View.GONE);
                constants.log("El form termino de cargar");
            }
        });
        b.webviewForm.setWebChromeClient(new WebChromeClient());

        //-- URL Values --
        String SYS_PATH = "/OnFormsMobile";
        String server = "https://qa.forms-host.example";
        // With no answer id the request goes to /OnFormsMobile/getForm with client, supplier,
        // form, vehicle and latlng values such as 19.4,-99.1; otherwise it goes to
        // /OnFormsMobile/showAnswer with the answer, client and supplier ids.
        String path = SYS_PATH +  ((idFormAnswer.isEmpty()) ?  "/getForm" : "/showAnswer");
        String arguments = ((idFormAnswer.isEmpty()) ?  "?sistema=" + prefs.getIDCliente() +
                "&distribuidor=" + prefs.getIDSupplier() + "&idform=" + id_form +"&vehicle_id=" +  prefs.getActiveID() +
                "&latlng=" + coords :  "?idFormAnswer="+idFormAnswer+"&sistema="+prefs.getIDCliente()+"&distribuidor="+prefs.getIDSupplier());

        b.webviewForm.loadUrl(server + path + arguments);
    }

    /*
    * Receivers
    * */
    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0.0, so a broadcast without coordinates still ends the wait,
            // with latitude and longitude zero.
            double lat = intent.hasExtra("latitud")? intent.getExtras().getDouble("latitud"): 0.0;
            double lon = intent.hasExtra("longitud")? intent.getExtras().getDouble("longitud"): 0.0;

            // The Location object is made on the first broadcast and then updated in place.
            if(mLocation == null) mLocation = new Location("gps");

            mLocation.setLatitude(lat);
            mLocation.setLongitude(lon);

            // Only the broadcast that ends the wait loads the form; clearing the flag first keeps
            // later broadcasts from loading it again.
            if(iswaiting){
                iswaiting = false;
                runOnUiThread(FormWebView.this::loadForm);
            }
        }
    };
    private TrackerPreferences prefs;
}
