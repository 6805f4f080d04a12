/*
 * Lists tracked events with their coordinates, creation and receipt times, delivery status and a
 * type label, and reports taps to the hosting Context. That Context must also act as the
 * EventsInteractions listener. Every row shares one icon key, and update replaces the list
 * contents and that key together, then redraws all rows. The key is either a URL loaded through
 * Glide or a keyword mapped to a bundled drawable. Event codes and send statuses are mapped to
 * labels and colours in two switches, and the second can overwrite the status text the first part
 * of the bind set.
 */
package com.app.tracker.red.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.utils.EventsInteractions;
import com.app.tracker.red.utils.SvgSoftwareLayerSetter;
import com.app.tracker.service.data.Pack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * update mutates this list in place, so the instance the caller passed in changes too.
     */
    private final List<Pack> mList;
    private final EventsInteractions listener;
    private final Context mContext;
    /**
     * One key for every row, not per pack. Until update sets it, neither the URL branch nor any
     * keyword matches, so no icon is set during bind.
     */
    private String icon = "";


    public EventAdapter(List<Pack> list, Context context) {
        this.mList = list;
        this.mContext = context;
        // The context must implement EventsInteractions, or this cast throws ClassCastException
        // when the adapter is built.
        this.listener = (EventsInteractions) context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_event, parent, false);
        view.setLayoutParams(layoutParams);
        return new EventCard(view);
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Pack pack = mList.get(i);
        EventCard holder = (EventCard) viewHolder;

        // Latitude and longitude arrive as strings; a non-numeric value throws
        // NumberFormatException during bind.
        final double lat = Double.parseDouble(pack.getLatitude());
        final double lon = Double.parseDouble(pack.getLongitude());

        // US symbols force a dot decimal separator, so the comma between the two values stays
        // unambiguous. "#.######" keeps up to six decimals and drops trailing zeros; for example,
        // 19.4326077 and -99.1 become "19.432608,-99.1".
        String coords =  String.format("%s,%s", new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US)).format(lat), new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US)).format(lon));
        holder.coordinates.setText(coords);

        // getDate holds epoch milliseconds as text, shown in the device's default locale and time
        // zone.
        Date create = new Date(Long.parseLong(pack.getDate()));
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        String dfo = format.format(create);
        String event_create = String.format("%s\n%s", mContext.getString(R.string.created),dfo);
        holder.date.setText(event_create);

        // With no end date, the status text is not set here, though the status switch below may
        // still set it.
        if (pack.getEnddate() != null){
            // The receipt time shares the status view with the send status. For status 0 or 1, the
            // switch below overwrites this text and its colour.
            Date end = new Date(Long.parseLong(pack.getEnddate()));
            SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
            String dfo2 = format2.format(end);
            String event_end = String.format("%s\n%s", mContext.getString(R.string.received),dfo2);
            holder.status.setText(event_end);
        }

        // Any key containing "http" is loaded as a remote image with a cross-fade, with
        // SvgSoftwareLayerSetter attached as the request listener.
        if (icon.contains("http")){
            Glide.with(mContext).as(Drawable.class)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new SvgSoftwareLayerSetter())
                    .load(icon).into(holder.icon);
        } else {
            // Keywords not listed here set no image, and "-1" hides the icon view instead.
            switch (icon) {
                case "qr":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_qr_code));
                    break;
                case "streaming":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cast));
                    break;
                case "onalert":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_alert));
                    // The alert icon is the only one tinted here.
                    holder.icon.setColorFilter(ContextCompat.getColor(mContext,R.color.icons_gray));
                    break;
                case "fingerprint-reader":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sign));
                    break;
                case "onrouting":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_ruteo));
                    break;
                case "onpatrol":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_onpatrol));
                    break;
                case "check-in":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_checkin));
                    break;
                case "check-out":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_checkout));
                    break;
                case "position":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_location_pin));
                    break;
                case "vol-up":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_microphone));
                    break;
                case "file":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_galeria));
                    break;
                case "pdf":
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_forms));
                    break;
                case "-1":
                    holder.icon.setVisibility(View.GONE);
                    break;
            }
        }

        // The type is passed to the detail callback and can differ from the row label. For
        // example, "268" shows the checkin label but passes the checkin_registered text.
        String type = "";
        // Several codes share one label: "NORMAL", "1", "52" and "348" all show the position
        // label. Codes not listed set no label and leave the type empty.
        switch (pack.getEvent()){
            case "NORMAL":
            case "1":
            case "52":
            case "348":
                holder.type.setText(mContext.getString(R.string.position));
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                type = mContext.getString(R.string.position);
                break;
            case "4":
            case "PANIC":
                holder.type.setText(mContext.getString(R.string.panic));
                type = mContext.getString(R.string.panic);
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                break;
            case "14":
                holder.type.setText(mContext.getString(R.string.stopped));
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                type = mContext.getString(R.string.stopped);
                break;
            case "13":
                holder.type.setText(mContext.getString(R.string.ignition));
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                type = mContext.getString(R.string.ignition);
                break;
            case "268":
                holder.type.setText(mContext.getString(R.string.checkin));
                type = mContext.getString(R.string.checkin_registered);
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                break;
            case "1435":
                holder.type.setText(mContext.getString(R.string.checkout));
                type = mContext.getString(R.string.checkout_registered);
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                break;
            case "1436":
                holder.type.setText(mContext.getString(R.string.routing));
                type = mContext.getString(R.string.checkpoint);
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                break;
            case "146":
                holder.type.setText(mContext.getString(R.string.patrol));
                type = mContext.getString(R.string.checkpoint);
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                break;
            case "370":
                holder.type.setText(mContext.getString(R.string.streaming_started));
                type = mContext.getString(R.string.streaming_start);
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                break;
            case "STOPSTREAMING":
            case "1295":
                holder.type.setText(mContext.getString(R.string.streaming_stoped));
                type = mContext.getString(R.string.streaming_stop);
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                break;
            case "1449":
                holder.type.setText(mContext.getString(R.string.bleAction));
                type = mContext.getString(R.string.bleAction);
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                break;
        }

        // Runs last, so status 0 (buffer label, red text) or 1 (sending label) replaces the
        // received time and colour set earlier. Other status values keep them.
        switch (pack.getStatus()){
            case 0:
                holder.status.setText(mContext.getString(R.string.buffer));
                holder.status.setTextColor(mContext.getColor(R.color.nicered));
                break;
            case 1:
                holder.status.setText(mContext.getString(R.string.sending));
                holder.status.setTextColor(mContext.getColor(R.color.icons));
                break;
        }

        // The lambda needs an effectively final copy, because type is reassigned inside the
        // switch.
        final String fixType = type;

        // Passes the parsed doubles at full precision, not the six-decimal display text.
        holder.touch.setOnClickListener(v-> listener.openDetail(fixType, lat, lon));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Replaces the contents in place and sets the shared icon key. notifyDataSetChanged redraws
     * every row, because the key affects all of them.
     */
    public void update(List<Pack> listPack, String initials){
        mList.clear();
        mList.addAll(listPack);
        this.icon = initials;
        notifyDataSetChanged();
    }

    /**
     * Views are looked up once per inflated row. touch is the card that receives the tap for the
     * detail callback.
     */
    static class EventCard extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView coordinates, date, status, type;
        CardView touch;

        public EventCard(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.event_icon);
            this.coordinates = itemView.findViewById(R.id.event_coordinates);
            this.date = itemView.findViewById(R.id.event_time);
            this.status = itemView.findViewById(R.id.event_ispending);
            this.type = itemView.findViewById(R.id.event_kind);
            this.touch = itemView.findViewById(R.id.event_touch);
        }
    }
}
