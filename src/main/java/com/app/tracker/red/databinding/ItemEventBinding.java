/*
 * Binds the item_event layout, whose root is a CardView holding four text views and an image view.
 * Inflating goes through bind, which checks the five child ids in order and throws with the
 * resource name of the first one absent; the root is also exposed a second time as eventTouch.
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

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView eventCoordinates;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final TextView eventIspending;

  @NonNull
  public final TextView eventKind;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final CardView eventTouch;

  /**
   * bind passes the same object as rootView and eventTouch, so changes made through eventTouch
   * apply to the root view.
   */
  private ItemEventBinding(@NonNull CardView rootView, @NonNull TextView eventCoordinates,
      @NonNull ImageView eventIcon, @NonNull TextView eventIspending, @NonNull TextView eventKind,
      @NonNull TextView eventTime, @NonNull CardView eventTouch) {
    this.rootView = rootView;
    this.eventCoordinates = eventCoordinates;
    this.eventIcon = eventIcon;
    this.eventIspending = eventIspending;
    this.eventKind = eventKind;
    this.eventTime = eventTime;
    this.eventTouch = eventTouch;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.event_coordinates;
      TextView eventCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (eventCoordinates == null) {
        break missingId;
      }

      id = R.id.event_icon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.event_ispending;
      TextView eventIspending = ViewBindings.findChildViewById(rootView, id);
      if (eventIspending == null) {
        break missingId;
      }

      id = R.id.event_kind;
      TextView eventKind = ViewBindings.findChildViewById(rootView, id);
      if (eventKind == null) {
        break missingId;
      }

      id = R.id.event_time;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      // No lookup is needed for eventTouch: it is the root itself, and the cast fails with
      // ClassCastException if the root is not a CardView.
      CardView eventTouch = (CardView) rootView;

      return new ItemEventBinding((CardView) rootView, eventCoordinates, eventIcon, eventIspending,
          eventKind, eventTime, eventTouch);
    }
    // Reached only through a break, so id holds the first missing child, e.g. event_kind when the
    // three earlier ids were found; getResourceName turns that int into a package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
