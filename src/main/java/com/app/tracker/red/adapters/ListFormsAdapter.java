/*
 * Shows a list of forms as cards and opens the chosen one for answering. onCreateViewHolder
 * inflates item_action cards wrapped in FormCard. onBindViewHolder fills each card with the form's
 * title, image, status or answer count and validity text, then sets a click handler. On a tap the
 * adapter asks its TrackerForms store whether the form was already answered. For status "1" forms
 * it then flattens the general, category and footer elements, saves them with setForm under the
 * current IMEI, and starts FormBody with the form's id, name, validity and token.
 */
package com.app.tracker.red.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.ui.onForms.FormBody;
import com.app.tracker.service.api.models.Form;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerForms;
import com.app.tracker.service.data.TrackerPreferences;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Clase que representa al adaptador de listado de Formularios
 * Es el que se encarga de mostrar las tarjetas en pantalla
 */
public class ListFormsAdapter extends RecyclerView.Adapter<ListFormsAdapter.FormCard> {

    private final Context mContext;
    /**
     * Backing list, read by position and never modified here, so whoever changes it must notify
     * the adapter.
     */
    private final List<Form> mList;

    //Variable utilizada para validar si ya fue contestado El formulario previamente
    private final Dialog alreadyAnswered;

    /**
     * Supplies the current IMEI that setForm stores the opened form under.
     */
    private final TrackerPreferences prefs;
    /**
     * Answers isFormAnswered by token and receives the flattened form when a card is opened.
     */
    private final TrackerForms db;

