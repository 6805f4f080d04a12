/*
 * Wraps the activity_patrols_points layout in a holder for its ConstraintLayout root and five
 * child views: a back image, a checkpoint list, two text views and a finish card. The inflate
 * overloads build the tree and pass it to bind, which finds each child by id in order. It returns
 * the holder only when all five are found, and otherwise throws with the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

/**
 * Because the constructor is private, bind is the only way to get an instance.
 */
public final class ActivityPatrolsPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionsBack;

  @NonNull
  public final RecyclerView checkpointList;

  @NonNull
  public final TextView checkpointNoitems;

  @NonNull
  public final TextView checkpointTitle;

  @NonNull
  public final CardView finishPatrol;

  private ActivityPatrolsPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionsBack, @NonNull RecyclerView checkpointList,
      @NonNull TextView checkpointNoitems, @NonNull TextView checkpointTitle,
      @NonNull CardView finishPatrol) {
    this.rootView = rootView;
    this.actionsBack = actionsBack;
    this.checkpointList = checkpointList;
    this.checkpointNoitems = checkpointNoitems;
    this.checkpointTitle = checkpointTitle;
    this.finishPatrol = finishPatrol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolsPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolsPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; adding to the parent happens below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_patrols_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolsPointsBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks to the error path while id keeps the failed id, so a layout missing
    // both checkpoint_noitems and finish_patrol reports checkpoint_noitems.
    missingId: {
      id = R.id.actions_back;
      ImageView actionsBack = ViewBindings.findChildViewById(rootView, id);
      if (actionsBack == null) {
        break missingId;
      }

      id = R.id.checkpoint_list;
      RecyclerView checkpointList = ViewBindings.findChildViewById(rootView, id);
      if (checkpointList == null) {
        break missingId;
      }

      id = R.id.checkpoint_noitems;
      TextView checkpointNoitems = ViewBindings.findChildViewById(rootView, id);
      if (checkpointNoitems == null) {
        break missingId;
      }

      id = R.id.checkpoint_title;
      TextView checkpointTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkpointTitle == null) {
        break missingId;
      }

      id = R.id.finish_patrol;
      CardView finishPatrol = ViewBindings.findChildViewById(rootView, id);
      if (finishPatrol == null) {
        break missingId;
      }

      // This cast assumes the root is a ConstraintLayout and throws ClassCastException if it is
      // not.
      return new ActivityPatrolsPointsBinding((ConstraintLayout) rootView, actionsBack,
          checkpointList, checkpointNoitems, checkpointTitle, finishPatrol);
    }
    // The resource name, for example one ending in id/finish_patrol, is appended to the message so
    // the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
