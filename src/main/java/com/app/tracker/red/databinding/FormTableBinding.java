/*
 * Turns the form_table layout into a binding whose LinearLayout root is exposed both as rootView
 * and as formGotoTable, plus one TextView found by id. inflate builds the tree and delegates to
 * bind.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final LinearLayout formGotoTable;

  private FormTableBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull LinearLayout formGotoTable) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formGotoTable = formGotoTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.form_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableBinding bind(@NonNull View rootView) {
    // This is the only lookup that can fail, and it runs before the root cast, so a missing
    // caption is reported even when the root type is also wrong.
    TextView formCaption = ViewBindings.findChildViewById(rootView, R.id.form_caption);
    if (formCaption == null) {
      String missingId = rootView.getResources().getResourceName(R.id.form_caption);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root itself, so a listener set on formGotoTable covers the whole layout.
    LinearLayout formGotoTable = (LinearLayout) rootView;

    return new FormTableBinding((LinearLayout) rootView, formCaption, formGotoTable);
  }
}
