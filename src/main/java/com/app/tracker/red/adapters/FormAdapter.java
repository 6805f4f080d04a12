/*
 * Shows a list of form elements as RecyclerView rows and keeps each row's answer in step with the
 * TrackerForms object db. getItemViewType turns each element's type string into a number.
 * onCreateViewHolder uses that number to pick the row layout and holder, and onBindViewHolder uses
 * the same number to cast the holder and fill it. In edit mode (isPreview false), each row reads
 * its answer with imei, form, token and row position, and writes changes back with the same keys.
 * In preview mode, answers are read with fecha, form and position, and the widgets are disabled.
 * Send, signature, camera and gallery actions go to the FormInteractions listener taken from the
 * context, and table rows start the FormTable activity.
 */
package com.app.tracker.red.adapters;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.onForms.FormTable;
import com.app.tracker.red.utils.FormInteractions;
import com.app.tracker.service.api.models.Form;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerForms;
import com.bumptech.glide.Glide;
import com.hbb20.CountryCodePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * One adapter holds a single mode for its whole life because isPreview is final, so no branch ever
 * needs to undo the disabling done in preview mode.
 */
public class FormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<Form.FormElement> mList;
    private final TrackerForms db;
    /**
     * form, token and imei are the keys used for every edit-mode read and write, together with the
     * row position. fecha is used only by preview reads through getInputAnswered.
     */
    private final String form, token, fecha, imei;
    /**
     * isPreview decides two things for each row: which db getter supplies the answer, and whether
     * listeners are attached or the widgets are disabled.
     */
    private final boolean isPreview;
    public FormAdapter(String imei, Context mContext, String formulario, String token, String fecha, List<Form.FormElement> mList, boolean isPreview) {
        this.mContext = mContext;
        this.mList = mList;
        this.db = new TrackerForms(mContext);
        this.form = formulario;
        this.token = token;
        this.fecha = fecha;
        this.imei = imei;
        this.isPreview = isPreview;

        // The listener is set only when the context implements FormInteractions. The send,
        // signature, gallery and camera rows call it from their click handlers, so they need such
        // a context.
        if(mContext instanceof FormInteractions){
            this.listener = ((FormInteractions) mContext);
        }
    }

    /**
     * Declared after the constructor but assigned inside it. It is the only field that is not
     * final.
     */
    private FormInteractions listener;

    /**
     * Holder for any type code that onCreateViewHolder does not recognise. onBindViewHolder has no
     * case for it, so the row keeps its layout as inflated.
     */
    static class elementUnknown extends RecyclerView.ViewHolder {

        public elementUnknown(View itemView) {
            super(itemView);
        }
    }
    static class elementTitle extends RecyclerView.ViewHolder {

        TextView text;
        public elementTitle(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.form_title);
        }
    }
    static class elementSubtitle extends RecyclerView.ViewHolder {

        TextView text;
        public elementSubtitle(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.form_subtitle);
        }
    }
    static class elementSeparator extends RecyclerView.ViewHolder {

        TextView text;
        public elementSeparator(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.form_separator);
        }
    }
    /**
     * photo holds the loaded picture, while galery and camera are the capture buttons. The image
     * case shows one group or the other, depending on whether an image is saved for the row.
     */
    static class elementImage extends RecyclerView.ViewHolder {

        TextView caption;
        ImageView refresh, taken;
        View galery, camera, photo;

        public elementImage(@NonNull View itemView) {
            super(itemView);
            refresh = itemView.findViewById(R.id.form_picture_refresh);
            taken = itemView.findViewById(R.id.form_picture_taken);
            caption = itemView.findViewById(R.id.form_caption);
            camera = itemView.findViewById(R.id.form_tackepicture);
            galery = itemView.findViewById(R.id.form_pickpicture);
            photo = itemView.findViewById(R.id.form_picture);
        }
    }
    static class elementSignature extends RecyclerView.ViewHolder {

        TextView caption;
        ImageView signature;
        View open;
        public elementSignature(@NonNull View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            signature = itemView.findViewById(R.id.form_signature);
            open = itemView.findViewById(R.id.form_signature_touch);
        }
    }
    /**
     * Score rows use a RadioGroup for the options and two labels, up and down, that are filled
     * from the element's values map.
     */
    public static class elementScore extends RecyclerView.ViewHolder {

        TextView caption, up, down;
        public RadioGroup group;
        public elementScore(@NonNull View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            group = itemView.findViewById(R.id.form_score);
            up = itemView.findViewById(R.id.form_score_up);
            down = itemView.findViewById(R.id.form_score_down);
        }
    }
    /**
     * The tooltip button is hidden once, when the holder is created. Because of that, binding
     * never has to touch it, even on recycled holders.
     */
    public static class elementRating extends RecyclerView.ViewHolder {

        TextView caption;
        public RatingBar rating;

        public elementRating(@NonNull View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            rating = itemView.findViewById(R.id.form_rating);

            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    public static class elementTable extends RecyclerView.ViewHolder {

        public TextView caption;
        LinearLayout goTo;

        public elementTable(@NonNull View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            goTo = itemView.findViewById(R.id.form_goto_table);
        }
    }
    public static class elementSpinner extends RecyclerView.ViewHolder {

        TextView caption;
        public Spinner elements;

        public elementSpinner(@NonNull View itemView) {
            super(itemView);
            elements = itemView.findViewById(R.id.form_spinner);
            caption = itemView.findViewById(R.id.form_caption);

            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    public static class elementRadioGroup extends RecyclerView.ViewHolder {

        TextView caption;
        public RadioGroup group;

        public elementRadioGroup(@NonNull View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            group = itemView.findViewById(R.id.form_radiogroup);

            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    public static class elementCheckGroup extends RecyclerView.ViewHolder {

        TextView caption;
        public LinearLayout group;

        public elementCheckGroup(@NonNull View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            group = itemView.findViewById(R.id.form_checkgroup);

            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    /**
     * Registering the EditText with the picker links them. The bind step can then restore a saved
     * number through setFullNumber, and the watcher can read it back with the country code through
     * getFullNumberWithPlus.
     */
    public static class elementInputPhone extends RecyclerView.ViewHolder {

        public EditText input;
        TextView caption;
        public CountryCodePicker country;

        public elementInputPhone(@NonNull View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_phone);
            caption = itemView.findViewById(R.id.form_caption);

            country = itemView.findViewById(R.id.form_country_picker);
            country.registerCarrierNumberEditText(input);
            country.setAutoDetectedCountry(true);
            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    public static class elementInputNumber extends RecyclerView.ViewHolder {

        public EditText input;
        TextView caption;

        public elementInputNumber(@NonNull View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_number);
            caption = itemView.findViewById(R.id.form_caption);
            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    public static class elementInputDecimal extends RecyclerView.ViewHolder {

        public EditText input;
        TextView caption;

        public elementInputDecimal(@NonNull View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_decimal);
            caption = itemView.findViewById(R.id.form_caption);
            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    public static class elementInputNormal extends RecyclerView.ViewHolder {

        public EditText input;
        public TextView caption;

        public elementInputNormal(@NonNull View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_normal);
            caption = itemView.findViewById(R.id.form_caption);
            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    public static class elementTextArea extends RecyclerView.ViewHolder {

        public EditText input;
        public TextView caption;

        public elementTextArea(@NonNull View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_textarea);
            caption = itemView.findViewById(R.id.form_caption);

            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    /**
     * t holds the last shown time in HH:mm:ss form. It is set both when a saved answer is restored
     * and when the user picks a time.
     */
    public static class elementTime extends RecyclerView.ViewHolder {

        public TextView time, label;
        public String t = "";
        public View background;

        public elementTime(@NonNull View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.form_time);
            background = itemView.findViewById(R.id.form_time_background);
            label = itemView.findViewById(R.id.form_time_label);

            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    /**
     * d holds the last shown date in MM/dd/yyyy form. It is set both when a saved answer is
     * restored and when the user picks a date.
     */
    public static class elementDate extends RecyclerView.ViewHolder {

        public TextView date, label;
        public String d = "";
        public View background;

        public elementDate(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.form_date);
            background = itemView.findViewById(R.id.form_date_background);
            label = itemView.findViewById(R.id.form_date_label);

            itemView.findViewById(R.id.form_tooltip_button).setVisibility(View.GONE);
        }
    }
    public static class elementSend extends RecyclerView.ViewHolder{
        View go;
        public elementSend(@NonNull View itemView) {
            super(itemView);
            go = itemView.findViewById(R.id.form_send);
        }
    }

    /**
     * Inflates the layout for a type code and wraps it in the matching holder. The codes here must
     * match the cases in onBindViewHolder, because that method casts the holder based on the same
     * code.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        // Every row is given full parent width and height that wraps its content. These params
        // replace whatever the inflated layout's root declared.
        RecyclerView.LayoutParams params =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        switch(viewType) {
            case 10:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_title, parent, false);
                view.setLayoutParams(params);
                return new elementTitle(view);

            case 11:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_separator, parent, false);
                view.setLayoutParams(params);
                return new elementSeparator(view);

            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_decimals, parent, false);
                view.setLayoutParams(params);
                return new elementInputDecimal(view);

            case 3:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_normal, parent, false);
                view.setLayoutParams(params);
                return new elementInputNormal(view);

            case 4:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_textarea, parent, false);
                view.setLayoutParams(params);
                return new elementTextArea(view);

            case 6:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_date, parent, false);
                view.setLayoutParams(params);
                return new elementDate(view);

            case 7:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_time, parent, false);
                view.setLayoutParams(params);
                return new elementTime(view);

            case 12:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_spinner, parent, false);
                view.setLayoutParams(params);
                return new elementSpinner(view);

            case 13:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_radiogroup, parent, false);
                view.setLayoutParams(params);
                return new elementRadioGroup(view);

            case 14:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_checkgroup, parent, false);
                view.setLayoutParams(params);
                return new elementCheckGroup(view);

            case 15:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_table, parent, false);
                view.setLayoutParams(params);
                return new elementTable(view);

            case 16:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_rating, parent, false);
                view.setLayoutParams(params);
                return new elementRating(view);

            case 17:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_score, parent, false);
                view.setLayoutParams(params);
                return new elementScore(view);

            case 18:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_signature, parent, false);
                view.setLayoutParams(params);
                return new elementSignature(view);

            case 19:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_subtitle, parent, false);
                view.setLayoutParams(params);
                return new elementSubtitle(view);

            case 30:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_phone, parent, false);
                view.setLayoutParams(params);
                return new elementInputPhone(view);

            case 90:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_number, parent, false);
                view.setLayoutParams(params);
                return new elementInputNumber(view);

            case 91:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_picture, parent, false);
                view.setLayoutParams(params);
                return new elementImage(view);

            // -1 is the send row. getItemViewType returns it when an element's type string is
            // "-1".
            case -1:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_send, parent, false);
                view.setLayoutParams(params);
                return new elementSend(view);

            // Any code not listed above, for example "5" or "8", gets the placeholder layout. No
            // bind work is done for it.
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_unknown, parent, false);
                view.setLayoutParams(params);
                return new elementUnknown(view);
        }
    }

    /**
     * Each case fills its row from formE and follows the same order: first clear listeners left by
     * an earlier bind, then restore the saved answer, then attach new listeners. Restoring before
     * attaching keeps the restore from being written back as if the user had answered.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The lambdas below capture formE and position as they were at bind time. Every db write
        // for this row is keyed by that position.
        Form.FormElement formE = mList.get(position);
        // Used only by the radio, score and checkbox cases to inflate one option view per entry.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        // The type string is parsed again here, so the case chosen always matches the holder that
        // onCreateViewHolder built for this position.
        switch (getItemViewType(position)) {
            // Sending is handled by the listener. The adapter itself collects nothing at this
            // point.
            case -1:
                ((elementSend)holder).go.setOnClickListener(view -> listener.sendResponse());
                break;
            case 10:
                ((elementTitle)holder).text.setText(formE.content);
                // In edit mode, structural rows also store a fixed text under their position, so
                // every position from 0 to getItemCount()-1 gets an entry when it is bound.
                if(!this.isPreview){
                    db.setResponseInput(imei, 10, form, token, position, formE.getKind(), "tutuleishon");
                }
                break;
            case 11:
                ((elementSeparator)holder).text.setText(formE.content);
                if(!this.isPreview){
                    db.setResponseInput(imei, 11, form, token, position, formE.getKind(), "separador");
                }
                break;
            case 19:
                ((elementSubtitle)holder).text.setText(formE.content);
                consta.log("soy un subtitulo tipo " + formE.type);
                if(!this.isPreview){
                    db.setResponseInput(imei, 19, form, token, position, formE.getKind(), "subtitulo");
                }
                break;

            // The decimal, normal, textarea and number cases follow the same steps and differ only
            // in their holder and in the type code they write.
            case 2: // tipo decimales
                elementInputDecimal decimal = (elementInputDecimal)holder;
                decimal.caption.setText(formE.content);

                // Preview reads use fecha instead of imei and token, so a preview shows an answer
                // set keyed by that value rather than the current edit session.
                String decimalAnswer = "";
                if(this.isPreview){
                    decimalAnswer = db.getInputAnswered(fecha, form, position);
                }else{
                    decimalAnswer = db.getInputAnswer(imei, form, token, position);
                }

                // dropWatcher must run before setText. Take a holder first bound at position 3 and
                // then recycled for position 7: without this call, setText would fire the old
                // watcher and write row 7's text under position 3.
                dropWatcher(decimal.input);
                // Both branches set the text. An empty answer clears text left over from whatever
                // row this recycled EditText showed before.
                if (!decimalAnswer.equals("")) {
                    decimal.input.setText(decimalAnswer);
                } else {
                    decimal.input.setText("");
                }

                if(this.isPreview){
                    decimal.input.setFocusable(false);
                    decimal.input.setEnabled(false);
                    decimal.input.setCursorVisible(false);
                    // Removing the key listener stops typing even if focus arrives some other way.
                    // The transparent background makes the field read as plain text.
                    decimal.input.setKeyListener(null);
                    decimal.input.setBackgroundColor(Color.TRANSPARENT);
                }else{
                    // The watcher is added on every bind and tagged on the EditText, so the next
                    // bind of a recycled holder removes it before restoring text.
                    addWatcher(decimal.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void afterTextChanged(Editable editable) {
                            // The whole current text is written on every change, so typing "1.5"
                            // makes three writes: "1", "1." and "1.5".
                            db.setResponseInput(imei, 2, form, token, position, formE.getKind(), editable.toString());
                        }
                    });
                }
                break;

            // Same steps as the decimal case, writing under type code 3.
            case 3: //tipo normal

                elementInputNormal normal = (elementInputNormal)holder;
                normal.caption.setText(formE.content);

                String normalAnswer = "";

                if(this.isPreview){
                    normalAnswer = db.getInputAnswered(fecha, form, position);
                }else{
                    normalAnswer = db.getInputAnswer(imei, form, token, position);
                }

                dropWatcher(normal.input);
                if (!normalAnswer.equals("")) {
                    normal.input.setText(normalAnswer);
                } else {
                    normal.input.setText("");
                }

                if(this.isPreview){
                    normal.input.setFocusable(false);
                    normal.input.setEnabled(false);
                    normal.input.setCursorVisible(false);
                    normal.input.setKeyListener(null);
                    normal.input.setBackgroundColor(Color.TRANSPARENT);
                }else{
                    addWatcher(normal.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void afterTextChanged(Editable editable) {
                            db.setResponseInput(imei, 3, form, token, position, formE.getKind(), editable.toString());
                        }
                    });
                }

                break;

            // Same steps as the decimal case, writing under type code 4.
            case 4: // tipo textarea

                elementTextArea textArea = (elementTextArea)holder;
                textArea.caption.setText(formE.content);

                String textAreaAnswer = "";

                if(this.isPreview){
                    textAreaAnswer = db.getInputAnswered(fecha, form, position);
                }else{
                    textAreaAnswer = db.getInputAnswer(imei, form, token, position);
                }

                dropWatcher(textArea.input);
                if (!textAreaAnswer.equals("")) {
                    textArea.input.setText(textAreaAnswer);
                } else {
                    textArea.input.setText("");
                }

                if(this.isPreview){
                    textArea.input.setFocusable(false);
                    textArea.input.setEnabled(false);
                    textArea.input.setCursorVisible(false);
                    textArea.input.setKeyListener(null);
                    textArea.input.setBackgroundColor(Color.TRANSPARENT);
                }else{
                    addWatcher(textArea.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void afterTextChanged(Editable editable) {
                            db.setResponseInput(imei, 4, form, token, position, formE.getKind(), editable.toString());
                        }
                    });
                }

                break;

            // A date row shows the saved date, if there is one, and opens a DatePickerDialog whose
            // choice is written as MM/dd/yyyy.
            case 6: //tipo datepicker

                elementDate dateP = (elementDate) holder;
                dateP.label.setText(formE.content);

                // A new Calendar is made on each bind, starting at the current moment. It is moved
                // to the saved date only when that date parses.
                final Calendar calendar = Calendar.getInstance();

                String enviar = "";

                if(this.isPreview){
                    enviar = db.getInputAnswered(fecha, form, position);
                }else{
                    enviar = db.getInputAnswer(imei, form, token, position);
                }

                if(enviar != "") {
                    // The saved string is shown exactly as stored. If parsing fails the error is
                    // only logged, and the picker then opens on the current date.
                    dateP.d = enviar;
                    dateP.date.setText(enviar);
                    try {
                        calendar.setTime(Objects.requireNonNull(new SimpleDateFormat("MM/dd/yyyy",
                                Locale.getDefault()).parse(enviar)));
                    } catch (ParseException e) {
                        constants.log("Ocurrio un error: " + e);
                    }
                }

                // DatePickerDialog gives a zero-based month, the same convention as
                // Calendar.MONTH, so the value is set without adjustment. Month 0 formats as "01",
                // which is January.
                final DatePickerDialog.OnDateSetListener datePick = (view1, year, month, day) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);

                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",
                            Locale.getDefault());
                    dateP.d = sdf.format(calendar.getTime());
                    dateP.date.setText(dateP.d);

                    db.setResponseInput(imei, 6, form, token, position, formE.getKind(), dateP.d);
                };

                // The dialog is built during bind from the calendar's values at that time, so it
                // starts on the saved date or on today.
                DatePickerDialog datepicker = new DatePickerDialog(mContext, R.style.pickers,
                        datePick, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH));

                // The click listener is attached in both modes, but in preview mode it does
                // nothing.
                dateP.background.setOnClickListener(view -> {
                    if(!this.isPreview) {
                        datepicker.show();
                    }
                });

                break;

            // Time rows mirror the date rows, using the pattern HH:mm:ss and a TimePickerDialog.
            case 7: // tipo time picker

                elementTime time = (elementTime) holder;
                time.label.setText(formE.content);

                final Calendar calendarH = Calendar.getInstance();

                String aTime = "";

                if(this.isPreview){
                    aTime = db.getInputAnswered(fecha, form, position);
                }else{
                    aTime = db.getInputAnswer(imei, form, token, position);
                }

                if(aTime != "")
                {

                    time.time.setText(aTime);
                    time.t = aTime;

                    try {
                        // Parsing only a time puts the calendar on the formatter's base date. Only
                        // the hour and minute are then read to set up the dialog.
                        calendarH.setTime(Objects.requireNonNull(new SimpleDateFormat("HH:mm:ss",
                                Locale.getDefault()).parse(aTime)));
                    } catch (ParseException e) {
                        constants.log("Ocurrio un error: " + e);
                    }
                }

                // The picker changes only the hour and minute. The seconds in the written string
                // come from whatever calendarH already held: the parsed saved time, or the moment
                // of binding when there was no saved answer.
                final TimePickerDialog.OnTimeSetListener timePick = (timePicker, h, m) -> {
                    calendarH.set(Calendar.HOUR_OF_DAY, h);
                    calendarH.set(Calendar.MINUTE, m);

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",
                            Locale.getDefault());
                    time.t = sdf.format(calendarH.getTime());
                    time.time.setText(time.t);
                    db.setResponseInput(imei, 7, form, token, position, formE.getKind(), time.t);
                };

                // The final true asks for a 24-hour dialog, which matches the HH in the stored
                // format.
                TimePickerDialog timepicker = new TimePickerDialog(mContext, R.style.pickers,
                        timePick, calendarH.get(Calendar.HOUR_OF_DAY), calendarH.get(Calendar.MINUTE),
                        true);

                time.background.setOnClickListener(view -> {
                    if(!this.isPreview){
                        timepicker.show();
                    }
                });

                break;

            // The spinner stores the index of the selected entry, not the option key or its text.
            case 12: // tipo spinner

                elementSpinner spinner = (elementSpinner)holder;
                spinner.caption.setText(formE.content);

                List<String> spinnerArray =  new ArrayList<>();
                // The blank first entry sits at index 0, so the options take indexes 1 to n. With
                // options A and B the list is ["", A, B], and choosing B saves "2".
                spinnerArray.add("");

                // Options are listed in the order the options map iterates. A saved index only
                // points back to the same option if that order stays the same between binds.
                for (Map.Entry<String , Form.FormOption> me : formE.options.entrySet()) {
                    spinnerArray.add(me.getValue().content);
                }

                // A new ArrayAdapter is built on every bind, so a recycled spinner never shows
                // another row's options.
                ArrayAdapter<String> ad = new ArrayAdapter<>(mContext, R.layout.spinner_item, spinnerArray);
                ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinner.elements.setAdapter(ad);

                String spinnerAnswer = "";
                if(this.isPreview){
                    spinnerAnswer = db.getInputAnswered(fecha, form, position);
                }else{
                    spinnerAnswer = db.getInputAnswer(imei, form, token, position);
                }

                if(!spinnerAnswer.equals("")) {
                    // A saved answer that is not an integer string makes parseInt throw a
                    // NumberFormatException.
                    spinner.elements.setSelection(Integer.parseInt(spinnerAnswer));
                }

                if(this.isPreview){
                    spinner.elements.setEnabled(false);
                }else{
                    // The position i goes to setResponseInput as a string. Position 0 is the blank
                    // entry.
                    spinner.elements.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            db.setResponseInput(imei, 12, form, token, position, formE.getKind(), String.valueOf(i));
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {}
                    });
                }
                break;

            // The check listener is removed before clearCheck and removeAllViews, so resetting a
            // recycled group does not write a blank or stale choice under this position.
            case 13: // tipo radio group
                elementRadioGroup radioGroup = (elementRadioGroup)holder;
                radioGroup.caption.setText(formE.content);
                radioGroup.group.setOnCheckedChangeListener(null);
                radioGroup.group.clearCheck();
                radioGroup.group.removeAllViews();

                for (Map.Entry<String , Form.FormOption> me : formE.options.entrySet()) {
                    // Buttons from an earlier bind are removed above, so each bind adds a fresh
                    // set. The inflate uses a null parent, so the item
                    // layout's own root layout params are not applied; lp below supplies them.
                    RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_radiobutton, null);
                    radioButton.setText(me.getValue().content);
                    // Each option key becomes the button id. A saved answer is therefore an option
                    // key, and check(Integer.parseInt(...)) needs keys to be integer strings: key
                    // "5" gives id 5 and is saved as "5".
                    radioButton.setId(Integer.parseInt(me.getKey()));

                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    // These margin values are in pixels, so the actual spacing varies with screen
                    // density.
                    lp.setMarginStart(24);
                    lp.setMarginEnd(24);

                    if(this.isPreview){
                        radioButton.setEnabled(false);
                    }

                    radioGroup.group.addView(radioButton, lp);
                }

                String radioAnswer = "";

                if(this.isPreview){
                    radioAnswer = db.getInputAnswered(fecha, form, position);
                }else{
                    radioAnswer = db.getInputAnswer(imei, form, token, position);
                }

                if(!radioAnswer.equals("")){
                    // The saved id is checked before the listener is attached, so the restore does
                    // not trigger a write.
                    radioGroup.group.check(Integer.parseInt(radioAnswer));
                }
                if(!this.isPreview){
                    // i is the id of the checked button, which is the option key chosen above.
                    radioGroup.group.setOnCheckedChangeListener((radioGroup1, i) -> db.setResponseInput(imei, 13, form, token, position, formE.getKind(), String.valueOf(i)));
                }
                break;

            // Each checkbox is stored separately through setCheckBoxState, keyed by its option key
            // as well as the row, with "1" for checked and "0" for unchecked.
            case 14: //CheckboxGroup

                elementCheckGroup checkGroup = (elementCheckGroup)holder;
                checkGroup.caption.setText(formE.content);
                checkGroup.group.removeAllViews();

                for (Map.Entry<String , Form.FormOption> me : formE.options.entrySet()) {
                    // The inflate uses a null parent and addView below passes no params, so each
                    // checkbox gets the group's default layout params.
                    CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.item_checkbox, null);
                    checkBox.setText(me.getValue().content);
                    checkBox.setId(Integer.parseInt(me.getKey()));

                    int elemento = Integer.parseInt(me.getKey());
                    boolean state = false;

                    if(this.isPreview){
                        // Preview checkbox reads use form and token rather than fecha, unlike the
                        // other preview reads in this method.
                        state = db.getCheckBoxClosed(form, token, position, elemento);
                    }else{
                        state = db.getCheckBoxState(imei, form, token, position, elemento);
                    }

                    // The state is set before the listener exists, so restoring a checked box does
                    // not write "1" again.
                    checkBox.setChecked(state);

                    if(!this.isPreview){
                        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> db.setCheckBoxState(imei, 14, form, token, position, formE.getKind(), elemento, isChecked ? "1" : "0"));
                    }else{
                        checkBox.setEnabled(false);
                    }
                    // Rows from an earlier bind were removed before the loop.
                    checkGroup.group.addView(checkBox);
                }
                break;

            // Table rows do not store answers here. They pass the row's keys to FormTable, which
            // opens as its own activity.
            case 15: //Table

                elementTable table = (elementTable) holder;
                // This caption comes from formE.name, while every other row uses formE.content.
                table.caption.setText(formE.name);

                table.goTo.setOnClickListener(view -> {

                    // The button is disabled on the first tap, so a quick second tap cannot start
                    // a second FormTable.
                    table.goTo.setEnabled(false);

                    // Both lists are built when the button is tapped, from the options and items
                    // maps in their iteration order.
                    ArrayList<String> answares = new ArrayList<>();
                    ArrayList<String> items = new ArrayList<>();

                    for (Map.Entry<String, Form.FormOption> me : formE.options.entrySet()) {
                        answares.add(me.getValue().content);
                    }

                    for (Map.Entry<String, Form.FormOption> me : formE.items.entrySet()) {
                        items.add(me.getValue().content);
                    }

                    // The form id, token, row position and kind are passed along so FormTable can
                    // address the same row that this adapter uses.
                    Intent x = new Intent(mContext, FormTable.class);
                    x.putExtra("idForm", form);
                    x.putExtra("token", token);
                    x.putExtra("id", position);
                    x.putExtra("type", formE.getKind());
                    x.putStringArrayListExtra("opciones", items);
                    x.putStringArrayListExtra("items", answares);
                    mContext.startActivity(x);

                });

                break;

            // The rating row stores the number of stars as a whole number.
            case 16: //stars

                elementRating rating = (elementRating) holder;
                rating.caption.setText(formE.content);

                String target = "";

                if(this.isPreview){
                    target = db.getInputAnswered(fecha, form, position);
                }else{
                    target = db.getInputAnswer(imei, form, token, position);
                }

                // The change listener is removed before setRating, so restoring a saved rating or
                // reusing a holder does not write a value under this position.
                rating.rating.setOnRatingBarChangeListener(null);
                if(!target.equals("")){
                    rating.rating.setRating(Float.parseFloat(target));
                }

                if(this.isPreview){
                    rating.rating.setEnabled(false);
                }else{
                    // The value is cast to int, so half stars are dropped: 3.5 is saved as "3",
                    // and parseFloat restores it as 3.0.
                    rating.rating.setOnRatingBarChangeListener((ratingBar1, v, fromUser) -> db.setResponseInput(imei, 16, form, token, position, formE.getKind(), String.valueOf((int) v)));
                }

                break;

            // Score rows build their options exactly as the radio group does, and also fill the
            // two end labels from formE.values.
            case 17: //Score

                elementScore score = (elementScore) holder;
                score.caption.setText(formE.content);
                score.group.setOnCheckedChangeListener(null);
                score.group.clearCheck();
                score.group.removeAllViews();

                // primer is true only until the first entry of values has been used.
                boolean primer = true;

                for (Map.Entry<String , Form.FormOption> me : formE.options.entrySet()) {
                    RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_radiobutton, null);
                    radioButton.setText(me.getValue().content);
                    radioButton.setId(Integer.parseInt(me.getKey()));

                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMarginStart(24);
                    lp.setMarginEnd(24);

                    if(this.isPreview){
                        radioButton.setEnabled(false);
                    }
                    score.group.addView(radioButton, lp);
                }


                // The first entry of values labels up. Each later entry overwrites down, so with
                // three values the third one ends up in down.
                for (Map.Entry<String , Form.FormOption> me : formE.values.entrySet()) {
                    if(primer){
                        score.up.setText(me.getValue().content);
                        primer = false;
                    }else{
                        score.down.setText(me.getValue().content);
                    }
                }

                String scoreAnswer = "";
                if(this.isPreview){
                    scoreAnswer = db.getInputAnswered(fecha, form, position);
                }else{
                    scoreAnswer = db.getInputAnswer(imei, form, token, position);
                }

                if(!scoreAnswer.equals("")) {
                    score.group.check(Integer.parseInt(scoreAnswer));
                }
                if(!this.isPreview){
                    score.group.setOnCheckedChangeListener((radioGroup1, i) -> db.setResponseInput(imei, 17, form, token, position, formE.getKind(), String.valueOf(i)));
                }
                break;

            // The signature itself is captured by the listener. This row only passes the row's
            // keys to it and shows any saved image.
            case 18: //Signature

                elementSignature signature = (elementSignature) holder;
                signature.caption.setText(formE.content);
                signature.open.setOnClickListener(view -> listener.openSignature(this.form, this.token, formE.getKind(), position));

                // A saved image is loaded only when getImageTitle returns something other than an
                // empty string. Glide scales it to fit inside the ImageView.
                if(!db.getImageTitle(imei, form, token, position).equals("")) {
                    Glide.with(mContext).load(db.getImage(imei, form, token, position)).fitCenter().into(signature.signature);
                }

                break;

            // A phone row restores the full number through the country picker, which sets both the
            // country and the local number.
            case 30: // Teléfono

                elementInputPhone phone = (elementInputPhone) holder;
                phone.caption.setText(formE.content);
                // The prompt is used both as the caption and as the hint shown in the empty input.
                phone.input.setHint(formE.content);

                String tel = "";
                if(this.isPreview){
                    tel = db.getInputAnswered(fecha, form, position);
                }else{
                    tel = db.getInputAnswer(imei, form, token, position);
                }

                // setFullNumber changes the EditText's text, so the old watcher has to be removed
                // first. Otherwise the restore would be written back, possibly under another row's
                // position.
                dropWatcher(phone.input);
                if(!tel.equals("")) {
                    phone.country.setFullNumber(tel);
                }

                if(this.isPreview){
                    phone.input.setFocusable(false);
                    phone.input.setEnabled(false);
                    phone.input.setCursorVisible(false);
                    phone.input.setKeyListener(null);
                    phone.input.setBackgroundColor(Color.TRANSPARENT);
                }else{
                    addWatcher(phone.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void afterTextChanged(Editable editable) {
                            // The watcher ignores the edited text and writes the picker's full
                            // number with a plus, so the country code is stored along with the
                            // digits.
                            db.setResponseInput(imei, 30, form, token, position, formE.getKind(), phone.country.getFullNumberWithPlus());
                        }
                    });
                }

                break;
            // Same steps as the decimal case, writing under type code 90.
            case 90: //Solo números

                elementInputNumber number = (elementInputNumber) holder;
                number.caption.setText(formE.content);

                String num = "";

                if(this.isPreview){
                    num = db.getInputAnswered(fecha, form, position);
                }else{
                    num = db.getInputAnswer(imei, form, token, position);
                }

                dropWatcher(number.input);
                if (!num.equals("")) {
                    number.input.setText(num);
                } else {
                    number.input.setText("");
                }

                if(this.isPreview){
                    number.input.setFocusable(false);
                    number.input.setEnabled(false);
                    number.input.setCursorVisible(false);
                    number.input.setKeyListener(null);
                    number.input.setBackgroundColor(Color.TRANSPARENT);
                }else{
                    addWatcher(number.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void afterTextChanged(Editable editable) {
                            db.setResponseInput(imei, 90, form, token, position, formE.getKind(), editable.toString());
                        }
                    });
                }

                break;
            // Gallery and camera taps go to the listener with the kind and position. The row then
            // shows a saved image, if any, based on the title returned by getImageTitle.
            case 91: //Camera & Galery
                elementImage image = (elementImage) holder;
                image.galery.setOnClickListener(view -> {
                    listener.openGalery(formE.getKind(), position);
                });

                image.camera.setOnClickListener(view -> {
                   listener.openCamera(formE.getKind(), position);
                });

                String mode = db.getImageTitle(imei, form, token, position);

                // A non-empty title swaps the row to show the photo: the picture and the refresh
                // button become visible, and the capture buttons are hidden.
                if(!mode.equals("")){
                    image.photo.setVisibility(View.VISIBLE);
                    image.refresh.setVisibility(View.VISIBLE);
                    image.galery.setVisibility(View.GONE);
                    image.camera.setVisibility(View.GONE);
                    // The title "imagen" is loaded through Glide from getImage. Any other
                    // non-empty title is decoded from the file path returned by getImagePath.
                    if(mode.equals("imagen")) {
                        Glide.with(mContext).load(db.getImage(imei, form, token, position)).centerCrop().into(image.taken);
                    }else{
                        BitmapFactory.Options opciones = new BitmapFactory.Options();
                        opciones.inSampleSize=8;// reduce el tamaño de la imagen a 1/8
                        // With inSampleSize set to 8, each side is decoded at one eighth of its
                        // size, so a 4000x3000 photo becomes a 500x375 bitmap.
                        Bitmap bitmapImagen = BitmapFactory.decodeFile(db.getImagePath(imei, form, token, position),opciones); // obtener el bitmap del archivo
                        Glide.with(mContext).load(bitmapImagen).centerCrop().into(image.taken);
                    }
                    // Refresh changes only visibility, bringing back the gallery and camera
                    // buttons. It does not change anything stored in db.
                    image.refresh.setOnClickListener(view -> {
                        image.photo.setVisibility(View.GONE);
                        image.refresh.setVisibility(View.GONE);
                        image.galery.setVisibility(View.VISIBLE);
                        image.camera.setVisibility(View.VISIBLE);
                        image.refresh.setVisibility(View.GONE);
                    });
                }
                break;
        }



    }

    /**
     * Removes the watcher that addWatcher stored in the EditText's tag and clears the tag. If the
     * tag holds anything other than a TextWatcher, including null, the call does nothing.
     */
    static void dropWatcher(EditText input) {
        if (input.getTag() instanceof TextWatcher) {
            input.removeTextChangedListener((TextWatcher) input.getTag());
            input.setTag(null);
        }
    }

    /**
     * Attaches the watcher and remembers it in the tag, so the next dropWatcher can find it. Only
     * one watcher is tracked at a time, so dropWatcher has to run before each call.
     */
    static void addWatcher(EditText input, TextWatcher watcher) {
        input.addTextChangedListener(watcher);
        input.setTag(watcher);
    }

    /**
     * One row per form element. Any send row is itself an element whose type is "-1".
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The element's type string is the view type, so "30" selects the phone row. A type that is
     * not an integer string makes parseInt throw.
     */
    @Override
    public int getItemViewType(int position) {
        return Integer.parseInt(mList.get(position).type);
    }
}