    /**
     * The already-answered dialog is built once, themed with AlertDialogs, so every card's click
     * shows the same instance. Its OK button has no listener and only dismisses the dialog.
     */
    public ListFormsAdapter(Context context, List<Form> list) {
        this.mContext = context;
        this.mList = list;
        this.prefs = new TrackerPreferences(mContext);
        this.db = new TrackerForms(mContext);
        //Este dialogo sale cuando ya fue contestado el formulario
        alreadyAnswered = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogs))
                .setTitle(R.string.ups)
                .setMessage(R.string.answeredform)
                .setPositiveButton(R.string.ok, null).create();
    }

    @NonNull
    @Override
    public FormCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Explicit params make each card fill the list's width and wrap its height, whatever the
        // inflated root declared.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_action, parent, false);
        v.setLayoutParams(lp);
        return new FormCard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FormCard holder, int posicion) {

        Form elemento = mList.get(posicion);

        // The flag-taking fromHtml overload exists only from API 24, so older devices use the
        // one-argument form. In both cases toString drops the markup, so "<b>Check</b>" is shown
        // as "Check".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.title.setText(Html.fromHtml(elemento.name, Html.FROM_HTML_MODE_COMPACT).toString());
        } else {
            holder.title.setText(Html.fromHtml(elemento.name).toString());
        }

        //Asigna la imagen mediante el objeto formulario
        if (!elemento.header.img1.equals("")) {
            // img1 takes priority. img2 is loaded only when img1 is empty, and the bundled default
            // drawable is used when both are empty.
            Glide.with(mContext)
                    .load(elemento.header.img1)
                    .centerCrop()
                    .into(holder.icon);
        } else if (!elemento.header.img2.equals("")) {
            Glide.with(mContext)
                    .load(elemento.header.img2)
                    .centerCrop()
                    .into(holder.icon);
        } else {
            holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_form_back_default));
        }

        //Estatus del formulario
        switch (elemento.status) {
            // Only "1" and "2" are handled; any other status leaves the status view unchanged.
            case "1":
                holder.status.setText(R.string.answeravailable);
                holder.status.setTextColor(mContext.getColor(R.color.nicered));
                break;
            case "2":
                holder.status.setText(R.string.completed);
                holder.status.setTextColor(mContext.getColor(R.color.nicegreen));
                break;
        }

        //Si fue contestado ya, muestra cuantas veces se contesto
        if (elemento.metadata.counter == 1) {
            // A counter of 1 or more replaces the status text set above with the answer count, for
            // example 3 followed by the timesanswered string. A counter of 0 keeps the status.
            String once = elemento.metadata.counter + " " + mContext.getString(R.string.onetimeanswered);
            holder.status.setText(once);
            holder.status.setTextColor(mContext.getColor(R.color.solidtext));
        } else if (elemento.metadata.counter > 1) {
            String times = elemento.metadata.counter + " " + mContext.getString(R.string.timesanswered);
            holder.status.setText(times);
            holder.status.setTextColor(mContext.getColor(R.color.solidtext));
        }

        // Stays true only when vigencia is not "-1" and metadata.vigencia is empty. It later
        // decides whether an answered form is blocked by the dialog.
        boolean muestraPantallaAlerta = true;

        /*
        Esta operación define si el formulario aún "tiene vigencia" mediante su fecha o el número -1 implica
        que el formulario aún sigue vigente, siendo vigente, muestra la fecha, si es -1 muestra un ícono en la esquina
         que funciona para indicar que aún está vigente.
         */
        if ("-1".equals(elemento.vigencia)) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(mContext.getString(R.string.permanent));
            holder.badge.setVisibility(View.VISIBLE);
            muestraPantallaAlerta = false;
        } else {
            // An empty metadata date shows only the badge and leaves the already-answered check
            // on.
            if (elemento.metadata.vigencia.equals("")) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                try {
                    // The date is parsed in the device locale. An unparseable value is logged and
                    // no date text is shown, but the form still counts as dated below.
                    Date fechaInicial = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(elemento.metadata.vigencia);
                    Date fechaFinal = new Date();
                    long diff = fechaFinal.getTime() - fechaInicial.getTime();
                    // Math.abs treats past and future dates alike, and the conversion truncates. A
                    // date 59.9 days away gives 59 and is shown, while 60 full days or more shows
                    // nothing.
                    long days = TimeUnit.DAYS.convert(Math.abs(diff), TimeUnit.MILLISECONDS);

                    /*
                    Muestra la fecha en formato dia/mes/año
                     */
                    if (days < 60) {
                        String fechaFormateada = mContext.getString(R.string.validat) + " " + new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(fechaInicial);
                        holder.date.setVisibility(View.VISIBLE);
                        holder.date.setText(fechaFormateada);
                    }

                } catch (ParseException e) {
                    constants.log("Ocurrio un error: " + e);
                }
                // Any non-empty metadata date, parsed or not, turns the already-answered check
                // off.
                muestraPantallaAlerta = false;
            }
        }

        // Copied into an effectively final local so the click lambda can capture it.
        boolean finalMuestraPantallaAlerta = muestraPantallaAlerta;
        holder.background.setEnabled(true);
        holder.background.setOnClickListener(v -> {

            //Verifica que el formulario no haya sido contestado
            if (db.isFormAnswered(elemento.token) && finalMuestraPantallaAlerta) {
                alreadyAnswered.show();
                return;
            }

            //Solo abre el formulario si está disponible para contestar
            if (elemento.status.equals("1")) {
                List<Form.FormElement> generales = new ArrayList<>();
                List<Form.FormElement> categorias = new ArrayList<>();
                ArrayList<Form.FormElement> elementos = new ArrayList<>();

                for (int i = 0; i < elemento.generals.size(); i++) {
                    // The maps are keyed by the strings "1" to "n", so keys must run consecutively
                    // from "1". Each element is tagged with its section kind before it is
                    // collected. Footer elements go into the same list as the generals, after
                    // them.
                    Form.FormElement general = elemento.generals.get("" + (i + 1));
                    general.setKind("cmp-DtoGeneral");
                    generales.add(general);
                }

                for (int i = 0; i < elemento.categorias.size(); i++) {
                    Form.FormElement general = elemento.categorias.get("" + (i + 1));
                    general.setKind("cmp-DtoCategoria");
                    categorias.add(general);
                }

                for (int i = 0; i < elemento.footer.size(); i++) {
                    Form.FormElement general = elemento.footer.get("" + (i + 1));
                    general.setKind("cmp-DtoPie");
                    generales.add(general);
                }

                // The form is stored under the current IMEI before the activity starts. The third
                // element list is passed empty.
                db.setForm(prefs.getCurrentImei(),
                        elemento.idForm,
                        elemento.token,
                        elemento.name,
                        elemento.vigencia,
                        generales,
                        categorias,
                        elementos);
                Intent intent = new Intent(mContext, FormBody.class);
                intent.putExtra("idFormato_check_list", elemento.idForm);
                intent.putExtra("nombreFormato", elemento.name);
                intent.putExtra("vigencia", elemento.vigencia);
                intent.putExtra("token", elemento.token);
                mContext.startActivity(intent);
                // Disables this card after opening, so a second tap cannot open the form again;
                // it is enabled again when bound to a form.
                holder.background.setEnabled(false);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static and package-visible so ListFormsV3Adapter can reuse it with the same item_action
     * layout.
     */
    static class FormCard extends RecyclerView.ViewHolder {

        CardView background;
        TextView title;
        ImageView icon;
        ImageView badge;
        TextView status;
        TextView date;

        public FormCard(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.action_background);
            title = itemView.findViewById(R.id.action_title);
            icon = itemView.findViewById(R.id.action_icon);
            badge = itemView.findViewById(R.id.action_badge);
            status = itemView.findViewById(R.id.action_status);
            date = itemView.findViewById(R.id.action_subtitle);
        }
    }
}
