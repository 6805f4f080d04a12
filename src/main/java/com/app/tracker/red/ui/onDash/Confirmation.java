/*
 * Shows a bottom sheet that confirms a result: the current session's signature image and name,
 * plus a label and icon picked by the approved flag given to the constructor. The cancel button
 * only notifies the listener. The send button closes the sheet and then notifies the listener. The
 * preferences, session and context are set in onAttach and read in onViewCreated, which the
 * fragment lifecycle always runs later.
 */
package com.app.tracker.red.ui.onDash;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.app.tracker.red.R;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.data.TrackerUserSession;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class Confirmation extends BottomSheetDialogFragment {

    /**
     * Set once in the constructor: true shows the freed label with the check icon, false shows the
     * observation label with the cancel icon.
     */
    private final boolean aprovado;
    private final DialogsInterface mListener;
    private TrackerPreferences prefs;
    private TrackerUserSession user;
    private Context mContext;

    public Confirmation(DialogsInterface listener, boolean isSuccess) {
        mListener = listener;
        aprovado = isSuccess;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once the dialog is shown, its Material bottom sheet container is forced to the expanded
        // state, so the whole confirmation is visible without dragging it up.
        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return inflater.inflate(R.layout.fragment_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Both the signature and the name are looked up for the current session; when no bitmap
        // comes back, the image view keeps whatever the layout gives it.
        Bitmap logo = user.getUserSignatureBitmap(prefs.getCurrentUserSession());
        if (logo != null) {
            ((ImageView)v.findViewById(R.id.confirmation_signature)).setImageBitmap(logo);
        }
        ((TextView)v.findViewById(R.id.confirmation_name)).setText(user.getUserSignatureName(prefs.getCurrentUserSession()));
        if (aprovado) {
            ((TextView)v.findViewById(R.id.confirmation_freedlabel)).setText(R.string.freed);
            ((ImageView)v.findViewById(R.id.confirmation_icon)).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_checked));
        } else {
            ((TextView)v.findViewById(R.id.confirmation_freedlabel)).setText(R.string.observation);
            ((ImageView)v.findViewById(R.id.confirmation_icon)).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cancel));
        }
        // Cancel does not call dismiss() here; closing the sheet is left to the listener's
        // onDismiss.
        v.findViewById(R.id.confirmation_cancel).setOnClickListener(r -> mListener.onDismiss());
        v.findViewById(R.id.confirmation_send).setOnClickListener(r -> {
            // The sheet is dismissed before the listener is called, so the listener runs with this
            // sheet already closing.
            dismiss();
            mListener.onLogin(null,null,"0", false);
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        prefs = new TrackerPreferences(context);
        user = new TrackerUserSession(context);
        mContext = context;
    }



}
