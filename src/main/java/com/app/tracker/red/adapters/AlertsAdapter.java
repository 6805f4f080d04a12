package com.app.tracker.red.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemAlertBigBinding;
import com.app.tracker.red.databinding.ItemAlertSmallBinding;
import com.app.tracker.red.utils.SvgSoftwareLayerSetter;
import com.app.tracker.service.api.models.NavRoute.RegularPoint;
import com.app.tracker.service.constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

/**
 * Shows route alerts; one alert uses the large layout, two or more use the small layout for every
 * row.
 */
public class AlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RegularPoint> mList;
    private final Context mContext;


    public AlertsAdapter(Context mContext, List<RegularPoint> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout is chosen from the list size, not the viewType, so if the size crosses 1
        // without a full refresh the cast in onBindViewHolder can fail.
        if (mList.size() > 1) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_alert_small, parent, false);
            v.setLayoutParams(p);
            return new AlertCardSmall(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_alert_big, parent, false);
            v.setLayoutParams(p);
            return new AlertCardBig(v);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RegularPoint item = mList.get(position);
        // The text and icon tint are a contrast color derived from the card background, so they
        // stay readable on any alert color.
        int colorIcon = constants.getContrastColor(item.color);
        // This must match the size test in onCreateViewHolder, or the holder cast throws
        // ClassCastException.
        if (mList.size() > 1) {
            AlertCardSmall h = (AlertCardSmall) holder;
            // A null or malformed item.color makes parseColor throw and aborts the bind.
            h.b.navigatorMessage.setCardBackgroundColor(Color.parseColor(item.color));
            h.b.navigatorMessageDistanceOff.setTextColor(colorIcon);
            h.b.navigatorMessageTitle.setTextColor(colorIcon);
            h.b.navigatorMessage.setVisibility(View.VISIBLE);
            h.b.navigatorMessageTitle.setText(item.message);
            h.b.navigatorMessageDistanceOff.setText(item.speed);

            // Icons containing ".svg" are loaded by Glide; any other value is looked up as a local
            // drawable name.
            if (item.icon.contains(".svg")) {
                h.b.navigatorMessageIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).as(Drawable.class).transition(DrawableTransitionOptions.withCrossFade()).listener(new SvgSoftwareLayerSetter()).load(item.icon).into(h.b.navigatorMessageIcon);
                if (item.applyFilter) {
                    h.b.navigatorMessageIcon.setColorFilter(colorIcon);
                }
            } else {
                try {
                    h.b.navigatorMessageIcon.setVisibility(View.VISIBLE);
                    // An unknown name gives id 0, getDrawable throws, and the catch hides the icon
                    // while still keeping its space.
                    int id = mContext.getResources().getIdentifier(item.icon, "drawable", mContext.getPackageName());
                    h.b.navigatorMessageIcon.setImageDrawable(ContextCompat.getDrawable(mContext, id));
                } catch (Exception e) {
                    constants.log("Chidirrin", " pos que siempre no papi", e);
                    h.b.navigatorMessageIcon.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            AlertCardBig h = (AlertCardBig) holder;
            h.b.navigatorMessage.setCardBackgroundColor(Color.parseColor(item.color));
            h.b.navigatorMessageTitle.setTextColor(colorIcon);
            h.b.navigatorMessageDistanceOff.setTextColor(colorIcon);
            h.b.navigatorMessage.setVisibility(View.VISIBLE);
            h.b.navigatorMessageTitle.setText(item.message);
            h.b.navigatorMessageDistanceOff.setText(item.speed);

            // Same icon handling as the small card, kept separate because the two bindings are
            // different types.
            if (item.icon.contains(".svg")) {
                h.b.navigatorMessageIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).as(Drawable.class).transition(DrawableTransitionOptions.withCrossFade()).listener(new SvgSoftwareLayerSetter()).load(item.icon).into(h.b.navigatorMessageIcon);
                if (item.applyFilter) {
                    h.b.navigatorMessageIcon.setColorFilter(colorIcon);
                }
            } else {
                try {
                    h.b.navigatorMessageIcon.setVisibility(View.VISIBLE);
                    int id = mContext.getResources().getIdentifier(item.icon, "drawable", mContext.getPackageName());
                    h.b.navigatorMessageIcon.setImageDrawable(ContextCompat.getDrawable(mContext, id));
                } catch (Exception e) {
                    constants.log("Chidirrin", " pos que siempre no papi", e);
                    h.b.navigatorMessageIcon.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class AlertCardSmall extends RecyclerView.ViewHolder {
        public ItemAlertSmallBinding b;

        public AlertCardSmall(View view) {
            super(view);
            b = ItemAlertSmallBinding.bind(view);
        }
    }
    public static class AlertCardBig extends RecyclerView.ViewHolder {
        public ItemAlertBigBinding b;

        public AlertCardBig(View view) {
            super(view);
            b = ItemAlertBigBinding.bind(view);
        }
    }
}
