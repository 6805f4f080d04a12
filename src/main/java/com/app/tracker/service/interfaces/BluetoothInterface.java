/*
 * Callbacks for Bluetooth device connect and disconnect events; both default to no-ops.
 */
package com.app.tracker.service.interfaces;

import android.bluetooth.BluetoothDevice;

public interface BluetoothInterface {

    default void connectDevice(BluetoothDevice device, int Rssi) {}

    default void disConnectDevice(String address, int Rssi) {}
}
