package com.app.tracker.red.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.FragmentLoadingBinding;

/**
 * Loading and message dialogs of the status screens.
 */
public class StatusConstants {
    // Message codes of showMultiDialog.
    private static final int NO_INTERNET = 0;
    private static final int REQUEST_FAILED = 1;
    private static final int ALREADY_ACTIVE = 3;
    private static final int TIMEOUT = 4;

    // Only one loading dialog is open at a time.
    private static Dialog loading;

    public static void showLoading(AppCompatActivity activity, String message) {
        hideLoading();
        if (activity.isFinishing()) {
            return;
        }
        FragmentLoadingBinding b = FragmentLoadingBinding.inflate(activity.getLayoutInflater());
        b.waitingTitle.setText(message);
        b.waitingAnimation.playAnimation();
        loading = new Dialog(activity);
        loading.setContentView(b.getRoot());
        loading.setCancelable(false);
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity that showed it is already gone.
            }
        }
        loading = null;
    }

    public static void showMultiDialog(AppCompatActivity activity, int code) {
        int title;
        int message;
        switch (code) {
            case NO_INTERNET:
                title = R.string.nointernet;
                message = R.string.internet_failed;
                break;
            case ALREADY_ACTIVE:
                title = R.string.warning;
                message = R.string.cantdothis;
                break;
            case TIMEOUT:
                title = R.string.ups;
                message = R.string.no_connection;
                break;
            case REQUEST_FAILED:
            default:
                title = R.string.ups;
                message = R.string.requestfailed;
                break;
        }
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogs))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create().show();
    }

    /** A message with an OK button; with close, OK also closes the screen. */
    public static void showMessage(Activity activity, int title, int message, boolean close) {
        if (activity.isFinishing())
            return;
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogs))
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, close ? (dialog, which) -> activity.finish() : null)
                .create().show();
    }
}
