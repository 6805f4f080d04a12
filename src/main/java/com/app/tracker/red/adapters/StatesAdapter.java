/*
 * Renders status buttons from ListStatusRes.statusDetails items. Each button is colored from the
 * item's own hex color and shows its name and an optional remote icon. filterList swaps the
 * displayed list and redraws everything. A tap hands the item and its bind-time position to the
 * StatusListener through onSelectStatus, and the listener decides what selecting does.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemStateBinding;
import com.app.tracker.red.utils.StatusListener;
import com.app.tracker.red.utils.SvgSoftwareLayerSetter;
import com.app.tracker.service.api.models.ListStatusRes;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class StatesAdapter extends RecyclerView.Adapter<StatesAdapter.Statecard> {
    private final StatusListener mListener;
    private long mLastClickTime = 0;
    private Context mContext;
    private List<ListStatusRes.statusDetails> mFilteredList;

    public StatesAdapter(Context context, StatusListener Listener,
                         List<ListStatusRes.statusDetails> filterList
    ) {
        // The list is kept by reference. Later changes to it show only after a notify call.
        mFilteredList = filterList;
        TrackerPreferences preferences = new TrackerPreferences(context);
        mListener = Listener;
        mContext = context;
    }

    /**
     * Replaces the list reference and redraws every row, so each visible card is rebound.
     */
    public void filterList(List<ListStatusRes.statusDetails> filterList) {
        mFilteredList = filterList;
        notifyDataSetChanged();
    }

    static public class Statecard extends RecyclerView.ViewHolder {
        public ItemStateBinding b;

        public Statecard(@NonNull View itemView) {
            super(itemView);
            b = ItemStateBinding.bind(itemView);
        }
    }

    @NonNull
    @Override
    public StatesAdapter.Statecard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Forces each card to full width and wrapped height, replacing whatever params the
        // inflated root had.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_state, parent, false);
        v.setLayoutParams(lp);
        return new StatesAdapter.Statecard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StatesAdapter.Statecard holder, int position) {
        ListStatusRes.statusDetails elemento = mFilteredList.get(position);
        holder.b.actionButtonTitle.setText(elemento.name);

        // Neutral grey is used whenever the item's color fails constants.isValidHexaColor, so
        // Color.parseColor receives either a checked value or this fallback.
        String color = "#b1b1b1";
        if (constants.isValidHexaColor(elemento.color)) {
            color = elemento.color;
        }
        holder.b.actionButton.setCardBackgroundColor(Color.parseColor(color));

        // The title color and the icon tint below both come from constants.getContrastColor
        // applied to the chosen background.
        int textColor = constants.getContrastColor(color);
        holder.b.actionButtonTitle.setTextColor(textColor);

        // Any url containing "http" is loaded as a Drawable through Glide, with
        // SvgSoftwareLayerSetter as the request listener. Any other value gets a transparent
        // image, so a recycled holder does not keep the previous item's icon.
        if (elemento.url.contains("http")) {
            Glide.with(mContext)
                    .as(Drawable.class)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new SvgSoftwareLayerSetter())
                    .load(elemento.url)
                    .into(holder.b.actionIcon);
            holder.b.actionIcon.setColorFilter(constants.getContrastColor(color));
        } else {
            holder.b.actionIcon.setImageResource(android.R.color.transparent);
        }

        // Sends the position captured at bind time along with the item.
        holder.b.actionButton.setOnClickListener(v -> {
            mListener.onSelectStatus(elemento, position);
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }
}
