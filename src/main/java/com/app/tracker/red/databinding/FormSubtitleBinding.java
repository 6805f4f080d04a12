/*
 * Turns the form_subtitle layout, whose root is a single TextView, into a binding where that view
 * is both rootView and formSubtitle. bind does no child lookup, so it fails only on a null root or
 * one that is not a TextView.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.tracker.red.R;

public final class FormSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView formSubtitle;

  private FormSubtitleBinding(@NonNull TextView rootView, @NonNull TextView formSubtitle) {
    this.rootView = rootView;
    this.formSubtitle = formSubtitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSubtitleBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so null is checked explicitly, and the message is just
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; a root that is not a TextView throws ClassCastException here.
    TextView formSubtitle = (TextView) rootView;

    return new FormSubtitleBinding((TextView) rootView, formSubtitle);
  }
}
