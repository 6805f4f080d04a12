/*
 * Shows V3 form structures as the item_action cards of ListFormsAdapter and sends a tap to the
 * matching screen. Binding sets the name, a default icon, an expiry or permanent label from date
 * and duration, and the answer count. On a tap, forms holding an advanced table open FormWebView
 * and login-required forms go to the hosting FormInteractionsV3 listener. All other forms open
 * FormBodyV3 with the structure serialized as JSON.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.ui.onForms.FormBodyV3;
import com.app.tracker.red.ui.onForms.FormWebView;
import com.app.tracker.service.api.models.FormV3;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerFormsV3;
import com.app.tracker.service.interfaces.FormInteractionsV3;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
Adaptador que dibuja el listado de formularios, uno por uno
 */
public class ListFormsV3Adapter extends RecyclerView.Adapter<ListFormsAdapter.FormCard> {

    private final Context mContext;
    private final List<FormV3.FormStructure> mList;
    /**
     * Set only when the context implements FormInteractionsV3 and null otherwise. The login branch
     * of the click handler depends on it.
     */
    private FormInteractionsV3 listener;
    private final TrackerFormsV3 db;

    public ListFormsV3Adapter(Context context, List<FormV3.FormStructure> list) {
        this.mContext = context;
        this.mList = list;
        this.db = new TrackerFormsV3(mContext);
        if (mContext instanceof FormInteractionsV3) {
            this.listener = (FormInteractionsV3) mContext;
        }
    }

    @NonNull
    @Override
    public ListFormsAdapter.FormCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_action, parent, false);
        v.setLayoutParams(lp);
        return new ListFormsAdapter.FormCard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ListFormsAdapter.FormCard holder, int posicion) {
        FormV3.FormStructure elemento = mList.get(posicion);
        holder.title.setText(elemento.name);

        //Asigna la imagen por defecto
        holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_form_back_default));

        //Determina si el formulario es permanente o caducable
        try {
            // date is read as yyyy-MM-dd. A parse failure is logged and leaves the date and badge
            // views as they were.
            Date fechaInicial = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(elemento.date);
            if (fechaInicial != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(fechaInicial);
                // A positive duration is a number of days added to the start date. Zero or a
                // negative value marks the form permanent and shows the badge. duration must be an
                // integer string.
                if (Integer.parseInt(elemento.duration) > 0) {
                    int diamas = calendar.get(Calendar.DAY_OF_YEAR);
                    // Calendar is lenient by default, so overflowing the day of year rolls into
                    // the next year. In a 365-day year, day 354 plus 15 becomes day 4 of the
                    // following year.
                    calendar.set(Calendar.DAY_OF_YEAR, diamas + Integer.parseInt(elemento.duration));
                    String fechaFormateada = mContext.getString(R.string.validat) + " " + new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(calendar.getTime());
                    holder.date.setVisibility(View.VISIBLE);
                    holder.date.setText(fechaFormateada);
                } else {
                    holder.date.setVisibility(View.VISIBLE);
                    holder.date.setText(R.string.permanent);
                    holder.badge.setVisibility(View.VISIBLE);
                }
            }
        } catch (ParseException e) {
            constants.log("Ocurrio un error: " + e);
        }

        //Si fue contestado ya, muestra cuantas veces se contesto
        if (elemento.answered == 1) {
            String once = elemento.answered + " " + mContext.getString(R.string.onetimeanswered);
            holder.status.setText(once);
            holder.status.setTextColor(mContext.getColor(R.color.black));
        } else if (elemento.answered > 1) {
            String times = elemento.answered + " " + mContext.getString(R.string.timesanswered);
            holder.status.setText(times);
            holder.status.setTextColor(mContext.getColor(R.color.black));
        }

        holder.background.setOnClickListener(v -> {

            // The advanced-table check runs first, so such a form opens in FormWebView even when
            // it requires login.
            if (isWebViewForm(elemento)) {
                constants.log("Contiene tabla avanzada");
                Intent intent = new Intent(mContext, FormWebView.class);
                intent.putExtra("titulo", elemento.name);
                intent.putExtra("idForm", elemento.idform);
                mContext.startActivity(intent);
            } else {
                if (elemento.requiredLogin) {
                    // The whole structure goes to the listener as JSON, together with its assigned
                    // id and name.
                    listener.onFormSelected(new Gson().toJson(elemento), elemento.assigned, elemento.name);
                } else {
                    Intent intent = new Intent(mContext, FormBodyV3.class);
                    // FormBodyV3 gets the full structure as a Gson JSON string under "form" and
                    // must parse it back with the same model.
                    intent.putExtra("form", new Gson().toJson(elemento));
                    intent.putExtra("titulo", elemento.name);
                    intent.putExtra("id", elemento.assigned);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Scans the elements in order and stops at the first advancedTable. An empty element list
     * returns false.
     */
    private Boolean isWebViewForm(FormV3.FormStructure content) {
        boolean res = false;
        for (FormV3.FormElement el : content.elements) {
            if (el.type.equals("advancedTable")) {
                res = true;
                break;
            }
        }
        return res;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
