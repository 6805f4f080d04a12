/*
 * Binds the activity_actions layout under a ConstraintLayout root to seven child views: an
 * empty-state text, two images, two RecyclerViews, a SwipeRefreshLayout and a title. inflate
 * produces the tree and passes it to bind, which checks each id in a fixed order and returns a
 * binding only when all seven are present. The fields are final, so a binding keeps the same view
 * references for its whole life.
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

public final class ActivityActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionNoitems;

  @NonNull
  public final ImageView actionsBack;

  @NonNull
  public final RecyclerView actionsItems;

  /**
   * Both RecyclerViews are required, so a layout offering only one of actions_items or
   * actions_itemsv2 makes bind throw.
   */
  @NonNull
  public final RecyclerView actionsItemsv2;

  @NonNull
  public final SwipeRefreshLayout actionsRefresh;

  @NonNull
  public final ImageView formHistory;

  @NonNull
  public final TextView formTitle;

  /**
   * Parameter order must match the call at the end of bind; the two RecyclerView arguments share a
   * type, so swapping them would compile unnoticed.
   */
  private ActivityActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionNoitems, @NonNull ImageView actionsBack,
      @NonNull RecyclerView actionsItems, @NonNull RecyclerView actionsItemsv2,
      @NonNull SwipeRefreshLayout actionsRefresh, @NonNull ImageView formHistory,
      @NonNull TextView formTitle) {
    this.rootView = rootView;
    this.actionNoitems = actionNoitems;
    this.actionsBack = actionsBack;
    this.actionsItems = actionsItems;
    this.actionsItemsv2 = actionsItemsv2;
    this.actionsRefresh = actionsRefresh;
    this.formHistory = formHistory;
    this.formTitle = formTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; the parent, if any, shapes layout params and is joined by addView
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed check leaves id on the view that was missing; for example, if action_noitems is
    // absent the later views are never looked up.
    missingId: {
      id = R.id.action_noitems;
      TextView actionNoitems = ViewBindings.findChildViewById(rootView, id);
      if (actionNoitems == null) {
        break missingId;
      }

      id = R.id.actions_back;
      ImageView actionsBack = ViewBindings.findChildViewById(rootView, id);
      if (actionsBack == null) {
        break missingId;
      }

      id = R.id.actions_items;
      RecyclerView actionsItems = ViewBindings.findChildViewById(rootView, id);
      if (actionsItems == null) {
        break missingId;
      }

      // Looked up by its own id, so a view with actions_items alone cannot satisfy this check.
      id = R.id.actions_itemsv2;
      RecyclerView actionsItemsv2 = ViewBindings.findChildViewById(rootView, id);
      if (actionsItemsv2 == null) {
        break missingId;
      }

      id = R.id.actions_refresh;
      SwipeRefreshLayout actionsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (actionsRefresh == null) {
        break missingId;
      }

      id = R.id.form_history;
      ImageView formHistory = ViewBindings.findChildViewById(rootView, id);
      if (formHistory == null) {
        break missingId;
      }

      id = R.id.form_title;
      TextView formTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTitle == null) {
        break missingId;
      }

      // Only reached when every check passed; the ConstraintLayout cast still fails with
      // ClassCastException for a root of another type.
      return new ActivityActionsBinding((ConstraintLayout) rootView, actionNoitems, actionsBack,
          actionsItems, actionsItemsv2, actionsRefresh, formHistory, formTitle);
    }
    // The resource name, of the form package:id/entry, becomes the exception message so the
    // failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
