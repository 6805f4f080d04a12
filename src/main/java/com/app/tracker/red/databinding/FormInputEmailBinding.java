/*
 * Binds the form_input_email layout to fields. Under a LinearLayout root, it finds a caption, an
 * EditText with id form_input_email, a required marker, and a tooltip of text, card body and
 * button image. inflate creates the tree detached and attaches it to parent only when asked. It
 * then calls bind, which searches for each child in a fixed order. A binding exists only if all
 * six were found; the first missing one ends the search with a NullPointerException that carries
 * its resource name.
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

public final class FormInputEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  /**
   * Text field for the address; no format checking happens in this class.
   */
  @NonNull
  public final EditText formInputEmail;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private constructor; bind is the only caller, and it calls it only after every lookup
   * succeeded.
   */
  private FormInputEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull EditText formInputEmail, @NonNull TextView formIsrequired,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formInputEmail = formInputEmail;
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
  public static FormInputEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result carries no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root instead of parent, so bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.form_input_email, parent, false);
    if (attachToParent) {
      // Callers that pass true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with that view's id.
    int id;
    // Children are fetched as caption, email field, required marker, tooltip text, tooltip body,
    // tooltip button. Only the first absent one is reported, for example form_caption when that
    // and every other id are missing.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_input_email;
      EditText formInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (formInputEmail == null) {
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

      // Every lookup passed; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new FormInputEmailBinding((LinearLayout) rootView, formCaption, formInputEmail,
          formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // id still holds the id whose lookup returned null. Its resource name goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
