/*
 * Adapts a list of ImeiRes.imei for a spinner-style control. One shared method fills the IMEI and
 * name text for both the closed view and the dropdown rows.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.tracker.red.R;
import com.app.tracker.service.api.models.ImeiRes;

import java.util.ArrayList;

public class ImeiAdapter extends ArrayAdapter<ImeiRes.imei> {

    public ImeiAdapter(Context context, ArrayList<ImeiRes.imei> users) {
        // Layout resource 0 is passed because both kinds of view are inflated in initView, not by
        // ArrayAdapter.
        super(context, 0, users);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return initView(position, convertView, parent, false);
    }

    @NonNull
    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return initView(position, convertView, parent, true);
    }

    private View initView(int position, View convertView, @NonNull ViewGroup parent, boolean isDropDown) {
        // A recycled convertView is reused as it is. Both layouts must contain the imei and
        // imei_name ids for the lookups below.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(isDropDown ? R.layout.item_imei_dropdown : R.layout.item_imei, parent, false);
        TextView imei = convertView.findViewById(R.id.imei);
        TextView name = convertView.findViewById(R.id.imei_name);
        ImeiRes.imei infoImei = getItem(position);
        imei.setText(infoImei.imei);
        name.setText(infoImei.name);
        return convertView;
    }
}
