/*
 * Turns the form_send layout, a ConstraintLayout root holding one CardView, into a typed binding;
 * inflate builds the tree and delegates to bind, which fails fast if the card is absent.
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

public final class FormSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView formSend;

  private FormSendBinding(@NonNull ConstraintLayout rootView, @NonNull CardView formSend) {
    this.rootView = rootView;
    this.formSend = formSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is set, and a null parent with that flag
    // true throws from addView.
    View root = inflater.inflate(R.layout.form_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSendBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed, and the id is named directly in the
    // error.
    CardView formSend = ViewBindings.findChildViewById(rootView, R.id.form_send);
    if (formSend == null) {
      String missingId = rootView.getResources().getResourceName(R.id.form_send);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root, so a root that is not a ConstraintLayout throws ClassCastException.
    return new FormSendBinding((ConstraintLayout) rootView, formSend);
  }
}
