/*
 * Binds the item_rondinv2 layout, whose root is a ConstraintLayout, to nine child views: text
 * fields, two images, a ProgressBar and a LinearLayoutCompat. inflate inflates the layout without
 * attaching during inflation and passes the new view to bind. bind looks up each id in a fixed
 * order and builds the binding only when all nine are found. A missing view ends binding with a
 * NullPointerException carrying that id's resource name.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemRondinv2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is not looked up by id, and getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView patrolBegins;

  @NonNull
  public final TextView patrolClient;

  @NonNull
  public final ImageView patrolHistory;

  @NonNull
  public final TextView patrolName;

  @NonNull
  public final TextView patrolPercent;

  /**
   * A ProgressBar, so the id patrol_progress must name a ProgressBar or subclass in the layout for
   * the assignment in bind to hold.
   */
  @NonNull
  public final ProgressBar patrolProgress;

  @NonNull
  public final TextView patrolStatus;

  /**
   * A LinearLayoutCompat child bound from patrol_status_background, distinct from the root.
   */
  @NonNull
  public final LinearLayoutCompat patrolStatusBackground;

  /**
   * Bound from rondin_code, the one id here without the patrol_ prefix; it is checked last.
   */
  @NonNull
  public final ImageView rondinCode;

  private ItemRondinv2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView patrolBegins,
      @NonNull TextView patrolClient, @NonNull ImageView patrolHistory,
      @NonNull TextView patrolName, @NonNull TextView patrolPercent,
      @NonNull ProgressBar patrolProgress, @NonNull TextView patrolStatus,
      @NonNull LinearLayoutCompat patrolStatusBackground, @NonNull ImageView rondinCode) {
    this.rootView = rootView;
    this.patrolBegins = patrolBegins;
    this.patrolClient = patrolClient;
    this.patrolHistory = patrolHistory;
    this.patrolName = patrolName;
    this.patrolPercent = patrolPercent;
    this.patrolProgress = patrolProgress;
    this.patrolStatus = patrolStatus;
    this.patrolStatusBackground = patrolStatusBackground;
    this.rondinCode = rondinCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRondinv2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller must add the returned root to a parent itself, and
    // parent-dependent root attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRondinv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated view rather than the parent; addView below
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rondinv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRondinv2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order is patrol_begins, patrol_client, patrol_history, patrol_name, patrol_percent,
      // patrol_progress, patrol_status, patrol_status_background, rondin_code; only the first
      // missing id is reported.
      id = R.id.patrol_begins;
      TextView patrolBegins = ViewBindings.findChildViewById(rootView, id);
      if (patrolBegins == null) {
        break missingId;
      }

      id = R.id.patrol_client;
      TextView patrolClient = ViewBindings.findChildViewById(rootView, id);
      if (patrolClient == null) {
        break missingId;
      }

      id = R.id.patrol_history;
      ImageView patrolHistory = ViewBindings.findChildViewById(rootView, id);
      if (patrolHistory == null) {
        break missingId;
      }

      id = R.id.patrol_name;
      TextView patrolName = ViewBindings.findChildViewById(rootView, id);
      if (patrolName == null) {
        break missingId;
      }

      id = R.id.patrol_percent;
      TextView patrolPercent = ViewBindings.findChildViewById(rootView, id);
      if (patrolPercent == null) {
        break missingId;
      }

      id = R.id.patrol_progress;
      ProgressBar patrolProgress = ViewBindings.findChildViewById(rootView, id);
      if (patrolProgress == null) {
        break missingId;
      }

      id = R.id.patrol_status;
      TextView patrolStatus = ViewBindings.findChildViewById(rootView, id);
      if (patrolStatus == null) {
        break missingId;
      }

      id = R.id.patrol_status_background;
      LinearLayoutCompat patrolStatusBackground = ViewBindings.findChildViewById(rootView, id);
      if (patrolStatusBackground == null) {
        break missingId;
      }

      id = R.id.rondin_code;
      ImageView rondinCode = ViewBindings.findChildViewById(rootView, id);
      if (rondinCode == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the lookups.
      return new ItemRondinv2Binding((ConstraintLayout) rootView, patrolBegins, patrolClient,
          patrolHistory, patrolName, patrolPercent, patrolProgress, patrolStatus,
          patrolStatusBackground, rondinCode);
    }
    // For example, if patrol_percent and rondin_code are both absent, the block is left at
    // patrol_percent, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
