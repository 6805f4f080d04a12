/*
 * Shows a list of form elements as RecyclerView rows and saves each answer to a local store as the
 * user edits it. getItemViewType turns an element's type, subtype and name into a numeric view
 * type. onCreateViewHolder inflates the layout for that type, and onBindViewHolder restores the
 * saved answer and attaches listeners that write changes back under the form id. The shift and
 * vehicle rows start network loads through getRequest: picking a shift loads vehicles, and picking
 * a vehicle loads temperatures. The results are kept in adapter fields and reach other rows
 * through notifyItemChanged, using positions recorded while binding. In preview mode rows show
 * saved answers, but their inputs are disabled or get no saving listeners.
 */
package com.app.tracker.red.adapters;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.red.utils.CardSliderLayoutManager;
import com.app.tracker.red.utils.CardSnapHelper;
import com.app.tracker.red.utils.DoubleClick;
import com.app.tracker.red.utils.DoubleClickListener;
import com.app.tracker.service.api.Monnet;
import com.app.tracker.service.api.models.FormV3;
import com.app.tracker.service.api.models.Shifts;
import com.app.tracker.service.api.models.Temperatures;
import com.app.tracker.service.api.models.Vehicles;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerFormsMonnet;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.FormInteractionsV3;
import com.bumptech.glide.Glide;
import com.hbb20.CountryCodePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * listener is set only when the context implements FormInteractionsV3. Every send, signature,
 * picture and error-dialog action goes through it, so a host that shows editable forms is expected
 * to implement that interface.
 */
