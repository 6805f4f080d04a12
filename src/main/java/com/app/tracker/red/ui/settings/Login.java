/*
 * Shows a bottom-sheet login form and turns a typed user name and password into either a remote
 * login against the tracking API or a check against credentials the caller supplied. The Enter key
 * and the send button both validate that neither field is empty, then pick a path: if both stored
 * credentials are set the pair is compared locally, otherwise an API call is made. The API reply
 * decides which session and driver data are written to TrackerPreferences, which DialogsInterface
 * callback runs, and which error dialog appears. The fragment must be attached before any
 * submission, because onAttach creates the preferences object and seeds the connectivity flag the
 * remote path checks; App then pushes connectivity changes into it until detach.
 */
package com.app.tracker.red.ui.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.service.api.models.LoginRes;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.api.onDashAPI;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetDialogListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Login extends BottomSheetDialogFragment implements InternetDialogListener {
    /**
     * Receives the result of a successful login; every success path calls one of its methods and
     * then dismisses the sheet.
     */
    private final DialogsInterface mListener;
    /**
     * Error codes passed to showModal to pick the dialog message; any code outside the named cases
     * falls to the generic message there.
     */
    private final int imeiDismatch = 1, wrongUser = 2, somethingWentWrong = 3, driverNotFound = 4, userClientless = 5;
    /**
     * Routes a successful remote reply: "module_monnet" and "module_forms" have their own
     * branches, and every other value, including "lockByUser", takes the driver branch.
     */
    private final String mModule;
    private LottieAnimationView loading;
    private Context mContext;
    private TrackerPreferences preferences;
    private boolean internet = false;
    /**
     * When both are non-empty, submissions are checked locally against them; mPass is compared
     * with the MD5 of the typed password, so it must already hold a hash.
     */
    private String mUser = "", mPass = "";
    /**
     * Selects the special session and special driver storage instead of the regular ones on the
     * remote path.
     */
    private boolean specialLogin = false;
    /**
     * Time of the last accepted send tap, on the elapsedRealtime clock, used to drop repeat taps.
     */
    private long mLastClickTime = 0;
    /**
     * Only set by the first constructor; when present, the driver branch passes this action to the
     * listener instead of the module string.
     */
    private UserAction mAction;

    /**
     * Takes the module name from the action, so the action must be non-null here.
     */
    public Login(DialogsInterface listener, UserAction action, boolean special) {
        mModule = action.action;
        mListener = listener;
        mAction = action;
        specialLogin = special;
    }

    /**
     * Leaves mAction null and specialLogin false, so a success reports only the module string.
     */
    public Login(DialogsInterface listener, String module) {
        mListener = listener;
        mModule = module;
    }

    /**
     * Stores credentials for a local check; when both are non-empty, submissions never reach the
     * API.
     */
    public Login(DialogsInterface listener, String user, String pass) {
        mListener = listener;
        mModule = "lockByUser";
        mUser = user;
        mPass = pass;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText user = view.findViewById(R.id.ondashlogin_user);
        EditText pass = view.findViewById(R.id.ondashlogin_password);
        // Labels the keyboard action key; the key listener below handles Enter presses.
        pass.setImeActionLabel(getString(R.string.login), KeyEvent.KEYCODE_ENTER);
        // Acts only on the key-down of Enter and always returns false, so the key event still
        // reaches the default handling; unlike the send button, this path has no repeat-press
        // guard.
        pass.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (user.length() == 0) {
                    user.setError(getString(R.string.namecantbenull));
                    user.requestFocus();
                    return false;
                }
                if (pass.length() == 0) {
                    pass.setError(getString(R.string.namecantbenull));
                    pass.requestFocus();
                    return false;
                }
                // Remote login runs if either stored credential is empty, local check only when
                // both are set.
                if (mUser.equals("") || mPass.equals(""))
                    doLogin(user.getText().toString(), pass.getText().toString());
                else
                    doLocalLogin(user.getText().toString(), pass.getText().toString());
                // Errors are cleared after the login call is started or the local check has run.
                user.setError(null);
                pass.setError(null);
            }
            return false;
        });
        loading = view.findViewById(R.id.ondashlogin_loading);
        View cancel = view.findViewById(R.id.ondashlogin_cancel);
        View send = view.findViewById(R.id.ondashlogin_send);

        // Closes the sheet without any callback to the listener.
        cancel.setOnClickListener(v -> dismiss());

        send.setOnClickListener(v -> {

            // A tap arriving less than constants.clickDelayMillis after the last accepted tap is
            // dropped without updating mLastClickTime, so the window is always measured from the
            // last tap that got through.
            if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis)
                return;
            mLastClickTime = SystemClock.elapsedRealtime();

            // Validation stops at the first empty field and focuses it; the user field is checked
            // first.
            if (user.length() == 0) {
                user.setError(getString(R.string.namecantbenull));
                user.requestFocus();
                return;
            } else
                user.setError(null);

            if (pass.length() == 0) {
                pass.setError(getString(R.string.namecantbenull));
                pass.requestFocus();
                return;
            } else
                pass.setError(null);

            if (mUser.equals("") || mPass.equals(""))
                doLogin(user.getText().toString(), pass.getText().toString());
            else
                doLocalLogin(user.getText().toString(), pass.getText().toString());
        });
    }

    /**
     * Posts the credentials to the API and handles the reply asynchronously; the Retrofit callback
     * is where sessions are stored and the sheet is dismissed.
     */
    private void doLogin(final String user, final String pass) {
        // With no connection the call returns silently: no spinner and no dialog are shown.
        if (!internet)
            return;
        loading.setVisibility(View.VISIBLE);
        loading.playAnimation();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // the request and response carry credentials and session tokens, so nothing is logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        // The scalars converter hands back the raw reply text, which the callback parses itself
        // with Gson or JSONObject.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.api)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(httpClient.build())
                .build();

        onDashAPI api = retrofit.create(onDashAPI.class);
        // The password is sent as its MD5 hash, and the device IMEI is sent with a fixed suffix
        // appended.
        api.login
                (
                        user, constants.MD5(pass), preferences.getIDCliente(), preferences.getIDSupplier(),
                        "0", getString(R.string.app_uid), preferences.getCurrentImei() + "_tp20_4",
                        "wr_app_mobile", "2", "ANDROID", Build.VERSION.RELEASE,
                        "1", Build.MANUFACTURER, Build.MODEL
                )
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response1) {
                        LoginRes r;
                        // Retrofit gives a null body for non-success HTTP codes, which sends the
                        // reply to the message check below.
                        if (response1.body() != null) {
                            try {
                                // Any exception thrown here or in the switch body, not only a
                                // parse error, drops into the JSONObject fallback.
                                r = new Gson().fromJson(response1.body(), LoginRes.class);
                                switch (r.status) {
                                    case "200":
                                        // When left is 0 the same credentials are sent again and
                                        // this reply is otherwise ignored; the early return skips
                                        // hiding the spinner, leaving that to the repeated call.
                                        if (r.user.left == 0) {
                                            doLogin(user, pass);
                                            return;
                                        }

                                        switch (mModule) {
                                            // Stores only the API key, token and left value, in
                                            // the special or regular session depending on
                                            // specialLogin, with no driver info.
                                            case "module_monnet":
                                                if (specialLogin)
                                                    preferences.setSpecialUserSession(r.user.apikey, r.user.token, r.user.left);
                                                else
                                                    preferences.setUserSession(r.user.apikey, r.user.token, r.user.left);
                                                mListener.onLogin(user, pass, mModule, specialLogin);
                                                dismiss();
                                                break;
                                            // Always writes to the regular storage even when
                                            // specialLogin is set, and reports through
                                            // onLoginForm, which takes no credentials.
                                            case "module_forms":
                                                preferences.setDriverInfo(r.user.driverInfo);
                                                preferences.setUserSession(r.user.apikey, r.user.token, r.user.left);
                                                mListener.onLoginForm();
                                                dismiss();
                                                break;

                                            default:
                                                // A reply without driver info is treated as a
                                                // non-driver account: the regular session is logged
                                                // out, whatever specialLogin is, and the sheet stays
                                                // open with an error dialog.
                                                if (r.user.driverInfo != null) {
                                                    if (specialLogin) {
                                                        preferences.setSpecialDriverInfo(r.user.driverInfo);
                                                        preferences.setSpecialUserSession(r.user.apikey, r.user.token, r.user.left);
                                                    } else {
                                                        preferences.setDriverInfo(r.user.driverInfo);
                                                        preferences.setUserSession(r.user.apikey, r.user.token, r.user.left);
                                                    }
                                                    // For example, a sheet built with an action and
                                                    // special set to true stores the special session,
                                                    // then calls onLogin with that action and true.
                                                    if (mAction != null)
                                                        mListener.onLogin(user, pass, mAction, specialLogin);
                                                    else
                                                        mListener.onLogin(user, pass, mModule, specialLogin);
                                                    dismiss();
                                                } else {
                                                    preferences.userLogout();
                                                    showModal(driverNotFound);
                                                }
                                                break;
                                        }
                                        break;

                                    // Status "30600" clears the matching session and shows the
                                    // user_clientless message.
                                    case "30600":
                                        if (specialLogin)
                                            preferences.specialLogout();
                                        else
                                            preferences.userLogout();
                                        showModal(userClientless);
                                        break;

                                    // Status "99500" clears the matching session and shows the
                                    // driver-not-found message.
                                    case "99500":
                                        if (specialLogin)
                                            preferences.specialLogout();
                                        else
                                            preferences.userLogout();
                                        showModal(driverNotFound);
                                        break;

                                    // Any other status, for example "500", is reported as wrong
                                    // credentials.
                                    default:
                                        showModal(wrongUser);
                                        break;
                                }
                            } catch (Exception e) {
                                constants.log("Login", "no pude convertir la respuesta, algo sali\u00f3 mal, intentando la vieja confiable", e);
                                try {
                                    // Fallback reading only the status field; a body without
                                    // "status" shows no dialog at all.
                                    JSONObject current = new JSONObject(response1.body());
                                    if (current.has("status")) {
                                        String status = current.getString("status");
                                        switch (status) {
                                            case "30600":
                                                if (specialLogin)
                                                    preferences.specialLogout();
                                                else
                                                    preferences.userLogout();
                                                showModal(userClientless);
                                                break;

                                            case "99500":
                                                if (specialLogin)
                                                    preferences.specialLogout();
                                                else
                                                    preferences.userLogout();
                                                showModal(driverNotFound);
                                                break;

                                            default:
                                                showModal(wrongUser);
                                                break;
                                        }
                                    }
                                } catch (JSONException e1) {
                                    constants.log("Login", "nel, ni as\u00ed funcion\u00f3", e1);
                                }
                            }
                        } else if (response1.message().equals("User or password are incorrect")) {
                            // Any other failed reply with a null body shows no dialog, and the
                            // sheet stays open with the spinner hidden.
                            showModal(wrongUser);
                        }
                        // Runs for every path that reaches the end, including after dismiss on
                        // success.
                        loading.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        // Network or conversion failures end here, and the spinner is hidden
                        // before the generic error dialog is shown.
                        loading.setVisibility(View.INVISIBLE);
                        consta.log("valio madres: " + t.getCause());
                        showModal(somethingWentWrong);
                    }
                });
    }

    /**
     * Compares the typed name directly and the typed password by its MD5 hash; on a match it opens
     * a local session and passes the plain typed password to the listener.
     */
    private void doLocalLogin(String user, String pass) {
        if (mUser.equals(user)) {
            if (mPass.equals(constants.MD5(pass))) {
                // 360 is passed as a fixed argument to setLocalSession.
                preferences.setLocalSession(360);
                mListener.onLogin(user, pass, mModule, specialLogin);
                dismiss();
            } else
                showModal(wrongUser);
        } else showModal(wrongUser);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Created here rather than in a constructor because it needs the context; doLogin and
        // doLocalLogin rely on it being set.
        preferences = new TrackerPreferences(context);
        // Registers this sheet with App for connectivity changes, delivered through
        // internetChanged.
        App.getInstance().setDialogConnectivityListener(this);
        // Seeds the flag with the last known status so a login right after opening is not blocked
        // until a change event arrives.
        internet = App.getLastInternetStatus();
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters so App stops calling this fragment once it is detached.
        App.getInstance().setDialogConnectivityListener(null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void internetChanged(boolean connected) {
        // Updated from App while attached; doLogin reads it before each request.
        internet = connected;
    }

    /**
     * Builds an alert themed with the AlertDialogs style on the attached context and shows it at
     * once; the driver-not-found and clientless cases use a Close button, the others OK.
     */
    private void showModal(int error) {
        AlertDialog dlg;
        switch (error) {
            case imeiDismatch:
                dlg = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogs))
                        .setTitle(R.string.ups).setMessage(R.string.imeidismatch)
                        .setPositiveButton(R.string.ok, null)
                        .create();
                break;
            case wrongUser:
                dlg = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogs))
                        .setTitle(R.string.ups).setMessage(R.string.wronguser)
                        .setPositiveButton(R.string.ok, null)
                        .create();
                break;
            case driverNotFound:
                dlg = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogs))
                        .setTitle(R.string.ups).setMessage(R.string.onlyForDrivers)
                        .setPositiveButton(R.string.close, null)
                        .create();
                break;
            case userClientless:
                dlg = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogs))
                        .setTitle(R.string.ups).setMessage(R.string.user_clientless)
                        .setPositiveButton(R.string.close, null)
                        .create();
                break;
            // somethingWentWrong and any other unmatched code show the generic message.
            default:
                dlg = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogs))
                        .setTitle(R.string.ups).setMessage(R.string.somethingwentwrong)
                        .setPositiveButton(R.string.ok, null)
                        .create();
                break;
        }
        dlg.show();
    }

}
