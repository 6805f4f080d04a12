/*
 * Lists manual patrols by name, each card with a start button. The button forwards the patrol id
 * to the PatrolEvents listener. When the patrol is already started, it shows a long toast instead.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemManualPatrolBinding;
import com.app.tracker.service.api.models.RondinManual;
import com.app.tracker.service.constants;
import com.app.tracker.service.interfaces.PatrolEvents;

import java.util.List;

/**
 * Clase que representa al adaptador del listado de rondines manuales
 */
public class ManualPatrolAdapter extends RecyclerView.Adapter<ManualPatrolAdapter.ManualCard> {

    /**
     * Filtered by the caller and read here only by position.
     */
    private final List<RondinManual> mFilteredList;
    private final PatrolEvents mListener;

    /**
     * Used only for the toast; inflation uses the parent's context.
     */
    private final Context mContext;

    public ManualPatrolAdapter(List<RondinManual> filtrado, PatrolEvents mListener, Context mContext) {
        this.mFilteredList = filtrado;
        this.mListener = mListener;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ManualPatrolAdapter.ManualCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manual_patrol, parent, false);
        v.setLayoutParams(lp);
        return new ManualPatrolAdapter.ManualCard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ManualPatrolAdapter.ManualCard holder, int posicion) {
        RondinManual elemento = mFilteredList.get(posicion);

        holder.b.patrolName.setText(elemento.nombre);
        holder.b.rondinStart.setOnClickListener(v -> {
            //Identifica si el rondín ya fue iniciado
            if (elemento.iniciado == 1) {
                Toast.makeText(mContext, R.string.onpatrol_started_limited, Toast.LENGTH_LONG).show();
                return;
            }
            mListener.startPatrol(elemento.id);
            constants.log("Iniciando rondin");
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public static class ManualCard extends RecyclerView.ViewHolder {
        /**
         * View binding for item_manual_patrol, giving typed access to patrolName and rondinStart.
         */
        public ItemManualPatrolBinding b;

        public ManualCard(View itemView) {
            super(itemView);
            b = ItemManualPatrolBinding.bind(itemView);
        }
    }

}
