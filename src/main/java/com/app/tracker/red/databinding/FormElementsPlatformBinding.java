/*
 * Binds the form_elements_platform layout, a LinearLayout root whose children include a Spinner,
 * to typed fields. The inflate overloads inflate the layout and delegate to bind. bind finds the
 * six child ids in declaration order and returns a holder only when all are found; otherwise it
 * throws, naming the first id that was missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormElementsPlatformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TextView formIsrequired;

  /**
   * The only Spinner among the bound views. The lookup in bind casts to this type, so a different
   * view under form_spinner fails there with a ClassCastException.
   */
  @NonNull
  public final Spinner formSpinner;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private, so every instance passes through bind's checks.
   */
  private FormElementsPlatformBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formCaption, @NonNull TextView formIsrequired, @NonNull Spinner formSpinner,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formIsrequired = formIsrequired;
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
  public static FormElementsPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, since no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementsPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so the layout root, not the parent, comes back. The attach step
    // that follows requires a non-null parent.
    View root = inflater.inflate(R.layout.form_elements_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementsPlatformBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup for the error path.
    int id;
    // A missing child breaks to the throw; the earlier lookups are simply discarded.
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

      // The cast to LinearLayout fails if the layout root has another type.
      return new FormElementsPlatformBinding((LinearLayout) rootView, formCaption, formIsrequired,
          formSpinner, formTooltip, formTooltipBody, formTooltipButton);
    }
    // Names the missing view by its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
