/*
 * Turns the form_separator layout into a binding whose LinearLayout root is exposed twice, as
 * rootView and as formDateBackground, next to one TextView found by id. inflate builds the tree
 * and delegates to bind, which returns a complete binding or throws a NullPointerException naming
 * the missing id.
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

public final class FormSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formDateBackground;

  @NonNull
  public final TextView formSeparator;

  private FormSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout formDateBackground, @NonNull TextView formSeparator) {
    this.rootView = rootView;
    this.formDateBackground = formDateBackground;
    this.formSeparator = formSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root to parent only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.form_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSeparatorBinding bind(@NonNull View rootView) {
    // The root layout doubles as the date background view.
    LinearLayout formDateBackground = (LinearLayout) rootView;

    // With just one lookup, id can only hold form_separator when the failure branch runs.
    int id;
    missingId: {
      id = R.id.form_separator;
      TextView formSeparator = ViewBindings.findChildViewById(rootView, id);
      if (formSeparator == null) {
        break missingId;
      }

      // rootView and formDateBackground are the same object, so a background set through one shows
      // on the other, and both casts fail alike for a root that is not a LinearLayout.
      return new FormSeparatorBinding((LinearLayout) rootView, formDateBackground, formSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
