/*
 * Wraps the activity_patrols layout in a holder whose root is a CoordinatorLayout and which
 * exposes eleven child views, including a floating action button, a spinner, a list and its
 * swipe-refresh container. The inflate overloads build the view tree and hand it to bind. bind
 * resolves each child by id in the order written, and any missing one aborts the bind with an
 * exception naming it. The holder keeps only references into the tree it was given, and all fields
 * stay fixed once the constructor runs.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * This binding uses a CoordinatorLayout root, so getRoot and the cast in bind both depend on the
 * layout's top element being that type.
 */
public final class ActivityPatrolsBinding implements ViewBinding {
  /**
   * This is the root passed to bind, after the cast, and getRoot returns it unchanged.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton manualPatrolsButton;

  @NonNull
  public final CardView patrolCardContainer;

  @NonNull
  public final ImageView patrolsBack;

  @NonNull
  public final Spinner patrolsDays;

  @NonNull
  public final TextView patrolsImei;

  @NonNull
  public final RecyclerView patrolsList;

  @NonNull
  public final TextView patrolsListLabel;

  @NonNull
  public final SwipeRefreshLayout patrolsListReloader;

  @NonNull
  public final TextView patrolsReload;

  @NonNull
  public final ImageView patrolsReloadIcon;

  @NonNull
  public final ImageView patrolsScan;

  /**
   * This is reached only from bind, once all eleven lookups have returned non-null views.
   */
  private ActivityPatrolsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton manualPatrolsButton, @NonNull CardView patrolCardContainer,
      @NonNull ImageView patrolsBack, @NonNull Spinner patrolsDays, @NonNull TextView patrolsImei,
      @NonNull RecyclerView patrolsList, @NonNull TextView patrolsListLabel,
      @NonNull SwipeRefreshLayout patrolsListReloader, @NonNull TextView patrolsReload,
      @NonNull ImageView patrolsReloadIcon, @NonNull ImageView patrolsScan) {
    this.rootView = rootView;
    this.manualPatrolsButton = manualPatrolsButton;
    this.patrolCardContainer = patrolCardContainer;
    this.patrolsBack = patrolsBack;
    this.patrolsDays = patrolsDays;
    this.patrolsImei = patrolsImei;
    this.patrolsList = patrolsList;
    this.patrolsListLabel = patrolsListLabel;
    this.patrolsListReloader = patrolsListReloader;
    this.patrolsReload = patrolsReload;
    this.patrolsReloadIcon = patrolsReloadIcon;
    this.patrolsScan = patrolsScan;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolsBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching, giving a detached tree that the caller
    // must add to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; when attachToParent is true it is added with
    // addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_patrols, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolsBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before each lookup, so when a lookup returns null and breaks here, the
    // error path below knows which view was missing. If patrols_days and patrols_list are both
    // absent, the exception names patrols_days, since that check comes earlier.
    missingId: {
      id = R.id.manualPatrolsButton;
      FloatingActionButton manualPatrolsButton = ViewBindings.findChildViewById(rootView, id);
      if (manualPatrolsButton == null) {
        break missingId;
      }

      id = R.id.patrol_card_container;
      CardView patrolCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (patrolCardContainer == null) {
        break missingId;
      }

      id = R.id.patrols_back;
      ImageView patrolsBack = ViewBindings.findChildViewById(rootView, id);
      if (patrolsBack == null) {
        break missingId;
      }

      id = R.id.patrols_days;
      Spinner patrolsDays = ViewBindings.findChildViewById(rootView, id);
      if (patrolsDays == null) {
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

      id = R.id.patrols_list_reloader;
      SwipeRefreshLayout patrolsListReloader = ViewBindings.findChildViewById(rootView, id);
      if (patrolsListReloader == null) {
        break missingId;
      }

      id = R.id.patrols_reload;
      TextView patrolsReload = ViewBindings.findChildViewById(rootView, id);
      if (patrolsReload == null) {
        break missingId;
      }

      id = R.id.patrols_reload_icon;
      ImageView patrolsReloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (patrolsReloadIcon == null) {
        break missingId;
      }

      id = R.id.patrols_scan;
      ImageView patrolsScan = ViewBindings.findChildViewById(rootView, id);
      if (patrolsScan == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, and a tree rooted in any other type throws
      // ClassCastException here.
      return new ActivityPatrolsBinding((CoordinatorLayout) rootView, manualPatrolsButton,
          patrolCardContainer, patrolsBack, patrolsDays, patrolsImei, patrolsList,
          patrolsListLabel, patrolsListReloader, patrolsReload, patrolsReloadIcon, patrolsScan);
    }
    // getResourceName expands the numeric id into package:type/entry form, so a missing
    // patrols_scan gives a message ending in id/patrols_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
