/*
 * Gives typed access to the form_input_phone layout. Under a LinearLayout root are a caption, a
 * CountryCodePicker, an EditText with id form_input_phone, a required marker, and tooltip text,
 * card body and button image. inflate creates the tree detached, adds it to parent only if asked,
 * and passes the root to bind. bind looks up the seven children in a fixed order. It returns a
 * binding only when every one is present; otherwise it throws a NullPointerException naming the
 * first missing id. The picker and phone field are separate views, and this class does not link
 * them.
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
import com.hbb20.CountryCodePicker;

public final class FormInputPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  /**
   * Country code picker from the com.hbb20 library, found by id form_country_picker; it must be
   * present for bind to succeed.
   */
  @NonNull
  public final CountryCodePicker formCountryPicker;

  /**
   * Field for the number itself, held apart from the picker above.
   */
  @NonNull
  public final EditText formInputPhone;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Takes eight views, the root plus seven children. Only bind calls it, after each child passed
   * its null check.
   */
  private FormInputPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull CountryCodePicker formCountryPicker, @NonNull EditText formInputPhone,
      @NonNull TextView formIsrequired, @NonNull TextView formTooltip,
      @NonNull CardView formTooltipBody, @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formCountryPicker = formCountryPicker;
    this.formInputPhone = formInputPhone;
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
  public static FormInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of parent, so bind searches the inflated tree
    // itself.
    View root = inflater.inflate(R.layout.form_input_phone, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a non-null parent is required.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with that view's id.
    int id;
    // The picker is checked second, right after the caption. If the picker and the phone field are
    // both missing, the message names form_country_picker, and form_input_phone is never looked
    // up.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_country_picker;
      CountryCodePicker formCountryPicker = ViewBindings.findChildViewById(rootView, id);
      if (formCountryPicker == null) {
        break missingId;
      }

      id = R.id.form_input_phone;
      EditText formInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (formInputPhone == null) {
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

      // All seven views were found. The root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new FormInputPhoneBinding((LinearLayout) rootView, formCaption, formCountryPicker,
          formInputPhone, formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // id holds the failed lookup's id, and getResourceName converts it into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
