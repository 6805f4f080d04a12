/*
 * Binds the item_routes layout, whose root is a ConstraintLayout, to nine child views, among them
 * a CardView, a ProgressBar, two images and a LinearLayoutCompat label background. inflate creates
 * the view and hands it to bind. bind resolves each child id in a fixed order and builds the
 * binding only if every lookup returns a view. The first id that finds nothing ends binding with a
 * NullPointerException naming its resource.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemRoutesBinding implements ViewBinding {
  /**
   * Cast from the view given to bind rather than looked up; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from label_background, a child distinct from the root; it is the first id bind checks.
   */
  @NonNull
  public final LinearLayoutCompat labelBackground;

  @NonNull
  public final ImageView routeCode;

  @NonNull
  public final ImageView routeHistory;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final TextView routePercent;

  @NonNull
  public final ProgressBar routeProgress;

  @NonNull
  public final TextView routeStatus;

  @NonNull
  public final TextView routeTime;

  /**
   * Unlike the card roots in sibling layouts, this card is a child found by the id routes_card,
   * not the root itself.
   */
  @NonNull
  public final CardView routesCard;

  private ItemRoutesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat labelBackground, @NonNull ImageView routeCode,
      @NonNull ImageView routeHistory, @NonNull TextView routeName,
      @NonNull TextView routePercent, @NonNull ProgressBar routeProgress,
      @NonNull TextView routeStatus, @NonNull TextView routeTime, @NonNull CardView routesCard) {
    this.rootView = rootView;
    this.labelBackground = labelBackground;
    this.routeCode = routeCode;
    this.routeHistory = routeHistory;
    this.routeName = routeName;
    this.routePercent = routePercent;
    this.routeProgress = routeProgress;
    this.routeStatus = routeStatus;
    this.routeTime = routeTime;
    this.routesCard = routesCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so root attributes that need a parent are not applied and the caller
    // attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below does the attaching, so the
    // returned binding always wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order is label_background, route_code, route_history, route_name, route_percent,
      // route_progress, route_status, route_time, routes_card; a later absent view is reported
      // only if all earlier ones exist.
      id = R.id.label_background;
      LinearLayoutCompat labelBackground = ViewBindings.findChildViewById(rootView, id);
      if (labelBackground == null) {
        break missingId;
      }

      id = R.id.route_code;
      ImageView routeCode = ViewBindings.findChildViewById(rootView, id);
      if (routeCode == null) {
        break missingId;
      }

      id = R.id.route_history;
      ImageView routeHistory = ViewBindings.findChildViewById(rootView, id);
      if (routeHistory == null) {
        break missingId;
      }

      id = R.id.route_name;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.route_percent;
      TextView routePercent = ViewBindings.findChildViewById(rootView, id);
      if (routePercent == null) {
        break missingId;
      }

      id = R.id.route_progress;
      ProgressBar routeProgress = ViewBindings.findChildViewById(rootView, id);
      if (routeProgress == null) {
        break missingId;
      }

      id = R.id.route_status;
      TextView routeStatus = ViewBindings.findChildViewById(rootView, id);
      if (routeStatus == null) {
        break missingId;
      }

      id = R.id.route_time;
      TextView routeTime = ViewBindings.findChildViewById(rootView, id);
      if (routeTime == null) {
        break missingId;
      }

      // Checked last, so a layout lacking routes_card fails only after the eight other lookups
      // succeed.
      id = R.id.routes_card;
      CardView routesCard = ViewBindings.findChildViewById(rootView, id);
      if (routesCard == null) {
        break missingId;
      }

      // Reached only when all nine children are present. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemRoutesBinding((ConstraintLayout) rootView, labelBackground, routeCode,
          routeHistory, routeName, routePercent, routeProgress, routeStatus, routeTime, routesCard);
    }
    // For example, if route_progress is absent, the five lookups before it succeed, id is left at
    // R.id.route_progress, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
