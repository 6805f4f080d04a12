/*
 * Shows one step of a permission walkthrough and requests that step's Android permissions. The
 * host creates it through newInstance with a step number, and onCreate reads that number back into
 * action. onViewCreated picks the title, subtitle and Lottie animation for the step, and the ask
 * button runs grantPermission, which sends a request code specific to the step.
 * onRequestPermissionsResult maps that code to the next step number and passes it to the host
 * through PermissionsInterface.change, or shows a retry dialog when a permission was refused. The
 * cancel button and the dialog's cancel end the flow through PermissionsInterface.finish(0).
 */
package com.app.tracker.red.ui.walkthroug;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;
import com.app.tracker.red.utils.AutoStartHelper;
import com.app.tracker.red.utils.PermissionsInterface;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.ArrayList;
import java.util.List;

public class Walk extends Fragment {
    private Context mContext;
    /**
     * Bundle key under which newInstance stores the step number and onCreate reads it back.
     */
    private static final String accion = "action";
    /**
     * Step number chosen by the host; it stays 0 (the phone step) when the fragment has no
     * arguments.
     */
    private int action;
    /**
     * Host activity, set in onAttach only when it implements PermissionsInterface; the button
     * handlers and the result handler call it without a null check, so the host must implement the
     * interface.
     */
    private PermissionsInterface listener;

    private TrackerPreferences prefs;

    public Walk() {
        // Required empty public constructor
    }

