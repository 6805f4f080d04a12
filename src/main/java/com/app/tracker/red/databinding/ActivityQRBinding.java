/*
 * Wraps the activity_q_r layout in a holder for its ConstraintLayout root, a ZXingScannerView and
 * four card views. The inflate overloads build the tree and pass it to bind, which finds each
 * child by id in a fixed order. It returns the holder only when all five are present, and
 * otherwise throws naming the first missing id.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Instances are made only by bind through the private constructor, with all fields final.
 */
public final class ActivityQRBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView qrBack;

  @NonNull
  public final CardView qrCancel;

  @NonNull
  public final CardView qrFlash;

  @NonNull
  public final ZXingScannerView qrScanner;

  @NonNull
  public final CardView qrSwitch;

  private ActivityQRBinding(@NonNull ConstraintLayout rootView, @NonNull CardView qrBack,
      @NonNull CardView qrCancel, @NonNull CardView qrFlash, @NonNull ZXingScannerView qrScanner,
      @NonNull CardView qrSwitch) {
    this.rootView = rootView;
    this.qrBack = qrBack;
    this.qrCancel = qrCancel;
    this.qrFlash = qrFlash;
    this.qrScanner = qrScanner;
    this.qrSwitch = qrSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQRBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQRBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added with addView only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_q_r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQRBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id still set to it, so if qr_flash and qr_scanner are both
    // absent, only qr_flash is reported.
    missingId: {
      id = R.id.qr_back;
      CardView qrBack = ViewBindings.findChildViewById(rootView, id);
      if (qrBack == null) {
        break missingId;
      }

      id = R.id.qr_cancel;
      CardView qrCancel = ViewBindings.findChildViewById(rootView, id);
      if (qrCancel == null) {
        break missingId;
      }

      id = R.id.qr_flash;
      CardView qrFlash = ViewBindings.findChildViewById(rootView, id);
      if (qrFlash == null) {
        break missingId;
      }

      id = R.id.qr_scanner;
      ZXingScannerView qrScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrScanner == null) {
        break missingId;
      }

      id = R.id.qr_switch;
      CardView qrSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qrSwitch == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the root is a ConstraintLayout.
      return new ActivityQRBinding((ConstraintLayout) rootView, qrBack, qrCancel, qrFlash,
          qrScanner, qrSwitch);
    }
    // The id is turned into its full resource name, for example one ending in id/qr_switch, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
