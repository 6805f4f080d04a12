/*
 * Holds typed references to the six views of the activity_routes_list layout under its
 * ConstraintLayout root: two ImageViews, two TextViews, a RecyclerView and a SwipeRefreshLayout.
 * Both inflate overloads inflate that layout and hand the root to bind. bind finds each child by
 * id in a fixed order and builds the binding only when all six are present. The references are
 * final, so a binding stays tied to the tree it was built from, and a newly inflated tree needs a
 * new binding.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityRoutesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView routesBack;

  @NonNull
  public final RecyclerView routesItems;

  @NonNull
  public final TextView routesLabel;

  @NonNull
  public final TextView routesListLabel;

  @NonNull
  public final ImageView routesLogout;

  @NonNull
  public final SwipeRefreshLayout routesRefresh;

  /**
   * Private so that only bind calls it, which means every field is non-null once an instance
   * exists.
   */
  private ActivityRoutesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView routesBack, @NonNull RecyclerView routesItems,
      @NonNull TextView routesLabel, @NonNull TextView routesListLabel,
      @NonNull ImageView routesLogout, @NonNull SwipeRefreshLayout routesRefresh) {
    this.rootView = rootView;
    this.routesBack = routesBack;
    this.routesItems = routesItems;
    this.routesLabel = routesLabel;
    this.routesListLabel = routesListLabel;
    this.routesLogout = routesLogout;
    this.routesRefresh = routesRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the inflated root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout parameters from
    // parent but leaves attaching to the addView below. That call throws NullPointerException if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_routes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutesListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and the block is left, id
    // still names the view that failed. For example, if routes_items is absent, id equals
    // R.id.routes_items, the message names it, and routes_label through routes_refresh are never
    // looked up.
    missingId: {
      id = R.id.routes_back;
      ImageView routesBack = ViewBindings.findChildViewById(rootView, id);
      if (routesBack == null) {
        break missingId;
      }

      id = R.id.routes_items;
      RecyclerView routesItems = ViewBindings.findChildViewById(rootView, id);
      if (routesItems == null) {
        break missingId;
      }

      id = R.id.routes_label;
      TextView routesLabel = ViewBindings.findChildViewById(rootView, id);
      if (routesLabel == null) {
        break missingId;
      }

      id = R.id.routes_list_label;
      TextView routesListLabel = ViewBindings.findChildViewById(rootView, id);
      if (routesListLabel == null) {
        break missingId;
      }

      id = R.id.routes_logout;
      ImageView routesLogout = ViewBindings.findChildViewById(rootView, id);
      if (routesLogout == null) {
        break missingId;
      }

      id = R.id.routes_refresh;
      SwipeRefreshLayout routesRefresh = ViewBindings.findChildViewById(rootView, id);
      if (routesRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the passed tree is not a
      // ConstraintLayout.
      return new ActivityRoutesListBinding((ConstraintLayout) rootView, routesBack, routesItems,
          routesLabel, routesListLabel, routesLogout, routesRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
