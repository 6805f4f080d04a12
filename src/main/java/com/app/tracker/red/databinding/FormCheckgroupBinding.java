/*
 * Binds the form_checkgroup layout: a LinearLayout root plus six child views, one of which is
 * itself a LinearLayout. The inflate overloads inflate the layout and delegate to bind. bind looks
 * up each child id in order and either returns a fully populated holder or throws, naming the
 * first id it could not find.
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

public final class FormCheckgroupBinding implements ViewBinding {
  /**
   * The layout root; it is a different object from formCheckgroup, which is found by id beneath
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  /**
   * A nested LinearLayout found by the form_checkgroup id, separate from the root.
   */
  @NonNull
  public final LinearLayout formCheckgroup;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private, so instances exist only through bind with every view resolved.
   */
  private FormCheckgroupBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull LinearLayout formCheckgroup, @NonNull TextView formIsrequired,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formCheckgroup = formCheckgroup;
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
  public static FormCheckgroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCheckgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false. When
    // attaching, the next lines add the root by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.form_checkgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCheckgroupBinding bind(@NonNull View rootView) {
    // Records the id under lookup so a failed lookup can be named after the break.
    int id;
    // Leaving this block by break means a required child was missing, and the code then throws.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_checkgroup;
      LinearLayout formCheckgroup = ViewBindings.findChildViewById(rootView, id);
      if (formCheckgroup == null) {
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

      // Requires the inflated root to be a LinearLayout, or the cast fails.
      return new FormCheckgroupBinding((LinearLayout) rootView, formCaption, formCheckgroup,
          formIsrequired, formTooltip, formTooltipBody, formTooltipButton);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
