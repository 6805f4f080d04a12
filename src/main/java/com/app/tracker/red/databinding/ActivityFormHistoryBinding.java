/*
 * Binds the views of the activity_form_history layout to typed fields, so callers reach them
 * without repeated lookups. A caller either uses an inflate method, which builds the layout and
 * passes its root to bind, or calls bind on a view it has already inflated. bind looks up six
 * child views by ID in a fixed order. A binding is built only when every lookup succeeds, so each
 * public field of an existing instance is non-null.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityFormHistoryBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot; bind requires it to
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fhistoryBack;

  @NonNull
  public final RecyclerView fhistoryItems;

  @NonNull
  public final TextView fhistoryNoitems;

  @NonNull
  public final SwipeRefreshLayout fhistoryRefresh;

  @NonNull
  public final TextView fhistoryTitle;

  /**
   * Found under R.id.sendBuffer, the only ID in this layout not prefixed with fhistory_.
   */
  @NonNull
  public final Button sendBuffer;

  private ActivityFormHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fhistoryBack, @NonNull RecyclerView fhistoryItems,
      @NonNull TextView fhistoryNoitems, @NonNull SwipeRefreshLayout fhistoryRefresh,
      @NonNull TextView fhistoryTitle, @NonNull Button sendBuffer) {
    this.rootView = rootView;
    this.fhistoryBack = fhistoryBack;
    this.fhistoryItems = fhistoryItems;
    this.fhistoryNoitems = fhistoryNoitems;
    this.fhistoryRefresh = fhistoryRefresh;
    this.fhistoryTitle = fhistoryTitle;
    this.sendBuffer = sendBuffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters, while
    // attaching is left to the explicit addView below. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_form_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.fhistory_back;
      ImageView fhistoryBack = ViewBindings.findChildViewById(rootView, id);
      if (fhistoryBack == null) {
        break missingId;
      }

      id = R.id.fhistory_items;
      RecyclerView fhistoryItems = ViewBindings.findChildViewById(rootView, id);
      if (fhistoryItems == null) {
        break missingId;
      }

      id = R.id.fhistory_noitems;
      TextView fhistoryNoitems = ViewBindings.findChildViewById(rootView, id);
      if (fhistoryNoitems == null) {
        break missingId;
      }

      id = R.id.fhistory_refresh;
      SwipeRefreshLayout fhistoryRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fhistoryRefresh == null) {
        break missingId;
      }

      id = R.id.fhistory_title;
      TextView fhistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (fhistoryTitle == null) {
        break missingId;
      }

      id = R.id.sendBuffer;
      Button sendBuffer = ViewBindings.findChildViewById(rootView, id);
      if (sendBuffer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of reaching the missing-view error.
      return new ActivityFormHistoryBinding((ConstraintLayout) rootView, fhistoryBack,
          fhistoryItems, fhistoryNoitems, fhistoryRefresh, fhistoryTitle, sendBuffer);
    }
    // id still holds the lookup that failed first. For example, if back, items and noitems were
    // found but fhistory_refresh was not, the message names fhistory_refresh, and fhistory_title
    // and sendBuffer are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
