/*
 * Shows the outcome of a driver authorization form and lets the driver act on it. onCreate reads
 * the result passed in the launching intent and the result stored in TrackerPreferences, paints
 * the padlock screen green or red, starts tracking when the form is approved, and forwards the
 * answer to the server through sendCommand when a form id other than "0" arrived. While the screen
 * is in the foreground, a receiver for "AssetFormStatus" broadcasts repaints the screen and
 * records the new result. The stored result string is the shared state: onResume, the receiver,
 * the buttons and onBackPressed all read or rewrite it. The logout dialog leads to
 * sendLogoutCommand, which resets it to "RELEASED".
 */
package com.app.tracker.red.ui.onAuthDriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.red.databinding.ActivityAuthResultBinding;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.dialogs.MultiDialog;
import com.app.tracker.red.ui.onStream.Broadcasting;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.Tracking;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.TrackingEvents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TrackingEvents so it can be passed as the listener when Tracking is built, and
 * DialogsInterface so the confirmation dialog's positive answer comes back through
 * onDismissPossitive.
 */
public class AuthResult extends AppCompatActivity implements TrackingEvents, DialogsInterface {

    private TrackerPreferences prefs;
    private Tracking tracking;
    /**
     * Values gathered in onCreate and reused later: form, button, resolution, mails and users are
     * passed again to sendLogoutCommand when logout is confirmed. Intent extras that are missing
     * become the string "0".
     */
    private String resultDriver="", resolution, users, mails, form, button;
    ActivityAuthResultBinding binding;

