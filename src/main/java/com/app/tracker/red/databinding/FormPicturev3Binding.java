/*
 * Gives typed access to the views of the form_picturev3 layout: a LinearLayoutCompat root with a
 * caption, a required marker, a RecyclerView named as an image container, cards named for picking
 * and taking a picture, and a tooltip text, body card and button. Both inflate methods pass the
 * inflated view on to bind, which can also be called on its own. bind checks all eight children in
 * a fixed order and throws at the first one that is missing. Several ids, such as form_caption and
 * form_tackepicture, are also used by FormPictureBinding; each binding searches only below its own
 * root, so the shared ids don't clash.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormPicturev3Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final RecyclerView formImagecontainer;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final CardView formPickpicture;

  @NonNull
  public final CardView formTackepicture;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private so that bind, which checks every view first, is the only way to build an instance.
   */
  private FormPicturev3Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView formCaption, @NonNull RecyclerView formImagecontainer,
      @NonNull TextView formIsrequired, @NonNull CardView formPickpicture,
      @NonNull CardView formTackepicture, @NonNull TextView formTooltip,
      @NonNull CardView formTooltipBody, @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formImagecontainer = formImagecontainer;
    this.formIsrequired = formIsrequired;
    this.formPickpicture = formPickpicture;
    this.formTackepicture = formTackepicture;
    this.formTooltip = formTooltip;
    this.formTooltipBody = formTooltipBody;
    this.formTooltipButton = formTooltipButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPicturev3Binding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the root's XML layout
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPicturev3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout parameters; the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.form_picturev3, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPicturev3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // For example, a layout that has form_caption but lacks form_imagecontainer fails at the
    // second check, and the message then names form_imagecontainer even if later views are also
    // missing.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_imagecontainer;
      RecyclerView formImagecontainer = ViewBindings.findChildViewById(rootView, id);
      if (formImagecontainer == null) {
        break missingId;
      }

      id = R.id.form_isrequired;
      TextView formIsrequired = ViewBindings.findChildViewById(rootView, id);
      if (formIsrequired == null) {
        break missingId;
      }

      id = R.id.form_pickpicture;
      CardView formPickpicture = ViewBindings.findChildViewById(rootView, id);
      if (formPickpicture == null) {
        break missingId;
      }

      id = R.id.form_tackepicture;
      CardView formTackepicture = ViewBindings.findChildViewById(rootView, id);
      if (formTackepicture == null) {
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

      // Throws ClassCastException if the root passed to bind is not a LinearLayoutCompat, after
      // all eight children were found.
      return new FormPicturev3Binding((LinearLayoutCompat) rootView, formCaption,
          formImagecontainer, formIsrequired, formPickpicture, formTackepicture, formTooltip,
          formTooltipBody, formTooltipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
