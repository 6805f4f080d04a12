/*
 * Binds the activity_add_signature layout under a ConstraintLayout root to seven views, including
 * a SignatureView drawing surface from the com.kyanogen signatureview library, a name field, a
 * preview image and cancel, send and undo controls. inflate builds the tree and bind looks up each
 * id in turn, building the binding only after all seven lookups succeed and otherwise throwing
 * with the missing id's name.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;
import com.kyanogen.signatureview.SignatureView;

public final class ActivityAddSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat signatureBody2;

  @NonNull
  public final ImageView signatureCancel;

  /**
   * The layout must declare this view as a SignatureView, the type the lookup result is assigned
   * to.
   */
  @NonNull
  public final SignatureView signatureDraw;

  @NonNull
  public final EditText signatureName;

  @NonNull
  public final ImageView signaturePreview;

  @NonNull
  public final CardView signatureSend;

  @NonNull
  public final ImageView signatureUndo;

  /**
   * Private, so only bind creates instances, and only with all seven views non-null.
   */
  private ActivityAddSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat signatureBody2, @NonNull ImageView signatureCancel,
      @NonNull SignatureView signatureDraw, @NonNull EditText signatureName,
      @NonNull ImageView signaturePreview, @NonNull CardView signatureSend,
      @NonNull ImageView signatureUndo) {
    this.rootView = rootView;
    this.signatureBody2 = signatureBody2;
    this.signatureCancel = signatureCancel;
    this.signatureDraw = signatureDraw;
    this.signatureName = signatureName;
    this.signaturePreview = signaturePreview;
    this.signatureSend = signatureSend;
    this.signatureUndo = signatureUndo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent supplies layout params only, since attach is false; addView below
    // attaches the root when attachToParent is true and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_add_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSignatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of lookups decides the reported id: if signature_draw and signature_send are both
    // absent, signature_draw is named.
    missingId: {
      id = R.id.signature_body2;
      LinearLayoutCompat signatureBody2 = ViewBindings.findChildViewById(rootView, id);
      if (signatureBody2 == null) {
        break missingId;
      }

      id = R.id.signature_cancel;
      ImageView signatureCancel = ViewBindings.findChildViewById(rootView, id);
      if (signatureCancel == null) {
        break missingId;
      }

      // The drawing surface is found like any other view; binding it sets up no drawing state.
      id = R.id.signature_draw;
      SignatureView signatureDraw = ViewBindings.findChildViewById(rootView, id);
      if (signatureDraw == null) {
        break missingId;
      }

      id = R.id.signature_name;
      EditText signatureName = ViewBindings.findChildViewById(rootView, id);
      if (signatureName == null) {
        break missingId;
      }

      id = R.id.signature_preview;
      ImageView signaturePreview = ViewBindings.findChildViewById(rootView, id);
      if (signaturePreview == null) {
        break missingId;
      }

      id = R.id.signature_send;
      CardView signatureSend = ViewBindings.findChildViewById(rootView, id);
      if (signatureSend == null) {
        break missingId;
      }

      id = R.id.signature_undo;
      ImageView signatureUndo = ViewBindings.findChildViewById(rootView, id);
      if (signatureUndo == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException if the layout root is
      // of another type.
      return new ActivityAddSignatureBinding((ConstraintLayout) rootView, signatureBody2,
          signatureCancel, signatureDraw, signatureName, signaturePreview, signatureSend,
          signatureUndo);
    }
    // getResourceName turns the failing id into a name such as package:id/signature_undo for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