    /**
     * Passes the step number through the arguments Bundle rather than a constructor, so the value
     * is still there when the system recreates the fragment through the empty constructor.
     */
    public static Walk newInstance(int accion) {
        Walk fragment = new Walk();
        Bundle args = new Bundle();
        args.putInt(Walk.accion, accion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            action = getArguments().getInt(accion);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_walk, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.walk_anim);
        // Each step sets its own strings and animation asset; a step number with no case keeps the
        // layout's own texts and starts no animation.
        switch (action) {
            // Phone step: the subtitle is parsed as HTML and given LinkMovementMethod so that
            // links inside it can be tapped.
            case 0:
                ((TextView) view.findViewById(R.id.walk_title)).setText(mContext.getString(R.string.phone));
                ((TextView) view.findViewById(R.id.walk_subtitle)).setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) view.findViewById(R.id.walk_subtitle)).setText(Html.fromHtml(mContext.getString(R.string.phonepermission)));
                lottieAnimationView.setAnimation("phone.json");
                lottieAnimationView.playAnimation();
                break;
            case 1:
                ((TextView) view.findViewById(R.id.walk_title)).setText(mContext.getString(R.string.location));
                ((TextView) view.findViewById(R.id.walk_subtitle)).setText(mContext.getString(R.string.locationpermission));
                lottieAnimationView.setAnimation("location.json");
                lottieAnimationView.playAnimation();
                break;
            case 2:
                ((TextView) view.findViewById(R.id.walk_title)).setText(mContext.getString(R.string.camera));
                ((TextView) view.findViewById(R.id.walk_subtitle)).setText(mContext.getString(R.string.camerapermission));
                lottieAnimationView.setAnimation("camera.json");
                lottieAnimationView.playAnimation();
                break;
            case 3:
                ((TextView) view.findViewById(R.id.walk_title)).setText(mContext.getString(R.string.record));
                ((TextView) view.findViewById(R.id.walk_subtitle)).setText(mContext.getString(R.string.recordpermission));
                lottieAnimationView.setAnimation("record.json");
                lottieAnimationView.playAnimation();
                break;
            // The storage step also renders its subtitle as HTML with tappable links.
            case 4:
                ((TextView) view.findViewById(R.id.walk_title)).setText(mContext.getString(R.string.storage));
                ((TextView) view.findViewById(R.id.walk_subtitle)).setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) view.findViewById(R.id.walk_subtitle)).setText(Html.fromHtml(mContext.getString(R.string.storagepermission)));
                lottieAnimationView.setAnimation("files.json");
                lottieAnimationView.playAnimation();
                break;
            case 5:
                ((TextView) view.findViewById(R.id.walk_title)).setText(mContext.getString(R.string.optimization));
                ((TextView) view.findViewById(R.id.walk_subtitle)).setText(mContext.getString(R.string.optimizationpermission));
                lottieAnimationView.setAnimation("optimization.json");
                lottieAnimationView.playAnimation();
                break;
            case 6:
                ((TextView) view.findViewById(R.id.walk_title)).setText(mContext.getString(R.string.calls));
                ((TextView) view.findViewById(R.id.walk_subtitle)).setText(mContext.getString(R.string.callspermission));
                lottieAnimationView.setAnimation("call.json");
                lottieAnimationView.playAnimation();
                break;
            case 8:
                ((TextView) view.findViewById(R.id.walk_title)).setText(mContext.getString(R.string.bluetooth));
                ((TextView) view.findViewById(R.id.walk_subtitle)).setText(mContext.getString(R.string.bluetoothPermission));
                lottieAnimationView.setAnimation("bluetooth.json");
                lottieAnimationView.playAnimation();
                break;
        }
        // Cancel ends the whole walkthrough with code 0, which the host reports as a cancelled
        // result.
        view.findViewById(R.id.walk_cancel).setOnClickListener(v -> listener.finish(0));
        view.findViewById(R.id.walk_askpermission).setOnClickListener(v -> grantPermission());
    }

    /**
     * Requests the permissions for the current step. Each step has its own request code (123, 321,
     * 222, 333, 444, 1903), and onRequestPermissionsResult uses that code to choose the next step;
     * because this is the fragment's requestPermissions, the result comes back to this fragment.
     */
    private void grantPermission() {
        switch (action) {
            case 0:
                requestPermissions(new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.ACCESS_NETWORK_STATE},
                        123);
                break;
            case 1:// location
                List<String> locations = new ArrayList<>();
                locations.add(Manifest.permission.ACCESS_FINE_LOCATION);
                locations.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                // Background location is added only when the device runs exactly API 29; on every
                // other version only fine and coarse location are requested.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    locations.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                }
                requestPermissions(locations.toArray(new String[0]), 321);
                break;
            case 2: //camera
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        222);
                break;
            case 3://audio
                requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        333);
                break;
            case 4://storage
                // Below API 33 the external storage read and write permissions are requested, and
                // from API 33 the media image and video permissions; both use code 444, so one
                // result branch handles either case.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            444);
                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO},
                            444);
                }
                break;
            // The autostart step requests no runtime permission: it hands off to AutoStartHelper
            // and then ends the walkthrough with code 1, which the host reports as success.
            case 5://autostart
                AutoStartHelper.getInstance().getAutoStartPermission(mContext);
                listener.finish(1);
                break;
            case 8: //Bluetooth
                // From API level R the Bluetooth connect and scan permissions are requested, and
                // before it BLUETOOTH_ADMIN; both share code 1903.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestPermissions(
                            new String[]{Manifest.permission.BLUETOOTH_CONNECT,
                                    Manifest.permission.BLUETOOTH_SCAN},
                            1903);
                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.BLUETOOTH_ADMIN},
                            1903);
                }
                break;
        }
    }

    /**
     * Dialog shown when a step's permissions were not all granted. It cannot be dismissed with
     * back or an outside tap, so the user either retries the same step's request or cancels the
     * walkthrough with finish(0).
     */
    private void showAlert() {
        new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogs))
                .setTitle(R.string.ups)
                .setMessage(R.string.permissionsneeded)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (dialog, which) -> grantPermission())
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> listener.finish(0))
                .create().show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is kept for string lookups, the dialog theme and starting services, so each of
        // these works only after the fragment is attached.
        mContext = context;
        prefs = new TrackerPreferences(context);
        if (context instanceof PermissionsInterface) {
            listener = (PermissionsInterface) context;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts the granted entries; a step passes only when this count equals the length of
        // grantResults.
        int counter = 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                counter++;
            }
        }

        // Steps run in this order: 0 phone, 1 location, 2 camera, 3 audio, 4 storage, 8 bluetooth,
        // 5 autostart. For example, a full grant on code 222 (camera) calls change(3), which shows
        // the audio step.
        switch (requestCode) {
            case 123:
                // After the phone request, TokenService is started whenever the stored token is
                // not valid, whether or not the permissions were granted.
                if (!prefs.isTokenValid()) {
                    mContext.startService(new Intent(mContext, TokenService.class));
                }
                if (counter == grantResults.length) {
                    listener.change(1);
                } else {
                    showAlert();
                }
                break;
            case 100:
            case 321:
                if (counter == grantResults.length) {
                    listener.change(2);
                } else {
                    showAlert();
                }
                break;
            case 222:
                if (counter == grantResults.length) {
                    listener.change(3);
                } else {
                    showAlert();
                }
                break;
            case 333:
                if (counter == grantResults.length) {
                    listener.change(4);
                } else {
                    showAlert();
                }
                break;
            case 444:
                if (counter == grantResults.length) {
                    listener.change(8);
                } else {
                    showAlert();
                }
                break;
            // The Bluetooth result does not hold up the flow: both branches move on to step 5, so
            // a refusal here never shows the retry dialog.
            case 1903:
                if (counter == grantResults.length) {
                    listener.change(5);
                } else {
                    listener.change(5);
                }
                break;
        }
    }
}
