/*
 * Checks, when the service starts, that the app holds a valid shared token and a valid device
 * token. When a stored copy is not valid, it fetches that token from the API and reports each
 * outcome through a "tokensini" broadcast. In that broadcast, the boolean extra "Evento" tells
 * whether the check succeeded, and on failure "causa" carries a localized reason. onCreate does
 * all the work: it first requires two phone permissions, then runs the two token checks
 * independently, each with its own asynchronous getToken call that writes results to
 * TrackerPreferences. A successful device token fetch chains getDeviceName and getSharedList,
 * which send the newly saved device token and store device and shared-tracker details.
 */
package com.app.tracker.service.core;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;

import com.app.tracker.service.R;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.AuthRes;
import com.app.tracker.service.api.models.DeviceRes;
import com.app.tracker.service.api.models.ImeiRes;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenService extends Service {
    private static final String TAG = "RetrievingToken";
    /**
     * Created in onCreate only after both permissions pass; the callbacks and both helper methods
     * read it, so none of them can run before onCreate sets it.
     */
    private TrackerPreferences prefs;

    public TokenService() {

    }

    @Override
    public IBinder onBind(Intent intent) {

        // Each bind gets a new binder, but every binder returns this same service instance.
        return new TokenBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        /**
         * Permisos para anroid
         */
        String[] permisosAPP = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE};

        // If either permission is missing, the service logs, stops itself and returns before any
        // token work, so no "tokensini" broadcast is sent in that case.
        for (String permiso : permisosAPP) {
            if (ActivityCompat.checkSelfPermission(this, permiso)
                    != PackageManager.PERMISSION_GRANTED) {
                constants.log(TAG, "Permisos no otorgados");
                stopSelf();
                return;
            }
        }

        constants.log(TAG, "Iniciando verificación del token");
        prefs = new TrackerPreferences(this);
        // One intent object serves both token checks below; each callback adds its extras to it
        // and broadcasts it.
        Intent intent = new Intent("tokensini");
        // A valid stored shared token is announced at once with Evento true. Otherwise the token
        // is requested with the encrypted current IMEI, and the broadcast waits for the response.
        if (prefs.isTokenValid()) {
            constants.log(TAG, "Shared Token valid");
            intent.putExtra("Evento", true);
            sendBroadcast(intent);
        } else {
            // The first argument is the same fixed string the device token request uses; the two
            // requests differ only in which encrypted IMEI they send.
            Api.getInstance().gson().getToken("Mg==", prefs.getCurrentImeiEncrypted()).enqueue(new Callback<AuthRes>() {
                @Override
                public void onResponse(Call<AuthRes> call, Response<AuthRes> response) {
                    if (response.body() != null) {
                        // Status is compared as a string. "200" stores the token and the current
                        // active id pair; "3600" clears the token and reports an unverified phone;
                        // any other value clears it and reports an expired token.
                        switch (response.body().status) {
                            case "200":
                                constants.log(TAG, "Current Token retreived");
                                prefs.setAppToken(response.body().token);
                                prefs.setCurrentActiveID(response.body().extra.id, response.body().extra.idHash);
                                intent.putExtra("Evento", true);
                                break;
                            case "3600":
                                constants.log(TAG, "Unverified device");
                                prefs.setNoToken();
                                intent.putExtra("Evento", false);
                                intent.putExtra("causa", getString(R.string.unverifiedphone));
                                break;
                            default:
                                constants.log(TAG, "An error ocurred at retrieving new token");
                                prefs.setNoToken();
                                intent.putExtra("Evento", false);
                                intent.putExtra("causa", getString(R.string.token_expired));
                                break;
                        }
                    } else {
                        // An empty body leaves the stored token untouched and reports an
                        // unverified phone.
                        constants.log(TAG, "could not retreive token");
                        intent.putExtra("Evento", false);
                        intent.putExtra("causa", getString(R.string.unverifiedphone));
                    }

                    sendBroadcast(intent);
                }

                @Override
                public void onFailure(Call<AuthRes> call, Throwable t) {
                    constants.log(TAG, "Token retrieve response failed!");
                    // On a transport failure, the reply depends on the stored internet status and
                    // on the device token, not the shared one. Offline with a valid device token
                    // reports success; offline without one reports an expired token; any other
                    // case clears the shared token and reports an unverified phone.
                    if (!prefs.getInternetStatus() && prefs.isDeviceTokenValid()) {
                        intent.putExtra("Evento", true);
                        sendBroadcast(intent);
                    } else if (!prefs.getInternetStatus() && !prefs.isDeviceTokenValid()) {
                        intent.putExtra("Evento", false);
                        intent.putExtra("causa", getString(R.string.token_expired));
                        sendBroadcast(intent);
                    } else {
                        prefs.setNoToken();
                        intent.putExtra("Evento", false);
                        intent.putExtra("causa", getString(R.string.unverifiedphone));
                        sendBroadcast(intent);
                    }
                }
            });
        }

        // The device token check runs whatever the outcome of the first check, and its request is
        // queued without waiting for the first response.
        if (prefs.isDeviceTokenValid()) {
            constants.log(TAG, "Device Token valid");
        } else {
            Api.getInstance().gson().getToken("Mg==", prefs.getImeiEncrypted()).enqueue(new Callback<AuthRes>() {
                @Override
                public void onResponse(Call<AuthRes> call, Response<AuthRes> response) {
                    if (response.body() != null) {
                        switch (response.body().status) {
                            case "200":
                                // A "200" reply is still rejected when idclient is null, or when
                                // idclient is "0" while idsupplier is not "0". Both cases mark the
                                // phone unverified and the register bad, clear the device token,
                                // and return before the broadcast, so listeners get nothing from
                                // this check.
                                if (response.body().extra.idclient == null) {
                                    prefs.verifiedPhone(false);
                                    prefs.setNoDeviceToken();
                                    prefs.setBadRegister(true);
                                    return;
                                } else if (response.body().extra.idclient.equals("0") && !response.body().extra.idsupplier.equals("0")) {
                                    prefs.verifiedPhone(false);
                                    prefs.setNoDeviceToken();
                                    prefs.setBadRegister(true);
                                    return;
                                }

                                constants.log(TAG, "Device Token retrieved");
                                // On acceptance, the bad-register flag is cleared and the token,
                                // supplier, client and active id pair are stored before
                                // getDeviceName and getSharedList run, since both send the device
                                // token just saved.
                                prefs.setBadRegister(false);
                                prefs.setDeviceToken(response.body().token);
                                prefs.setIDSupplier(response.body().extra.idsupplier);
                                prefs.setIDCliente(response.body().extra.idclient);
                                prefs.setActiveID(response.body().extra.id, response.body().extra.idHash);
                                intent.putExtra("Evento", true);
                                getDeviceName();
                                getSharedList();
                                break;
                            case "3600":
                                constants.log(TAG, "Unverified device");
                                prefs.setNoDeviceToken();
                                intent.putExtra("Evento", false);
                                intent.putExtra("causa", getString(R.string.unverifiedphone));
                                break;
                            default:
                                constants.log(TAG, "An error ocurred at retrieving new token");
                                prefs.setNoDeviceToken();
                                intent.putExtra("Evento", false);
                                intent.putExtra("causa", getString(R.string.unverifiedphone));
                                break;
                        }
                    } else {
                        // As in the first check, an empty body reports an unverified phone without
                        // changing stored values.
                        constants.log(TAG, "could not retreive token");
                        intent.putExtra("Evento", false);
                        intent.putExtra("causa", getString(R.string.unverifiedphone));
                    }
                    sendBroadcast(intent);
                }

                @Override
                public void onFailure(Call<AuthRes> call, Throwable t) {
                    constants.log(TAG, "Token retrieve response failed!");
                    // Same three cases as the first check's failure path, except that the last one
                    // clears the device token instead of the shared one.
                    if (!prefs.getInternetStatus() && prefs.isDeviceTokenValid()) {
                        intent.putExtra("Evento", true);
                        sendBroadcast(intent);
                    } else if (!prefs.getInternetStatus() && !prefs.isDeviceTokenValid()) {
                        intent.putExtra("Evento", false);
                        intent.putExtra("causa", getString(R.string.token_expired));
                        sendBroadcast(intent);
                    } else {
                        prefs.setNoDeviceToken();
                        intent.putExtra("Evento", false);
                        intent.putExtra("causa", getString(R.string.unverifiedphone));
                        sendBroadcast(intent);
                    }
                }
            });
        }
        // stopSelf is called right after the requests are queued; the callbacks run later and
        // still use this service as the context for preferences, strings and broadcasts.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        constants.log(TAG, "Validation finished");
    }

    /**
     * Fetches the device record with the stored device token. Only a "200" reply changes
     * preferences: it turns tracker mode on when tipoEquipo equals "12" and off for any other
     * value, and saves the client and vehicle names. An empty body or a failure leaves everything
     * as it was.
     */
    public void getDeviceName() {
        constants.log(TAG, "Obteniendo información del dispositivo");
        Api.getInstance().gson().getInfoDevice(prefs.getDeviceToken()).enqueue(new Callback<DeviceRes>() {
            @Override
            public void onResponse(Call<DeviceRes> call, Response<DeviceRes> response) {
                if (response.body() == null)
                    return;
                if (response.body().status.equals("200")) {
                    if (response.body().data.tipoEquipo.equals("12"))
                        prefs.setTrackerMode(true);
                    else
                        prefs.setTrackerMode(false);
                    prefs.setClientName(response.body().data.client);
                    prefs.setTrackerName(response.body().data.vehicle);
                }
            }

            @Override
            public void onFailure(Call<DeviceRes> call, Throwable t) {

            }
        });
    }

    /**
     * Lists the devices shared under this device token. For each entry whose host equals the
     * stored IMEI, it saves that entry's IMEI and name as the current tracker, so if several
     * match, the last one wins. An empty body or a failure changes nothing.
     */
    public void getSharedList() {
        Api.getInstance().gson().getSharedDevices(prefs.getDeviceToken()).enqueue(new Callback<ImeiRes>() {
            @Override
            public void onResponse(Call<ImeiRes> call, Response<ImeiRes> response) {
                if (response.body() != null) {
                    for (ImeiRes.imei imei1 : response.body().data)
                        if (imei1.host.equals(prefs.getImei())) {
                            prefs.setCurrentImei(imei1.imei);
                            prefs.setCurrentTrackerName(imei1.name);
                        }
                }
            }

            @Override
            public void onFailure(Call<ImeiRes> call, Throwable t) {

            }
        });
    }

    /**
     * Gives bound clients direct access to the service object.
     */
    public class TokenBinder extends Binder {
        public TokenService getService() {
            return TokenService.this;
        }
    }
}
