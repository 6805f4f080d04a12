/*
 * Binds the form_input_password layout, whose LinearLayout root contains a caption, an EditText
 * with id form_input_password, a required marker, and a tooltip of text, card body and button
 * image. inflate builds the tree detached and optionally attaches it. Then bind locates each child
 * in a fixed order. Success yields an instance with all six views set. If any view is absent, bind
 * throws a NullPointerException naming the first absent id, and no binding is created.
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

public final class FormInputPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  /**
   * Password entry field; this class does no masking or checking of its own, leaving that to the
   * layout and callers.
   */
  @NonNull
  public final EditText formInputPassword;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private; bind calls it only after every lookup returned a view, so no field is null.
   */
  private FormInputPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull EditText formInputPassword, @NonNull TextView formIsrequired,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formInputPassword = formInputPassword;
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
  public static FormInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the longer form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from returning parent, so bind gets the layout root to
    // search.
    View root = inflater.inflate(R.layout.form_input_password, parent, false);
    if (attachToParent) {
      // Here parent is required to be non-null, as attaching uses it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with that view's id.
    int id;
    // Lookups go caption, password field, required marker, tooltip text, tooltip body, tooltip
    // button. If the password field and tooltip body are both absent, only form_input_password
    // appears in the error.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_input_password;
      EditText formInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (formInputPassword == null) {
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

      // Runs only when all six were found; a root that is not a LinearLayout throws at this cast.
      return new FormInputPasswordBinding((LinearLayout) rootView, formCaption, formInputPassword,
          formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // id was last set to the failed lookup's id, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
