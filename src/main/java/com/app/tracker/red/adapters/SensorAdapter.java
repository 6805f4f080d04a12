/*
 * Shows one input card per temperature reading with its value and unit, and records answers in
 * TrackerFormsMonnet under the form id passed in. Each bind stores the reading itself as a
 * response. Each edit in the card's text field stores the typed text under a key built from the
 * sensor name. Only the first card shows the title.
 */
package com.app.tracker.red.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.service.api.models.Temperatures;
import com.app.tracker.service.data.TrackerFormsMonnet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SensorAdapter extends RecyclerView.Adapter<SensorAdapter.SensorsCard> {

    private final List<Temperatures.Temperature> mList;
    private final TrackerFormsMonnet db;
    private final String id;

    public SensorAdapter(Map<String, Temperatures.Temperature> values, TrackerFormsMonnet db, String id) {
        // Copies the map's values in its iteration order and drops the keys, so row order depends
        // on the map type the caller uses.
        this.mList = new ArrayList<>();
        this.db = db;
        this.id = id;
        for (Map.Entry<String, Temperatures.Temperature> entry : values.entrySet()) {
            mList.add(entry.getValue());
        }
    }

    @NonNull
    @Override
    public SensorsCard onCreateViewHolder(@NonNull ViewGroup parent, int ignored) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_input_sensor, parent, false);
        view.setLayoutParams(params);
        return new SensorsCard(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SensorsCard holder, int position) {
        Temperatures.Temperature temperature = mList.get(position);
        // Hiding the title on every row but the first makes it appear once, above the list.
        if (position != 0) {
            holder.title.setVisibility(View.GONE);
        }
        // Builds the key by lowercasing the sensor name and turning spaces into underscores, so
        // "Sensor A" gives "sensor_a".
        String name = mList.get(position).name.toLowerCase().replace(" ", "_");
        // Runs on every bind, so scrolling a row back into view writes value and unit again,
        // concatenated, for example value 4.5 with unit °C as "4.5°C".
        this.db.setResponseInput(27, this.id, name, temperature.value + temperature.unit);
        holder.Temperature.setText(String.format("%s%s", temperature.value, temperature.unit));
        holder.captionTemperature.setText(temperature.name);
        holder.captionSensor.setText(String.format(Locale.getDefault(), "%s %s%s", "Termómetro", temperature.name, temperature.unit));
        // The previous watcher is removed before a new one is added, because a recycled EditText
        // would otherwise also keep writing under the earlier row's key.
        if (holder.watcher != null) {
            holder.sensor.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Stores the full text after every edit, keyed by "termometro_" plus the captured
                // name, so the last edit wins.
                db.setResponseInput(2, id, "termometro_" + name, s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        holder.sensor.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class SensorsCard extends RecyclerView.ViewHolder {
        TextView captionTemperature;
        TextView Temperature;
        TextView captionSensor;
        EditText sensor;
        TextView title;
        /**
         * Kept on the holder so the next bind can detach it.
         */
        TextWatcher watcher;

        public SensorsCard(View itemView) {
            super(itemView);
            captionTemperature = itemView.findViewById(R.id.form_temperature_caption);
            Temperature = itemView.findViewById(R.id.form_input_temperature);
            captionSensor = itemView.findViewById(R.id.form_caption);
            sensor = itemView.findViewById(R.id.form_input);
            title = itemView.findViewById(R.id.form_title);
        }
    }
}