    /**
     * Time of the last accepted tap, shared by all three buttons. A tap within
     * constants.clickDelayMillis of it is ignored, so a double tap on one button, or quick taps on
     * two buttons, runs only the first.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAuthResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = new TrackerPreferences(AuthResult.this);
        // Tracking is built on every onCreate with the Broadcasting class, the app name, the
        // tracking message and the internet status stored at that moment. It is only started below
        // when the form is approved.
        tracking = new Tracking(AuthResult.this, this, Broadcasting.class, getString(R.string.app_name),
                getString(R.string.trackingmessage), prefs.getInternetStatus());

        // Defaults used when the intent lacks an extra; "0" is also what sendCommand forwards for
        // text, answer and identifier when they are absent.
        boolean isOK = false;

        String text = "0";//Mensaje del usuario si marco el boton otros

        String formAnswer = "0";
        String formIdentifier = "0";

        String mensaje = "";//Mesaje a mostrar si se aprobo o no el formulario

        // The intent's isOKForm and mensaje are only a first value; the stored result checked
        // below can override both.
        if (getIntent().hasExtra("isOKForm"))
            isOK = getIntent().getBooleanExtra("isOKForm", false);

        if (getIntent().hasExtra("mensaje"))
            mensaje = getIntent().getStringExtra("mensaje");

        if (getIntent().hasExtra("resolution"))
            resolution = getIntent().getStringExtra("resolution");
        else
            resolution = "0";

        if (getIntent().hasExtra("users"))
            users = getIntent().getStringExtra("users");
        else
            users = "0";

        // mails and button come from preferences rather than the intent, so they hold whatever was
        // stored before this screen opened.
        mails = prefs.getMailsDriver();

        if (getIntent().hasExtra("form"))
            form = getIntent().getStringExtra("form");
        else
            form = "0";

        button = prefs.getButtonACR();

        if (getIntent().hasExtra("text"))
            text = getIntent().getStringExtra("text");

        if (getIntent().hasExtra("formAnswer"))
            formAnswer = getIntent().getStringExtra("formAnswer");

        if (getIntent().hasExtra("identifier"))
            formIdentifier = getIntent().getStringExtra("identifier");

        // resultDriver has to be read here, before the visibility and message decisions that
        // depend on it.
        resultDriver = prefs.getResultDriver();

        prefs.getAuthDriver();

        // While the result is "EN_REVISION", back and exit are hidden, so the driver stays on this
        // screen until a result arrives. Any other value, including an empty one, shows them.
        if (!resultDriver.equals("EN_REVISION")) {
            binding.authBack.setVisibility(View.VISIBLE);
            binding.authExit.setVisibility(View.VISIBLE);
        } else {
            binding.authBack.setVisibility(View.GONE);
            binding.authExit.setVisibility(View.GONE);
        }

        //Validacion si ya se acabo el proceso de espera
        if (resultDriver.equals("APROBADA")) {
            // A stored "APROBADA" overrides the intent: the accepted text replaces the message,
            // and isOK is forced true even if isOKForm was false. "RECHAZADA" only replaces the
            // message and leaves isOK as the intent set it.
            mensaje = getString(R.string.form_acepted);
            isOK = true;
        } else if (resultDriver.equals("RECHAZADA")) {
            mensaje = getString(R.string.form_rejected);
        }

        binding.authSubtitle.setText(mensaje);

        // On approval, tracking starts only if it is not already running, so reopening the screen
        // does not start it twice. The auth flag is persisted so that onResume can rebuild this
        // state later.
        if (isOK) {
            if (!tracking.isRunning())
                tracking.start();

            binding.authSubtitle.setTextColor(getResources().getColor(R.color.nicegreen));

            binding.authLogout.setVisibility(View.VISIBLE);
            binding.authImage.setImageResource(R.drawable.ic_padlock_open);

            prefs.setAuthDriver(true);
        } else {
            binding.authSubtitle.setTextColor(getResources().getColor(R.color.nicered));

            binding.authLogout.setVisibility(View.GONE);
            binding.authImage.setImageResource(R.drawable.ic_padlock_close);
        }

        // Logout does not act directly. It opens a non-cancelable dialog with id 19, and only a
        // positive answer reaching onDismissPossitive sends the logout command. The isFinishing
        // check avoids showing a dialog on a closing activity.
        binding.authLogout.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis)
                return;

            mLastClickTime = SystemClock.elapsedRealtime();

            if (!isFinishing()) {
                MultiDialog byeDialog = MultiDialog.newInstance(19,
                        getString(R.string.cutmottormessage), getString(R.string.warning));
                byeDialog.setCancelable(false);
                byeDialog.show(getSupportFragmentManager(), "wuasalir");
            }
        });

        // Exit releases the driver locally without contacting the server: the result becomes
        // "RELEASED" and the status false. Main is then started with CLEAR_TOP, which removes
        // activities above an existing Main. Tracking and the auth flag are left as they are.
        binding.authExit.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis)
                return;

            mLastClickTime = SystemClock.elapsedRealtime();

            prefs.setResultDriver("RELEASED");
            prefs.setStatusDriver(false);
            Intent back = new Intent(getApplicationContext(), Main.class);
            back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(back);
        });

        // Routes through onBackPressed, so this button follows the same result-based rules as the
        // system back action.
        binding.authBack.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis)
                return;

            mLastClickTime = SystemClock.elapsedRealtime();

            onBackPressed();
        });

        // The form is forwarded only when the intent carried a form id; with the "0" default
        // nothing is sent. The mensaje passed is the value after the stored-result override above.
        if (!form.equals("0")) {
            sendCommand(form, button, prefs.getCurrentActivoAsignado(), resolution,
                    mails, users, mensaje, text, formIdentifier, formAnswer);
        }
    }

    /**
     * Sends the form answer together with the app token, client id and current asset id read from
     * preferences; the imei argument is the assigned asset taken from preferences. Retrofit runs
     * the request asynchronously, so the results arrive in the callbacks after onCreate has
     * returned.
     */
    private void sendCommand(String form, String button, String imei, String resolution,
                             String mails, String users, String mensaje, String text,
                             String idOpcion, String answerText) {

        Call<String> call = Api.getInstance().scalar().sendForwardedCommand(prefs.getAppToken(),
                form, button, imei, prefs.getIDCliente(), resolution, mails, users, mensaje, text,
                idOpcion, answerText, prefs.getCurrentActivoID());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    try {
                        // The body is expected to be JSON with a "data" array, and its elements
                        // are joined with newlines; for example ["ok","sent"] gives "ok\nsent\n".
                        // A missing "data" key or a non-JSON body throws JSONException, which is
                        // only printed, so no dialog appears.
                        JSONObject jo = new JSONObject(response.body());
                        StringBuilder mensaje = new StringBuilder();
                        JSONArray res = jo.getJSONArray("data");
                        for (int i = 0; i < res.length(); i++) {
                            mensaje.append(res.get(i)).append("\n");
                        }
                        // The dialog is skipped when the activity is finishing or its state is
                        // already saved, because committing a fragment after the state is saved
                        // throws.
                        if (!isFinishing() && !getSupportFragmentManager().isStateSaved())
                            MultiDialog.newInstance(13, mensaje.toString(),
                                            getString(R.string.done))
                                    .show(getSupportFragmentManager(), "chidori");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Logging runs whether or not the body was null, and any exception it raises is
                // caught so it cannot break the callback.
                try {
                    if (prefs.isMongoLogEnabled()) {
                        constants.sendLog(prefs.getAppToken(), "api/v1/onapp/processCalificationForm", prefs.getCurrentImei(),
                                prefs.getCurrentTrackerName(), prefs.getAppInformation(),
                                response.message(), "AuthResult -> FormID = " + form + " forwarded = " + imei);
                    }
                } catch (Exception e) {
                    constants.log("Ocurrio un error: " + e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure the log records the throwable's message instead of the HTTP
                // message, and the user then gets the connection toast.
                try {
                    if (prefs.isMongoLogEnabled()) {
                        constants.sendLog(prefs.getAppToken(), "api/v1/onapp/processCalificationForm", prefs.getCurrentImei(),
                                prefs.getCurrentTrackerName(), prefs.getAppInformation(),
                                t.getMessage(), "AuthResult -> FormID = " + form + " forwarded = " + imei);
                    }
                } catch (Exception e) {
                    constants.log("Ocurrio un error: " + e);
                }
                Toast.makeText(AuthResult.this, R.string.command_internet, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Sends the logout for the current assignment and adds the stored QR driver value. Only a JSON
     * reply with status 200 clears the driver's stored state. Any other status, or unparsable
     * JSON, keeps the driver logged in and shows a failure toast.
     */
    private void sendLogoutCommand(String form, String button, String imei, String resolution,
                                   String mails, String users) {

        consta.log("quiubooo " + prefs.getQRDriver());

        Call<String> call = Api.getInstance().scalar().sendLogoutCommand(prefs.getAppToken(), form, button,
                imei, prefs.getIDCliente(), resolution, mails, users, prefs.getCurrentActivoID(),
                prefs.getQRDriver());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body produces no toast and no state change.
                if (response.body() != null) {
                    try {
                        JSONObject jo = new JSONObject(response.body());
                        int statusCode = jo.getInt("status");

                        if (statusCode == 200) {
                            Toast.makeText(AuthResult.this, R.string.command_sended, Toast.LENGTH_LONG).show();

                            // Tracking is stopped before the preferences are reset. The reset
                            // covers mails, result, status and auth, more than the Exit button
                            // clears.
                            if (tracking.isRunning())
                                tracking.stop();
                            prefs.setMailsDriver("");
                            prefs.setResultDriver("RELEASED");
                            prefs.setStatusDriver(false);
                            prefs.setAuthDriver(false);
                            Intent back = new Intent(getApplicationContext(), Main.class);
                            back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(back);
                        } else {
                            Toast.makeText(AuthResult.this, R.string.command_fail, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AuthResult.this, R.string.command_fail, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(AuthResult.this, R.string.command_internet, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onDismissPossitive(int id, String s) {
        DialogsInterface.super.onDismissPossitive(id, s);
        // Only dialog id 19, the logout confirmation created in onCreate, triggers an action here.
        // It reuses the form values stored in the fields during onCreate.
        if (id == 19) sendLogoutCommand(form, button, prefs.getCurrentActivoAsignado(), resolution, mails, users);
    }

    /**
     * The tracking lifecycle callbacks are left empty; this screen does not react to tracking
     * starting or stopping.
     */
    @Override
    public void started() {
    }

    @Override
    public void stoped() {
    }

    /**
     * Handles "AssetFormStatus" broadcasts while it is registered. An assetFormAction of 1 means
     * approval. A missing extra leaves action at 0, which, like any value other than 1, is treated
     * as a rejection.
     */
    private final BroadcastReceiver statusForm = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int action = 0;

            if (intent.hasExtra("assetFormAction"))
                action = intent.getExtras().getInt("assetFormAction");

            constants.log("broadcast", "se obtiene la accion");

            if (action == 1) {
                constants.log("broadcast", "Cambio el status, se sale del activity");
                binding.authSubtitle.setTextColor(getResources().getColor(R.color.nicegreen));
                binding.authLogout.setVisibility(View.VISIBLE);
                binding.authExit.setVisibility(View.GONE);
                binding.authImage.setImageResource(R.drawable.ic_padlock_open);
                binding.authSubtitle.setText(R.string.form_acepted);
                binding.authBack.setVisibility(View.VISIBLE);

                // Approval persists both the auth flag and the result string.
                prefs.setAuthDriver(true);
                prefs.setResultDriver("APROBADA");

            } else {
                binding.authSubtitle.setTextColor(getResources().getColor(R.color.nicered));
                binding.authLogout.setVisibility(View.GONE);
                binding.authExit.setVisibility(View.VISIBLE);
                binding.authImage.setImageResource(R.drawable.ic_padlock_close);
                binding.authSubtitle.setText(R.string.form_rejected);

                binding.authBack.setVisibility(View.VISIBLE);

                // Rejection writes only the result string and leaves the auth flag as it was.
                prefs.setResultDriver("RECHAZADA");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // When the stored driver status is true, the screen is rebuilt from the auth flag alone,
        // and the result string is rewritten to match. This replaces an "EN_REVISION" value and
        // shows the back button again.
        if (prefs.getStatusDriver()) {

            Boolean authDriver = prefs.getAuthDriver();
            // Example: auth true gives the accepted text, the green style and "APROBADA"; auth
            // false gives the rejected text, the red style and "RECHAZADA".
            String aprovado = getString(authDriver ? R.string.form_acepted : R.string.form_rejected);

            prefs.setResultDriver(authDriver ? "APROBADA" : "RECHAZADA");

            binding.authSubtitle.setText(aprovado);

            if (authDriver) {
                binding.authSubtitle.setTextColor(getResources().getColor(R.color.nicegreen));
                binding.authLogout.setVisibility(View.VISIBLE);
                binding.authExit.setVisibility(View.GONE);
                binding.authImage.setImageResource(R.drawable.ic_padlock_open);
                binding.authBack.setVisibility(View.VISIBLE);
            } else {
                binding.authSubtitle.setTextColor(getResources().getColor(R.color.nicered));
                binding.authLogout.setVisibility(View.GONE);
                binding.authExit.setVisibility(View.VISIBLE);
                binding.authImage.setImageResource(R.drawable.ic_padlock_close);
                binding.authBack.setVisibility(View.VISIBLE);
            }

        }

        // Only non-exported registration is used, so "AssetFormStatus" broadcasts must come from
        // inside this app. The receiver is registered here and removed in onPause, so it is live
        // only while the screen is in the foreground.
        ContextCompat.registerReceiver(this, statusForm, new IntentFilter("AssetFormStatus"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration at the end of onResume, so each resume registers the
        // receiver once and each pause removes it.
        unregisterReceiver(statusForm);
    }

    @Override
    public void onBackPressed() {
        // Re-reads the stored result, because the receiver or onResume may have changed it since
        // onCreate. Only "APROBADA" and "RECHAZADA" leave the screen; for "EN_REVISION",
        // "RELEASED" or any other value, back does nothing, because super.onBackPressed is never
        // called.
        resultDriver = prefs.getResultDriver();

        if (resultDriver.equals("RECHAZADA")){
            // A rejected driver is released before returning to Main, while an approved driver
            // keeps the stored state and only navigates.
            prefs.setResultDriver("RELEASED");
            prefs.setStatusDriver(false);
            Intent back = new Intent(getApplicationContext(), Main.class);
            back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(back);
            finish();
        }else if(resultDriver.equals("APROBADA")){
            Intent i = new Intent(getApplicationContext(), Main.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

    }
}
