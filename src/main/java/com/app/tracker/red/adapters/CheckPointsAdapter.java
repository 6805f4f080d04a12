/*
 * Renders an ordered route of checkpoints as a vertical timeline, where each row has a dot, a
 * status icon, a coloured card and connector segments above and below. Styling comes from two
 * inputs: the route-wide status given to the constructor and each checkpoint's own status. A
 * non-zero checkpoint status repaints the row as complete whatever the route status is. Completed
 * rows show their completion time reformatted in the language stored in preferences. The first and
 * last rows lose their outer connector, found by comparing each checkpoint's order string with the
 * list size captured at construction.
 */
package com.app.tracker.red.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.service.api.models.CheckPoint;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckPointsAdapter extends RecyclerView.Adapter<CheckPointsAdapter.CheckPointCard> {

    private final Context mContext;
    private final List<CheckPoint> mList;
    /**
     * The size is captured once, so later changes to the list do not change which order number
     * counts as the last.
     */
    private final int realSize;
    /**
     * Built from the language code in TrackerPreferences, so weekday and month names in completion
     * dates follow the app setting, not the device default.
     */
    private final Locale locale;
    /**
     * Route-wide status. With 0, every row first gets the incomplete look. With 1 or 2, pending
     * rows get the waiting look in the process or began colour.
     */
    private final int pStatus;

    public CheckPointsAdapter(Context context, List<CheckPoint> list, int position_status) {
        this.mContext = context;
        this.mList = list;
        this.realSize = list.size();
        this.locale = new Locale(new TrackerPreferences(context).getLanguage());
        this.pStatus = position_status;
    }

    @NotNull
    @Override
    public CheckPointCard onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_checkpoint, parent, false);
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new CheckPointCard(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NotNull CheckPointCard holder, int position) {
        CheckPoint checkPoint = mList.get(position);
        holder.title.setText(checkPoint.name);

        // Under route status 0 this branch also runs for finished checkpoints. The completion
        // block further down then repaints those rows.
        if (pStatus == 0){
            holder.dot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_round_empty));
            holder.status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_close_crux));
            holder.status.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
            holder.background.setCardBackgroundColor(mContext.getColor(R.color.status_incomplete));
            holder.title.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.up.setBackgroundColor(ContextCompat.getColor(mContext,R.color.status_incomplete));
            holder.down.setBackgroundColor(ContextCompat.getColor(mContext,R.color.status_incomplete));
            holder.date.setText(R.string.patrolpoint_incomplete);
            holder.date.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        } else if (pStatus == 1 && checkPoint.status == 0){
            holder.dot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_round_empty));
            holder.dot.setColorFilter(ContextCompat.getColor(mContext, R.color.status_process));
            holder.status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_waiting));
            holder.status.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
            holder.background.setCardBackgroundColor(mContext.getColor(R.color.status_process));
            holder.title.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.up.setBackgroundColor(ContextCompat.getColor(mContext,R.color.status_process));
            holder.down.setBackgroundColor(ContextCompat.getColor(mContext,R.color.status_process));
            holder.date.setText(R.string.patrolpoint_waiting);
            holder.date.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        } else if (pStatus == 2 && checkPoint.status == 0){
            holder.dot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_round_empty));
            holder.dot.setColorFilter(ContextCompat.getColor(mContext, R.color.status_began));
            holder.status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_waiting));
            holder.status.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
            holder.background.setCardBackgroundColor(mContext.getColor(R.color.status_began));
            holder.title.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.up.setBackgroundColor(ContextCompat.getColor(mContext,R.color.status_began));
            holder.down.setBackgroundColor(ContextCompat.getColor(mContext,R.color.status_began));
            holder.date.setText(R.string.patrolpoint_waiting);
            holder.date.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }

        // Placed after the route-status branches so a finished checkpoint ends with the complete
        // colours and icons. If completed is empty, the date text keeps whatever an earlier branch
        // set, such as the incomplete label under route status 0.
        if (checkPoint.status != 0){
            holder.dot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_round_fill));
            holder.status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_round));
            holder.background.setCardBackgroundColor(mContext.getColor(R.color.status_complete));
            holder.title.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.date.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.up.setBackgroundColor(ContextCompat.getColor(mContext,R.color.status_complete));
            holder.down.setBackgroundColor(ContextCompat.getColor(mContext,R.color.status_complete));

            // An empty completion string skips date formatting.
            if (!checkPoint.completed.equals("")){
                    try {
                        // The stored time must match "yyyy-MM-dd HH:mm:ss". It is rewritten as
                        // full weekday, day, "de", full month name, "de", year and time in the
                        // preference locale. If parsing fails, the error is only logged and no
                        // date text is set from it.
                        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                        Date date = parser.parse(checkPoint.completed);

                        SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd 'de' MMMM 'de' yyyy HH:mm:ss", locale);
                        holder.date.setText(formatter.format(date));

                    } catch (ParseException e) {
                        constants.log("Ocurrio un error: "+e);
                    }
            }
        }

        holder.up.setVisibility(View.VISIBLE);
        holder.down.setVisibility(View.VISIBLE);
        // Order is compared as text here but parsed as an integer below, so an order written as
        // "01" keeps its top connector.
        if (checkPoint.order.equals("1")){
            // Both connectors are shown again above, so a recycled row does not keep one hidden.
            holder.up.setVisibility(View.GONE);
        }

        // A non-numeric order throws NumberFormatException. With five checkpoints, the row with
        // order "5" hides its bottom connector; a single checkpoint with order "1" hides both
        // connectors.
        if (Integer.parseInt(checkPoint.order) == realSize) {
            holder.down.setVisibility(View.GONE);
        }
    }

    /**
     * Row views are looked up by ID once per inflated row and reused on every bind.
     */
    static class CheckPointCard extends RecyclerView.ViewHolder{
        View up, down;
        ImageView dot, status;
        TextView title, date;
        CardView background;

        public CheckPointCard(View view) {
            super(view);
            up = view.findViewById(R.id.h_up);
            down = view.findViewById(R.id.h_down);
            dot = view.findViewById(R.id.h_dot);
            status = view.findViewById(R.id.h_status);
            title = view.findViewById(R.id.h_title);
            date = view.findViewById(R.id.h_date);
            // The card whose background colour carries the checkpoint status.
            background = view.findViewById(R.id.h_goforit);
        }
    }

}
