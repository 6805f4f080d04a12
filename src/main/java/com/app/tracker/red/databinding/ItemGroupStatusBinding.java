/*
 * Binds the item_group_status layout, a CardView root with one TextView child. bind resolves that
 * child by id, reuses the root as registerCard, and throws with the id's resource name if the
 * child is missing.
 */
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

public final class ItemGroupStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView actionButtonTitle;

  @NonNull
  public final CardView registerCard;

  /**
   * registerCard always receives the same CardView as rootView, so both fields name one view.
   */
  private ItemGroupStatusBinding(@NonNull CardView rootView,
      @NonNull TextView actionButtonTitle, @NonNull CardView registerCard) {
    this.rootView = rootView;
    this.actionButtonTitle = actionButtonTitle;
    this.registerCard = registerCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the flag check below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_group_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupStatusBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.action_button_title;
      TextView actionButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonTitle == null) {
        break missingId;
      }

      // The root serves as registerCard without a lookup; ClassCastException results if it is not
      // a CardView.
      CardView registerCard = (CardView) rootView;

      return new ItemGroupStatusBinding((CardView) rootView, actionButtonTitle, registerCard);
    }
    // Only action_button_title is ever assigned to id, so it is always the name in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
