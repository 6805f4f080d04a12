/*
 * Wraps one inflated item_nav_route layout and keeps direct references to its views, so callers
 * read fields instead of repeating id lookups. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each required child id in a fixed order and builds the instance
 * only when all of them are found. The first missing id ends binding with a NullPointerException
 * that names that id's resource.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemNavRouteBinding implements ViewBinding {
  /**
   * This is the value getRoot returns. bind passes the same object again as navRouteBody, so the
   * two fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cfgBack;

  @NonNull
  public final CardView clip;

  @NonNull
  public final ConstraintLayout navRouteBody;

  @NonNull
  public final TextView navRouteDistance;

  @NonNull
  public final TextView navRouteEta;

  @NonNull
  public final TextView navRouteSpeed;

  @NonNull
  public final TextView navRouteStatus;

  @NonNull
  public final LinearLayoutCompat navRouteStatusColor;

  @NonNull
  public final TextView navRouteTitle;

  /**
   * Private, so every instance comes from bind after all eight child lookups have succeeded.
   */
  private ItemNavRouteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cfgBack,
      @NonNull CardView clip, @NonNull ConstraintLayout navRouteBody,
      @NonNull TextView navRouteDistance, @NonNull TextView navRouteEta,
      @NonNull TextView navRouteSpeed, @NonNull TextView navRouteStatus,
      @NonNull LinearLayoutCompat navRouteStatusColor, @NonNull TextView navRouteTitle) {
    this.rootView = rootView;
    this.cfgBack = cfgBack;
    this.clip = clip;
    this.navRouteBody = navRouteBody;
    this.navRouteDistance = navRouteDistance;
    this.navRouteEta = navRouteEta;
    this.navRouteSpeed = navRouteSpeed;
    this.navRouteStatus = navRouteStatus;
    this.navRouteStatusColor = navRouteStatusColor;
    this.navRouteTitle = navRouteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so attributes on the layout's root element that need a parent to
    // resolve are not applied to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the new view itself rather than the parent.
    // When attaching is asked for, addView below does it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_nav_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavRouteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are absent only the first one is
      // reported.
      id = R.id.cfg_back;
      ImageView cfgBack = ViewBindings.findChildViewById(rootView, id);
      if (cfgBack == null) {
        break missingId;
      }

      id = R.id.clip;
      CardView clip = ViewBindings.findChildViewById(rootView, id);
      if (clip == null) {
        break missingId;
      }

      // The body is not looked up: it is the root itself, cast to ConstraintLayout. A root of
      // another type fails here with ClassCastException, but only after cfg_back and clip were
      // found.
      ConstraintLayout navRouteBody = (ConstraintLayout) rootView;

      id = R.id.nav_route_distance;
      TextView navRouteDistance = ViewBindings.findChildViewById(rootView, id);
      if (navRouteDistance == null) {
        break missingId;
      }

      id = R.id.nav_route_eta;
      TextView navRouteEta = ViewBindings.findChildViewById(rootView, id);
      if (navRouteEta == null) {
        break missingId;
      }

      id = R.id.nav_route_speed;
      TextView navRouteSpeed = ViewBindings.findChildViewById(rootView, id);
      if (navRouteSpeed == null) {
        break missingId;
      }

      id = R.id.nav_route_status;
      TextView navRouteStatus = ViewBindings.findChildViewById(rootView, id);
      if (navRouteStatus == null) {
        break missingId;
      }

      id = R.id.nav_route_status_color;
      LinearLayoutCompat navRouteStatusColor = ViewBindings.findChildViewById(rootView, id);
      if (navRouteStatusColor == null) {
        break missingId;
      }

      id = R.id.nav_route_title;
      TextView navRouteTitle = ViewBindings.findChildViewById(rootView, id);
      if (navRouteTitle == null) {
        break missingId;
      }

      return new ItemNavRouteBinding((ConstraintLayout) rootView, cfgBack, clip, navRouteBody,
          navRouteDistance, navRouteEta, navRouteSpeed, navRouteStatus, navRouteStatusColor,
          navRouteTitle);
    }
    // id still holds the id that failed. For example, if clip is absent the block is left with id
    // equal to R.id.clip, and the message ends with that id's full resource name in
    // package:id/clip form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
