/*
 * Holds typed references to the views of the item_action layout: a CardView root with two image
 * views and three text views. inflate builds the tree and delegates to bind, which checks five
 * children by id and throws on the first one that is absent. actionBackground is the root itself
 * rather than a looked-up child, so it is always the same object as getRoot().
 */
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

public final class ItemActionBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the ViewBinding return type to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView actionBackground;

  @NonNull
  public final ImageView actionBadge;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionStatus;

  @NonNull
  public final TextView actionSubtitle;

  @NonNull
  public final TextView actionTitle;

  /**
   * Private, so bind is the only creator, and it passes each child only after checking that it is
   * non-null.
   */
  private ItemActionBinding(@NonNull CardView rootView, @NonNull CardView actionBackground,
      @NonNull ImageView actionBadge, @NonNull ImageView actionIcon, @NonNull TextView actionStatus,
      @NonNull TextView actionSubtitle, @NonNull TextView actionTitle) {
    this.rootView = rootView;
    this.actionBackground = actionBackground;
    this.actionBadge = actionBadge;
    this.actionIcon = actionIcon;
    this.actionStatus = actionStatus;
    this.actionSubtitle = actionSubtitle;
    this.actionTitle = actionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the card itself; any attaching happens below.
    View root = inflater.inflate(R.layout.item_action, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each search, so after a break it names the lookup that failed; for example,
    // if action_status is missing, the message names action_status even though the badge and icon
    // were found.
    missingId: {
      // The background reference is the root cast to CardView, so no id is checked for it; a root
      // of another type throws ClassCastException here.
      CardView actionBackground = (CardView) rootView;

      id = R.id.action_badge;
      ImageView actionBadge = ViewBindings.findChildViewById(rootView, id);
      if (actionBadge == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_status;
      TextView actionStatus = ViewBindings.findChildViewById(rootView, id);
      if (actionStatus == null) {
        break missingId;
      }

      id = R.id.action_subtitle;
      TextView actionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (actionSubtitle == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      // The root appears twice, once as rootView and once as actionBackground.
      return new ItemActionBinding((CardView) rootView, actionBackground, actionBadge, actionIcon,
          actionStatus, actionSubtitle, actionTitle);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
