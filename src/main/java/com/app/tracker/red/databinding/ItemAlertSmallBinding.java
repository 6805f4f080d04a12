/*
 * Holds typed references to the views of the item_alert_small layout: a CardView root with two
 * text views and an image view. It has the same fields and checks the same ids in the same order
 * as ItemAlertBigBinding; only the inflated layout differs. bind throws on the first missing
 * child, and navigatorMessage is the root itself.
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

public final class ItemAlertSmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final CardView navigatorMessage;

  @NonNull
  public final TextView navigatorMessageDistanceOff;

  @NonNull
  public final ImageView navigatorMessageIcon;

  @NonNull
  public final TextView navigatorMessageTitle;

  private ItemAlertSmallBinding(@NonNull CardView rootView, @NonNull CardView navigatorMessage,
      @NonNull TextView navigatorMessageDistanceOff, @NonNull ImageView navigatorMessageIcon,
      @NonNull TextView navigatorMessageTitle) {
    this.rootView = rootView;
    this.navigatorMessage = navigatorMessage;
    this.navigatorMessageDistanceOff = navigatorMessageDistanceOff;
    this.navigatorMessageIcon = navigatorMessageIcon;
    this.navigatorMessageTitle = navigatorMessageTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the card is returned and any attaching happens separately below.
    View root = inflater.inflate(R.layout.item_alert_small, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Because id is set just before each search, a break at navigator_message_title means the
    // distance and icon views were found and the message names only the title id.
    missingId: {
      // No lookup is done for the root; a root that is not a CardView throws ClassCastException
      // here.
      CardView navigatorMessage = (CardView) rootView;

      id = R.id.navigator_message_distance_off;
      TextView navigatorMessageDistanceOff = ViewBindings.findChildViewById(rootView, id);
      if (navigatorMessageDistanceOff == null) {
        break missingId;
      }

      id = R.id.navigator_message_icon;
      ImageView navigatorMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigatorMessageIcon == null) {
        break missingId;
      }

      id = R.id.navigator_message_title;
      TextView navigatorMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigatorMessageTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ItemAlertSmallBinding((CardView) rootView, navigatorMessage,
          navigatorMessageDistanceOff, navigatorMessageIcon, navigatorMessageTitle);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
