/*
 * Gives typed access to the views of the form_rating layout: a LinearLayout root with a caption, a
 * required marker, a MaterialRatingBar from the materialratingbar library, and a tooltip text,
 * body card and button. Both inflate methods end in bind, which also accepts a view that was
 * inflated elsewhere. bind finds all six children in a fixed order before it builds the binding,
 * and throws a NullPointerException naming the first one it could not find.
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class FormRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TextView formIsrequired;

  /**
   * The layout must declare this view as MaterialRatingBar or a subclass of it; another type under
   * the form_rating id makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MaterialRatingBar formRating;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Private, so every instance comes from bind with all views present.
   */
  private FormRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull TextView formIsrequired, @NonNull MaterialRatingBar formRating,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formIsrequired = formIsrequired;
    this.formRating = formRating;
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
  public static FormRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are dropped and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only shapes the layout parameters; adding the view is
    // left to the check below.
    View root = inflater.inflate(R.layout.form_rating, parent, false);
    // A null parent combined with attachToParent set to true makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRatingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // For example, with form_caption and form_isrequired present and form_rating missing, the
    // third check exits with id set to R.id.form_rating.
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

      id = R.id.form_rating;
      MaterialRatingBar formRating = ViewBindings.findChildViewById(rootView, id);
      if (formRating == null) {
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

      // A root that is not a LinearLayout throws ClassCastException here, after every child was
      // found.
      return new FormRatingBinding((LinearLayout) rootView, formCaption, formIsrequired, formRating,
          formTooltip, formTooltipBody, formTooltipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
