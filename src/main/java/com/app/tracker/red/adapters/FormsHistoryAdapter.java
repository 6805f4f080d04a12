/*
 * Lists answered forms as a timeline in a RecyclerView, one item per AnsweredForm. Each bind sets
 * the title with HTML removed, a long-form finish time, a color scheme chosen by status, and which
 * timeline connectors show based on the item's position field. A tap on the location icon passes
 * the title and coordinates to the hosting Context, which must implement EventsInteractions. A tap
 * on the card opens a form screen chosen by type and version, passing preview mode in the extras
 * for versions 2 and 3.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.ui.onForms.FormBody;
import com.app.tracker.red.ui.onForms.FormBodyV3;
import com.app.tracker.red.ui.onForms.FormWebView;
import com.app.tracker.red.utils.EventsInteractions;
import com.app.tracker.service.api.models.AnsweredForm;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FormsHistoryAdapter extends RecyclerView.Adapter<FormsHistoryAdapter.HistoryForm>{

    /**
     * Status codes matched in onBindViewHolder to pick green, gray or orange styling; a status
     * with any other value matches no case and gets no styling from this bind.
     */
    private static final int doneit = 2;
    private static final int answerit = 3;
    private static final int awaiting = 5;

    private final List<AnsweredForm> mList;
    private final Context mContext;
    private final EventsInteractions listener;
    private final Locale locale;

    /**
     * The cast makes the hosting Context the receiver of openDetail; a Context that does not
     * implement EventsInteractions throws ClassCastException here. The locale is read once here,
     * so a later language change in preferences does not reach this adapter.
     */
    public FormsHistoryAdapter(Context mContext, List<AnsweredForm> mList) {
        this.mList = mList;
        this.mContext = mContext;
        this.listener = ((EventsInteractions) mContext);
        this.locale = new Locale(new TrackerPreferences(mContext).getLanguage());
    }

    @NonNull
    @Override
    public HistoryForm onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        View photoView = LayoutInflater.from(mContext).inflate(R.layout.item_form_history, viewGroup, false);
        photoView.setLayoutParams(lp);
        return new HistoryForm(photoView);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryForm holder, int position) {

        AnsweredForm data = mList.get(position);
        // From API 24 (N) the flagged form of Html.fromHtml is used, and the one-argument form
        // below it. toString drops the span styling and keeps only the plain text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            holder.title.setText(Html.fromHtml(data.title, Html.FROM_HTML_MODE_COMPACT).toString());
        }else {
            holder.title.setText(Html.fromHtml(data.title).toString());
        }
        try {
            // finishAt is read as 14 digits in "yyyyMMddHHmmss" order and printed with full
            // weekday and month names in the stored language. A null finishAt skips this block,
            // and the time view keeps its earlier text.
            if (data.finishAt != null){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss",locale);
                Date inicio = simpleDateFormat.parse(data.finishAt);
                SimpleDateFormat formatoDia2 = new SimpleDateFormat("EEEE dd 'de' MMMM 'de' yyyy HH:mm:ss", locale);
                holder.time.setText(formatoDia2.format(inicio));
            }
        }catch (ParseException e){
            constants.log("Ocurrio un error: " + e);
        }
        switch (data.status) {
            case doneit:
                holder.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_layout_green));
                holder.up.setBackgroundColor(mContext.getColor(R.color.nicegreen));
                holder.down.setBackgroundColor(mContext.getColor(R.color.nicegreen));
                holder.dot.setColorFilter(ContextCompat.getColor(mContext, R.color.nicegreen), PorterDuff.Mode.SRC_IN);
                break;
            case answerit:
                holder.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_layout_gray));
                holder.up.setBackgroundColor(mContext.getColor(R.color.icons_gray));
                holder.down.setBackgroundColor(mContext.getColor(R.color.icons_gray));
                holder.dot.setColorFilter(ContextCompat.getColor(mContext, R.color.icons_gray), PorterDuff.Mode.SRC_IN);
                break;
            case awaiting:
                holder.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_layout_orange));
                holder.up.setBackgroundColor(mContext.getColor(R.color.niceorange));
                holder.down.setBackgroundColor(mContext.getColor(R.color.niceorange));
                holder.dot.setColorFilter(ContextCompat.getColor(mContext, R.color.niceorange), PorterDuff.Mode.SRC_IN);
                break;
        }

        // position marks where the item sits in the timeline. 1 hides the upper connector and
        // shows the lower one, unless the list holds a single item, in which case both are hidden.
        // 2 shows both connectors and 3 shows only the upper one. Other values leave visibility
        // unchanged.
        switch (data.position){
            case 1:
                if (mList.size() != 1){
                    holder.up.setVisibility(View.GONE);
                    holder.down.setVisibility(View.VISIBLE);
                }else {
                    holder.up.setVisibility(View.GONE);
                    holder.down.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder.up.setVisibility(View.VISIBLE);
                holder.down.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.up.setVisibility(View.VISIBLE);
                holder.down.setVisibility(View.GONE);
                break;
        }

        holder.detail.setOnClickListener(view -> {
            // latitud and longitud are Strings parsed on click, so non-numeric text throws
            // NumberFormatException when the icon is tapped, not at bind time.
            listener.openDetail(data.title, Double.parseDouble(data.latitud), Double.parseDouble(data.longitud));
        });

        holder.background.setOnClickListener(view -> {
            // Type 4 is checked first, so such a form opens in FormWebView whatever its version.
            // Otherwise version 2 opens FormBody and version 3 opens FormBodyV3; any other version
            // makes the tap do nothing.
            if (data.type == 4){
                constants.log("Contiene tabla avanzada");
                Intent intent =  new Intent(mContext, FormWebView.class);
                intent.putExtra("titulo", data.title);
                intent.putExtra("idForm", data.idForm);
                intent.putExtra("idFormAnswer", data.assigned);
                mContext.startActivity(intent);
            } else if (data.version == 2){
                // FormBody is given the form id, validity and token, while FormBodyV3 below
                // receives the form content itself and the assigned id.
                Intent intent = new Intent(mContext, FormBody.class);
                intent.putExtra("idFormato_check_list", data.idForm);
                intent.putExtra("nombreFormato", data.title);
                intent.putExtra("vigencia", data.vigency);
                intent.putExtra("preview", true);
                intent.putExtra("token", data.token);
                intent.putExtra("date", data.begin);
                mContext.startActivity(intent);
            } else if (data.version == 3){
                Intent intent = new Intent(mContext, FormBodyV3.class);
                intent.putExtra("form", data.form);
                intent.putExtra("titulo", data.title);
                intent.putExtra("preview", true);
                intent.putExtra("date", data.begin);
                intent.putExtra("id", data.assigned);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HistoryForm extends RecyclerView.ViewHolder {

        TextView time, title;
        View up, down;
        ImageView detail, dot;
        LinearLayout background;

        /**
         * The views are looked up once per holder; the layout must contain every id used here, or
         * the matching field is null.
         */
        public HistoryForm(@NonNull View v) {
            super(v);
            up = v.findViewById(R.id.h_up);
            down = v.findViewById(R.id.h_down);
            dot = v.findViewById(R.id.h_dot);
            detail = v.findViewById(R.id.h_location);
            title = v.findViewById(R.id.h_title);
            time = v.findViewById(R.id.h_time);
            background = v.findViewById(R.id.h_goforit);
        }
    }
}
