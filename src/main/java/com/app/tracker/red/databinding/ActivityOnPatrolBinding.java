/*
 * Wraps the activity_on_patrol layout in a holder that exposes its ConstraintLayout root and six
 * child views as final fields. The inflate overloads create the view tree and pass it to bind.
 * bind resolves every required child by id in a fixed sequence and builds the holder only when all
 * six are present. Otherwise it throws a NullPointerException naming the first id that was
 * missing.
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

/**
 * Instances are created only inside bind, so a holder never exists with an unresolved field.
 */
public final class ActivityOnPatrolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView onpatrolBack;

  @NonNull
  public final RecyclerView onpatrolItems;

  @NonNull
  public final TextView onpatrolLabel;

  @NonNull
  public final TextView onpatrolNoitems;

  @NonNull
  public final SwipeRefreshLayout onpatrolRefresh;

  @NonNull
  public final ImageView onpatrolScan;

  private ActivityOnPatrolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView onpatrolBack, @NonNull RecyclerView onpatrolItems,
      @NonNull TextView onpatrolLabel, @NonNull TextView onpatrolNoitems,
      @NonNull SwipeRefreshLayout onpatrolRefresh, @NonNull ImageView onpatrolScan) {
    this.rootView = rootView;
    this.onpatrolBack = onpatrolBack;
    this.onpatrolItems = onpatrolItems;
    this.onpatrolLabel = onpatrolLabel;
    this.onpatrolNoitems = onpatrolNoitems;
    this.onpatrolRefresh = onpatrolRefresh;
    this.onpatrolScan = onpatrolScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the result is a standalone tree that is not
    // added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and addView is called separately when requested,
    // so a null parent combined with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.activity_on_patrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnPatrolBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps out of this block to the error path with id still naming the failed
    // view. If both onpatrol_label and onpatrol_refresh are absent, only onpatrol_label is
    // reported, because it is checked first.
    missingId: {
      id = R.id.onpatrol_back;
      ImageView onpatrolBack = ViewBindings.findChildViewById(rootView, id);
      if (onpatrolBack == null) {
        break missingId;
      }

      id = R.id.onpatrol_items;
      RecyclerView onpatrolItems = ViewBindings.findChildViewById(rootView, id);
      if (onpatrolItems == null) {
        break missingId;
      }

      id = R.id.onpatrol_label;
      TextView onpatrolLabel = ViewBindings.findChildViewById(rootView, id);
      if (onpatrolLabel == null) {
        break missingId;
      }

      id = R.id.onpatrol_noitems;
      TextView onpatrolNoitems = ViewBindings.findChildViewById(rootView, id);
      if (onpatrolNoitems == null) {
        break missingId;
      }

      id = R.id.onpatrol_refresh;
      SwipeRefreshLayout onpatrolRefresh = ViewBindings.findChildViewById(rootView, id);
      if (onpatrolRefresh == null) {
        break missingId;
      }

      id = R.id.onpatrol_scan;
      ImageView onpatrolScan = ViewBindings.findChildViewById(rootView, id);
      if (onpatrolScan == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityOnPatrolBinding((ConstraintLayout) rootView, onpatrolBack, onpatrolItems,
          onpatrolLabel, onpatrolNoitems, onpatrolRefresh, onpatrolScan);
    }
    // The id is turned back into its resource name, for example one ending in id/onpatrol_scan, so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
