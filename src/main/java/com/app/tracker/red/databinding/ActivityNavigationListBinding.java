/*
 * Binds the activity_navigation_list layout to five typed views plus its ConstraintLayout root.
 * The inflate overloads create the tree and pass its root to bind. bind requires every child, in a
 * fixed order, before the private constructor stores them in final fields.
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

@SuppressWarnings("ALL")
public final class ActivityNavigationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navLabel;

  @NonNull
  public final ImageView navListBack;

  @NonNull
  public final RecyclerView navListItems;

  @NonNull
  public final SwipeRefreshLayout navListItemsRefresh;

  @NonNull
  public final ImageView navLogout;

  /**
   * Reachable only through bind, so each argument has already been found and checked as non-null.
   */
  private ActivityNavigationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView navLabel, @NonNull ImageView navListBack,
      @NonNull RecyclerView navListItems,
      @NonNull SwipeRefreshLayout navListItemsRefresh, @NonNull ImageView navLogout) {
    this.rootView = rootView;
    this.navLabel = navLabel;
    this.navListBack = navListBack;
    this.navListItems = navListItems;
    this.navListItemsRefresh = navListItemsRefresh;
    this.navLogout = navLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after an unattached inflate; attachToParent true with a null parent
   * throws at addView.
   */
  @NonNull
  public static ActivityNavigationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_navigation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // id holds the resource id of the current lookup. If nav_list_items is absent, for instance,
    // id stays R.id.nav_list_items after the break.
    missingId: {
      id = R.id.nav_label;
      TextView navLabel = ViewBindings.findChildViewById(rootView, id);
      if (navLabel == null) {
        break missingId;
      }

      id = R.id.nav_list_back;
      ImageView navListBack = ViewBindings.findChildViewById(rootView, id);
      if (navListBack == null) {
        break missingId;
      }

      id = R.id.nav_list_items;
      RecyclerView navListItems = ViewBindings.findChildViewById(rootView, id);
      if (navListItems == null) {
        break missingId;
      }

      id = R.id.nav_list_items_refresh;
      SwipeRefreshLayout navListItemsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (navListItemsRefresh == null) {
        break missingId;
      }

      id = R.id.nav_logout;
      ImageView navLogout = ViewBindings.findChildViewById(rootView, id);
      if (navLogout == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityNavigationListBinding((ConstraintLayout) rootView, navLabel, navListBack,
          navListItems, navListItemsRefresh, navLogout);
    }
    // Turns the id of the view that was not found into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
