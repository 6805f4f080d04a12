/*
 * Binds the item_manual_patrol layout, a ConstraintLayout root with a TextView and an ImageView.
 * Either inflate overload ends in bind, which finds both children by id and throws with the
 * missing one's resource name if either is absent.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemManualPatrolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView patrolName;

  @NonNull
  public final ImageView rondinStart;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private ItemManualPatrolBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView patrolName, @NonNull ImageView rondinStart) {
    this.rootView = rootView;
    this.patrolName = patrolName;
    this.rondinStart = rondinStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManualPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManualPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even when not attached; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_manual_patrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManualPatrolBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.patrol_name;
      TextView patrolName = ViewBindings.findChildViewById(rootView, id);
      if (patrolName == null) {
        break missingId;
      }

      // Reached only when patrol_name was found, so a failure from here on reports rondin_start.
      id = R.id.rondin_start;
      // Typed ImageView, so a view of another class with this id throws ClassCastException on
      // assignment.
      ImageView rondinStart = ViewBindings.findChildViewById(rootView, id);
      if (rondinStart == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout, else ClassCastException.
      return new ItemManualPatrolBinding((ConstraintLayout) rootView, patrolName, rondinStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
