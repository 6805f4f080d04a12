/*
 * Gives typed access to the views of the form_number layout: a LinearLayout root holding a
 * caption, a required marker, a number text with minus and plus cards beside it, and a tooltip
 * text, body card and button. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated view straight to bind. bind
 * finds every listed view before it builds the object, so a binding that is returned has no null
 * field.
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

public final class FormNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formNumber;

  @NonNull
  public final CardView formNumberMinus;

  @NonNull
  public final CardView formNumberPlus;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private so that instances come only from bind, after each view has been found.
   */
  private FormNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull TextView formIsrequired, @NonNull TextView formNumber,
      @NonNull CardView formNumberMinus, @NonNull CardView formNumberPlus,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formIsrequired = formIsrequired;
    this.formNumber = formNumber;
    this.formNumberMinus = formNumberMinus;
    this.formNumberPlus = formNumberPlus;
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
  public static FormNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout attributes from the XML are not applied and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout parameters
    // that suit parent without adding the view; the add is done below, and only when asked for.
    View root = inflater.inflate(R.layout.form_number, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormNumberBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Views are looked up in the order shown. For example, with form_caption present and
    // form_isrequired absent, the second check breaks out while id still holds
    // R.id.form_isrequired, and that id is the one reported.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_isrequired;
      TextView formIsrequired = ViewBindings.findChildViewById(rootView, id);
      if (formIsrequired == null) {
        break missingId;
      }

      id = R.id.form_number;
      TextView formNumber = ViewBindings.findChildViewById(rootView, id);
      if (formNumber == null) {
        break missingId;
      }

      id = R.id.form_number_minus;
      CardView formNumberMinus = ViewBindings.findChildViewById(rootView, id);
      if (formNumberMinus == null) {
        break missingId;
      }

      id = R.id.form_number_plus;
      CardView formNumberPlus = ViewBindings.findChildViewById(rootView, id);
      if (formNumberPlus == null) {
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

      // The cast expects the layout root to be a LinearLayout; a view of another type passed to
      // bind throws ClassCastException here, after every lookup has succeeded.
      return new FormNumberBinding((LinearLayout) rootView, formCaption, formIsrequired,
          formNumber, formNumberMinus, formNumberPlus, formTooltip, formTooltipBody,
          formTooltipButton);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the message
    // names the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
