/*
 * Binds the activity_signature layout: a ConstraintLayout root holding a TextView, a SignatureView
 * from an external library and three ImageViews. inflate turns the layout resource into a view
 * tree, and bind walks it once, collecting the five children by id. If any child is absent, bind
 * throws instead of returning a partial binding. getRoot then returns the tree's root for whoever
 * displays it.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;
import com.kyanogen.signatureview.SignatureView;

public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView imageLabel;

  /**
   * Comes from the com.kyanogen.signatureview library; this class only stores the reference and
   * configures nothing on it.
   */
  @NonNull
  public final SignatureView signature;

  @NonNull
  public final ImageView signatureBack;

  @NonNull
  public final ImageView signatureSave;

  @NonNull
  public final ImageView signatureUndo;

  private ActivitySignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView imageLabel, @NonNull SignatureView signature,
      @NonNull ImageView signatureBack, @NonNull ImageView signatureSave,
      @NonNull ImageView signatureUndo) {
    this.rootView = rootView;
    this.imageLabel = imageLabel;
    this.signature = signature;
    this.signatureBack = signatureBack;
    this.signatureSave = signatureSave;
    this.signatureUndo = signatureUndo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand, so the returned root is the layout's
    // own root rather than parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Checks run in field order and only the first absent id is reported, so a second missing view
    // shows up only once the first is present.
    missingId: {
      id = R.id.image_label;
      TextView imageLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageLabel == null) {
        break missingId;
      }

      id = R.id.signature;
      SignatureView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.signature_back;
      ImageView signatureBack = ViewBindings.findChildViewById(rootView, id);
      if (signatureBack == null) {
        break missingId;
      }

      id = R.id.signature_save;
      ImageView signatureSave = ViewBindings.findChildViewById(rootView, id);
      if (signatureSave == null) {
        break missingId;
      }

      id = R.id.signature_undo;
      ImageView signatureUndo = ViewBindings.findChildViewById(rootView, id);
      if (signatureUndo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed tree's root is not a ConstraintLayout.
      return new ActivitySignatureBinding((ConstraintLayout) rootView, imageLabel, signature,
          signatureBack, signatureSave, signatureUndo);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
