/*
 * Shows each Rondin as a card with its name, the seven weekdays it runs on, its schedule hours and
 * a scan button. Binding first greys out all seven day icons, then lights the icon and tint for
 * each day code in the rondin's days list. Tapping scan starts the CamScanner activity with the
 * IMEI and rondin id, but only while constants.isRunning reports true; otherwise it shows the one
 * dialog built in the constructor. The list and context passed in are kept as given, so a change
 * to the list appears only after the adapter is notified.
 */
package com.app.tracker.red.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.ui.settings.CamScanner;
import com.app.tracker.service.api.models.Rondines;
import com.app.tracker.service.constants;

import java.util.List;

@Deprecated
public class RondinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list reference the caller passed; onBindViewHolder reads it by position and
     * getItemCount reports its size.
     */
    private final List<Rondines.Rondin> mList;
    private final Context mContext;
    /**
     * Device identifier forwarded unchanged as the IMEI extra to CamScanner.
     */
    private final String imei;
    /**
     * Built once and reused by every card, so repeated taps while the service is off reopen the
     * same dialog. It cannot be cancelled and closes only through its single button.
     */
    private final AlertDialog serviceNeededDialog;

    public RondinAdapter(Context context, List<Rondines.Rondin> list, String imei) {
        this.mContext = context;
        this.mList = list;
        this.imei = imei;
        // The theme wrapper applies the AlertDialogs style. The positive button has a null
        // listener, so tapping it only dismisses the dialog.
        serviceNeededDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogs))
                .setTitle(R.string.ups).setMessage(R.string.servicerunningneededother).setCancelable(false)
                .setPositiveButton(R.string.understood, null).create();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_rondin, parent, false);
        // Explicit LayoutParams make each card fill the list width and wrap its height, whatever
        // params the layout root declares.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RondinCard(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position indexes mList directly, so the list must match what the adapter was last
        // notified of.
        Rondines.Rondin rondin = mList.get(position);
        // The cast holds because onCreateViewHolder only ever creates RondinCard.
        RondinCard card = (RondinCard) holder;
        card.name.setText(rondin.name);
        // Every bind resets all seven icons to the gray tint first, because a recycled card may
        // still carry the active tint from the rondin it showed before.
        card.lunes.setColorFilter(ContextCompat.getColor(mContext, R.color.icons_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
        card.martes.setColorFilter(ContextCompat.getColor(mContext, R.color.icons_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
        card.miercoles.setColorFilter(ContextCompat.getColor(mContext, R.color.icons_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
        card.jueves.setColorFilter(ContextCompat.getColor(mContext, R.color.icons_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
        card.viernes.setColorFilter(ContextCompat.getColor(mContext, R.color.icons_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
        card.sabado.setColorFilter(ContextCompat.getColor(mContext, R.color.icons_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
        card.domingo.setColorFilter(ContextCompat.getColor(mContext, R.color.icons_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
        // Day codes: L, M, A (miercoles), J, V, S, D
        for (String day : rondin.days) {
            // Each matching code swaps in that day's "on" drawable and the active tint. Codes
            // outside the seven match no case and are ignored, and a repeated code just repeats
            // the same work. For days ["L", "A"], Monday and Wednesday light up.
            switch (day) {
                case "A":
                    card.miercoles.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_wednesday_on));
                    card.miercoles.setColorFilter(ContextCompat.getColor(mContext, R.color.icons), android.graphics.PorterDuff.Mode.MULTIPLY);
                    break;
                case "D":
                    card.domingo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sunday_on));
                    card.domingo.setColorFilter(ContextCompat.getColor(mContext, R.color.icons), android.graphics.PorterDuff.Mode.MULTIPLY);
                    break;
                case "J":
                    card.jueves.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_thursday_on));
                    card.jueves.setColorFilter(ContextCompat.getColor(mContext, R.color.icons), android.graphics.PorterDuff.Mode.MULTIPLY);
                    break;
                case "L":
                    card.lunes.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_monday_on));
                    card.lunes.setColorFilter(ContextCompat.getColor(mContext, R.color.icons), android.graphics.PorterDuff.Mode.MULTIPLY);
                    break;
                case "M":
                    card.martes.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tuesday_on));
                    card.martes.setColorFilter(ContextCompat.getColor(mContext, R.color.icons), android.graphics.PorterDuff.Mode.MULTIPLY);
                    break;
                case "S":
                    card.sabado.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_saturday_on));
                    card.sabado.setColorFilter(ContextCompat.getColor(mContext, R.color.icons), android.graphics.PorterDuff.Mode.MULTIPLY);
                    break;
                case "V":
                    card.viernes.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_friday_on));
                    card.viernes.setColorFilter(ContextCompat.getColor(mContext, R.color.icons), android.graphics.PorterDuff.Mode.MULTIPLY);
                    break;
            }
        }
        // Five spaces follow every entry, including the last, so ["08:00", "14:00"] gives "08:00
        // 14:00     ". An empty schedule gives empty text.
        StringBuilder hours = new StringBuilder();
        for (String hour : rondin.schedule) {
            hours.append(hour).append("     ");
        }
        card.schedule.setText(hours);
        // Re-enabled on every bind, so a recycled card that an earlier tap disabled can be tapped
        // again.
        card.scan.setEnabled(true);
        card.scan.setOnClickListener(v -> {
            // The service check runs at tap time rather than bind time, so the result follows the
            // service state at the moment the user taps.
            if (constants.isRunning(mContext)) {
                Intent intent = new Intent(mContext, CamScanner.class);
                intent.putExtra("IMEI", imei);
                // The lambda captured rondin when the listener was set, so the id sent belongs to
                // the rondin bound at that time.
                intent.putExtra("idRondin", rondin.id);
                mContext.startActivity(intent);
                // Disabled after launching, which blocks a second launch from the same card until
                // the card is bound again.
                card.scan.setEnabled(false);
            } else {
                serviceNeededDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the card's child views once per inflated card, so binding does no repeated
     * findViewById calls.
     */
    static class RondinCard extends RecyclerView.ViewHolder {
        ImageView lunes;
        ImageView martes;
        ImageView miercoles;
        ImageView jueves;
        ImageView viernes;
        ImageView sabado;
        ImageView domingo;
        View scan;
        TextView name;
        TextView schedule;

        public RondinCard(View itemView) {
            super(itemView);
            lunes = itemView.findViewById(R.id.rondin_l);
            martes = itemView.findViewById(R.id.rondin_m);
            miercoles = itemView.findViewById(R.id.rondin_a);
            jueves = itemView.findViewById(R.id.rondin_j);
            viernes = itemView.findViewById(R.id.rondin_v);
            sabado = itemView.findViewById(R.id.rondin_s);
            domingo = itemView.findViewById(R.id.rondin_d);
            scan = itemView.findViewById(R.id.rondin_scan);
            name = itemView.findViewById(R.id.rondin_name);
            schedule = itemView.findViewById(R.id.rondin_schedule);
        }
    }


}
