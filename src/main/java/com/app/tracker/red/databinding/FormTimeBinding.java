/*
 * Holds typed references to the views of the form_time layout, so callers reach them as fields
 * instead of looking up ids themselves. Either inflate overload builds the layout and passes its
 * root to bind. bind looks up five child views by id in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names it. The root must be a LinearLayout,
 * and it serves twice: as getRoot and as formTimeBackground.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTime;

  /**
   * Same object as the root returned by getRoot, not a separate child; bind fills it by casting
   * the root.
   */
  @NonNull
  public final LinearLayout formTimeBackground;

  @NonNull
  public final TextView formTimeLabel;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  private FormTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView formIsrequired,
      @NonNull TextView formTime, @NonNull LinearLayout formTimeBackground,
      @NonNull TextView formTimeLabel, @NonNull TextView formTooltip,
      @NonNull CardView formTooltipBody, @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formIsrequired = formIsrequired;
    this.formTime = formTime;
    this.formTimeBackground = formTimeBackground;
    this.formTimeLabel = formTimeLabel;
    this.formTooltip = formTooltip;
    this.formTooltipBody = formTooltipBody;
    this.formTooltipButton = formTooltipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false, so the layout params suit parent while
    // attaching is done by hand below; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.form_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTimeBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // A break out of this block skips the return and lands on the exception code with id still
    // holding the view that failed; for example, if form_time is absent, id equals R.id.form_time
    // and the message names that view.
    missingId: {
      id = R.id.form_isrequired;
      // findChildViewById searches beneath the root's children, so it can never return the root
      // itself.
      TextView formIsrequired = ViewBindings.findChildViewById(rootView, id);
      if (formIsrequired == null) {
        break missingId;
      }

      id = R.id.form_time;
      TextView formTime = ViewBindings.findChildViewById(rootView, id);
      if (formTime == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the background is the root itself; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout formTimeBackground = (LinearLayout) rootView;

      id = R.id.form_time_label;
      TextView formTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (formTimeLabel == null) {
        break missingId;
      }

      id = R.id.form_tooltip;
      TextView formTooltip = ViewBindings.findChildViewById(rootView, id);
      if (formTooltip == null) {
        break missingId;
      }

      id = R.id.form_tooltip_body;
      CardView formTooltipBody = ViewBindings.findChildViewById(rootView, id);
      if (formTooltipBody == null) {
        break missingId;
      }

      id = R.id.form_tooltip_button;
      ImageView formTooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (formTooltipButton == null) {
        break missingId;
      }

      return new FormTimeBinding((LinearLayout) rootView, formIsrequired, formTime,
          formTimeBackground, formTimeLabel, formTooltip, formTooltipBody, formTooltipButton);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
