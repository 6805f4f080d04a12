package com.app.tracker.red.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemActivoDropdownBinding;
import com.app.tracker.red.utils.ActivoListener;
import com.app.tracker.service.api.models.ActivosRes.activos;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.List;

/**
 * Dropdown of assets; the one matching the currently assigned asset is highlighted and cannot be
 * picked again.
 */
public class ActivosAdapter extends RecyclerView.Adapter<ActivosAdapter.Activocard> {
    private List<activos> mFilteredList;
    private final ActivoListener mListener;
    private final Context mContext;
    private final TrackerPreferences prefs;

    public ActivosAdapter(Context context, ActivoListener listener, List<activos> usersList) {
        mFilteredList = usersList;
        mContext = context;
        prefs = new TrackerPreferences(context);
        mListener = listener;
    }

    @NonNull
    @Override
    public Activocard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activo_dropdown, parent, false);
        view.setLayoutParams(layoutParams);

        return new Activocard(view);
    }


    @Override
    public void onBindViewHolder(@NonNull Activocard h, int position) {
        activos activo = mFilteredList.get(position);
        h.b.activoName.setText(activo.nombre);
        h.b.activoPlaca.setText(activo.imei);
        // Compared against the stored assignment on every bind, so a new selection shows only
        // after the list is rebound.
        if (activo.id.equals(prefs.getCurrentActivoAsignado())) {
            h.b.activoBack.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gradient_imei_selector));
            h.b.activoName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            h.b.activoPlaca.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            h.b.activoBack.setOnClickListener(null);
        } else {
            // Clearing the background undoes the highlight a recycled row may still carry.
            h.b.activoBack.setBackground(null);
            h.b.activoName.setTextColor(ContextCompat.getColor(mContext, R.color.textlabel));
            h.b.activoPlaca.setTextColor(ContextCompat.getColor(mContext, R.color.textlabel));
            // Only unassigned rows get a click listener; a recycled row that was highlighted
            // before keeps its old listener unless this branch runs.
            h.b.activoBack.setOnClickListener(view -> {
                mListener.onSelectActivo(activo);
            });
        }

    }

    /**
     * The list is replaced entirely, so a full refresh is used instead of item-level
     * notifications.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void filterList(List<activos> filterdNames) {
        mFilteredList = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @SuppressWarnings("unused")
    public static class Activocard extends RecyclerView.ViewHolder {
        public ItemActivoDropdownBinding b;

        public Activocard(@NonNull View view) {
            super(view);
            b = ItemActivoDropdownBinding.bind(view);
        }
    }
}
