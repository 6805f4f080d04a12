/*
 * Binds the activity_manual_patrols layout. inflate builds the view tree from the resource and
 * passes its root to bind, which finds the four child views by id and builds the binding through
 * the private constructor. All four views are required, so a returned binding never holds a null
 * field, and a missing one raises NullPointerException naming its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityManualPatrolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView patrolsBack;

  @NonNull
  public final TextView patrolsImei;

  @NonNull
  public final RecyclerView patrolsList;

  @NonNull
  public final TextView patrolsListLabel;

  private ActivityManualPatrolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView patrolsBack, @NonNull TextView patrolsImei,
      @NonNull RecyclerView patrolsList, @NonNull TextView patrolsListLabel) {
    this.rootView = rootView;
    this.patrolsBack = patrolsBack;
    this.patrolsImei = patrolsImei;
    this.patrolsList = patrolsList;
    this.patrolsListLabel = patrolsListLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualPatrolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualPatrolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root to parent itself, so the returned root is
    // the layout root; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manual_patrols, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualPatrolsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run patrols_back, patrols_imei, patrols_list, patrols_list_label in that order, so
    // if both the list and its label are missing, the message names patrols_list.
    missingId: {
      id = R.id.patrols_back;
      ImageView patrolsBack = ViewBindings.findChildViewById(rootView, id);
      if (patrolsBack == null) {
        break missingId;
      }

      id = R.id.patrols_imei;
      TextView patrolsImei = ViewBindings.findChildViewById(rootView, id);
      if (patrolsImei == null) {
        break missingId;
      }

      id = R.id.patrols_list;
      RecyclerView patrolsList = ViewBindings.findChildViewById(rootView, id);
      if (patrolsList == null) {
        break missingId;
      }

      id = R.id.patrols_list_label;
      TextView patrolsListLabel = ViewBindings.findChildViewById(rootView, id);
      if (patrolsListLabel == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityManualPatrolsBinding((ConstraintLayout) rootView, patrolsBack, patrolsImei,
          patrolsList, patrolsListLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
