/*
 * Wraps one inflated item_bluetooth_device layout, holding its ConstraintLayout root, a CheckBox
 * and a TextView so callers reach them through fields instead of lookups. Either inflate overload
 * builds the view tree and hands it to bind, which finds each child by id and fails fast with the
 * missing id's resource name.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemBluetoothDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxBLE;

  @NonNull
  public final TextView deviceMac;

  /**
   * Private, so every instance comes from bind, which has already checked that both children
   * exist.
   */
  private ItemBluetoothDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxBLE, @NonNull TextView deviceMac) {
    this.rootView = rootView;
    this.checkBoxBLE = checkBoxBLE;
    this.deviceMac = deviceMac;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only for layout params; attaching is done below,
    // which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bluetooth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.checkBoxBLE;
      CheckBox checkBoxBLE = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBLE == null) {
        break missingId;
      }

      id = R.id.device_mac;
      TextView deviceMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceMac == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ItemBluetoothDeviceBinding((ConstraintLayout) rootView, checkBoxBLE, deviceMac);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
