/*
 * Gives typed access to the views of the form_score layout: a LinearLayout root with a caption, a
 * RadioGroup named form_score, and two texts named form_score_down and form_score_up. Both inflate
 * methods end in bind, which needs all four children and stops at the first one missing. Unlike
 * the other form bindings in this package, it binds no required marker and no tooltip views.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormScoreBinding implements ViewBinding {
  /**
   * getRoot returns this field as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final RadioGroup formScore;

  @NonNull
  public final TextView formScoreDown;

  @NonNull
  public final TextView formScoreUp;

  /**
   * Private so that only bind, after finding all four views, builds an instance.
   */
  private FormScoreBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull RadioGroup formScore, @NonNull TextView formScoreDown, @NonNull TextView formScoreUp) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formScore = formScore;
    this.formScoreDown = formScoreDown;
    this.formScoreUp = formScoreUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout attributes are not applied and the view
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_score, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScoreBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // For example, if only form_score_up is missing, the first three lookups succeed and the last
    // check leaves the block with id set to R.id.form_score_up.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_score;
      RadioGroup formScore = ViewBindings.findChildViewById(rootView, id);
      if (formScore == null) {
        break missingId;
      }

      id = R.id.form_score_down;
      TextView formScoreDown = ViewBindings.findChildViewById(rootView, id);
      if (formScoreDown == null) {
        break missingId;
      }

      id = R.id.form_score_up;
      TextView formScoreUp = ViewBindings.findChildViewById(rootView, id);
      if (formScoreUp == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new FormScoreBinding((LinearLayout) rootView, formCaption, formScore, formScoreDown,
          formScoreUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
