/*
 * Lists routes as cards with name, time window, colored status label and the share of places
 * completed. Binding derives a scan flag that is true only for in-process or started routes marked
 * isQR. That flag shows the code button and also goes to RouteDetail as the "extra" value. The
 * code button hands the route id to the RoutingEvents listener, and the history button opens
 * RouteDetail. Both buttons on every card share one last-click timestamp, so a tap anywhere blocks
 * all taps for the delay set in constants.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.ui.onRoute.RouteDetail;
import com.app.tracker.service.api.models.Routes;
import com.app.tracker.service.interfaces.RoutingEvents;
import com.app.tracker.service.constants;

import java.text.DecimalFormat;
import java.util.List;

public class RoutesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Routes.Route> mList;
    private final Context mContext;
    private final RoutingEvents mListener;

    /**
     * Shared by every card and both buttons. Its starting value of 0 lets the first tap through
     * once the device has been up longer than the delay.
     */
    private long mLastClickTime = 0;

    public RoutesAdapter(Context context, List<Routes.Route> list, RoutingEvents listener) {
        this.mList = list;
        this.mContext = context;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_routes, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RouteCard(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Routes.Route route = mList.get(position);
        final RouteCard card = (RouteCard) holder;

        // Stays false except in the EN_PROCESO and INICIADO cases when route.isQR is true.
        boolean scan = false;
        card.status.setText(route.status);
        // Eight-character times drop the seconds, so "17:45:00" becomes "17:45". Other lengths
        // show unchanged.
        String beginTime = route.beginTime.length() == 8 ? route.beginTime.substring(0, route.beginTime.length() - 3) : route.beginTime;
        String endTime = route.endTime.length() == 8 ? route.endTime.substring(0, route.endTime.length() - 3) : route.endTime;
        card.time.setText(String.format("%s - %s", beginTime, endTime));
        card.name.setText(route.name);

        // Each case sets the background, the label text and color, and the code button's
        // visibility together. A status outside these six keeps the raw text set above.
        switch (route.status) {
            case "FINALIZA_USUARIO":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_finishedbyuser));
                card.code.setVisibility(View.GONE);
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_finishedbyuser));
                card.status.setText(mContext.getString(R.string.patrol_finishedbyuser));
                scan = false;
                break;
            case "COMPLETADO":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_complete));
                card.code.setVisibility(View.GONE);
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_complete));
                card.status.setText(mContext.getString(R.string.patrol_compleate));
                scan = false;
                break;
            case "PENDIENTE":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_undidit));
                card.code.setVisibility(View.GONE);
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_nostarted));
                card.status.setText(mContext.getString(R.string.patrol_undoit));
                scan = false;
                break;
            case "INCOMPLETO":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_incomplete));
                card.code.setVisibility(View.GONE);
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_incomplete));
                card.status.setText(mContext.getString(R.string.patrol_incomplete));
                scan = false;
                break;
            case "EN_PROCESO":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_inprocess));
                // Only QR routes get the code button and the scan flag.
                if (route.isQR) {
                    card.code.setVisibility(View.VISIBLE);
                    scan = true;
                } else {
                    card.code.setVisibility(View.GONE);
                }
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_process));
                card.status.setText(mContext.getString(R.string.patrol_inprocess));
                break;
            case "INICIADO":
                card.background.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_started));
                if (route.isQR) {
                    card.code.setVisibility(View.VISIBLE);
                    scan = true;
                } else {
                    card.code.setVisibility(View.GONE);
                }
                card.status.setTextColor(ContextCompat.getColor(mContext, R.color.status_began));
                card.status.setText(mContext.getString(R.string.patrol_began));
                break;
        }

        // Counts a place as done when its compleated value is nonzero.
        int completed = 0;
        for (int i = 0; i < route.places.size(); i++) {
            if (route.places.get(i).compleated != 0) {
                completed++;
            }
        }
        // With 1 of 4 places done, 0.25 * 100 = 25.0, so the bar gets 25 and the label reads
        // "25%". An empty places list yields NaN, which the int cast turns into 0.
        double celdas = (double) completed / (double) route.places.size();
        celdas *= 100;
        card.promedio.setProgress((int) celdas);
        card.percent.setText(String.format("%s%%", new java.text.DecimalFormat("#.##").format(celdas)));

        // Copied into a final local because the lambda can only capture effectively final
        // variables, and the switch reassigns scan.
        final boolean finalScan = scan;
        // Clicks within 3.4 s of the previous one are ignored
        card.history.setOnClickListener(view -> {
            // elapsedRealtime is monotonic, so changing the wall clock neither shortens nor
            // extends the delay.
            if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis) {
                return;
            }
            // The timestamp is stored before the activity starts, so a fast second tap is
            // rejected.
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(mContext, RouteDetail.class);
            intent.putExtra("idruta_proceso", route.id);
            // Tells RouteDetail whether scanning is offered for this route.
            intent.putExtra("extra", finalScan);
            intent.putExtra("name", route.name);
            mContext.startActivity(intent);
        });

        card.code.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Hands scanning to the listener, passing only the route id.
            mListener.scan(route.id);
        });



    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Caches the card's child views; only onCreateViewHolder creates it.
     */
    private static class RouteCard extends RecyclerView.ViewHolder {
        View background;
        ImageView code;
        TextView name;
        TextView time;
        TextView percent;
        TextView status;
        ImageView history;
        ProgressBar promedio;

        private RouteCard(View itemView) {
            super(itemView);
            history = itemView.findViewById(R.id.route_history);
            code = itemView.findViewById(R.id.route_code);
            name = itemView.findViewById(R.id.route_name);
            time = itemView.findViewById(R.id.route_time);
            percent = itemView.findViewById(R.id.route_percent);
            status = itemView.findViewById(R.id.route_status);
            background = itemView.findViewById(R.id.label_background);
            promedio = itemView.findViewById(R.id.route_progress);
        }
    }
}
