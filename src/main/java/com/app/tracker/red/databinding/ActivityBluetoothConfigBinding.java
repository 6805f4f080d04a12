/*
 * Binds the activity_bluetooth_config layout, rooted in a ScrollView, to eight required children:
 * an ImageView, a CheckBox, a Button, two RecyclerViews and three TextViews. The inflate overloads
 * create the tree and pass it to bind. bind looks up each child by id and only then calls the
 * private constructor. The first id that cannot be found ends the process with a
 * NullPointerException naming it.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityBluetoothConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView cfgBack;

  @NonNull
  public final CheckBox checkBLE;

  @NonNull
  public final Button connectBle;

  @NonNull
  public final RecyclerView deviceList;

  /**
   * A second RecyclerView, distinct from deviceList. Each has its own id, and both must be
   * present.
   */
  @NonNull
  public final RecyclerView deviceListConnected;

  @NonNull
  public final TextView linkedDevices;

  @NonNull
  public final TextView logBle;

  @NonNull
  public final TextView searchDevices;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private ActivityBluetoothConfigBinding(@NonNull ScrollView rootView, @NonNull ImageView cfgBack,
      @NonNull CheckBox checkBLE, @NonNull Button connectBle,
      @NonNull RecyclerView deviceList, @NonNull RecyclerView deviceListConnected,
      @NonNull TextView linkedDevices, @NonNull TextView logBle,
      @NonNull TextView searchDevices) {
    this.rootView = rootView;
    this.cfgBack = cfgBack;
    this.checkBLE = checkBLE;
    this.connectBle = connectBle;
    this.deviceList = deviceList;
    this.deviceListConnected = deviceListConnected;
    this.linkedDevices = linkedDevices;
    this.logBle = logBle;
    this.searchDevices = searchDevices;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is the separate step below. That step needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bluetooth_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothConfigBinding bind(@NonNull View rootView) {
    int id;
    // Ids are assigned before each lookup, so a break keeps the failing one. For example, with
    // device_list missing, id is R.id.device_list after three successful checks, and the last four
    // are never tried.
    missingId: {
      id = R.id.cfg_back;
      ImageView cfgBack = ViewBindings.findChildViewById(rootView, id);
      if (cfgBack == null) {
        break missingId;
      }

      id = R.id.checkBLE;
      CheckBox checkBLE = ViewBindings.findChildViewById(rootView, id);
      if (checkBLE == null) {
        break missingId;
      }

      id = R.id.connectBle;
      Button connectBle = ViewBindings.findChildViewById(rootView, id);
      if (connectBle == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.device_list_connected;
      RecyclerView deviceListConnected = ViewBindings.findChildViewById(rootView, id);
      if (deviceListConnected == null) {
        break missingId;
      }

      id = R.id.linked_devices;
      TextView linkedDevices = ViewBindings.findChildViewById(rootView, id);
      if (linkedDevices == null) {
        break missingId;
      }

      id = R.id.log_ble;
      TextView logBle = ViewBindings.findChildViewById(rootView, id);
      if (logBle == null) {
        break missingId;
      }

      id = R.id.search_devices;
      TextView searchDevices = ViewBindings.findChildViewById(rootView, id);
      if (searchDevices == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; other root types throw ClassCastException.
      return new ActivityBluetoothConfigBinding((ScrollView) rootView, cfgBack, checkBLE,
          connectBle, deviceList, deviceListConnected, linkedDevices, logBle, searchDevices);
    }
    // The leftover id is resolved to its resource entry name so the exception reports which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
