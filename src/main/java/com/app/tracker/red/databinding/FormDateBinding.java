/*
 * Binds the form_date layout, whose root is a LinearLayout, to typed fields for its child views.
 * inflate creates the view tree and passes it to bind, which finds each child by id and returns a
 * holder or throws, naming the first missing id. One field, formDateBackground, is not looked up:
 * it is the root itself, so it and getRoot return the same object.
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

public final class FormDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formDate;

  /**
   * Refers to the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout formDateBackground;

  @NonNull
  public final TextView formDateLabel;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private, so every instance comes from bind with all lookups satisfied.
   */
  private FormDateBinding(@NonNull LinearLayout rootView, @NonNull TextView formDate,
      @NonNull LinearLayout formDateBackground, @NonNull TextView formDateLabel,
      @NonNull TextView formIsrequired, @NonNull TextView formTooltip,
      @NonNull CardView formTooltipBody, @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formDate = formDate;
    this.formDateBackground = formDateBackground;
    this.formDateLabel = formDateLabel;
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
  public static FormDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so the layout root is returned. Attaching is done by the
    // addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.form_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDateBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the throw can name it.
    int id;
    missingId: {
      id = R.id.form_date;
      TextView formDate = ViewBindings.findChildViewById(rootView, id);
      if (formDate == null) {
        break missingId;
      }

      // No lookup is made here because this view is the root. The cast fails with
      // ClassCastException unless the root is a LinearLayout, and id still holds form_date, though
      // no break can happen on this line.
      LinearLayout formDateBackground = (LinearLayout) rootView;

      // Lookups resume by id for the remaining children.
      id = R.id.form_date_label;
      TextView formDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (formDateLabel == null) {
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

      // Passes the root twice, as rootView and as formDateBackground.
      return new FormDateBinding((LinearLayout) rootView, formDate, formDateBackground, formDateLabel,
          formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // Turns the missing id into its resource name and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
