/*
 * Maps the form_input_normal layout to typed fields. Its LinearLayout root holds a caption, an
 * EditText with id form_input_normal, a required marker, and a tooltip text, card body and button
 * image. inflate creates the views detached, adds them to parent if asked, and then calls bind.
 * bind looks each child up in sequence and stops at the first one that is absent, throwing with
 * its id name. A returned binding therefore always has all six views set.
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

public final class FormInputNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  /**
   * Main input field; this class sets no input type or listeners on it.
   */
  @NonNull
  public final EditText formInputNormal;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Only reachable from bind, which passes views it has already checked for null.
   */
  private FormInputNormalBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull EditText formInputNormal, @NonNull TextView formIsrequired,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formInputNormal = formInputNormal;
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
  public static FormInputNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Asking the inflater not to attach means it returns the layout root rather than parent, which
    // bind expects.
    View root = inflater.inflate(R.layout.form_input_normal, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputNormalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with that view's id.
    int id;
    // The order of lookups decides the error text. If form_input_normal and form_isrequired are
    // both absent, the message names form_input_normal because it is checked first.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_input_normal;
      EditText formInputNormal = ViewBindings.findChildViewById(rootView, id);
      if (formInputNormal == null) {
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

      // A root that is not a LinearLayout makes this cast fail even when all children were found.
      return new FormInputNormalBinding((LinearLayout) rootView, formCaption, formInputNormal,
          formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // The id of the failed lookup is turned into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
