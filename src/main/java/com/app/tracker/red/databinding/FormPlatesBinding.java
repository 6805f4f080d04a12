/*
 * Gives typed access to the views of the form_plates layout: a LinearLayout root with a caption, a
 * required marker, a RecyclerView named form_sensors, a Spinner, and a tooltip text, body card and
 * button. Callers reach bind either through one of the inflate methods or by passing a view that
 * was already inflated. bind looks up the seven children in a fixed order and builds the binding
 * only when all of them are found; the first missing one ends the lookups with a
 * NullPointerException that names it.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormPlatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final RecyclerView formSensors;

  @NonNull
  public final Spinner formSpinner;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private, so each instance has come through the checks in bind.
   */
  private FormPlatesBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull TextView formIsrequired, @NonNull RecyclerView formSensors,
      @NonNull Spinner formSpinner, @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formIsrequired = formIsrequired;
    this.formSensors = formSensors;
    this.formSpinner = formSpinner;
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
  public static FormPlatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout parameters for the root, so its XML layout
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPlatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false yields layout parameters built for parent while
    // leaving the attach step to the check below.
    View root = inflater.inflate(R.layout.form_plates, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPlatesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // For example, with the first three children present and form_spinner missing, the fourth
    // check leaves the block with id equal to R.id.form_spinner.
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

      id = R.id.form_sensors;
      RecyclerView formSensors = ViewBindings.findChildViewById(rootView, id);
      if (formSensors == null) {
        break missingId;
      }

      id = R.id.form_spinner;
      Spinner formSpinner = ViewBindings.findChildViewById(rootView, id);
      if (formSpinner == null) {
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

      // A root that is not a LinearLayout throws ClassCastException here instead of giving the
      // missing-view message.
      return new FormPlatesBinding((LinearLayout) rootView, formCaption, formIsrequired,
          formSensors, formSpinner, formTooltip, formTooltipBody, formTooltipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
