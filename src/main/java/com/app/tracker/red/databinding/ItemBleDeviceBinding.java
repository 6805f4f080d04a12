/*
 * Holds typed references to the views of the item_ble_device layout: a CardView root with one text
 * view. inflate builds the tree and passes it to bind, which checks the single child and throws if
 * it is absent. bluetoothAction is the root itself, so it is the same object getRoot() returns.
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

public final class ItemBleDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView bluetoothAction;

  @NonNull
  public final TextView bluetoothName;

  private ItemBleDeviceBinding(@NonNull CardView rootView, @NonNull CardView bluetoothAction,
      @NonNull TextView bluetoothName) {
    this.rootView = rootView;
    this.bluetoothAction = bluetoothAction;
    this.bluetoothName = bluetoothName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the card is returned rather than the parent; attaching is done
    // below.
    View root = inflater.inflate(R.layout.item_ble_device, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root is cast rather than looked up, so it needs no id; a non-CardView root throws
      // ClassCastException here.
      CardView bluetoothAction = (CardView) rootView;

      id = R.id.bluetooth_name;
      TextView bluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothName == null) {
        break missingId;
      }

      // Reached only when bluetooth_name was found, and the root is passed twice.
      return new ItemBleDeviceBinding((CardView) rootView, bluetoothAction, bluetoothName);
    }
    // With only one lookup, id can only be R.id.bluetooth_name here, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
