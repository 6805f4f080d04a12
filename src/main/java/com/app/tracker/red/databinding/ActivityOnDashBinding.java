/*
 * Wraps the activity_on_dash layout in a typed holder for its root ConstraintLayout and seven
 * child views, so callers reach them through fields instead of repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child by id in a
 * fixed order, then either builds the holder or throws with the first id it could not find.
 * Callers may also call bind on a tree they inflated themselves; the fields then point into that
 * tree and are never reassigned.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;

/**
 * The constructor is private and is called only from bind, so every instance has passed all seven
 * lookups.
 */
public final class ActivityOnDashBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, after the cast; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dashBack;

  @NonNull
  public final RecyclerView dashItems;

  @NonNull
  public final LottieAnimationView dashLoading;

  @NonNull
  public final ImageView dashLogout;

  @NonNull
  public final NestedScrollView dashScroll;

  @NonNull
  public final ImageView dashSign;

  @NonNull
  public final TextView dashTitle;

  private ActivityOnDashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dashBack,
      @NonNull RecyclerView dashItems, @NonNull LottieAnimationView dashLoading,
      @NonNull ImageView dashLogout, @NonNull NestedScrollView dashScroll,
      @NonNull ImageView dashSign, @NonNull TextView dashTitle) {
    this.rootView = rootView;
    this.dashBack = dashBack;
    this.dashItems = dashItems;
    this.dashLoading = dashLoading;
    this.dashLogout = dashLogout;
    this.dashScroll = dashScroll;
    this.dashSign = dashSign;
    this.dashTitle = dashTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnDashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnDashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added to the parent below if asked, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_on_dash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnDashBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block past the return, and id still holds the id
    // that failed; because lookups run in the order written, only the first missing view is
    // reported.
    missingId: {
      id = R.id.dash_back;
      ImageView dashBack = ViewBindings.findChildViewById(rootView, id);
      if (dashBack == null) {
        break missingId;
      }

      id = R.id.dash_items;
      RecyclerView dashItems = ViewBindings.findChildViewById(rootView, id);
      if (dashItems == null) {
        break missingId;
      }

      id = R.id.dash_loading;
      LottieAnimationView dashLoading = ViewBindings.findChildViewById(rootView, id);
      if (dashLoading == null) {
        break missingId;
      }

      id = R.id.dash_logout;
      ImageView dashLogout = ViewBindings.findChildViewById(rootView, id);
      if (dashLogout == null) {
        break missingId;
      }

      id = R.id.dash_scroll;
      NestedScrollView dashScroll = ViewBindings.findChildViewById(rootView, id);
      if (dashScroll == null) {
        break missingId;
      }

      id = R.id.dash_sign;
      ImageView dashSign = ViewBindings.findChildViewById(rootView, id);
      if (dashSign == null) {
        break missingId;
      }

      id = R.id.dash_title;
      TextView dashTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashTitle == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityOnDashBinding((ConstraintLayout) rootView, dashBack, dashItems,
          dashLoading, dashLogout, dashScroll, dashSign, dashTitle);
    }
    // getResourceName returns the full package:type/entry form, so a missing dash_items gives a
    // message ending in id/dash_items.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
