/*
 * Shows access registrations as cards in a RecyclerView, one card per
 * FormAccessList.dataFormAccess entry. onBindViewHolder builds the card title from the plate or
 * the identification number. It then switches on the access status to set the card color, the
 * status label and a line of entry, exit or rejection times. Server timestamps are reformatted in
 * the language stored in TrackerPreferences. filterList swaps the whole backing list, and a tap on
 * a card hands its entry to the AccessListener given at construction.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemRegistroAccesoBinding;
import com.app.tracker.red.utils.AccessListener;
import com.app.tracker.service.api.models.FormAccessList;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FormAccessAdapter extends RecyclerView.Adapter<FormAccessAdapter.Accesscard>{

    /**
     * The list currently shown. filterList replaces this reference rather than copying the list,
     * so the caller's list is the one read on every bind.
     */
    private List<FormAccessList.dataFormAccess> mFilteredList;
    private final Context mContext;
    private final TrackerPreferences prefs;
    private final AccessListener mListener;

    public FormAccessAdapter(Context mContext, AccessListener listener,  List<FormAccessList.dataFormAccess> mFilteredList) {
        this.mFilteredList = mFilteredList;
        this.mContext = mContext;
        this.prefs = new TrackerPreferences(mContext);
        this.mListener = listener;
    }

    /**
     * Replaces the shown list with the caller's list and asks for a full rebind, since no per-item
     * change is reported; getItemCount then reports the new list's size.
     */
    public void filterList(List<FormAccessList.dataFormAccess> filterlist) {
        this.mFilteredList = filterlist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Accesscard onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Makes each card fill the parent's width and wrap its content's height, replacing the
        // params that inflation set.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_registro_acceso, parent, false);
        photoView.setLayoutParams(lp);
        return new Accesscard(photoView);
    }

    @Override
    public void onBindViewHolder(@NonNull Accesscard Holder, int position) {
        FormAccessList.dataFormAccess infoAcc = mFilteredList.get(position);
        // A non-empty plate gives a title made of the plate and the visitor's name; otherwise the
        // title is the name with the identification number. isEmpty is called on placa, so placa
        // must be non-null.
        if (!infoAcc.placa.isEmpty()){
            Holder.binding.registroPlaca.setText(mContext.getString(R.string.badge, infoAcc.placa, infoAcc.nombre_visita));
        }else{
            Holder.binding.registroPlaca.setText(mContext.getString(R.string.display_with_parenthesys, infoAcc.nombre_visita, infoAcc.nro_identificacion));
        }
        // Only status values 1, 2, 3 and 999 match a case; any other value runs no branch and
        // leaves the color, status and time text as this holder already had them.
        switch (infoAcc.estatusAcceso) {
            case 1:
                //Pendiente
                Holder.binding.registerCard.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.access_pending));
                Holder.binding.registroStatus.setText(R.string.status_pending);
                Holder.binding.registroIngreso.setText("");
                break;
            case 2:
                //Registrado
                try {
                    // The locale comes from the language code stored in preferences. The server's
                    // "yyyy-MM-dd HH:mm:ss" text is parsed, then printed time first as "HH:mm
                    // dd/MM/yyyy".
                    Locale loc = new Locale(new TrackerPreferences(mContext).getLanguage());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);
                    Date d = sdf.parse(infoAcc.fecha_hora_entrada);
                    SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm dd/MM/yyyy", loc);
                    Holder.binding.registroIngreso.setText(mContext.getString(R.string.getin, sdfs.format(d)));
                }catch (ParseException e){
                    constants.log("Ocurrio un error: " + e);
                }
                Holder.binding.registerCard.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.access_registered));
                Holder.binding.registroStatus.setText(R.string.status_in_registered);
                break;
            case 3:
                //Rechazado
                try {
                    Locale loc = new Locale(new TrackerPreferences(mContext).getLanguage());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);
                    // The rejected card parses estatusfecha instead of the entry time, so the time
                    // shown is when the status was set.
                    Date d = sdf.parse(infoAcc.estatusfecha);
                    SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm dd/MM/yyyy", loc);
                    Holder.binding.registroIngreso.setText(mContext.getString(R.string.register_rejected, sdfs.format(d)));
                }catch (ParseException e){
                    constants.log("Ocurrio un error: " + e);
                }
                Holder.binding.registerCard.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.access_rejected));
                Holder.binding.registroStatus.setText(R.string.status_in_rejected);
                break;
            case 999:
                //Salida registrada
                try {
                    Locale loc = new Locale(new TrackerPreferences(mContext).getLanguage());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);
                    // Entry and exit timestamps are parsed separately and joined into two lines,
                    // entry above exit. If either parse throws, no text is set and only the log
                    // call runs.
                    Date d = sdf.parse(infoAcc.fecha_hora_entrada);
                    SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm dd/MM/yyyy", loc);
                    String Fecha_Entrada = sdfs.format(d);

                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);
                    Date d2 = sdf2.parse(infoAcc.fecha_hora_salida);
                    SimpleDateFormat sdfs2 = new SimpleDateFormat("HH:mm dd/MM/yyyy", loc);
                    String Fecha_Salida = sdfs2.format(d2);
                    Holder.binding.registroIngreso.setText(mContext.getString(R.string.getin, Fecha_Entrada) + "\n" + mContext.getString(R.string.getout, Fecha_Salida));
                }catch (ParseException e){
                    constants.log("Ocurrio un error: " + e);
                }
                Holder.binding.registerCard.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.access_exit));
                Holder.binding.registroStatus.setText(R.string.status_exit_registered);
                break;
        }
        // The listener is set on every bind, so it captures this bind's entry and a recycled card
        // reports the item it now shows.
        Holder.binding.registerCard.setOnClickListener(view -> {
            mListener.onSelectForm(infoAcc);
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public static class Accesscard extends RecyclerView.ViewHolder {
        public ItemRegistroAccesoBinding binding;

        public Accesscard(View v) {
            super(v);
            // The view binding is created once per holder, so later binds reuse its view
            // references.
            binding = ItemRegistroAccesoBinding.bind(v);
        }
    }
}
