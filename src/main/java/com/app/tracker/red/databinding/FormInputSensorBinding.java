/*
 * Gives typed access to the five child views of the form_input_sensor layout. Unlike the sibling
 * bindings it has no tooltip or required-marker views: it holds a title, a caption, one editable
 * field and two temperature text views. Inflation always goes through bind, which finds each child
 * by id and throws on the first one that is absent, so callers never see a partly filled binding.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormInputSensorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  /**
   * The only field in this binding typed as EditText, so it is the one view here whose text the
   * user can edit.
   */
  @NonNull
  public final EditText formInput;

  @NonNull
  public final TextView formInputTemperature;

  @NonNull
  public final TextView formTemperatureCaption;

  @NonNull
  public final TextView formTitle;

  private FormInputSensorBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull EditText formInput, @NonNull TextView formInputTemperature,
      @NonNull TextView formTemperatureCaption, @NonNull TextView formTitle) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formInput = formInput;
    this.formInputTemperature = formInputTemperature;
    this.formTemperatureCaption = formTemperatureCaption;
    this.formTitle = formTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachment off, so the result is the layout's own LinearLayout root
    // even when a parent is given.
    View root = inflater.inflate(R.layout.form_input_sensor, parent, false);
    if (attachToParent) {
      // Adding the view here, after inflation, gives the same result as attaching during inflation
      // and keeps the root as the value passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputSensorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error code below,
    // so the return is reached only when all five lookups succeed.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_input;
      EditText formInput = ViewBindings.findChildViewById(rootView, id);
      if (formInput == null) {
        break missingId;
      }

      id = R.id.form_input_temperature;
      TextView formInputTemperature = ViewBindings.findChildViewById(rootView, id);
      if (formInputTemperature == null) {
        break missingId;
      }

      id = R.id.form_temperature_caption;
      TextView formTemperatureCaption = ViewBindings.findChildViewById(rootView, id);
      if (formTemperatureCaption == null) {
        break missingId;
      }

      id = R.id.form_title;
      TextView formTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when all five children were found.
      return new FormInputSensorBinding((LinearLayout) rootView, formCaption, formInput,
          formInputTemperature, formTemperatureCaption, formTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
