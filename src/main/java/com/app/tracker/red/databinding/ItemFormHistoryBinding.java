/*
 * Binds the item_form_history layout: a ConstraintLayout root with image, text, layout and plain
 * view children kept as final fields. Both inflate overloads delegate to bind, which resolves
 * seven ids in a fixed order and returns a binding only when all are present, otherwise throwing
 * with the first missing id's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemFormHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hDot;

  @NonNull
  public final View hDown;

  @NonNull
  public final LinearLayout hGoforit;

  @NonNull
  public final ImageView hLocation;

  @NonNull
  public final TextView hTime;

  @NonNull
  public final TextView hTitle;

  @NonNull
  public final View hUp;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ItemFormHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hDot,
      @NonNull View hDown, @NonNull LinearLayout hGoforit, @NonNull ImageView hLocation,
      @NonNull TextView hTime, @NonNull TextView hTitle, @NonNull View hUp) {
    this.rootView = rootView;
    this.hDot = hDot;
    this.hDown = hDown;
    this.hGoforit = hGoforit;
    this.hLocation = hLocation;
    this.hTime = hTime;
    this.hTitle = hTitle;
    this.hUp = hUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that layout params come from parent while attaching
    // stays under the attachToParent flag; that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_form_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormHistoryBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    // Checks stop at the first null lookup: with h_dot, h_down and h_goforit found and h_location
    // absent, the block exits with id set to h_location and no later id is tried.
    missingId: {
      id = R.id.h_dot;
      ImageView hDot = ViewBindings.findChildViewById(rootView, id);
      if (hDot == null) {
        break missingId;
      }

      id = R.id.h_down;
      View hDown = ViewBindings.findChildViewById(rootView, id);
      if (hDown == null) {
        break missingId;
      }

      id = R.id.h_goforit;
      // The declared type LinearLayout makes the assignment a cast, so a view of another class
      // with this id throws ClassCastException rather than giving null.
      LinearLayout hGoforit = ViewBindings.findChildViewById(rootView, id);
      if (hGoforit == null) {
        break missingId;
      }

      id = R.id.h_location;
      ImageView hLocation = ViewBindings.findChildViewById(rootView, id);
      if (hLocation == null) {
        break missingId;
      }

      id = R.id.h_time;
      TextView hTime = ViewBindings.findChildViewById(rootView, id);
      if (hTime == null) {
        break missingId;
      }

      id = R.id.h_title;
      TextView hTitle = ViewBindings.findChildViewById(rootView, id);
      if (hTitle == null) {
        break missingId;
      }

      id = R.id.h_up;
      View hUp = ViewBindings.findChildViewById(rootView, id);
      if (hUp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemFormHistoryBinding((ConstraintLayout) rootView, hDot, hDown, hGoforit,
          hLocation, hTime, hTitle, hUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
