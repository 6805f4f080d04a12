// Stands in for the view binding generated from layout item_state_simple (not in the first commit).
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

/**
 * Holds the views of the item_state_simple layout; actionButton is the root CardView itself.
 */
public final class ItemStateSimpleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView actionButton;

  @NonNull
  public final TextView actionButtonTitle;

  @NonNull
  public final TextView dateStatus;

  private ItemStateSimpleBinding(@NonNull CardView rootView, @NonNull CardView actionButton,
      @NonNull TextView actionButtonTitle, @NonNull TextView dateStatus) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonTitle = actionButtonTitle;
    this.dateStatus = dateStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_state_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateSimpleBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    missingId: {
      CardView actionButton = (CardView) rootView;

      id = R.id.action_button_title;
      TextView actionButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonTitle == null) {
        break missingId;
      }

      id = R.id.date_status;
      TextView dateStatus = ViewBindings.findChildViewById(rootView, id);
      if (dateStatus == null) {
        break missingId;
      }

      return new ItemStateSimpleBinding((CardView) rootView, actionButton, actionButtonTitle,
          dateStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
