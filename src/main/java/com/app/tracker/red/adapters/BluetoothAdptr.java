/*
 * Shows Bluetooth devices, one row per device, with the device's hardware address and a checkbox.
 * Each checkbox's state comes from a second list at the same index, so the caller must keep both
 * lists aligned in length and order. Ticking an unticked box passes the device and its row index
 * to the BluetoothInterface listener's connectDevice. Unticking does nothing here, and tapping the
 * address only writes a log line.
 */
package com.app.tracker.red.adapters;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemBluetoothDeviceBinding;
import com.app.tracker.service.constants;
import com.app.tracker.service.interfaces.BluetoothInterface;

import java.util.List;

public class BluetoothAdptr extends RecyclerView.Adapter<BluetoothAdptr.BluetoothCard> {

    private final List<BluetoothDevice> mFilteredList;
    /**
     * Checked flags that run parallel to mFilteredList. If this list is shorter, binding that row
     * throws IndexOutOfBoundsException.
     */
    private final List<Boolean> mListCheck;
    private final BluetoothInterface mListener;

    public BluetoothAdptr(List<BluetoothDevice> filteredList, BluetoothInterface listener, List<Boolean> listCheck) {
        this.mFilteredList = filteredList;
        this.mListener = listener;
        this.mListCheck = listCheck;
    }

    @NonNull
    @Override
    public BluetoothCard onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row gets full-width, content-height params. These replace whatever the
        // inflater assigned, since it was given no attach-to-parent.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_device, parent, false);
        view.setLayoutParams(layoutParams);
        return new BluetoothCard(view);
    }

    /**
     * BluetoothDevice.getAddress is guarded by a Bluetooth permission on newer Android. The lint
     * warning is suppressed rather than checked here.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onBindViewHolder(@NonNull BluetoothCard holder, int position) {
        BluetoothDevice bluetoothDevice = mFilteredList.get(position);
        boolean isChecked = mListCheck.get(position);

        // setChecked does not fire the OnClickListener attached below, so restoring the saved
        // state during bind never calls connectDevice.
        if (isChecked){
            holder.b.checkBoxBLE.setChecked(true);
        } else {
            holder.b.checkBoxBLE.setChecked(false);
        }

        holder.b.deviceMac.setText(bluetoothDevice.getAddress());
        holder.b.deviceMac.setOnClickListener(v ->
                constants.log("mac seleccionada: " + bluetoothDevice.getAddress()));

        // A click listener runs after the box has toggled, so isChecked reports the new state.
        // Only a change to checked triggers connectDevice.
        holder.b.checkBoxBLE.setOnClickListener(v -> {
            if (holder.b.checkBoxBLE.isChecked()){
                mListener.connectDevice(bluetoothDevice, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }


    public static class BluetoothCard extends RecyclerView.ViewHolder {
        public ItemBluetoothDeviceBinding b;

        public BluetoothCard(View view) {
            super(view);
            b = ItemBluetoothDeviceBinding.bind(view);
        }
    }

}
