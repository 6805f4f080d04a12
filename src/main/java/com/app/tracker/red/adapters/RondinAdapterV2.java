/*
 * Lists patrols as cards showing name, time window, client, a colored status label and the share
 * of checkpoints already done. The status string decides the card's look and whether the scan
 * control shows. Scan taps are not handled here; they go to the PatrolEvents listener with the
 * patrol's process id, route id, IMEI, checkpoint ids and row position. Tapping history opens
 * PatrolsPoints with the patrol serialized to JSON by Gson. isConnected is fixed at construction,
 * so a change in connectivity needs a new adapter.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.ui.onPatrol.PatrolsPoints;
import com.app.tracker.service.api.models.CheckPoint;
import com.app.tracker.service.api.models.RondinesV2;
import com.app.tracker.service.interfaces.PatrolEvents;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RondinAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RondinesV2> mList;
    private final Context mContext;
    private final String imei;
    /**
     * Receives scan requests through getQr; the adapter itself does no scanning.
     */
    private final PatrolEvents mListener;
    /**
     * Boxed Boolean that onBindViewHolder unboxes, so it must not be null.
     */
    private final Boolean isConnected;

    public RondinAdapterV2(Context context, List<RondinesV2> list, String imei, PatrolEvents iListener, Boolean isConnected) {
        this.mList = list;
        this.mContext = context;
        this.imei = imei;
        this.mListener = iListener;
        this.isConnected = isConnected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_rondinv2, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new PatrolCard(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RondinesV2 patrols = mList.get(position);
        PatrolCard card = (PatrolCard) holder;
        card.name.setText(patrols.name);
        // Times of exactly eight characters lose their last three, so "08:30:00" shows as "08:30".
        // Any other length is shown as given.
        String beginTime = patrols.beginTime.length() == 8 ? patrols.beginTime.substring(0, patrols.beginTime.length() - 3) : patrols.beginTime;
        String endTime = patrols.endTime.length() == 8 ? patrols.endTime.substring(0, patrols.endTime.length() - 3) : patrols.endTime;
        card.begins.setText(String.format("%s - %s", beginTime, endTime));
        // The raw status is set first, and a status that matches none of the cases below keeps
        // this raw text.
        card.status.setText(patrols.status);

        // Cancelled, completed and incomplete patrols hide scan, while in-process and started ones
        // show it. A not-started patrol, with an empty status, shows scan only when isConnected is
        // false.
        switch (patrols.status) {
            case "CANCELADO":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_finishedbyuser));
                card.scan.setVisibility(View.GONE);
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_finishedbyuser));
                card.status.setText(mContext.getString(R.string.patrol_canceled));
                break;
            case "COMPLETADO":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_complete));
                card.scan.setVisibility(View.GONE);
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_complete));
                card.status.setText(mContext.getString(R.string.patrol_compleate));
                break;
            case "INCOMPLETO":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_incomplete));
                card.scan.setVisibility(View.GONE);
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_incomplete));
                card.status.setText(mContext.getString(R.string.patrol_incomplete));
                break;
            case "EN_PROCESO":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_inprocess));
                card.scan.setVisibility(View.VISIBLE);
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_process));
                card.status.setText(mContext.getString(R.string.patrol_inprocess));
                if (!this.isConnected) {
                    card.scan.setVisibility(View.VISIBLE);
                }
                break;
            case "":
                card.status.setText(mContext.getString(R.string.patrol_undoit));
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_nostarted));
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_undidit));
                card.scan.setVisibility(View.GONE);
                if (!this.isConnected) {
                    card.scan.setVisibility(View.VISIBLE);
                }
                break;
            case "INICIADO":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_started));
                card.scan.setVisibility(View.VISIBLE);
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_began));
                card.status.setText(mContext.getString(R.string.patrol_began));
                // An ismanual value of 1 replaces the started label with the manual-start label.
                if (patrols.ismanual == 1) {
                    card.status.setText(mContext.getString(R.string.patrol_manual_began));
                }
                if (!this.isConnected) {
                    card.scan.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Counts a checkpoint as done when its status is nonzero.
        int compleate = 0;
        for (int i = 0; i < patrols.places.size(); i++) {
            if (patrols.places.get(i).status != 0) {
                compleate++;
            }
        }
        // Scales the ratio by 100. With 2 of 3 done it is 66.666..., so the bar gets (int) 66 and
        // the label reads "66.67%" through the #.## pattern. With no places the division is
        // 0.0/0.0, which is NaN, and the int cast turns it into 0.
        double celdas = (double) compleate / (double) patrols.places.size();
        celdas *= 100;
        card.promedio.setProgress((int) celdas);
        card.percent.setText(String.format("%s%%", new java.text.DecimalFormat("#.##").format(celdas)));
        card.client.setText(patrols.client);

        // The checkpoint id list is rebuilt from places on each tap, so it reflects the list's
        // contents at tap time.
        card.scan.setOnClickListener(v -> {
            List<String> checks = new ArrayList<>();
            for (CheckPoint points : patrols.places) {
                checks.add(points.id);
            }
            // Passes the position captured at bind time, which the listener uses to identify the
            // row.
            mListener.getQr(patrols.id_process, patrols.id_route, imei, checks, position);
        });

        card.history.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, PatrolsPoints.class);
            intent.putExtra("IMEI", imei);
            intent.putExtra("qr_idProceso", patrols.id_process);
            intent.putExtra("qr_idRuta", patrols.id_route);
            intent.putExtra("name", patrols.name);
            // The whole patrol travels as a JSON string, which the receiving screen reads back as
            // JSON.
            intent.putExtra("patrols", new Gson().toJson(patrols));
            // Finished patrols pass false, otherwise the manual flag value
            intent.putExtra("isManual", patrols.status.equals("CANCELADO") || patrols.status.equals("COMPLETADO") || patrols.status.equals("INCOMPLETO")
                    ? (Serializable) Boolean.valueOf(false) : (Serializable) Integer.valueOf(patrols.ismanual));
            // The isManual extra arrives as a Boolean for finished patrols and as an Integer
            // otherwise, so the code reading it must check its type before casting.
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Public and static; it caches the card's child views for binding.
     */
    public static class PatrolCard extends RecyclerView.ViewHolder {
        View background;
        View scan;
        TextView name;
        TextView status;
        TextView begins;
        TextView percent;
        TextView client;
        View history;
        ProgressBar promedio;

        public PatrolCard(View itemView) {
            super(itemView);
            // The scan control is the rondin_code view.
            scan = itemView.findViewById(R.id.rondin_code);
            name = itemView.findViewById(R.id.patrol_name);
            status = itemView.findViewById(R.id.patrol_status);
            begins = itemView.findViewById(R.id.patrol_begins);
            history = itemView.findViewById(R.id.patrol_history);
            background = itemView.findViewById(R.id.patrol_status_background);
            percent = itemView.findViewById(R.id.patrol_percent);
            promedio = itemView.findViewById(R.id.patrol_progress);
            client = itemView.findViewById(R.id.patrol_client);
        }
    }

}
