package com.app.tracker.red.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.utils.SvgSoftwareLayerSetter;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.constants;
import com.app.tracker.service.interfaces.MenuInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

/**
 * Lists the user's action buttons; each card shows an icon, title and subtitle and hands a tap
 * back to the hosting screen.
 */
public class ActionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<UserAction> mList;
    private final Context mContext;
    private final MenuInterface listener;

    public ActionsAdapter(List<UserAction> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        // The context passed in must implement MenuInterface, or this cast throws
        // ClassCastException as the adapter is built.
        listener = (MenuInterface) mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each card fills the row width and wraps its height, whatever the parent layout would
        // assign.
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(mContext).inflate(R.layout.action_item, parent, false);
        v.setLayoutParams(p);
        return new ActionCard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserAction item = mList.get(position);
        Intent intent;

        ActionCard h = (ActionCard) holder;
        constants.log("id: " + item.idButton + "-> " + item.action);
        // Button "84" always takes the auth title and subtitle from resources, not the server
        // text, though an icon case below may still overwrite them.
        if (item.idButton.equals("84")) {
            h.title.setText(R.string.button_auth);
            h.subtitle.setText(R.string.button_auth_subtitle);
        } else {
            h.title.setText(item.title);
            h.subtitle.setText(item.subtitle);
        }
        // Any icon containing "http" is loaded remotely; every other value is treated as a local
        // key in the switch below.
        if (item.icon.contains("http")) {
            // SvgSoftwareLayerSetter is attached as the request listener so SVG results render
            // correctly.
            Glide.with(mContext).as(Drawable.class).transition(DrawableTransitionOptions.withCrossFade()).listener(new SvgSoftwareLayerSetter()).load(item.icon).into(h.icon);
            if (item.applyFilter) {
                // Color.parseColor throws IllegalArgumentException on a malformed colorIcon and
                // NullPointerException on null, which would abort the bind.
                h.icon.setColorFilter(Color.parseColor(item.colorIcon));
            }
        } else {
            // Known keys replace both the server title and subtitle with local strings, so the
            // text set above only survives for remote or unknown icons.
            switch (item.icon) {
                case "fingerprint-reader":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sign));
                    h.title.setText(R.string.button_signature);
                    h.subtitle.setText(R.string.button_signature_subtitle);
                    break;
                case "check-in":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_checkin));
                    h.title.setText(R.string.button_checkin);
                    h.subtitle.setText(R.string.button_checkin_subtitle);
                    if (item.showCamera)
                        h.title.setText(R.string.button_checkin_photo);
                    break;
                case "check-out":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_checkout));
                    h.title.setText(R.string.button_checkout);
                    h.subtitle.setText(R.string.button_checkout_subtitle);
                    if (item.showCamera)
                        h.title.setText(R.string.button_checkout_photo);
                    break;
                case "onrouting":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_ruteo));
                    h.title.setText(R.string.button_onrouting);
                    h.subtitle.setText(R.string.button_onrouting_subtitle);
                    break;
                case "onpatrol":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_onpatrol));
                    h.title.setText(R.string.button_onpatrol);
                    h.subtitle.setText(R.string.button_onpatrol_subtitle);
                    break;
                case "streaming":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cast));
                    h.title.setText(R.string.button_streaming);
                    h.subtitle.setText(R.string.button_streaming_subtitle);
                    break;
                case "pdf":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_forms));
                    h.title.setText(R.string.button_onforms);
                    h.subtitle.setText(R.string.button_onforms_subtitle);
                    break;
                case "file":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_galeria));
                    h.title.setText(R.string.button_image);
                    h.subtitle.setText(R.string.button_image_subtitle);
                    break;
                case "navigation":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_navigation));
                    h.title.setText(R.string.button_onnavigate);
                    h.subtitle.setText(R.string.button_onnavigate_subtitle);
                    break;
                case "qr":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_qr_code));
                    h.title.setText(R.string.button_qr);
                    h.subtitle.setText(R.string.button_qr_subtitle);
                    break;
                // The key is matched exactly as spelled, so the server must send this same
                // spelling.
                case "acitve":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_aut_driver));
                    // Within this icon, button "152" gets the identify text and every other id
                    // gets the auth text.
                    if (item.idButton.equals("152")) {
                        h.title.setText(R.string.button_identify);
                        h.subtitle.setText(R.string.button_identify_subtitle);
                    } else {
                        h.title.setText(R.string.button_auth);
                        h.subtitle.setText(R.string.button_auth_subtitle);
                    }
                    break;
                case "vol-up":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_microphone));
                    h.title.setText(R.string.button_audio);
                    h.subtitle.setText(R.string.button_audio_subtitle);
                    break;
                case "onalert":
                    h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_alert));
                    h.title.setText(R.string.button_panic);
                    h.subtitle.setText(R.string.button_panic_subtitle);
                    break;
                default:
                    // Only names containing "ic_" are resolved as drawables; other unknown keys
                    // leave whatever image the recycled view held before.
                    if (item.icon.contains("ic_")) {
                        try {
                            // getIdentifier returns 0 for a missing name, and
                            // ContextCompat.getDrawable with 0 throws, which the catch turns into
                            // a log entry.
                            int id = mContext.getResources().getIdentifier(item.icon, "drawable", mContext.getPackageName());
                            h.icon.setImageDrawable(ContextCompat.getDrawable(mContext, id));
                        } catch (Exception e) {
                            constants.log("MenuApp", "El icono que intentan parsear no est\u00e1 dentro de la app", e);
                        }
                    }
                    break;
            }
        }

        // A null color keeps the current background; a recycled card can therefore show the
        // previous item's color.
        if (item.color != null)
            h.icon.setBackgroundColor(Color.parseColor(item.color));

        intent = new Intent("actionsFromSlider").putExtra("type", item.type);
        // The padding is in pixels, not dp, so the inset looks smaller on denser screens.
        h.icon.setPadding(24, 24, 24, 24);
        // The listener captures this item, so it is set again on every bind to follow recycling.
        h.background.setOnClickListener(
                view -> listener.switchActions(item, false)
        );

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private static class ActionCard extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView title;
        private final TextView subtitle;
        private final View background;

        public ActionCard(View view) {
            super(view);
            icon = view.findViewById(R.id.action_icon);
            title = view.findViewById(R.id.action_title);
            subtitle = view.findViewById(R.id.action_subtitle);
            background = view.findViewById(R.id.action_background);
        }
    }
}
