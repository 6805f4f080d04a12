// Stands in for the view binding generated from layout item_state (not in the first commit).
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

/**
 * Holds the views of the item_state layout; actionButton is the root CardView itself.
 */
public final class ItemStateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView actionButton;

  @NonNull
  public final TextView actionButtonTitle;

  @NonNull
  public final ImageView actionIcon;

  private ItemStateBinding(@NonNull CardView rootView, @NonNull CardView actionButton,
      @NonNull TextView actionButtonTitle, @NonNull ImageView actionIcon) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonTitle = actionButtonTitle;
    this.actionIcon = actionIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    missingId: {
      CardView actionButton = (CardView) rootView;

      id = R.id.action_button_title;
      TextView actionButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonTitle == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      return new ItemStateBinding((CardView) rootView, actionButton, actionButtonTitle,
          actionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
