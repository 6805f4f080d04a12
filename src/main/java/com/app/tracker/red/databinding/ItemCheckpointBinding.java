/*
 * Binds the item_checkpoint layout: a ConstraintLayout root with two text views, two image views,
 * a CardView and two plain views, exposed as final fields. The inflate overloads build the tree
 * and pass it to bind, which looks the seven children up in a fixed order and either returns a
 * complete binding or throws naming the first id not found.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemCheckpointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hDate;

  @NonNull
  public final ImageView hDot;

  @NonNull
  public final View hDown;

  @NonNull
  public final CardView hGoforit;

  @NonNull
  public final ImageView hStatus;

  @NonNull
  public final TextView hTitle;

  @NonNull
  public final View hUp;

  /**
   * Only bind calls this, after every child lookup has returned non-null, so all fields hold real
   * views.
   */
  private ItemCheckpointBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hDate,
      @NonNull ImageView hDot, @NonNull View hDown, @NonNull CardView hGoforit,
      @NonNull ImageView hStatus, @NonNull TextView hTitle, @NonNull View hUp) {
    this.rootView = rootView;
    this.hDate = hDate;
    this.hDot = hDot;
    this.hDown = hDown;
    this.hGoforit = hGoforit;
    this.hStatus = hStatus;
    this.hTitle = hTitle;
    this.hUp = hUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckpointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly; the
    // false passed here keeps the inflater from attaching as well.
    View root = inflater.inflate(R.layout.item_checkpoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckpointBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    // Lookups run in the listed order and stop at the first null, so if h_date and h_dot are found
    // but h_down is not, id still holds h_down when control leaves the block and that is the name
    // reported.
    missingId: {
      id = R.id.h_date;
      TextView hDate = ViewBindings.findChildViewById(rootView, id);
      if (hDate == null) {
        break missingId;
      }

      id = R.id.h_dot;
      ImageView hDot = ViewBindings.findChildViewById(rootView, id);
      if (hDot == null) {
        break missingId;
      }

      id = R.id.h_down;
      // h_down and h_up are typed as plain View, so a view of any class with those ids satisfies
      // the lookup.
      View hDown = ViewBindings.findChildViewById(rootView, id);
      if (hDown == null) {
        break missingId;
      }

      id = R.id.h_goforit;
      CardView hGoforit = ViewBindings.findChildViewById(rootView, id);
      if (hGoforit == null) {
        break missingId;
      }

      id = R.id.h_status;
      ImageView hStatus = ViewBindings.findChildViewById(rootView, id);
      if (hStatus == null) {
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

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemCheckpointBinding((ConstraintLayout) rootView, hDate, hDot, hDown, hGoforit,
          hStatus, hTitle, hUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
