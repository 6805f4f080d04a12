/*
 * Gives typed access to the six child views of the form_input_request_value layout, so callers
 * need no id lookups of their own. Both inflate overloads end in bind, and bind can also be called
 * on a root inflated elsewhere. bind stops at the first required child it cannot find and throws,
 * so a binding that is returned has every field set. The root must be a LinearLayout, because bind
 * casts it to one.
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

public final class FormInputRequestValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TextView formInputRequestValue;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private, so every instance comes from bind and only after all six lookups have succeeded.
   */
  private FormInputRequestValueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formCaption, @NonNull TextView formInputRequestValue,
      @NonNull TextView formIsrequired, @NonNull TextView formTooltip,
      @NonNull CardView formTooltipBody, @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formInputRequestValue = formInputRequestValue;
    this.formIsrequired = formIsrequired;
    this.formTooltip = formTooltip;
    this.formTooltipBody = formTooltipBody;
    this.formTooltipButton = formTooltipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root on every call, which is the view to add to a container or pass to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static FormInputRequestValueBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for, so layout
    // attributes on the root element are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputRequestValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attachment
    // is always false here, so the call returns the inflated root and not the parent.
    View root = inflater.inflate(R.layout.form_input_request_value, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputRequestValueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_input_request_value;
      TextView formInputRequestValue = ViewBindings.findChildViewById(rootView, id);
      if (formInputRequestValue == null) {
        break missingId;
      }

      id = R.id.form_isrequired;
      TextView formIsrequired = ViewBindings.findChildViewById(rootView, id);
      if (formIsrequired == null) {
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

      return new FormInputRequestValueBinding((LinearLayout) rootView, formCaption,
          formInputRequestValue, formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // The resource name has the form package:id/entry, so a layout with no form_tooltip view gives
    // a message ending in id/form_tooltip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
