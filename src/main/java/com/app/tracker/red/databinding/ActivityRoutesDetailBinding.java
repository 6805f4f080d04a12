/*
 * Wraps the view tree of the activity_routes_detail layout, whose root must be a
 * CoordinatorLayout, and keeps a direct reference to its FrameLayout child route_layout. Both
 * inflate overloads end in bind, and bind can also be called on a tree that already exists. The
 * child is looked up once there, so later access needs no search.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityRoutesDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout routeLayout;

  /**
   * Private so that instances come only from bind, once route_layout has been found non-null.
   */
  private ActivityRoutesDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout routeLayout) {
    this.rootView = rootView;
    this.routeLayout = routeLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // without adding the view. When attachToParent is true, parent must be non-null or addView
    // below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_routes_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutesDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.route_layout;
      FrameLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a CoordinatorLayout, even
      // when route_layout was found.
      return new ActivityRoutesDetailBinding((CoordinatorLayout) rootView, routeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
