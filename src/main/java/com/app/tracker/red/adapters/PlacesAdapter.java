/*
 * Lists the places of the current route as numbered cards. A tap moves the map camera to that
 * place through RoutingEvents. Each card shows its position plus one, the place name, and a
 * completed or waiting look chosen by the compleated field.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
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
import com.app.tracker.service.api.models.RoutesPlaces;
import com.app.tracker.service.constants;
import com.app.tracker.service.interfaces.RoutingEvents;

import java.util.List;
import java.util.Locale;

/*
Adaptador que define en pantalla el listado de lugares por visitar actual
 */
public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.PlaceCard> {

    private final Context mContext;
    private final List<RoutesPlaces.Place> mList;
    private final RoutingEvents mListener;

    /**
     * The listener comes from the caller rather than from the context.
     */
    public PlacesAdapter(Context context, List<RoutesPlaces.Place> list, RoutingEvents mListener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public PlaceCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_place, parent, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        return new PlacesAdapter.PlaceCard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PlacesAdapter.PlaceCard holder, int position) {
        RoutesPlaces.Place place = mList.get(position);
        holder.name.setText(place.name);
        // Numbers start at 1 and use the device locale's digits, so position 0 shows 1.
        holder.number.setText(String.format(Locale.getDefault(), "%d", (position + 1)));
        // Any non-zero compleated counts as done: complete color, check icon and white text. Zero
        // gives the card background color, the waiting icon and the label color for the name.
        if (place.compleated != 0) {
            holder.background.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.status_complete));
            holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_round));
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.number.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.background.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.cardbackground));
            holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_waiting));
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.textlabel));
        }
        holder.background.setOnClickListener(v -> {
            try {
                // latlng must be "latitude,longitude", so "10.5,-20.25" moves the camera to 10.5,
                // -20.25. A missing part or a non-number throws, which is only logged, and the
                // camera does not move.
                String[] ltlg = place.latlng.split(",");
                mListener.moveCamera(Double.parseDouble(ltlg[0]), Double.parseDouble(ltlg[1]));
            } catch (Exception e) {
                constants.log("algo se fue a la mierda" + e.getMessage());
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clase que representa a cada elemento de la lista
     * Lleva número, nombre de lugar e ícono de estado
     */
    public static class PlaceCard extends RecyclerView.ViewHolder {
        TextView number;
        TextView name;
        CardView background;
        ImageView icon;

        /**
         * Looks up the four views once per card, so binding does not repeat findViewById.
         */
        public PlaceCard(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.place_number);
            name = itemView.findViewById(R.id.place_name);
            background = itemView.findViewById(R.id.place_background);
            icon = itemView.findViewById(R.id.place_status);
        }
    }
}
