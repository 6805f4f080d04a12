/*
 * Gives typed access to the ten child views of the form_location layout, which pairs the common
 * caption, required marker and tooltip views with a Google Maps MapView, two text views for
 * messages and a card. inflate produces the tree and delegates to bind. bind finds each child by
 * id in a fixed order and throws a NullPointerException that names the first missing one. The
 * binding only holds references; it does not start or manage the map.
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
import com.google.android.gms.maps.MapView;

public final class FormLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so back_image can be any kind of view and no cast can fail for this
   * field.
   */
  @NonNull
  public final View backImage;

  /**
   * The field is named after its id, cardView; it is a separate card from formTooltipBody.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  @NonNull
  public final TextView mapMsg;

  @NonNull
  public final TextView txtTouch;

  /**
   * A MapView only draws after its host forwards lifecycle calls such as onCreate and onResume to
   * it; nothing in this binding does that.
   */
  @NonNull
  public final MapView viewMap;

  private FormLocationBinding(@NonNull LinearLayout rootView, @NonNull View backImage,
      @NonNull CardView cardView, @NonNull TextView formCaption, @NonNull TextView formIsrequired,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton, @NonNull TextView mapMsg, @NonNull TextView txtTouch,
      @NonNull MapView viewMap) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.cardView = cardView;
    this.formCaption = formCaption;
    this.formIsrequired = formIsrequired;
    this.formTooltip = formTooltip;
    this.formTooltipBody = formTooltipBody;
    this.formTooltipButton = formTooltipButton;
    this.mapMsg = mapMsg;
    this.txtTouch = txtTouch;
    this.viewMap = viewMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root; layout attributes that need a parent are ignored until the view is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the check below, so the return value here is always the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.form_location, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.back_image;
      // Found as a generic View, so this lookup fails only when no view with id back_image exists,
      // never because of the view's type.
      View backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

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

      id = R.id.map_msg;
      TextView mapMsg = ViewBindings.findChildViewById(rootView, id);
      if (mapMsg == null) {
        break missingId;
      }

      id = R.id.txt_touch;
      TextView txtTouch = ViewBindings.findChildViewById(rootView, id);
      if (txtTouch == null) {
        break missingId;
      }

      id = R.id.view_map;
      // The MapView class must be available at run time for this lookup and field to load, even
      // though the map is only started elsewhere.
      MapView viewMap = ViewBindings.findChildViewById(rootView, id);
      if (viewMap == null) {
        break missingId;
      }

      // The cast of rootView requires a LinearLayout root; any other root type throws
      // ClassCastException here, after all ten lookups have succeeded.
      return new FormLocationBinding((LinearLayout) rootView, backImage, cardView, formCaption,
          formIsrequired, formTooltip, formTooltipBody, formTooltipButton, mapMsg, txtTouch,
          viewMap);
    }
    // The message names just one id; to learn whether others are missing too, the failing view has
    // to be restored and bind run again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
