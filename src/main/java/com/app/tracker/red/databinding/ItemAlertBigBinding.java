/*
 * Holds typed references to the views of the item_alert_big layout: a CardView root with two text
 * views and an image view. inflate builds the tree and passes it to bind, which checks the three
 * children in order and throws on the first one that is absent. navigatorMessage is the root
 * itself, so it always matches getRoot().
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

public final class ItemAlertBigBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView as rootView, because bind passes the root for both.
   */
  @NonNull
  public final CardView navigatorMessage;

  @NonNull
  public final TextView navigatorMessageDistanceOff;

  @NonNull
  public final ImageView navigatorMessageIcon;

  @NonNull
  public final TextView navigatorMessageTitle;

  private ItemAlertBigBinding(@NonNull CardView rootView, @NonNull CardView navigatorMessage,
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
  public static ItemAlertBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the card is returned rather than the parent; attaching is done
    // below.
    View root = inflater.inflate(R.layout.item_alert_big, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; otherwise NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertBigBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id holding the failing lookup. For example, if navigator_message_icon is
    // missing, the distance lookup has already passed, id equals R.id.navigator_message_icon, and
    // that name is reported.
    missingId: {
      // Cast rather than looked up, so it cannot fail the id check; a non-CardView root throws
      // ClassCastException here.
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

      // Reached only after all three lookups return non-null views.
      return new ItemAlertBigBinding((CardView) rootView, navigatorMessage,
          navigatorMessageDistanceOff, navigatorMessageIcon, navigatorMessageTitle);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
