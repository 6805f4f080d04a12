// Stands in for the view binding generated from layout item_state_full (not in the first commit).
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

/**
 * Holds the views of the item_state_full layout; actionButton is the root CardView itself.
 */
public final class ItemStateFullBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView actionButton;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionStatusDate;

  @NonNull
  public final TextView actionStatusGroup;

  @NonNull
  public final Chronometer actionStatusTime;

  @NonNull
  public final TextView actionStatusTitle;

  private ItemStateFullBinding(@NonNull CardView rootView, @NonNull CardView actionButton,
      @NonNull ImageView actionIcon, @NonNull TextView actionStatusDate,
      @NonNull TextView actionStatusGroup, @NonNull Chronometer actionStatusTime,
      @NonNull TextView actionStatusTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionIcon = actionIcon;
    this.actionStatusDate = actionStatusDate;
    this.actionStatusGroup = actionStatusGroup;
    this.actionStatusTime = actionStatusTime;
    this.actionStatusTitle = actionStatusTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_state_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateFullBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    missingId: {
      CardView actionButton = (CardView) rootView;

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_status_date;
      TextView actionStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (actionStatusDate == null) {
        break missingId;
      }

      id = R.id.action_status_group;
      TextView actionStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionStatusGroup == null) {
        break missingId;
      }

      id = R.id.action_status_time;
      Chronometer actionStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (actionStatusTime == null) {
        break missingId;
      }

      id = R.id.action_status_title;
      TextView actionStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionStatusTitle == null) {
        break missingId;
      }

      return new ItemStateFullBinding((CardView) rootView, actionButton, actionIcon,
          actionStatusDate, actionStatusGroup, actionStatusTime, actionStatusTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
