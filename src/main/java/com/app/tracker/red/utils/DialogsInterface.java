/*
 * Collects the callbacks that dialogs use to report login, dismissal, driver and map events to
 * their host; every method has an empty default body, so a host overrides only the events it
 * handles.
 */
package com.app.tracker.red.utils;

import com.app.tracker.service.api.models.NavRoute;
import com.app.tracker.service.api.models.UserAction;

import java.util.List;

import okhttp3.MultipartBody;

public interface DialogsInterface {

    /**
     * The two login overloads differ only in the third parameter: a UserAction command here, a
     * source string below.
     */
    default void onLogin(String email, String password, UserAction command, boolean inverse){}
    default void onLogin(String email, String password, String from, boolean inverse){}
    default void onLoginForm(){}
    default void onDismiss(){}
    default void onDismissRegister(String from){}
    default void onDismissPossitive(int type, String from){}
    default void onDismissNegative(int type, String from){}
    default void onDismissPossitiveLatLng(Double lat, Double lon){}
    default void onDriverAuthenticated(UserAction command, String motorista, String email, String password, List<MultipartBody.Part> files){}
    default void onDriverLogout(boolean logout){}
    default void onMapDownloaded(NavRoute.Route route){}
    default void onMapCanceled(NavRoute.Route route){}
    default void onRegistration(String email){}
}
