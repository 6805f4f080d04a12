/*
 * Shows an asset's current statuses as colored cards. Each card carries the status name, its
 * group, its start time, an optional icon and, for a nonzero idstatus, a timer counting up from
 * that start. The list is fixed at construction. When the list holds more than one item, each card
 * takes half of the parent's width. Tapping a card reports the item and its position through
 * StatusListener.onSelectGroupStatus.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemStateFullBinding;
import com.app.tracker.red.utils.StatusListener;
import com.app.tracker.red.utils.SvgSoftwareLayerSetter;
import com.app.tracker.service.api.models.StatusByAssetRes;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Statuscard> {
    private final StatusListener mListener;
    private final Context mContext;
    private final List<StatusByAssetRes.detailStatus> mFilteredList;

    public StatusAdapter(Context context, StatusListener Listener,
                         List<StatusByAssetRes.detailStatus> filterList
    ) {
        mFilteredList = filterList;
        mListener = Listener;
        mContext = context;
        new TrackerPreferences(context);
    }

    static public class Statuscard extends RecyclerView.ViewHolder {
        public ItemStateFullBinding b;

        public Statuscard(@NonNull View itemView) {
            super(itemView);
            b = ItemStateFullBinding.bind(itemView);
        }
    }

    @NonNull
    @Override
    public Statuscard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams lp;
        // With two or more statuses, each card is half of the parent's current width. A single
        // status spans the full width.
        if (mFilteredList.size() > 1) {
            lp = new RecyclerView.LayoutParams(parent.getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_state_full, parent, false);
        v.setLayoutParams(lp);
        return new Statuscard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Statuscard holder, int position) {
        StatusByAssetRes.detailStatus elemento = mFilteredList.get(position);
        // start_of_state is read as "yyyy-MM-dd HH:mm:ss" in the device locale. The same formatter
        // serves both the displayed date and the timer start below.
        SimpleDateFormat formatOld = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                java.util.Locale.getDefault());
        String date = constants.parseDate(elemento.start_of_state, formatOld);

        String was_set_by_user;
        // An empty status string shows the unknown_status resource instead.
        if (elemento.status.isEmpty()) {
            was_set_by_user = mContext.getString(R.string.unknown_status);
        } else {
            was_set_by_user = elemento.status;
        }
        holder.b.actionStatusTitle.setText(was_set_by_user);
        holder.b.actionStatusDate.setText(date);
        holder.b.actionStatusGroup.setText(elemento.group_status);
        try {
            // An idstatus of 0 hides the timer. INVISIBLE rather than GONE keeps its space in the
            // layout.
            if (elemento.idstatus != 0) {
                long stopTime = formatOld.parse(elemento.start_of_state).getTime();
                holder.b.actionStatusTime.setVisibility(View.VISIBLE);
                // Chronometer bases are on the elapsedRealtime clock, so the wall-clock start is
                // shifted by the gap between the two clocks. For example, with currentTimeMillis
                // at 1,000,000 and elapsedRealtime at 200,000, a start at 940,000 gives a base of
                // 140,000, and the timer shows 60 seconds.
                holder.b.actionStatusTime.setBase(stopTime - (System.currentTimeMillis() - SystemClock.elapsedRealtime()));
                holder.b.actionStatusTime.start();
            } else {
                holder.b.actionStatusTime.setVisibility(View.INVISIBLE);
            }
        } catch (ParseException e) {
            constants.log("Error: " + e);
        }
        // Pads the timer text to hours:minutes:seconds. "MM:SS" (5 chars) becomes "00:MM:SS", and
        // "H:MM:SS" (7 chars) becomes "0H:MM:SS".
        holder.b.actionStatusTime.setOnChronometerTickListener(chronometer -> {
            CharSequence text = chronometer.getText();
            if (text.length() == 5) {
                chronometer.setText(("00:" + text));
            } else if (text.length() == 7) {
                chronometer.setText(("0" + text));
            }
        });

        // Uses the grey fallback unless the item's color passes constants.isValidHexaColor. The
        // text fields and the icon tint all take the contrast color of the result.
        String color = "#b1b1b1";
        if (constants.isValidHexaColor(elemento.color)) {
            color = elemento.color;
        }
        holder.b.actionButton.setCardBackgroundColor(Color.parseColor(color));
        int textColor = constants.getContrastColor(color);
        holder.b.actionStatusTitle.setTextColor(textColor);
        holder.b.actionStatusTime.setTextColor(textColor);
        holder.b.actionStatusDate.setTextColor(textColor);
        holder.b.actionStatusGroup.setTextColor(textColor);
        // Only a url containing "http" is loaded through Glide with the SVG listener. Otherwise
        // the icon is cleared to transparent so a recycled holder shows no stale image.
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

        // Passes the position captured at bind time along with the item.
        holder.b.actionButton.setOnClickListener(v -> {
            mListener.onSelectGroupStatus(elemento, position);
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }
}
