/*
 * Lists already-connected Bluetooth devices as plain strings, each shown as-is in the address
 * field of the same row layout the scan list uses. Each checkbox's initial state comes from a
 * parallel Boolean list at the same index. Unticking a box passes the string and row index to the
 * BluetoothInterface listener's disConnectDevice, and ticking it does nothing.
 */
package com.app.tracker.red.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemBluetoothDeviceBinding;
import com.app.tracker.service.interfaces.BluetoothInterface;

import java.util.List;

public class BluetoothAdptrConnected extends RecyclerView.Adapter<BluetoothAdptrConnected.BluetoothCardConnected> {

    private final List<String> mFilteredList;
    /**
     * Must hold at least as many entries as mFilteredList, or binding throws
     * IndexOutOfBoundsException.
     */
    private final List<Boolean> mListCheckConnected;
    private final BluetoothInterface mListener;

    public BluetoothAdptrConnected(List<String> filteredList, BluetoothInterface listener, List<Boolean> listCheckConnected) {
        this.mFilteredList = filteredList;
        this.mListener = listener;
        this.mListCheckConnected = listCheckConnected;
    }

    @NonNull
    @Override
    public BluetoothCardConnected onCreateViewHolder(ViewGroup parent, int viewType) {
        // Forces a full-width, content-height row, whatever the layout root declares.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_device, parent, false);
        view.setLayoutParams(layoutParams);
        return new BluetoothCardConnected(view);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onBindViewHolder(@NonNull BluetoothCardConnected holder, int position) {
        String bluetoothDevice = mFilteredList.get(position);
        boolean isChecked = mListCheckConnected.get(position);


        // setChecked is not a click, so restoring the state during bind never triggers a
        // disconnect.
        if (isChecked){
            holder.b.checkBoxBLE.setChecked(true);
        } else {
            holder.b.checkBoxBLE.setChecked(false);
        }

        holder.b.deviceMac.setText(bluetoothDevice);

        // Runs after the toggle, so a false isChecked means the user has just unticked this row.
        holder.b.checkBoxBLE.setOnClickListener(v -> {
            if (!holder.b.checkBoxBLE.isChecked()){
                mListener.disConnectDevice(bluetoothDevice, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public static class BluetoothCardConnected extends RecyclerView.ViewHolder {
        public ItemBluetoothDeviceBinding b;

        public BluetoothCardConnected(View view) {
            super(view);
            b = ItemBluetoothDeviceBinding.bind(view);
        }
    }

}
