/*
 * Gives typed access to the form_input_decimals layout, whose LinearLayout root holds a caption,
 * an EditText with id form_input_decimal, a required marker, and tooltip text, card body and
 * button image. Callers go through inflate, which inflates detached, optionally adds the root to a
 * parent, and calls bind. They may also call bind on a view tree they already have. bind checks
 * each child in a set order and builds the binding only when all six are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormInputDecimalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  /**
   * Edit field for the value. This class applies no input rules of its own; any limits come from
   * the layout or from callers.
   */
  @NonNull
  public final EditText formInputDecimal;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Stores the views as given and does no checking itself; it relies on bind to pass only non-null
   * views.
   */
  private FormInputDecimalsBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull EditText formInputDecimal, @NonNull TextView formIsrequired,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formInputDecimal = formInputDecimal;
    this.formIsrequired = formIsrequired;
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
  public static FormInputDecimalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputDecimalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.form_input_decimals, parent, false);
    if (attachToParent) {
      // Attaches only after inflation, so the root is added exactly once and only when asked; a
      // null parent here would fail.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputDecimalsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with that view's id.
    int id;
    // The first null lookup wins. For a layout lacking both form_tooltip_body and
    // form_tooltip_button, the message names form_tooltip_body.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_input_decimal;
      EditText formInputDecimal = ViewBindings.findChildViewById(rootView, id);
      if (formInputDecimal == null) {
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

      // Reached only when every lookup succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new FormInputDecimalsBinding((LinearLayout) rootView, formCaption, formInputDecimal,
          formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // Builds the message from the id of the failed lookup, which id still holds after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
