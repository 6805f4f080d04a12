/*
 * Lists tracker IMEIs with their names and availability so the user can pick one. Each bind first
 * syncs preferences: the row whose host equals the device's stored IMEI becomes the current IMEI
 * and tracker name. The current row is then highlighted, and taps on it go to reselect or release.
 * Every other row shows available or unavailable and sends taps to select or lock on the
 * IMEIListener.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemImeiDropdownBinding;
import com.app.tracker.red.utils.IMEIListener;
import com.app.tracker.service.api.models.ImeiRes;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.List;

public class IMEIsAdapter extends RecyclerView.Adapter<IMEIsAdapter.IMEIcard>{

    private List<ImeiRes.imei> mFilteredList;
    private final IMEIListener mListener;
    private final TrackerPreferences prefs;
    private final Context mContext;

    public IMEIsAdapter(Context mContext, IMEIListener listener, List<ImeiRes.imei> mFilteredList) {
        this.mFilteredList = mFilteredList;
        this.mContext = mContext;
        this.prefs = new TrackerPreferences(mContext);
        this.mListener = listener;
    }

    @NonNull
    @Override
    public IMEIsAdapter.IMEIcard onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imei_dropdown, parent, false);
        photoView.setLayoutParams(lp);
        return new IMEIsAdapter.IMEIcard(photoView);
    }

    @Override
    public void onBindViewHolder(@NonNull IMEIsAdapter.IMEIcard Holder, int position) {
        ImeiRes.imei infoImei = mFilteredList.get(position);
        Holder.binding.imei.setText(infoImei.imei);
        Holder.binding.imeiName.setText(infoImei.name);

        // This runs before the check below, so the row matching the stored device IMEI is saved as
        // current and highlighted in the same bind. The save happens only when that row is bound,
        // because binding runs per visible row. host must be non-null here.
        if (infoImei.host.equals(prefs.getImei())){
            prefs.setCurrentImei(infoImei.imei);
            prefs.setCurrentTrackerName(infoImei.name);
        }

        if (infoImei.imei.equals(prefs.getCurrentImei())){
            // The release button is shown only for a shared current IMEI and hidden otherwise, so
            // a recycled view does not keep it from an earlier bind.
            if (infoImei.isShared){
                Holder.binding.imeiRelease.setVisibility(View.VISIBLE);
                Holder.binding.imeiRelease.setOnClickListener(v -> {
                    mListener.onReleaseImei(infoImei);
                });
            }else {
                Holder.binding.imeiRelease.setVisibility(View.GONE);
            }
            Holder.binding.imeiBack.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gradient_imei_selector));
            Holder.binding.imei.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            Holder.binding.imeiName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            Holder.binding.imeiStatus.setText("");
            Holder.binding.imeiBack.setOnClickListener(v -> {
                mListener.onReselectImei(infoImei);
            });
        }else {
            // The null background and label colors reset a recycled view that was last bound as
            // the current row.
            Holder.binding.imeiBack.setBackground(null);
            Holder.binding.imei.setTextColor(ContextCompat.getColor(mContext, R.color.textlabel));
            Holder.binding.imeiName.setTextColor(ContextCompat.getColor(mContext, R.color.textlabel));
            Holder.binding.imeiRelease.setVisibility(View.GONE);

            // A row counts as available when its host is "N/A" or it is not shared, and a tap
            // selects it. Only a shared row with a real host is unavailable, and its tap goes to
            // onLockImei.
            if (infoImei.host.equals("N/A") || !infoImei.isShared){
                Holder.binding.imeiStatus.setText(R.string.available);
                Holder.binding.imeiStatus.setTextColor(ContextCompat.getColor(mContext, R.color.nicegreen));
                Holder.binding.imeiBack.setOnClickListener(v -> {
                    mListener.onSelectImei(infoImei);
                });
            }else {
                Holder.binding.imeiStatus.setText(R.string.unavailable);
                Holder.binding.imeiStatus.setTextColor(ContextCompat.getColor(mContext, R.color.nicered));
                Holder.binding.imeiBack.setOnClickListener(v -> {
                    mListener.onLockImei(infoImei);
                });
            }
        }
    }

    public void filterList(List<ImeiRes.imei> filterlist) {
        this.mFilteredList = filterlist;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public static class IMEIcard extends RecyclerView.ViewHolder {
        public ItemImeiDropdownBinding binding;

        public IMEIcard(View v) {
            super(v);
            binding = ItemImeiDropdownBinding.bind(v);
        }
    }
}
