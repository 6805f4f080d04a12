/*
 * Gives typed access to the form_label_fromrequest layout, whose six children mirror the text area
 * form: caption, required marker, tooltip text, tooltip body, tooltip button and a main text view.
 * Its main view is bound as a plain TextView, not an EditText. inflate creates the tree and bind
 * collects the children in order; a missing child stops the collection and raises a
 * NullPointerException naming its id.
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

public final class FormLabelFromrequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  /**
   * Bound as a TextView even though the id is form_input_textarea, so a layout may put any
   * TextView subclass under that id and only TextView methods are offered here.
   */
  @NonNull
  public final TextView formInputTextarea;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  private FormLabelFromrequestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formCaption, @NonNull TextView formInputTextarea,
      @NonNull TextView formIsrequired, @NonNull TextView formTooltip,
      @NonNull CardView formTooltipBody, @NonNull ImageView formTooltipButton) {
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
  public static FormLabelFromrequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root comes back detached, and the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLabelFromrequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fixed, and attachment to the parent is always done separately below, so the
    // inflater returns the root LinearLayout.
    View root = inflater.inflate(R.layout.form_label_fromrequest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormLabelFromrequestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_input_textarea;
      // The id is the same one the text area binding uses; here the lookup only requires the found
      // view to be a TextView.
      TextView formInputTextarea = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast, not looked up, so bind expects the layout root itself and not a view
      // that merely contains it.
      return new FormLabelFromrequestBinding((LinearLayout) rootView, formCaption,
          formInputTextarea, formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // Getting the name needs the root's Resources, so the error is built from the same resources
    // that the layout was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
