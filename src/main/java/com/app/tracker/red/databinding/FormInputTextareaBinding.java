/*
 * Gives typed access to the form_input_textarea layout: a caption, a required marker, an editable
 * text area, and a tooltip made of a button, a card body and a text view. inflate builds the view
 * tree and hands its root to bind. bind looks up the six children in a fixed order and throws a
 * NullPointerException naming the first one that is missing. Each field points at a view inside
 * the tree returned by getRoot, so they stay valid for as long as that tree is in use.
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

public final class FormInputTextareaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  /**
   * Typed as EditText because this layout's form_input_textarea view is editable; other bindings
   * may type a view with the same id differently.
   */
  @NonNull
  public final EditText formInputTextarea;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  private FormInputTextareaBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull EditText formInputTextarea, @NonNull TextView formIsrequired,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formInputTextarea = formInputTextarea;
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
  public static FormInputTextareaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputTextareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is chosen here, so the binding only fits form_input_textarea; inflating any other
    // layout into bind would fail on its first missing id.
    View root = inflater.inflate(R.layout.form_input_textarea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputTextareaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the error.
    int id;
    // The block is left early by break on the first null lookup, and otherwise by the return at
    // its end.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_input_textarea;
      EditText formInputTextarea = ViewBindings.findChildViewById(rootView, id);
      if (formInputTextarea == null) {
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

      // Reached only when none of the six lookups returned null, which is what lets every field
      // carry @NonNull.
      return new FormInputTextareaBinding((LinearLayout) rootView, formCaption, formInputTextarea,
          formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // If both form_tooltip and form_tooltip_button are missing, the form_tooltip check runs first
    // and breaks out, so the message names only form_tooltip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
