/*
 * Wraps the action_item layout by looking up its background, icon, subtitle and title by id and
 * holding them as final fields beside the root view. Both inflate methods end in bind, which
 * either returns a binding with every view present or throws, so callers never receive a binding
 * holding a null view.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat actionBackground;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionSubtitle;

  @NonNull
  public final TextView actionTitle;

  /**
   * Private, so each instance comes from bind after every view has passed its null check.
   */
  private ActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat actionBackground, @NonNull ImageView actionIcon,
      @NonNull TextView actionSubtitle, @NonNull TextView actionTitle) {
    this.rootView = rootView;
    this.actionBackground = actionBackground;
    this.actionIcon = actionIcon;
    this.actionSubtitle = actionSubtitle;
    this.actionTitle = actionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives a detached root that takes no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent only supplies layout params and the view is added
    // explicitly below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so if both action_icon and action_title are absent the message
    // names action_icon.
    missingId: {
      id = R.id.action_background;
      LinearLayoutCompat actionBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionBackground == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ActionItemBinding((ConstraintLayout) rootView, actionBackground, actionIcon,
          actionSubtitle, actionTitle);
    }
    // getResourceName returns a string of the form package:id/entry, which becomes the tail of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
