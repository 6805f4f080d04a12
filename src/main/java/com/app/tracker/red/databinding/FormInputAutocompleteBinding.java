/*
 * Holds typed references to the views of the form_input_autocomplete layout, under a LinearLayout
 * root. Those views are a caption, an AutoCompleteTextView, a required marker, and a tooltip made
 * of a text, a card body and a button image. inflate builds the tree without letting the inflater
 * attach it, adds it to parent only on request, and hands the root to bind. bind looks up all six
 * children in a fixed order. It either returns a fully populated instance or throws, so no field
 * of a returned binding is null.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormInputAutocompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final AutoCompleteTextView formInputAutocomplete;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private, so every instance comes from bind and only after all six lookups have returned
   * non-null views.
   */
  private FormInputAutocompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formCaption, @NonNull AutoCompleteTextView formInputAutocomplete,
      @NonNull TextView formIsrequired, @NonNull TextView formTooltip,
      @NonNull CardView formTooltipBody, @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formInputAutocomplete = formInputAutocomplete;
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

  /**
   * Inflates with no parent; the root then gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FormInputAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the layout root, which bind needs, instead of parent; the
    // optional add below does the attaching.
    View root = inflater.inflate(R.layout.form_input_autocomplete, parent, false);
    // With attachToParent true, parent must be non-null, since it is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputAutocompleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with that view's id.
    int id;
    // Lookups run as caption, input, required marker, tooltip text, tooltip body, tooltip button,
    // and the first null stops the search. If both form_isrequired and form_tooltip are missing,
    // only form_isrequired is reported.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_input_autocomplete;
      AutoCompleteTextView formInputAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (formInputAutocomplete == null) {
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

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException instead of the NullPointerException below.
      return new FormInputAutocompleteBinding((LinearLayout) rootView, formCaption,
          formInputAutocomplete, formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into
    // the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
