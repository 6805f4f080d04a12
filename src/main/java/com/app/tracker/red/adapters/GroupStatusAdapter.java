/*
 * Shows status groups as a RecyclerView list of tappable cards, one GroupStatusRes.statusGroup per
 * row. Each bind writes the group's name on the card and sets a click listener that passes that
 * group to the StatusListener given at construction. filterList swaps the backing list and
 * triggers a full rebind.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemGroupStatusBinding;
import com.app.tracker.red.utils.StatusListener;
import com.app.tracker.service.api.models.GroupStatusRes;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.List;

public class GroupStatusAdapter extends RecyclerView.Adapter<GroupStatusAdapter.Groupcard>{

    private List<GroupStatusRes.statusGroup> mFilteredList;
    private final StatusListener mListener;
    private long mLastClickTime = 0;
    private Context mContext;

    public GroupStatusAdapter(Context mContext, StatusListener listener, List<GroupStatusRes.statusGroup> mFilteredList) {
        this.mFilteredList = mFilteredList;
        TrackerPreferences prefs = new TrackerPreferences(mContext);
        this.mListener = listener;
        this.mContext = mContext;
    }

    /**
     * Replaces the list reference with the caller's list, so changes the caller makes to it later
     * show on the next bind. notifyDataSetChanged is used because no item-level change is
     * reported.
     */
    public void filterList(List<GroupStatusRes.statusGroup> filterlist) {
        this.mFilteredList = filterlist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupStatusAdapter.Groupcard onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Every card gets the full parent width and wraps its content's height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_status, parent, false);
        photoView.setLayoutParams(lp);
        return new GroupStatusAdapter.Groupcard(photoView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupStatusAdapter.Groupcard Holder, int position) {
        GroupStatusRes.statusGroup statusGroup = mFilteredList.get(position);
        Holder.binding.actionButtonTitle.setText(statusGroup.name);
        // The listener is set on each bind, which keeps a recycled card tied to the group it now
        // shows.
        Holder.binding.registerCard.setOnClickListener(v -> {
            mListener.onSelectGroup(statusGroup);
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public static class Groupcard extends RecyclerView.ViewHolder {

        public ItemGroupStatusBinding binding;

        public Groupcard(View v) {
            super(v);
            binding = ItemGroupStatusBinding.bind(v);
        }
    }
}