public class FormAdapterMonnet extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Captions of the congelado and refrigerado rows, taken from the name of each temperature
     * reading. A successful shift load clears them together with the values, but a vehicle load
     * leaves them as they are.
     */
    private String conlabel = "";
    private String reflabel = "";

    /**
     * Request codes handed to listener.dialog so the host can tell which load failed. The failure
     * callbacks pick the NoInternet variant when App.getLastInternetStatus() reports no
     * connection.
     */
    private static final int shiftsFailed = 1;
    private static final int shiftsFailedNoInternet = 2;

    private static final int carsFailed = 3;
    private static final int carsFailedNoInternet = 4;

    private static final int temperaturesFailed = 5;
    private static final int temperaturesFailedNoInternet = 6;

    /**
     * Used to inflate layouts, look up strings, build the pickers and open the store and
     * preferences.
     */
    private final Context mContext;
    /**
     * Answer store; every read and write is keyed by the form id and the element's name.
     */
    private final TrackerFormsMonnet db;
    private final TrackerPreferences prefs;
    /**
     * When true, rows only display saved answers; inputs are disabled or get no saving listener.
     */
    private final boolean isPreview;
    /**
     * Elements in display order. The adapter reads them by position and never adds or removes any,
     * so the row positions it records stay valid for later notifyItemChanged calls.
     */
    private final List<FormV3.FormElement> mList;
    private FormInteractionsV3 listener;
    /**
     * Form id under which every answer is saved. Anonymous listeners below write
     * FormAdapterMonnet.this.id because their own long id parameter hides this field.
     */
    private final String id;
    /**
     * apikey and token are sent with every shift, vehicle and temperature request.
     */
    private final  String apikey;
    private final String token;
    /**
     * Shifts from the last successful load. While it is empty, binding the shift row requests
     * shifts instead of building its spinner.
     */
    private List<Shifts.Shift> shiftList;
    /**
     * Vehicles for the current shift. A failed load resets it to an empty list, so the plates row
     * offers no choices.
     */
    private List<Vehicles.Vehicle> vehicleList;
    /**
     * Id of the shift last picked. Vehicles are requested only while it is non-empty.
     */
    private String shiftID;
    /**
     * vehicleGPS and vehicleID identify the picked vehicle in the temperature request. vehicleID
     * also lets a rebind tell a restored pick apart from a new one.
     */
    private String vehicleGPS;
    private String vehicleID;
    /**
     * Adapter position of the plates row, recorded when it binds so a shift pick can reload its
     * vehicles. It stays 0 until then, and getRequest(26) sends nothing for position 0.
     */
    private int vehiclePosition;

    /**
     * Values shown by the "congelado" and "refrigerado" rows. They are not stored in db: they come
     * with the selected vehicle's temperatures and are cleared whenever shifts or vehicles are
     * reloaded.
     */
    private String congelado = "";
    private String refrigerado = "";

    /**
     * Positions of the congelado and refrigerado rows, recorded on bind so a temperature response
     * can rebind them. Both start at 0, so a refresh before those rows bind targets row 0.
     */
    private int temp1Position;
    private int temp2Position;

    /**
     * Positions of the decimal rows named termometro_congelado and termometro_refrigerado. Shift
     * and vehicle loads rebind them together with the two temperature rows.
     */
    private int freezePosition = 0;
    private int cooledPosition = 0;

    /**
     * Lists and ids start empty. As a result the shift row requests shifts on its first bind, and
     * no vehicle request is sent until a shift is picked.
     */
    public FormAdapterMonnet(Context mContext, List<FormV3.FormElement> mList, String id, String apikey, String token, boolean isPreview) {
        this.mContext = mContext;
        this.mList = mList;
        this.id = id;
        this.apikey = apikey;
        this.token = token;
        this.isPreview = isPreview;
        db = new TrackerFormsMonnet(mContext);
        shiftList = new ArrayList<>();
        vehicleList = new ArrayList<>();
        shiftID = "";
        vehicleGPS = "";
        vehicleID = "";
        vehiclePosition = 0;
        temp1Position = 0;
        temp2Position = 0;
        prefs = new TrackerPreferences(mContext);

        // Without this, listener stays null.
        if (mContext instanceof FormInteractionsV3)
            listener = (FormInteractionsV3) mContext;

    }

    /**
     * Inflates the layout for the view type returned by getItemViewType, forcing each row to full
     * width and wrapped height. Any type without its own case, including 0 and the 20 and 24 that
     * getItemViewType can return, gets the unknown layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // One params object is shared by whichever branch runs, since each call inflates only one
        // view.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

        View v;

        switch (viewType) {

            // Java matches a switch by value, so placing default first does not stop the later
            // cases from matching.
            default:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_unknown, parent, false);
                v.setLayoutParams(params);
                return new elementUnknown(v);

            case 10:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_title, parent, false);
                v.setLayoutParams(params);
                return new elementTitle(v);

            case 11:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_separator, parent, false);
                v.setLayoutParams(params);
                return new elementSeparator(v);

            case 12:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_spinner, parent, false);
                v.setLayoutParams(params);
                return new elementSpinner(v);

            case 13:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_radiogroup, parent, false);
                v.setLayoutParams(params);
                return new elementRadioGroup(v);

            case 14:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_checkgroup, parent, false);
                v.setLayoutParams(params);
                return new elementCheckGroup(v);

            case 15:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_table, parent, false);
                v.setLayoutParams(params);
                return new elementTable(v);

            case 16:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_rating, parent, false);
                v.setLayoutParams(params);
                return new elementRating(v);

            case 17:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_score, parent, false);
                v.setLayoutParams(params);
                return new elementScore(v);

            case 18:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_signature, parent, false);
                v.setLayoutParams(params);
                return new elementSignature(v);

            case 19:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_subtitle, parent, false);
                v.setLayoutParams(params);
                return new elementSubtitle(v);

            case 21:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_input_password, parent, false);
                v.setLayoutParams(params);
                return new elementInputPassword(v);

            case 22:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_input_email, parent, false);
                v.setLayoutParams(params);
                return new elementInputEmail(v);

            case 23:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_input_autocomplete, parent, false);
                v.setLayoutParams(params);
                return new elementInputAutocomplete(v);

            case 25:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_shifts, parent, false);
                v.setLayoutParams(params);
                return new elementShifts(v);

            case 26:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_plates, parent, false);
                v.setLayoutParams(params);
                return new elementPlates(v);

            case 27:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_input_request_value, parent, false);
                v.setLayoutParams(params);
                return new elementInputRequestValue(v);

            case 30:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_input_phone, parent, false);
                v.setLayoutParams(params);
                return new elementInputPhone(v);

            case 2:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_input_decimals, parent, false);
                v.setLayoutParams(params);
                return new elementInputDecimal(v);

            case 3:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_input_normal, parent, false);
                v.setLayoutParams(params);
                return new elementInputNormal(v);

            case 4:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_input_textarea, parent, false);
                v.setLayoutParams(params);
                return new elementTextArea(v);

            case 6:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_date, parent, false);
                v.setLayoutParams(params);
                return new elementDate(v);

            case 7:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_time, parent, false);
                v.setLayoutParams(params);
                return new elementTime(v);

            case 90:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_input_number, parent, false);
                v.setLayoutParams(params);
                return new elementInputNumber(v);

            case 91:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_picturev3, parent, false);
                v.setLayoutParams(params);
                return new elementImage(v);

            // -1 is the code getItemViewType gives to "send" elements.
            case -1:

                v = LayoutInflater.from(mContext).inflate(R.layout.form_send, parent, false);
                v.setLayoutParams(params);
                return new elementSend(v);

        }

    }
    /**
     * Keeps the watcher on its field's view, so that a later bind of the reused view removes it
     * before it shows another field.
     */
    private static TextWatcher watch(EditText input, TextWatcher watcher) {
        // The tag holds only this watcher. The next bind reads it back and passes it to
        // removeTextChangedListener before calling setText.
        input.setTag(watcher);
        return watcher;
    }


    /**
     * Reads the element at the holder's current adapter position, restores its saved answer from
     * db and attaches listeners that save later changes. Text fields restore their value before
     * their watcher is attached, so showing an answer never writes it back. The shift and plate
     * spinners do fire their listeners on restore, which their own comments cover.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The holder's current position is used to pick the element. The position argument is
        // still captured by the signature, image, shift and plates code and is stored as the row
        // to refresh.
        final FormV3.FormElement item = mList.get(holder.getAdapterPosition());
        // Used below to build radio buttons and check boxes at bind time.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (getItemViewType(holder.getAdapterPosition())) {

            case -1:

                // Java asserts run only when assertions are enabled. Otherwise the cast is what
                // checks the holder's class.
                assert holder instanceof elementSend;

                ((elementSend) holder).go.setOnClickListener(view -> listener.sendResponse());

                break;

            case 10:

                assert holder instanceof elementTitle;

                ((elementTitle) holder).text.setText(item.label);

                break;

            case 12:

                assert holder instanceof elementSpinner;

                final elementSpinner spinner = (elementSpinner) holder;
                spinner.caption.setText(item.label);

                // Index 0 is a blank entry, so option k of item.values sits at spinner index k+1,
                // and the saved value is the spinner index plus one. For example, picking the
                // first option (index 1) saves "2", and restoring "2" selects index 1 again.
                List<String> strings = new ArrayList<>();
                strings.add("");

                for (FormV3.FormValues values : item.values)
                    strings.add(values.label);

                ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, strings);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.elements.setAdapter(adapter);

                // Only a non-empty answer is restored, and it must parse as an integer. With no
                // answer the spinner stays on the blank entry.
                String answer = db.getInputAnswer(item.name, id);

                if (!answer.equals(""))
                    spinner.elements.setSelection(Integer.parseInt(answer) - 1);


                // The listener is attached only outside preview, so a disabled spinner never
                // saves.
                if (isPreview)
                    spinner.elements.setEnabled(false);
                else
                    spinner.elements.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Saves under type code 12. The parameter named id is the row id,
                            // which is why the form id is reached through the outer instance.
                            db.setResponseInput(12, FormAdapterMonnet.this.id, item.name, String.valueOf(position + 1));

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                break;

            case 13:

                assert holder instanceof elementRadioGroup;

                final elementRadioGroup radioGroup = (elementRadioGroup) holder;
                radioGroup.caption.setText(item.label);

                // A double tap clears the group and saves an empty label with id "-1", which the
                // restore below treats as no answer. Single taps are left to the RadioGroup's own
                // checking.
                DoubleClickListener doubleClickListenerRadio = new DoubleClickListener() {
                    @Override
                    public void onSingleClick(View v) {

                    }

                    @Override
                    public void onDoubleClick(View v) {

                        radioGroup.group.clearCheck();
                        db.setResponseRadioGroup(id, item.name, "", "-1");

                    }
                };

                // The checked-change listener is removed first. Otherwise removing, rebuilding and
                // clearing the buttons of a reused view would call the previous element's listener
                // and save into it.
                radioGroup.group.setOnCheckedChangeListener(null);
                radioGroup.group.removeAllViews();
                radioGroup.group.clearCheck();

                // Button ids start at 1 and follow the order of item.values, so a saved id is the
                // option's 1-based index. For example, checkedId 2 is the second option.
                int buttonId = 1;

                for (FormV3.FormValues values : item.values) {
                    
                    RadioButton b = (RadioButton) inflater.inflate(R.layout.item_radiobutton, null);
                    b.setText(values.label);
                    b.setId(buttonId);
                    RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                    );
                    // These margins are in raw pixels, not dp.
                    rprms.setMarginStart(24);
                    rprms.setMarginEnd(24);
                    
                    // In preview the buttons are disabled and get no double-tap handler.
                    if (isPreview)
                        b.setEnabled(false);
                    else
                        b.setOnClickListener(new DoubleClick(doubleClickListenerRadio));

                    radioGroup.group.addView(b, rprms);
                    buttonId++;

                }

                // checkedRadio holds the saved button id. Both "" and "-1" mean nothing is
                // checked.
                String checkedRadio = db.getCheckedRadioGroup(item.name, this.id);
                
                if (!checkedRadio.equals("") && !checkedRadio.equals("-1"))
                    radioGroup.group.check(Integer.parseInt(checkedRadio));

                // Attached after check() has restored the saved button, so the restore does not
                // save again or touch the result preference.
                if (!isPreview)
                    radioGroup.group.setOnCheckedChangeListener((group, checkedId) -> {

                        // For a group with subtype liberacion, checking the first option stores a
                        // true form result in prefs and any other option stores false. clearCheck
                        // reports checkedId -1, which also stores false.
                        if (item.subtype.equals("liberacion"))
                            prefs.setFormResult(checkedId == 1);

                        // checkedId is -1 after clearCheck, so only a real pick saves the button's
                        // label and its id.
                        if (checkedId > 0) {

                            RadioButton rd = radioGroup.group.findViewById(checkedId);

                            db.setResponseRadioGroup(this.id, item.name, rd.getText().toString(), String.valueOf(checkedId));

                        }

                    });

                break;

            case 14:

                assert holder instanceof elementCheckGroup;

                final elementCheckGroup checkGroup = (elementCheckGroup) holder;
                checkGroup.caption.setText(item.label);

                // CheckBox ids are i+1, matching the key used for each box's saved state. Boxes
                // are added on every bind after existing children are removed.
                checkGroup.group.removeAllViews();
                for (int i = 0; i < item.values.size(); i++) {

                    FormV3.FormValues values = item.values.get(i);

                    CheckBox c = (CheckBox) inflater.inflate(R.layout.item_checkbox, null);
                    c.setText(values.label);
                    c.setId(i + 1);

                    // Each box's saved state is applied before its listener exists, so restoring
                    // it does not write back.
                    c.setChecked(db.getCheckBoxState(this.id, item.name, c.getId()));
                    
                    // The state is saved as the strings "true" or "false", keyed by the box id i+1
                    // under type code 14.
                    if (!isPreview)
                        c.setOnCheckedChangeListener((buttonView, isChecked) -> db.setCheckBoxState(14, FormAdapterMonnet.this.id, item.name, c.getId(), isChecked ? "true" : "false"));
                    else
                        c.setEnabled(false);

                    checkGroup.group.addView(c);

                }

                break;

            case 16:

                assert holder instanceof elementRating;

                final elementRating rating = (elementRating) holder;
                rating.caption.setText(item.label);

                String ratingV = db.getInputAnswer(item.name, id);

                // The previous listener is removed before setRating. Otherwise restoring a reused
                // bar would save the value into the element the view showed before.
                rating.rating.setOnRatingBarChangeListener(null);
                // The saved string is parsed as a float, for example "3.5" gives three and a half
                // stars.
                if (!ratingV.equals(""))
                    rating.rating.setRating(Float.parseFloat(ratingV));

                if (isPreview)
                    rating.rating.setEnabled(false);
                else
                    rating.rating.setOnRatingBarChangeListener((ratingBar, rating1, fromUser) -> db.setResponseInput(16, FormAdapterMonnet.this.id, item.name, String.valueOf(rating1)));

                break;

            case 18:

                assert holder instanceof elementSignature;

                final elementSignature signature = (elementSignature) holder;
                signature.caption.setText(item.label);
                // The host receives the form id, the element name and the bind position of this
                // row.
                signature.open.setOnClickListener(view -> listener.openSignature(FormAdapterMonnet.this.id, item.name, position));

                // A non-empty image title means a signature is stored. Only then is its image
                // loaded into the row with Glide.
                String sign = db.getImageTitle(this.id, item.name);

                if (!sign.equals(""))
                    Glide.with(mContext).load(db.getImage(this.id, item.name)).fitCenter().into(signature.signature);

                break;

            case 19:

                assert holder instanceof elementSubtitle;
                ((elementSubtitle) holder).text.setText(item.label);

                break;

            case 21:

                assert holder instanceof elementInputPassword;
                final elementInputPassword inputPassword = (elementInputPassword) holder;
                inputPassword.caption.setText(item.label);

                // The answer is read before the old watcher is removed and the text set. Doing it
                // in this order means showing this element's answer neither saves it nor writes it
                // into the element the view showed before.
                String passwordA = db.getInputAnswer(item.name, id);

                inputPassword.input.removeTextChangedListener((TextWatcher) inputPassword.input.getTag());
                inputPassword.input.setText(passwordA);

                // In preview the field becomes read-only: it loses focus, cursor and key listener,
                // its background is cleared, and no watcher is attached.
                if (isPreview) {

                    inputPassword.input.setFocusable(false);
                    inputPassword.input.setEnabled(false);
                    inputPassword.input.setCursorVisible(false);
                    inputPassword.input.setKeyListener(null);
                    inputPassword.input.setBackgroundColor(Color.TRANSPARENT);

                } else
                    inputPassword.input.addTextChangedListener(watch(inputPassword.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Each edit saves the full current text under type code 21, not only
                            // the changed part.
                            db.setResponseInput(21, FormAdapterMonnet.this.id, item.name, s.toString());

                        }
                    }));

                break;

            case 22:

                assert holder instanceof elementInputEmail;
                final elementInputEmail inputEmail = (elementInputEmail) holder;
                inputEmail.caption.setText(item.label);

                // Uses the same restore-then-watch order as the password field, saving under type
                // code 22.
                String emailA = db.getInputAnswer(item.name, id);

                inputEmail.input.removeTextChangedListener((TextWatcher) inputEmail.input.getTag());
                inputEmail.input.setText(emailA);

                if (isPreview) {

                    inputEmail.input.setFocusable(false);
                    inputEmail.input.setEnabled(false);
                    inputEmail.input.setCursorVisible(false);
                    inputEmail.input.setKeyListener(null);
                    inputEmail.input.setBackgroundColor(Color.TRANSPARENT);

                } else
                    inputEmail.input.addTextChangedListener(watch(inputEmail.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            db.setResponseInput(22, FormAdapterMonnet.this.id, item.name, s.toString());

                        }
                    }));

                break;

            case 23:

                assert holder instanceof elementInputAutocomplete;
                final elementInputAutocomplete inputAutocomplete = (elementInputAutocomplete) holder;
                inputAutocomplete.caption.setText(item.label);

                // Suggestions are the option labels in item.values order.
                final List<String> autocompleteoptions = new ArrayList<>();

                for (FormV3.FormValues values : item.values)
                    autocompleteoptions.add(values.label);

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.select_dialog_item, autocompleteoptions.toArray(new String[0]));
                inputAutocomplete.input.setAdapter(arrayAdapter);
                // Suggestions appear after a single typed character.
                inputAutocomplete.input.setThreshold(1);

                // A non-empty saved answer is shown as the field's text. It may be a suggestion or
                // text typed by the user.
                String autocompleteans = db.getInputAnswer(item.name, this.id);

                if (!autocompleteans.equals(""))
                    inputAutocomplete.input.setText(autocompleteans);

                // When selection moves in the suggestion list, the selected index is looked up in
                // autocompleteoptions and that label is saved. When nothing is selected, whatever
                // text is in the field is saved.
                if (!isPreview)
                    inputAutocomplete.input.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            db.setResponseInput(23, FormAdapterMonnet.this.id, item.name, autocompleteoptions.get(position));

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                            db.setResponseInput(23, FormAdapterMonnet.this.id, item.name, inputAutocomplete.input.getText().toString());

                        }
                    });

                // A click on a suggestion saves the text of the clicked entry, read from the
                // dropdown adapter at the clicked position.
                if (!isPreview)
                    inputAutocomplete.input.setOnItemClickListener((parent1, v1, position1, id1) -> db.setResponseInput(23, FormAdapterMonnet.this.id, item.name, parent1.getItemAtPosition(position1).toString()));

                break;

            case 25:

                assert holder instanceof elementShifts;
                final elementShifts shifts = (elementShifts) holder;
                shifts.caption.setText(item.label);

                // An empty shiftList means shifts are not loaded yet. The else branch then
                // requests them, and the response stores the list and rebinds this row through
                // notifyItemChanged(position).
                if (!shiftList.isEmpty()) {

                    // Index 0 is the pickshift prompt, so shift k of shiftList sits at spinner
                    // index k+1.
                    List<String> shiftString = new ArrayList<>();
                    shiftString.add(mContext.getString(R.string.pickshift));

                    for (Shifts.Shift s : shiftList)
                        shiftString.add(s.name);

                    ArrayAdapter<String> adapter1 = new ArrayAdapter<>(mContext, R.layout.dash_spinner_item, shiftString);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    shifts.elements.setAdapter(adapter1);

                    shifts.elements.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Picking the prompt (index 0) or the current shift changes nothing.
                            if (position > 0 && !shiftList.get(position - 1).id.equals(shiftID)) {

                                // shiftID is set before the vehicle request because getRequest(26)
                                // reads it and sends nothing while it is empty.
                                shiftID = shiftList.get(position - 1).id;

                                // Reloads vehicles for the plates row at vehiclePosition. If that
                                // row has not bound yet, vehiclePosition is 0 and no request goes
                                // out.
                                getRequest(26, vehiclePosition, null);

                                // Stores the spinner index including the prompt, so the second
                                // shift is stored as 2. The restore above reselects that same
                                // index. The preference gets the shift's name, not its id.
                                prefs.setLastShiftSelected(position);
                                prefs.setCurrentShiftID(shiftList.get(position - 1).name);

                                // The shift's name is the saved answer under type code 25.
                                db.setResponseInput(25, FormAdapterMonnet.this.id, item.name, shiftList.get(position - 1).name);

                                // A shift change after the first load resets the answers that depend on it
                                if (!isFirst) {

                                    // isFirst turns false only after a temperature load succeeds,
                                    // so picks replayed while the form first loads keep saved
                                    // answers. Later picks clear the saved answers of every
                                    // radio-group and textarea element and the images of every
                                    // file element, then rebind each row so it shows the emptied
                                    // state.
                                    for (int i = 0; i < mList.size(); i++) {

                                        FormV3.FormElement radioStringTemp = mList.get(i);

                                        if (radioStringTemp.type.equals("radio-group") || radioStringTemp.type.equals("textarea")) {

                                            db.clearItemFromForm(FormAdapterMonnet.this.id, radioStringTemp.name);
                                            notifyItemChanged(i);

                                        }

                                        if (radioStringTemp.type.equals("file")) {

                                            db.clearImageFromForm(FormAdapterMonnet.this.id, radioStringTemp.name);
                                            notifyItemChanged(i);

                                        }

                                    }

                                }

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // The saved index is restored only when it is in range. Restoring fires
                    // onItemSelected, which does nothing when the shift is already current.
                    if (prefs.getLastShiftSelected() < adapter1.getCount())
                        shifts.elements.setSelection(prefs.getLastShiftSelected());


                } else
                    getRequest(25, position, null);

                // Disabling after the listener is attached still blocks user picks. The restore
                // through setSelection above is code-driven and is not blocked.
                if (isPreview)
                    shifts.elements.setEnabled(false);

                break;

            case 26:

                // Recorded first, so a shift pick can later reload vehicles for this row. The
                // position argument is used, not the holder's.
                vehiclePosition = position;

                assert holder instanceof elementPlates;
                final elementPlates plates = (elementPlates) holder;
                plates.caption.setText(item.label);

                List<String> vehicleString = new ArrayList<>();

                // An empty vehicleList means no shift has been picked, the load failed or the
                // shift has no vehicles. In that case the sensor list is cleared and no prompt or
                // choices are added.
                if (!vehicleList.isEmpty()) {

                    // Index 0 is the pickvehicle prompt, so vehicle k of vehicleList sits at
                    // spinner index k+1.
                    vehicleString.add(mContext.getString(R.string.pickvehicle));

                    for (Vehicles.Vehicle v : vehicleList)
                        vehicleString.add(v.vehicleName);


                    ArrayAdapter<String> adapter1 = new ArrayAdapter<>(mContext, R.layout.dash_spinner_item, vehicleString);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    plates.elements.setAdapter(adapter1);

                    // The saved vehicle id for this element, matched below against idVehicle to
                    // pick the spinner index to restore.
                    String plateAnswer = db.getPlateAnswer(item.name, id);

                    plates.elements.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Picking the prompt (index 0) changes nothing; restoring the current
                            // vehicle only refills this row's sensors.
                            if (position > 0 && vehicleList.get(position - 1).idVehicle.equals(vehicleID)) {
                                // position here is the spinner index, which is above 0 in both
                                // branches as getRequest(90) requires.
                                getRequest(90, position, plates.sensors);
                            } else if (position > 0) {

                                // vehicleID and vehicleGPS are set before the temperature request
                                // because that request sends them.
                                vehicleID = vehicleList.get(position - 1).idVehicle;
                                vehicleGPS = vehicleList.get(position - 1).gps;

                                // Saved sensor answers belong to the previous vehicle, so they are
                                // cleared before the new vehicle's readings load.
                                db.clearSensorsFromForm(FormAdapterMonnet.this.id);

                                getRequest(90, position, plates.sensors);

                                // The preference stores the vehicle's name. The answer below
                                // stores both its id, which the restore matches on, and its name.
                                prefs.setCurrentPlateID(vehicleList.get(position - 1).vehicleName);

                                db.setPlateResponse(FormAdapterMonnet.this.id, item.name, vehicleList.get(position - 1).idVehicle, vehicleList.get(position - 1).vehicleName);

                                // A vehicle change after the first load resets the answers that depend on it
                                if (!isFirst) {

                                    // Same reset as for a shift change: radio-group and textarea
                                    // answers and file images are cleared and their rows rebound,
                                    // but only once isFirst is false.
                                    for (int i = 0; i < mList.size(); i++) {

                                        FormV3.FormElement radioStringTemp = mList.get(i);

                                        if (radioStringTemp.type.equals("radio-group") || radioStringTemp.type.equals("textarea")) {

                                            db.clearItemFromForm(FormAdapterMonnet.this.id, radioStringTemp.name);
                                            notifyItemChanged(i);

                                        }

                                        if (radioStringTemp.type.equals("file")) {

                                            db.clearImageFromForm(FormAdapterMonnet.this.id, radioStringTemp.name);
                                            notifyItemChanged(i);

                                        }

                                    }

                                }

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // Restores the saved vehicle with the +1 prompt offset. This fires the
                    // listener, which only refills the sensors when the vehicle is already current.
                    for (int i = 0; i < vehicleList.size(); i++)
                        if (vehicleList.get(i).idVehicle.equals(plateAnswer))
                            plates.elements.setSelection(i + 1);

                } else
                    plates.sensors.setAdapter(null);

                // As with the shift spinner, this blocks user picks while the code-driven restore
                // above still runs.
                if (isPreview)
                    plates.elements.setEnabled(false);

                break;

            case 27:

                assert holder instanceof elementInputRequestValue;
                final elementInputRequestValue inputRequest = (elementInputRequestValue) holder;

                // getItemViewType gives this type only to these two names. The rows show text, not
                // an input. Their values and captions come from the last temperature response, and
                // their recorded positions let that response rebind them.
                if (item.name.equals("congelado")) {

                    temp1Position = position;
                    inputRequest.value.setText(congelado);
                    inputRequest.caption.setText(conlabel);

                } else if (item.name.equals("refrigerado")) {

                    temp2Position = position;
                    inputRequest.value.setText(refrigerado);
                    inputRequest.caption.setText(reflabel);

                }

                break;

            // Uses the same restore-then-watch order as the password field, saving under type code
            // 3.
            case 3:

                assert holder instanceof elementInputNormal;
                final elementInputNormal inputNormal = (elementInputNormal) holder;
                inputNormal.caption.setText(item.label);

                String normalA = db.getInputAnswer(item.name, id);

                inputNormal.input.removeTextChangedListener((TextWatcher) inputNormal.input.getTag());
                inputNormal.input.setText(normalA);

                if (isPreview) {

                    inputNormal.input.setFocusable(false);
                    inputNormal.input.setEnabled(false);
                    inputNormal.input.setCursorVisible(false);
                    inputNormal.input.setKeyListener(null);
                    inputNormal.input.setBackgroundColor(Color.TRANSPARENT);

                } else
                    inputNormal.input.addTextChangedListener(watch(inputNormal.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            db.setResponseInput(3, FormAdapterMonnet.this.id, item.name, s.toString());

                        }
                    }));

                break;

            case 30:

                assert holder instanceof elementInputPhone;
                final elementInputPhone inputPhone = (elementInputPhone) holder;
                inputPhone.caption.setText(item.label);

                String phoneA = db.getInputAnswer(item.name, id);

                // setFullNumber hands the saved number to the country picker, which is paired with
                // this EditText in the holder, instead of calling setText directly.
                inputPhone.input.removeTextChangedListener((TextWatcher) inputPhone.input.getTag());
                inputPhone.country.setFullNumber(phoneA);

                // Read-only handling matches the other text fields. Outside preview, the watcher
                // saves the EditText's text after every edit.
                if (isPreview) {

                    inputPhone.input.setFocusable(false);
                    inputPhone.input.setEnabled(false);
                    inputPhone.input.setCursorVisible(false);
                    inputPhone.input.setKeyListener(null);
                    inputPhone.input.setBackgroundColor(Color.TRANSPARENT);

                } else
                    inputPhone.input.addTextChangedListener(watch(inputPhone.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            db.setResponseInput(22, FormAdapterMonnet.this.id, item.name, s.toString());

                        }
                    }));

                break;

            // Uses the same restore-then-watch order as the password field, saving under type code
            // 90.
            case 90:

                assert holder instanceof elementInputNumber;
                final elementInputNumber inputNumber = (elementInputNumber) holder;
                inputNumber.caption.setText(item.label);

                String numberA = db.getInputAnswer(item.name, id);

                inputNumber.input.removeTextChangedListener((TextWatcher) inputNumber.input.getTag());
                inputNumber.input.setText(numberA);

                if (isPreview) {

                    inputNumber.input.setFocusable(false);
                    inputNumber.input.setEnabled(false);
                    inputNumber.input.setCursorVisible(false);
                    inputNumber.input.setKeyListener(null);
                    inputNumber.input.setBackgroundColor(Color.TRANSPARENT);

                } else
                    inputNumber.input.addTextChangedListener(watch(inputNumber.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            db.setResponseInput(90, FormAdapterMonnet.this.id, item.name, s.toString());

                        }
                    }));

                break;

            case 2:

                assert holder instanceof elementInputDecimal;
                final elementInputDecimal inputDecimal = (elementInputDecimal) holder;
                inputDecimal.caption.setText(item.label);

                String decimalA = db.getInputAnswer(item.name, id);

                // Records the positions of the two thermometer rows so shift and vehicle loads can
                // rebind them.
                if (item.name.equals("termometro_refrigerado"))
                    cooledPosition = position;
                else if (item.name.equals("termometro_congelado"))
                    freezePosition = position;

                // Uses the same restore-then-watch order as the other text fields, saving under
                // type code 2.
                inputDecimal.input.removeTextChangedListener((TextWatcher) inputDecimal.input.getTag());
                inputDecimal.input.setText(decimalA);

                if (isPreview) {

                    inputDecimal.input.setFocusable(false);
                    inputDecimal.input.setEnabled(false);
                    inputDecimal.input.setCursorVisible(false);
                    inputDecimal.input.setKeyListener(null);
                    inputDecimal.input.setBackgroundColor(Color.TRANSPARENT);

                } else
                    inputDecimal.input.addTextChangedListener(watch(inputDecimal.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            db.setResponseInput(2, FormAdapterMonnet.this.id, item.name, s.toString());

                        }
                    }));

                break;

            case 4:

                assert holder instanceof elementTextArea;
                final elementTextArea textArea = (elementTextArea) holder;
                textArea.caption.setText(item.label);

                String areaA = db.getInputAnswer(item.name, id);

                // Uses the same restore-then-watch order as the other text fields, saving under
                // type code 4.
                textArea.input.removeTextChangedListener((TextWatcher) textArea.input.getTag());
                textArea.input.setText(areaA);

                if (isPreview) {

                    textArea.input.setFocusable(false);
                    textArea.input.setEnabled(false);
                    textArea.input.setCursorVisible(false);
                    textArea.input.setKeyListener(null);
                    textArea.input.setBackgroundColor(Color.TRANSPARENT);

                } else
                    textArea.input.addTextChangedListener(watch(textArea.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            db.setResponseInput(4, FormAdapterMonnet.this.id, item.name, s.toString());

                        }
                    }));

                break;

            case 6:

                assert holder instanceof elementDate;
                final elementDate date = (elementDate) holder;
                // date1 starts at the current moment and supplies both the shown date and the
                // picker's starting day.
                final Calendar date1 = Calendar.getInstance();

                String calend = db.getInputAnswer(item.name, id);

                // A saved answer is shown as it is and parsed as dd/MM/yyyy into date1. A parse
                // failure is only logged, and the picker then starts on today.
                if (!calend.equals("")) {

                    date.d = calend;
                    date.date.setText(calend);

                    try {
                        date1.setTime(Objects.requireNonNull(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(calend)));
                    } catch (ParseException e) {
                        constants.log("Ocurrio un error: " + e);
                    }

                } else {

                    // With no saved answer, today's date is shown and saved right away, so binding
                    // an empty date row writes an answer.
                    date.date.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date1.getTime()));
                    date.d = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date1.getTime());
                    db.setResponseInput(6, FormAdapterMonnet.this.id, item.name, date.d);

                }

                // DatePickerDialog reports months from 0, the same as Calendar.MONTH, so
                // monthOfYear is set without adjustment. A pick updates the row, the checklist
                // date preference and the saved answer.
                final DatePickerDialog.OnDateSetListener dd = (view, year, monthOfYear, dayOfMonth) -> {

                    date1.set(Calendar.YEAR, year);
                    date1.set(Calendar.MONTH, monthOfYear);
                    date1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    date.d = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date1.getTime());
                    date.date.setText(date.d);
                    prefs.setCheckListDate(date.d);
                    db.setResponseInput(6, this.id, item.name, date.d);

                };

                // The dialog is built on every bind, starting from the restored date or today.
                final DatePickerDialog mDateGo = new DatePickerDialog(mContext, R.style.pickers, dd, date1.get(Calendar.YEAR), date1.get(Calendar.MONTH), date1.get(Calendar.DAY_OF_MONTH));

                // In preview the click does nothing.
                date.background.setOnClickListener(v -> {

                    if (!isPreview)
                        mDateGo.show();

                });

                break;

            case 7:

                assert holder instanceof elementTime;
                final elementTime time = (elementTime) holder;
                // date2 starts at the current moment. Its seconds remain whatever the parse or the
                // current time left in it.
                final Calendar date2 = Calendar.getInstance();

                String calend1 = db.getInputAnswer(item.name, id);

                // Unlike the date row, an empty answer is not filled in or saved at bind time.
                if (!calend1.equals("")) {

                    time.time.setText(calend1);
                    time.t = calend1;

                    try {
                        date2.setTime(Objects.requireNonNull(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(calend1)));
                    } catch (ParseException e) {
                        constants.log("Ocurrio un error: " + e);
                    }

                }

                // Only hour and minute change on a pick, so the saved seconds carry over. For
                // example, a saved "08:15:30" with 9:40 picked becomes "09:40:30".
                final TimePickerDialog.OnTimeSetListener tt = (view, hourOfDay, minute1) -> {

                    date2.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    date2.set(Calendar.MINUTE, minute1);

                    time.t = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date2.getTime());
                    time.time.setText(time.t);

                    db.setResponseInput(7, FormAdapterMonnet.this.id, item.name, time.t);

                };

                // true selects the 24-hour picker, matching the HH pattern.
                final TimePickerDialog mTimeGo = new TimePickerDialog(mContext, R.style.pickers, tt, date2.get(Calendar.HOUR_OF_DAY), date2.get(Calendar.MINUTE), true);

                time.background.setOnClickListener(v -> {
                    if (!isPreview)
                        mTimeGo.show();
                });

                break;

            case 91:

                assert holder instanceof elementImage;
                final elementImage image = (elementImage) holder;

                // The host receives the form id, the element name and the bind position of this
                // row.
                image.galery.setOnClickListener(view -> listener.openGalery(FormAdapterMonnet.this.id, item.name, position));
                image.camera.setOnClickListener(view -> listener.openCamera(FormAdapterMonnet.this.id, item.name, position));

                image.caption.setText(item.label);

                // Both lists are read by form id alone and are passed together to the slider
                // adapter.
                List<Bitmap> b = db.getImagesArray(this.id);
                List<Integer> ids = db.getImagesIDs(this.id);

                // The slider is shown and rebuilt only when images exist. Its adapter and layout
                // manager are detached first so a reused row starts from a new manager.
                if (!b.isEmpty()) {

                    image.recy.setVisibility(View.VISIBLE);

                    image.recy.setAdapter(null);
                    image.recy.setLayoutManager(null);

                    image.recy.setLayoutManager(new CardSliderLayoutManager(mContext));

                    SliderAdapter adapterSlider = new SliderAdapter(b, ids, true);
                    image.recy.setAdapter(adapterSlider);
                    adapterSlider.notifyDataSetChanged();

                    // attached is one flag for the whole adapter, so the snap helper is attached
                    // at most once per adapter, to the first image recycler that binds with
                    // images.
                    if (!attached) {

                        new CardSnapHelper().attachToRecyclerView(image.recy);
                        attached = true;

                    }

                }

                break;

        }

    }

    private boolean attached = false;

    /**
     * Maps type, then subtype, then name, to the codes that onCreateViewHolder and
     * onBindViewHolder switch on. For example, type "text" with subtype "number" and name
     * "congelado" gives 27, any other number name gives 2, and text with an unlisted subtype gives
     * 3. Unlisted types give 0, which creates the unknown row.
     */
    @Override
    public int getItemViewType(int position) {

        FormV3.FormElement item = mList.get(position);

        switch (item.type) {

            case "header":
                return 10;

            case "paragraph":
                return 19;

            case "date":
                return 6;

            case "time":
                return 7;

            // 24 has no layout case of its own, so button elements get the unknown row.
            case "button":
                return 24;

            case "starRating":
                return 16;

            case "checkbox-group":
                return 14;

            case "radio-group":
                return 13;

            case "autocomplete":
                return 23;

            case "file":
                return 91;

            case "jSignature":
                return 18;

            case "textarea":
                return 4;

            case "text":

                // The date and time subtypes share the codes of the date and time types.
                switch (item.subtype) {

                    case "date":
                        return 6;

                    case "time":
                        return 7;

                    case "tel":
                        return 30;

                    // 20 has no layout case of its own, so color fields get the unknown row.
                    case "color":
                        return 20;

                    case "email":
                        return 22;

                    case "password":
                        return 21;

                    case "number":

                        // Temperature values filled in from the selected vehicle
                        switch (item.name) {

                            case "refrigerado":
                            case "congelado":
                                return 27;

                        }

                        return 2;

                }

                // Plain text, and any text subtype not listed above, uses the single-line input.
                return 3;

            case "select":

                // The placas and turnos subtypes get the API-backed vehicle and shift rows. Any
                // other select becomes a spinner of its own options.
                switch (item.subtype) {

                    case "placas":
                        return 26;

                    case "turnos":
                        return 25;

                }

                return 12;

            case "send":
                return -1;

        }

        return 0;

    }

    /**
     * Holder for element types without a layout; onBindViewHolder binds nothing to it.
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

    /**
     * t holds the time string last restored or picked for this row.
     */
    public static class elementTime extends RecyclerView.ViewHolder {

        TextView time;

        public View background;

        public String t = "";

        public elementTime(View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.form_time);
            background = itemView.findViewById(R.id.form_time_background);

        }

    }

    /**
     * group is refilled with one button per option on every bind.
     */
    public static class elementRadioGroup extends RecyclerView.ViewHolder {

        TextView caption;
        public RadioGroup group;

        public elementRadioGroup(View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            group = itemView.findViewById(R.id.form_radiogroup);

        }

    }

    /**
     * A plain LinearLayout rather than a group, so the boxes are checked independently of each
     * other.
     */
    public static class elementCheckGroup extends RecyclerView.ViewHolder {

        TextView caption;
        public LinearLayout group;

        public elementCheckGroup(View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            group = itemView.findViewById(R.id.form_checkgroup);

        }

    }

    public static class elementTextArea extends RecyclerView.ViewHolder {

        public EditText input;

        public TextView caption;

        public elementTextArea(View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_textarea);
            caption = itemView.findViewById(R.id.form_caption);

        }

    }

    /**
     * Holder for the table layout, holding its caption and the goTo container.
     */
    public static class elementTable extends RecyclerView.ViewHolder {

        LinearLayout goTo;

        public TextView caption;

        public elementTable(View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            goTo = itemView.findViewById(R.id.form_goto_table);

        }

    }

    static class elementSubtitle extends RecyclerView.ViewHolder {

        TextView text;

        public elementSubtitle(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.form_subtitle);
        }

    }

    public static class elementSpinner extends RecyclerView.ViewHolder {

        public Spinner elements;

        TextView caption;

        public elementSpinner(View itemView) {
            super(itemView);

            elements = itemView.findViewById(R.id.form_spinner);
            caption = itemView.findViewById(R.id.form_caption);

        }

    }

    /**
     * Same views as the generic spinner holder; the adapter fills it from the loaded shift list.
     */
    public static class elementShifts extends RecyclerView.ViewHolder {

        public Spinner elements;

        TextView caption;

        public elementShifts(View itemView) {
            super(itemView);

            elements = itemView.findViewById(R.id.form_spinner);
            caption = itemView.findViewById(R.id.form_caption);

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
     * open is the touch target that asks the host to capture a signature, and signature shows the
     * stored image.
     */
    static class elementSignature extends RecyclerView.ViewHolder {

        TextView caption;

        ImageView signature;

        View open;

        public elementSignature(View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            signature = itemView.findViewById(R.id.form_signature);
            open = itemView.findViewById(R.id.form_signature_touch);

        }

    }

    /**
     * go is the button that calls listener.sendResponse.
     */
    public static class elementSend extends RecyclerView.ViewHolder {

        View go;

        public elementSend(View itemView) {
            super(itemView);

            go = itemView.findViewById(R.id.form_send);

        }

    }

    /**
     * Holder for the score layout, holding its caption, the radio group and the two labels up and
     * down.
     */
    public static class elementScore extends RecyclerView.ViewHolder {

        TextView caption;

        public RadioGroup group;

        TextView up;
        TextView down;

        public elementScore(View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            group = itemView.findViewById(R.id.form_score);
            up = itemView.findViewById(R.id.form_score_up);
            down = itemView.findViewById(R.id.form_score_down);

        }

    }

    public static class elementRating extends RecyclerView.ViewHolder {

        TextView caption;

        public RatingBar rating;

        public elementRating(View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);
            rating = itemView.findViewById(R.id.form_rating);

        }

    }

    /**
     * sensors is the nested list that getRequest(90) fills with the picked vehicle's readings.
     */
    public static class elementPlates extends RecyclerView.ViewHolder {

        public Spinner elements;

        TextView caption;

        public RecyclerView sensors;

        public elementPlates(View itemView) {
            super(itemView);

            elements = itemView.findViewById(R.id.form_spinner);
            caption = itemView.findViewById(R.id.form_caption);
            sensors = itemView.findViewById(R.id.form_sensors);

        }

    }

    public static class elementInputNormal extends RecyclerView.ViewHolder {

        public EditText input;

        public TextView caption;

        public elementInputNormal(View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_normal);
            caption = itemView.findViewById(R.id.form_caption);

        }

    }

    /**
     * Both views are TextViews, so these rows display values and take no input.
     */
    public static class elementInputRequestValue extends RecyclerView.ViewHolder {

        TextView value;

        TextView caption;

        public elementInputRequestValue(View itemView) {
            super(itemView);

            value = itemView.findViewById(R.id.form_input_request_value);
            caption = itemView.findViewById(R.id.form_caption);

        }

    }

    /**
     * The picker is paired with the EditText once per holder. That pairing survives rebinding, so
     * setFullNumber in the bind code can fill the field.
     */
    public static class elementInputPhone extends RecyclerView.ViewHolder {

        public EditText input;

        TextView caption;

        public CountryCodePicker country;

        public elementInputPhone(View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_phone);
            caption = itemView.findViewById(R.id.form_caption);
            country = itemView.findViewById(R.id.form_country_picker);
            country.registerCarrierNumberEditText(input);
            // Lets the picker choose the country automatically.
            country.setAutoDetectedCountry(true);

        }

    }

    public static class elementInputPassword extends RecyclerView.ViewHolder {

        public EditText input;

        TextView caption;

        public elementInputPassword(View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_password);
            caption = itemView.findViewById(R.id.form_caption);

        }

    }

    public static class elementInputNumber extends RecyclerView.ViewHolder {

        public EditText input;

        TextView caption;

        public elementInputNumber(View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_number);
            caption = itemView.findViewById(R.id.form_caption);

        }

    }

    public static class elementInputEmail extends RecyclerView.ViewHolder {

        public EditText input;

        TextView caption;

        public elementInputEmail(View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_email);
            caption = itemView.findViewById(R.id.form_caption);

        }

    }

    public static class elementInputDecimal extends RecyclerView.ViewHolder {

        public EditText input;

        TextView caption;

        public elementInputDecimal(View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_decimal);
            caption = itemView.findViewById(R.id.form_caption);

        }

    }

    public static class elementInputAutocomplete extends RecyclerView.ViewHolder {

        public AutoCompleteTextView input;

        TextView caption;

        public elementInputAutocomplete(View itemView) {
            super(itemView);

            input = itemView.findViewById(R.id.form_input_autocomplete);

            caption = itemView.findViewById(R.id.form_caption);

        }

    }

    static class elementImage extends RecyclerView.ViewHolder {

        TextView caption;

        View camera;
        View galery;

        RecyclerView recy;

        public elementImage(View itemView) {
            super(itemView);

            caption = itemView.findViewById(R.id.form_caption);

            camera = itemView.findViewById(R.id.form_tackepicture);
            galery = itemView.findViewById(R.id.form_pickpicture);

            recy = itemView.findViewById(R.id.form_imagecontainer);

        }

    }

    /**
     * d holds the date string shown and saved for this row.
     */
    public static class elementDate extends RecyclerView.ViewHolder {

        TextView date;

        public View background;

        public String d = "";

        public elementDate(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.form_date);
            background = itemView.findViewById(R.id.form_date_background);

        }

    }

    /**
     * Starts true and turns false on the first successful temperature response. While it is true,
     * shift and vehicle picks keep dependent answers, so picks replayed while the form first opens
     * do not erase saved data.
     */
    private boolean isFirst = true;
    /**
     * Starts one API call chosen by request code: 25 loads shifts, 26 loads vehicles for shiftID,
     * and 90 loads temperatures for the picked vehicle. Calls are queued with Retrofit's enqueue,
     * whose callbacks Android receives on the main thread. Results go into fields and reach rows
     * only through notifyItemChanged. position is the row to refresh for 25 and 26 and the spinner
     * index for 90. sensors is used only by 90.
     */
    public void getRequest(int request, int position, RecyclerView sensors) {

        switch (request) {

            case 90:

                // Sends a request only for a real vehicle pick, never for the prompt at index 0.
                if (position > 0)
                    Monnet.getInstance().gson().getTemperatures(apikey, token, vehicleID, vehicleGPS).enqueue(new Callback<Temperatures>() {
                        @Override
                        public void onResponse(@NonNull Call<Temperatures> call, @NonNull Response<Temperatures> response) {

                            // Only a body whose status is "200" is used. Any other response is
                            // dropped without a dialog.
                            if (response.body() != null && response.body().status.equals("200")) {

                                isFirst = false;

                                // The vehicle's first and second readings fill the congelado
                                // and refrigerado rows, as the sensor cards show them.
                                Temperatures.Temperature frozen = response.body().data.getOrDefault("Temperatura_1", new Temperatures.Temperature());
                                // getOrDefault returns a new empty Temperature when a key is
                                // missing, so the code below never works on a missing reading.
                                Temperatures.Temperature cooled = response.body().data.getOrDefault("Temperatura_2", new Temperatures.Temperature());
                                // Value and unit are joined without a space. For example, a value
                                // "-18" and unit "C" show as "-18C".
                                congelado = frozen.value + frozen.unit;
                                conlabel = frozen.name;
                                refrigerado = cooled.value + cooled.unit;
                                reflabel = cooled.name;
                                // Rebinds the two rows that display congelado and refrigerado with
                                // their new captions.
                                notifyItemChanged(temp1Position);
                                notifyItemChanged(temp2Position);

                                // The sensor list is replaced only when the response has readings.
                                // With none, it is left as it was.
                                if (!response.body().data.isEmpty()) {

                                    sensors.setAdapter(null);
                                    sensors.setLayoutManager(null);

                                    // The sensor adapter gets the readings together with the store
                                    // and form id.
                                    SensorAdapter adapter = new SensorAdapter(response.body().data, db, id);

                                    sensors.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                                    sensors.setAdapter(adapter);

                                    adapter.notifyDataSetChanged();

                                }

                            }

                        }

                        @Override
                        public void onFailure(@NonNull Call<Temperatures> call, @NonNull Throwable t) {

                            // When online, the host is offered a retry button with the
                            // temperaturesFailed code. When offline, the second button label is
                            // empty. The request's string form is passed along in both cases.
                            if (App.getLastInternetStatus())
                                listener.dialog(R.string.ups, R.string.cantgettemperatures, R.string.ok, R.string.retry, temperaturesFailed, call.request() + "");
                            else
                                listener.dialog(R.string.ups, R.string.cantgettemperaturesnointernet, R.string.ok, R.string.emptyword, temperaturesFailedNoInternet, call.request() + "");


                        }
                    });

                break;

            case 25:

                // Shifts depend only on the credentials, so position is used only to rebind the
                // shift row.
                Monnet.getInstance().gson().getShifts(apikey, token).enqueue(new Callback<Shifts>() {
                    @Override
                    public void onResponse(@NonNull Call<Shifts> call, @NonNull Response<Shifts> response) {

                        if (response.body() != null && response.body().status.equals("200")) {

                            // An empty result leaves shiftList empty and only shows the
                            // noshiftsattached dialog, so the shift row asks again the next time
                            // it binds.
                            if (response.body().data.isEmpty())
                                listener.dialog(R.string.noelements, R.string.noshiftsattached, R.string.ok, R.string.emptyword, carsFailedNoInternet, "turnos vacíos");
                            else {

                                // Storing the list and rebinding the shift row makes it build its
                                // spinner on the next bind.
                                shiftList = response.body().data;
                                notifyItemChanged(position);

                            }

                            // Every successful shift load, empty or not, clears the temperature
                            // values and their captions and rebinds all four temperature-related
                            // rows.
                            conlabel = "";
                            reflabel = "";
                            congelado = "";
                            refrigerado = "";

                            notifyItemChanged(temp1Position);
                            notifyItemChanged(temp2Position);
                            notifyItemChanged(freezePosition);
                            notifyItemChanged(cooledPosition);

                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<Shifts> call, @NonNull Throwable t) {

                        if (App.getLastInternetStatus())
                            listener.dialog(R.string.ups, R.string.cantgetshifts, R.string.ok, R.string.retry, shiftsFailed, call.request() + "");
                        else
                            listener.dialog(R.string.ups, R.string.cantgetshiftscuznointernet, R.string.ok, R.string.emptyword, shiftsFailedNoInternet, call.request() + "");

                    }
                });

                break;

            case 26:

                // Sends nothing while the plates row has not bound (position 0) or no shift is
                // picked.
                if (position > 0 && !shiftID.equals(""))
                    Monnet.getInstance().gson().getVehicles(apikey, token, shiftID).enqueue(new Callback<Vehicles>() {
                        @Override
                        public void onResponse(@NonNull Call<Vehicles> call, @NonNull Response<Vehicles> response) {

                            if (response.body() != null && response.body().status.equals("200")) {

                                // The response list replaces the old one even when empty. The
                                // plates row then rebinds from it.
                                vehicleList = response.body().data;
                                notifyItemChanged(position);

                                // An empty list also tells the host that the shift has no vehicles
                                // attached.
                                if (vehicleList.isEmpty())
                                    listener.dialog(R.string.noelements, R.string.novehiclesattached, R.string.ok, R.string.emptyword, temperaturesFailed, "activos vacíos");

                                // Only the values are cleared here. The captions stay until the
                                // next shift load or temperature response.
                                congelado = "";
                                refrigerado = "";

                                notifyItemChanged(temp1Position);
                                notifyItemChanged(temp2Position);

                                notifyItemChanged(freezePosition);
                                notifyItemChanged(cooledPosition);

                                // Logs the plates position and the four recorded temperature-row
                                // positions.
                                consta.log(position + "Posicion real " + temp1Position + ":" + temp2Position + ":" + freezePosition + ":" +  cooledPosition);

                            }

                        }

                        @Override
                        public void onFailure(@NonNull Call<Vehicles> call, @NonNull Throwable t) {

                            // A failed load leaves no vehicles, so the plates row rebinds with no
                            // choices and an empty sensor list.
                            vehicleList = new ArrayList<>();
                            notifyItemChanged(position);

                            consta.log("Error: " + t);

                            // The dialog mirrors the temperature failure case: a retry option when
                            // online, and an empty second label when offline.
                            if (App.getLastInternetStatus())
                                listener.dialog(R.string.ups, R.string.cantgetcars, R.string.ok, R.string.retry, carsFailed, call.request() + "");
                            else
                                listener.dialog(R.string.ups, R.string.cantgetcarsnointernet, R.string.ok, R.string.emptyword, carsFailedNoInternet, call.request() + "");

                        }
                    });

                break;

        }

    }

    /**
     * One row per element in mList, including the send element when one is present.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

}
