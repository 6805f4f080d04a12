/*
 * Lists read-only state entries given as string maps. Each card shows the value under "estado" as
 * the title and the value under "fecha" as a date, on a background taken from "color". No click
 * handling is set on the rows. filterList replaces the list and redraws all rows.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemStateSimpleBinding;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StatesSimpleAdapter extends RecyclerView.Adapter<StatesSimpleAdapter.StateSimplecard> {
    private long mLastClickTime = 0;
    private Context mContext;
    private List<Map<String, String>> mFilteredList;
    private final Locale locale;

    public StatesSimpleAdapter(Context context,
                               List<Map<String, String>> filterList
    ) {
        mFilteredList = filterList;
        TrackerPreferences preferences = new TrackerPreferences(context);
        locale = new Locale(preferences.getLanguage());
        mContext = context;
    }

    /**
     * Swaps in the new list reference and rebinds every visible row.
     */
    public void filterList(List<Map<String, String>> filterList) {
        mFilteredList = filterList;
        notifyDataSetChanged();
    }

    static public class StateSimplecard extends RecyclerView.ViewHolder {
        public ItemStateSimpleBinding b;

        public StateSimplecard(@NonNull View itemView) {
            super(itemView);
            b = ItemStateSimpleBinding.bind(itemView);
        }
    }

    @NonNull
    @Override
    public StateSimplecard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is forced to full width and wrapped height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_state_simple, parent, false);
        v.setLayoutParams(lp);
        return new StateSimplecard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StateSimplecard holder, int position) {
        Map<String, String> elemento = mFilteredList.get(position);
        // Falls back to grey when the "color" entry is absent or fails constants.isValidHexaColor,
        // so Color.parseColor never receives an unchecked value.
        String color = "#b1b1b1";
        if (constants.isValidHexaColor(elemento.get("color"))) {
            color = elemento.get("color");
        }
        holder.b.actionButton.setCardBackgroundColor(Color.parseColor(color));

        // The title and the date share one text color, derived from the background.
        int textColor = constants.getContrastColor(color);
        holder.b.actionButtonTitle.setTextColor(textColor);
        holder.b.dateStatus.setTextColor(textColor);

        holder.b.actionButtonTitle.setText(elemento.get("estado"));
        // The "fecha" value is read as fourteen digits running from year to second and is
        // rewritten by constants.parseDate. Any exception from this step is rethrown unchecked, so
        // it propagates out of onBindViewHolder.
        try {
            SimpleDateFormat formatOld = new SimpleDateFormat("yyyyMMddHHmmss",
                    java.util.Locale.getDefault());
            String date = constants.parseDate(elemento.get("fecha"), formatOld);
            holder.b.dateStatus.setText(date);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }
}
