/*
 * Renders a dynamic form as RecyclerView rows. getItemViewType maps each FormV3.FormElement's type
 * and subtype strings to an integer code, onCreateViewHolder inflates the layout and holder for
 * that code, and onBindViewHolder fills the row and wires its listeners. Answers are read from and
 * written to the TrackerFormsV3 store, keyed by the response id `id` and the element name, so a
 * row that is rebound shows what was entered before; preview mode turns editing off. Work the
 * adapter can't do itself, such as camera, signature, table, map, drawing, call and send, goes to
 * the FormInteractionsV3 listener taken from the context. List rows for assets, places and
 * geofences fetch data over Retrofit, write it into other elements' value, name and label fields
 * and notify those positions, using the JSON descriptors that updateList supplies.
 */
package com.app.tracker.red.adapters;

import static com.app.tracker.red.adapters.FormAdapter.addWatcher;
import static com.app.tracker.red.adapters.FormAdapter.dropWatcher;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.onForms.FormBodyV3;
import com.app.tracker.red.utils.CardSliderLayoutManager;
import com.app.tracker.red.utils.CardSnapHelper;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.red.utils.DoubleClick;
import com.app.tracker.red.utils.DoubleClickListener;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.FormV3;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerFormsV3;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.FormInteractionsV3;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hbb20.CountryCodePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing OnMapReadyCallback sends every location row's MapView to this one onMapReady
 * through getMapAsync(this). That callback reads the adapter-wide coordinate fields rather than
 * anything held by the row.
 */
public class FormAdapterV3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnMapReadyCallback {
    /**
     * Used to inflate rows, build dialogs, adapters and toasts, and read system services.
     * onMapReady casts it to FormBodyV3 when it has to ask for location permission, so a context
     * of any other type fails that cast at that point.
     */
    private final Context mContext;
    /**
     * The rows on screen, in order. getItemCount, getItemViewType and onBindViewHolder all index
     * into it. updateList swaps in a new list, and the network callbacks change elements in place
     * by index before notifying that index.
     */
    private List<FormV3.FormElement> mList;
    private List<FormV3.FormElement> originalList;
    /**
     * Response identifier passed to every store read and write and to every listener call.
     * Together with an element's name it is the key under which each answer is kept.
     */
    private final String id;
    private final TrackerPreferences prefs;
    /**
     * The location handed in by the caller. In this class it is only logged, from onMapReady.
     */
    private Location mLocation;
    private final TrackerFormsV3 db;
    /**
     * Set only when the context implements FormInteractionsV3. The table, signature, gallery,
     * camera, map, drawing, call and send handlers all call through it.
     */
    private FormInteractionsV3 listener;
    /**
     * A flag for the whole adapter, not for one row. After the first image row gets a
     * CardSnapHelper, no later image row attaches one.
     */
    private boolean attached = false;
    /**
     * Adapter-wide flag written while a call-button row is bound. The selector's click handler
     * reads it when tapped to decide whether the number dialog opens at all.
     */
    private Boolean hasNumber = false;
    /**
     * Coordinates shared by all location rows. Each bind of a location row resets them to 0.0 and
     * then loads the stored answer. onMapReady and the map click handler read whatever values the
     * fields hold when they run, not the values from their own bind.
     */
    private Double locationLat = 0.0, locationLon = 0.0;
    /**
     * Chooses, for a location row, between opening the map screen and showing an offline toast
     * with the unavailable message.
     */
    private boolean isInternetSuccess;
    /**
     * Receives the map zoom on every camera move reported in onMapReady.
     */
    private ConfigProvider user;
    /**
     * The map most recently delivered to onMapReady. Because all location rows share the callback,
     * this is overwritten by each map that becomes ready.
     */
    private GoogleMap mMap;
    /**
     * The last camera zoom read in the camera-move listener, kept just before it is passed to
     * user.setMapZoomByUser.
     */
    private float zoom;
    /**
     * Read-only mode. When true, inputs are disabled or have no key listener, pickers don't open,
     * action buttons are hidden, and updateList restores lookup results from stored answers.
     */
    private final boolean isPreview;

    /**
     * Form identifier sent with the asset data request in getDataActivos, beside the token and the
     * selected asset id.
     */
    private String idForm = "";


    /**
     * Stores the list reference as given, with no copy, in both mList and originalList. So the
     * label cleanup in onBindViewHolder and the value writes from the fetch callbacks change the
     * caller's list objects as well.
     */
    public FormAdapterV3(Context context, List<FormV3.FormElement> list, String id, boolean isPreview, Location mLocation, boolean isSuccess, String idForm) {
        mContext = context;
        mList = list;
        this.id = id;
        this.mLocation = mLocation;
        this.isPreview = isPreview;
        isInternetSuccess = isSuccess;
        this.originalList = list;

        // The form store and the preferences are both built from the context passed in. Every
        // answer, picture and signature read in onBindViewHolder goes through db.
        db = new TrackerFormsV3(context);
        this.idForm = idForm;
        user = new ConfigProvider(mContext);
        prefs = new TrackerPreferences(context);
        // The cast runs only after the instanceof check, so a context that does not implement the
        // interface leaves listener null rather than throwing here.
        if (context instanceof FormInteractionsV3) {
            this.listener = (FormInteractionsV3) context;
        }
    }


    /**
     * Turns a code from getItemViewType into an inflated row and its holder; each holder looks up
     * its child views once in its constructor. Codes 6 and 28 share the date layout and holder.
     * Any code without a case, such as 0 for an unknown element type, falls to the default unknown
     * layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // One params object per call. MATCH_PARENT width with WRAP_CONTENT height makes the row
        // span the list and grow with its content, and it replaces whatever root params the
        // inflated layout had.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (viewType) {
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
            // Date-time rows reuse the plain date layout and holder. onBindViewHolder tells them
            // apart by code and uses a format with hours and minutes plus a date-then-time dialog
            // chain.
            case 28:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_date, parent, false);
                view.setLayoutParams(params);
                return new elementDate(view);
            case 29:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_number, parent, false);
                view.setLayoutParams(params);
                return new elementNumber(view);
            case 10:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_title, parent, false);
                view.setLayoutParams(params);
                return new elementTitle(view);
            case 11:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_separator, parent, false);
                view.setLayoutParams(params);
                return new elementSeparator(view);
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
            // The table row keeps the layout params from its own XML, because the shared params
            // are not applied to it.
            case 15:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_table, parent, false);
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
            case 21:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_password, parent, false);
                view.setLayoutParams(params);
                return new elementInputPassword(view);
            case 22:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_email, parent, false);
                view.setLayoutParams(params);
                return new elementInputEmail(view);
            case 23:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_autocomplete, parent, false);
                view.setLayoutParams(params);
                return new elementInputAutocomplete(view);
            case 27:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_request_value, parent, false);
                view.setLayoutParams(params);
                return new elementInputRequestValue(view);
            case 30:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_phone, parent, false);
                view.setLayoutParams(params);
                return new elementInputPhone(view);
            case 90:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_input_number, parent, false);
                view.setLayoutParams(params);
                return new elementInputNumber(view);
            case 91:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_picturev3, parent, false);
                view.setLayoutParams(params);
                return new elementImage(view);
            case -1:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_send, parent, false);
                view.setLayoutParams(params);
                return new elementSend(view);
            case 25:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_shifts, parent, false);
                view.setLayoutParams(params);
                return new elementShifts(view);
            case 26:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_plates, parent, false);
                view.setLayoutParams(params);
                return new elementPlates(view);
            case 33:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_searchable_spinner, parent, false);
                view.setLayoutParams(params);
                return new elementSearchableSpinner(view);
            case 34:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_call_button, parent, false);
                view.setLayoutParams(params);
                return new elementCallButton(view);
            // The location row is also left with its XML params, so the height of the map card
            // comes from the layout file.
            case 35:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_location, parent, false);
                return new elementLocation(view);
            case 36:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_elements_platform, parent, false);
                view.setLayoutParams(params);
                return new elementPlatform(view);
            case 37:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_add_info, parent, false);
                view.setLayoutParams(params);
                return new elementAddInfo(view);
            case 38:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_show_info, parent, false);
                view.setLayoutParams(params);
                return new elementShowInfo(view);
            case 39:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_list, parent, false);
                view.setLayoutParams(params);
                return new elementList(view);
            case 42:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_draw, parent, false);
                view.setLayoutParams(params);
                return new elementDrawArea(view);
            // Reached for code 0, which getItemViewType returns for an unrecognised element type,
            // and for any other code not listed above.
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.form_unknown, parent, false);
                view.setLayoutParams(params);
                return new elementUnknown(view);
        }
    }

    /**
     * Binds one row. It finds the element by the holder's absolute adapter position, strips
     * "&nbsp;" from its label, restores any stored answer, and, outside preview, attaches
     * listeners that write every change back to the store under the same id and name. The
     * `position` argument is captured by the lambdas that hand a row index to the listener, so
     * those callbacks report the position this bind was made for.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The element is read by the holder's current absolute position, and the switch below
        // recomputes the view type from the same position, so the cast to a holder class matches
        // the element being shown.
        final FormV3.FormElement element = mList.get(holder.getAbsoluteAdapterPosition());
        // Used only to inflate the radio buttons and checkboxes that are rebuilt on each bind of a
        // radio-group or checkbox-group row.
        LayoutInflater minflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This replacement is written back into the element, so the cleaned label stays in mList
        // for later binds and for getNewElements. The label must not be null, or this line throws
        // before any row-specific code runs.
        element.label = element.label.replace("&nbsp;", " ");
        // Every case below casts the holder to the class that onCreateViewHolder returned for the
        // same code. Changing a code in one place without the other gives a ClassCastException
        // here.
        switch (getItemViewType(holder.getAbsoluteAdapterPosition())) {
            case 2:
                elementInputDecimal elementDecimal = (elementInputDecimal) holder;
                // dropWatcher comes before any setText call, and addWatcher comes after, so
                // restoring the stored text below cannot pass through the watcher this bind
                // attaches.
                dropWatcher(elementDecimal.input);
                // The form_isrequired marker is set to VISIBLE or GONE on every bind, so a
                // recycled row never keeps the marker from another element.
                if (element.required) {
                    elementDecimal.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementDecimal.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                // A maxLenght of 0 adds no length filter. For any other value, typing past that
                // many characters is blocked by the view itself.
                if (element.maxLenght != 0) {
                    elementDecimal.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(element.maxLenght)});
                }
                elementDecimal.caption.setText(element.label);
                elementDecimal.input.setHint(element.placeholder);
                // Every tooltip check assumes tooltip is not null. With an empty tooltip the
                // button is hidden; otherwise the text is set and the holder's click handler shows
                // it for five seconds.
                if (!element.tooltip.isEmpty()) {
                    elementDecimal.tooltip.setText(element.tooltip);
                } else {
                    elementDecimal.toolTipButton.setVisibility(View.GONE);
                }
                // The stored answer takes priority over the element's default. getInputAnswer must
                // return a non-null string, because an empty string is what means "no answer yet".
                String decOld = db.getInputAnswer(element.name, id);
                if (!decOld.equals("")) {
                    elementDecimal.input.setText(decOld);
                } else {
                    // A default of "0" is shown as an empty field so the hint stays visible. For
                    // example, value "0" gives "" and value "2.5" gives "2.5".
                    elementDecimal.input.setText((!"0".equals(element.value)) ? element.value : "");
                }
                // Preview makes the field look like plain text. It cannot get focus, it is
                // disabled, it has no cursor, the key listener is removed so typing has nothing to
                // act on, and the background is cleared.
                if (isPreview) {
                    elementDecimal.input.setFocusable(false);
                    elementDecimal.input.setEnabled(false);
                    elementDecimal.input.setCursorVisible(false);
                    elementDecimal.input.setKeyListener(null);
                    elementDecimal.input.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    // Only afterTextChanged does any work. Every edit, including each single
                    // keystroke and each deletion, writes the full current text.
                    addWatcher(elementDecimal.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Saved with type code 2, the same code getItemViewType gave this row,
                            // under the response id and the element name.
                            db.setResponseInput(2, id, element.name, s.toString());
                        }
                    });
                }
                break;
            case 3:
                elementInputNormal elementNormal = (elementInputNormal) holder;
                // Plain text rows follow the same order as decimal rows: remove the old watcher,
                // set the marker, filter and tooltip, restore text, then attach the new watcher.
                dropWatcher(elementNormal.input);

                if (element.required) {
                    elementNormal.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementNormal.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (element.maxLenght != 0) {
                    elementNormal.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(element.maxLenght)});
                }
                elementNormal.caption.setText(element.label);
                elementNormal.input.setHint(element.placeholder);
                if (!element.tooltip.isEmpty()) {
                    elementNormal.tooltip.setText(element.tooltip);
                } else {
                    elementNormal.toolTipButton.setVisibility(View.GONE);
                }
                // Same rule as every input row: the stored answer wins; otherwise the default is
                // shown, with "0" turned into an empty field.
                String answerOld = db.getInputAnswer(element.name, id);
                if (!answerOld.equals("")) {
                    elementNormal.input.setText(answerOld);
                } else {
                    elementNormal.input.setText((!"0".equals(element.value)) ? element.value : "");
                }
                if (isPreview) {
                    elementNormal.input.setFocusable(false);
                    elementNormal.input.setEnabled(false);
                    elementNormal.input.setCursorVisible(false);
                    elementNormal.input.setKeyListener(null);
                    elementNormal.input.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    addWatcher(elementNormal.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Saved with type code 3. Because afterTextChanged fires on each
                            // change, clearing the field stores an empty string.
                            db.setResponseInput(3, id, element.name, s.toString());
                        }
                    });
                }
                break;
            case 4:
                elementTextArea elementTextArea = (elementTextArea) holder;
                // Text areas keep the same watcher order as the other input rows, so the restore
                // below does not write back through the watcher added in this bind.
                dropWatcher(elementTextArea.input);

                if (element.required) {
                    elementTextArea.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementTextArea.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (element.maxLenght != 0) {
                    elementTextArea.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(element.maxLenght)});
                }
                if (!element.tooltip.isEmpty()) {
                    elementTextArea.tooltip.setText(element.tooltip);
                } else {
                    elementTextArea.toolTipButton.setVisibility(View.GONE);
                }
                elementTextArea.caption.setText(element.label);
                elementTextArea.input.setHint(element.placeholder);
                // The tooltip text is set a second time here whatever the branch above chose; when
                // it is empty the button was already hidden.
                elementTextArea.tooltip.setText(element.tooltip);
                // setMaxEms caps the field's width in ems, not its character count. For example, a
                // maxLenght of 200 allows a width of up to 200 ems, while the length filter above
                // limits the text to 200 characters.
                if (element.maxLenght > 0) {
                    elementTextArea.input.setMaxEms(element.maxLenght);
                }
                // A stored answer is restored exactly as typed, line breaks included. Otherwise
                // the default is used, with "0" shown as empty.
                String oTextarea = db.getInputAnswer(element.name, id);
                if (!oTextarea.equals("")) {
                    elementTextArea.input.setText(oTextarea);
                } else {
                    elementTextArea.input.setText((!"0".equals(element.value)) ? element.value : "");
                }
                if (isPreview) {
                    elementTextArea.input.setFocusable(false);
                    elementTextArea.input.setEnabled(false);
                    elementTextArea.input.setCursorVisible(false);
                    elementTextArea.input.setKeyListener(null);
                    elementTextArea.input.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    addWatcher(elementTextArea.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Saved with type code 4 after every change, so the store always holds
                            // the full current text of the area.
                            db.setResponseInput(4, id, element.name, s.toString());
                        }
                    });
                }

                break;
            case 6:
                // Date rows have no text watcher. Every write comes from the bind default or from
                // the picker callback, and the holder's `d` mirrors the string on screen.
                elementDate elementDate = (elementDate) holder;

                if (element.required) {
                    elementDate.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementDate.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementDate.tooltip.setText(element.tooltip);
                } else {
                    elementDate.toolTipButton.setVisibility(View.GONE);
                }
                // The calendar starts at the current moment. The picker opens on it, so with no
                // stored answer the dialog shows today.
                Calendar cd = Calendar.getInstance();
                String dOld = db.getInputAnswer(element.name, id);
                elementDate.label.setText(element.label);
                elementDate.tooltip.setText(element.tooltip);
                // A stored date is shown as stored and also parsed back into the calendar, so the
                // picker reopens on that day.
                if (!dOld.equals("")) {
                    elementDate.d = dOld;
                    elementDate.date.setText(dOld);

                    try {
                        // The text must match dd/MM/yyyy. If it doesn't parse, the error is logged
                        // and the calendar stays at the current moment, while the stored text is
                        // still shown.
                        cd.setTime(Objects.requireNonNull(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(dOld)));
                    } catch (ParseException e) {
                        constants.log("Ocurrio un error: " + e);
                    }
                } else {
                    // With nothing stored, today's date in dd/MM/yyyy is shown and saved at once.
                    // A bound date row therefore always has an answer, even if the user never
                    // opens the picker.
                    elementDate.date.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cd.getTime()));
                    elementDate.d = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cd.getTime());
                    db.setResponseInput(6, id, element.name, elementDate.d);
                }
                // On confirm, the chosen year, month and day are written into the same calendar,
                // formatted, shown, stored in prefs as the checklist date and saved with type code
                // 6. Because the calendar is shared, a later open of this dialog instance reflects
                // the last pick.
                DatePickerDialog dp = new DatePickerDialog(mContext, R.style.pickers, (datePicker, year, month, day) -> {
                    cd.set(Calendar.YEAR, year);
                    cd.set(Calendar.MONTH, month);
                    cd.set(Calendar.DAY_OF_MONTH, day);
                    elementDate.d = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cd.getTime());
                    elementDate.date.setText(elementDate.d);
                    // Every date row writes to this one preference, so after several picks it
                    // holds the last date chosen in any date row.
                    prefs.setCheckListDate(elementDate.d);
                    db.setResponseInput(6, id, element.name, elementDate.d);
                }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH));
                // A limited element cannot pick a future day: the latest selectable date is set to
                // the moment this bind ran.
                if (element.limited) {
                    dp.getDatePicker().setMaxDate(new Date().getTime());
                }

                // The click handler is set in both modes, but in preview it does nothing, so the
                // date can't change.
                elementDate.background.setOnClickListener(v -> {
                    if (!isPreview) {
                        dp.show();
                    }
                });

                break;
            case 7:
                // Time rows save HH:mm:ss strings. Unlike date rows, nothing is saved or shown on
                // bind when there is no stored answer, so the field keeps whatever text the view
                // already has.
                elementTime elementTime = (elementTime) holder;
                elementTime.label.setText(element.label);
                if (element.required) {
                    elementTime.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementTime.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementTime.tooltip.setText(element.tooltip);
                } else {
                    elementTime.toolTipButton.setVisibility(View.GONE);
                }
                // A new calendar per bind, at the current moment, so with no stored answer the
                // picker opens on the current hour and minute.
                Calendar ct = Calendar.getInstance();
                String tOld = db.getInputAnswer(element.name, id);
                if (!tOld.equals("")) {
                    elementTime.time.setText(tOld);
                    elementTime.t = tOld;
                    try {
                        // Parsing HH:mm:ss gives a time on the epoch day. Only its hour and minute
                        // are used, as the dialog's starting values, and its seconds stay in the
                        // calendar.
                        ct.setTime(Objects.requireNonNull(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(tOld)));
                    } catch (ParseException e) {
                        constants.log("Ocurrio un error: " + e);
                    }
                }
                // A 24-hour dialog, seeded from the calendar at bind time, that saves with type
                // code 7.
                TimePickerDialog tp = new TimePickerDialog(mContext, R.style.pickers, (timePicker, hour, minute) -> {
                    ct.set(Calendar.HOUR_OF_DAY, hour);
                    ct.set(Calendar.MINUTE, minute);
                    // Only hour and minute are set, so the seconds come from the calendar. For
                    // example, picking 14:05 when the calendar holds 37 seconds gives "14:05:37".
                    elementTime.t = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(ct.getTime());
                    elementTime.time.setText(elementTime.t);
                    db.setResponseInput(7, id, element.name, elementTime.t);
                }, ct.get(Calendar.HOUR_OF_DAY), ct.get(Calendar.MINUTE), true);

                // As with date rows, the dialog is built on every bind, but it can be opened only
                // outside preview.
                elementTime.background.setOnClickListener(v -> {
                    if (!isPreview) {
                        tp.show();
                    }
                });

                break;
            case 28:
                // Date-time rows use the same holder as date rows, with a dd/MM/yyyy HH:mm format
                // and two dialogs shown one after the other.
                elementDate date = (elementDate) holder;
                if (element.required) {
                    date.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    date.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    date.tooltip.setText(element.tooltip);
                } else {
                    date.toolTipButton.setVisibility(View.GONE);
                }
                Calendar dtd = Calendar.getInstance();
                String dateOld = db.getInputAnswer(element.name, id);
                date.label.setText(element.label);
                // A stored value is shown as is and parsed back so both dialogs open on it. A
                // parse failure is logged and leaves the calendar at the current moment.
                if (!dateOld.equals("")) {
                    date.d = dateOld;
                    date.date.setText(dateOld);
                    try {
                        // The stored text must match dd/MM/yyyy HH:mm. Seconds are not part of
                        // this format, so a stored value holds minutes at most.
                        dtd.setTime(Objects.requireNonNull(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).parse(dateOld)));
                    } catch (ParseException e) {
                        constants.log("Ocurrio un error: " + e);
                    }
                } else {
                    // With nothing stored, the current date and time are shown and saved with type
                    // code 28 during the bind.
                    date.date.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(dtd.getTime()));
                    date.d = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(dtd.getTime());
                    db.setResponseInput(28, id, element.name, date.d);
                }
                // The time dialog reads hour and minute from the calendar as it is at bind time.
                // It is the only place a picked date-time is saved, because the date callback only
                // changes the calendar.
                TimePickerDialog dtp = new TimePickerDialog(mContext, R.style.pickers, (timePicker, hour, minute) -> {
                    dtd.set(Calendar.HOUR_OF_DAY, hour);
                    dtd.set(Calendar.MINUTE, minute);
                    date.d = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(dtd.getTime());
                    date.date.setText(date.d);
                    db.setResponseInput(28, id, element.name, date.d);
                }, dtd.get(Calendar.HOUR_OF_DAY), dtd.get(Calendar.MINUTE), true);
                // Not cancelable, so back press and outside touches don't close the time step.
                // Once the date is set, a time must be confirmed before anything is saved.
                dtp.setCancelable(false);
                // Date is picked first, then the time dialog is shown
                DatePickerDialog ddp = new DatePickerDialog(mContext, R.style.pickers, (datePicker, year, month, day) -> {
                    dtd.set(Calendar.YEAR, year);
                    dtd.set(Calendar.MONTH, month);
                    dtd.set(Calendar.DAY_OF_MONTH, day);
                    dtp.show();
                }, dtd.get(Calendar.YEAR), dtd.get(Calendar.MONTH), dtd.get(Calendar.DAY_OF_MONTH));
                // The date dialog can't be dismissed by back press or outside touch either. It
                // closes only through its own buttons.
                ddp.setCancelable(false);

                // Opening the chain starts with the date dialog, and only outside preview. The
                // time dialog opens from the date callback.
                date.background.setOnClickListener(v -> {
                    if (!isPreview) {
                        ddp.show();
                    }
                });

                break;
            case 29:
                // Stepper rows change an integer by element.step with the minus and plus buttons,
                // within min and max. Nothing is typed, so there is no text watcher.
                elementNumber elementNumber = (elementNumber) holder;
                if (element.required) {
                    elementNumber.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementNumber.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementNumber.tooltip.setText(element.tooltip);
                } else {
                    elementNumber.toolTipButton.setVisibility(View.GONE);
                }
                elementNumber.caption.setText(element.label);
                String nOld = db.getInputAnswer(element.name, id);
                // A stored value is shown as is. Either way, the text must be an integer string,
                // because the stepper below parses it with Integer.parseInt.
                if (!nOld.equals("")) {
                    elementNumber.number.setText(nOld);
                } else {
                    // With nothing stored, the default is shown and saved with type code 29 during
                    // the bind, so the row always has an answer.
                    elementNumber.number.setText(element.value);
                    db.setResponseInput(29, id, element.name, element.value);
                }
                // Preview hides both buttons with INVISIBLE rather than GONE, so the number keeps
                // its place in the layout.
                if (isPreview) {
                    elementNumber.minus.setVisibility(View.INVISIBLE);
                    elementNumber.plus.setVisibility(View.INVISIBLE);
                } else {
                    // [0] current value, [1] candidate value after a step
                    int[] vl = {(elementNumber.number.length() > 0) ? Integer.parseInt(elementNumber.number.getText().toString()) : 0, 0};
                    // A one-item array would not do, because both lambdas need the accepted value
                    // and the candidate. The array keeps the count across clicks without reading
                    // the text view back.
                    elementNumber.minus.setOnClickListener(v -> {
                        // A step is accepted only if it stays at or above min. For example, with
                        // value 4, step 2 and min 3, the candidate 2 is rejected and 4 stays shown
                        // and stored. The text is rewritten either way.
                        vl[1] = vl[0] - element.step;
                        if (vl[1] >= element.min) {
                            vl[0] = vl[1];
                            db.setResponseInput(29, id, element.name, "" + vl[0]);
                        }
                        elementNumber.number.setText("" + vl[0]);
                    });
                    // The upper bound works the same way. For example, with value 4, step 2 and
                    // max 5, the candidate 6 is above max, so 4 stays. At max 6 the value becomes
                    // 6 and is saved.
                    elementNumber.plus.setOnClickListener(v -> {
                        vl[1] = vl[0] + element.step;
                        if (vl[1] <= element.max) {
                            vl[0] = vl[1];
                            db.setResponseInput(29, id, element.name, "" + vl[0]);
                        }
                        elementNumber.number.setText("" + vl[0]);
                    });
                }
                break;
            case 10:
                // Titles are static text with no stored answer. Only the label and the size
                // change.
                elementTitle elementTitle = (elementTitle) holder;
                elementTitle.text.setText(element.label);
                // Font sizes are in sp, from h1 at 40 down to h5 at 24 in steps of 4. Any other
                // subtype keeps the size the view already has. The subtype must not be null,
                // because a String switch on null throws.
                switch (element.subtype) {
                    case "h1":
                        elementTitle.text.setTextSize(40);
                        break;
                    case "h2":
                        elementTitle.text.setTextSize(36);
                        break;
                    case "h3":
                        elementTitle.text.setTextSize(32);
                        break;
                    case "h4":
                        elementTitle.text.setTextSize(28);
                        break;
                    case "h5":
                        elementTitle.text.setTextSize(24);
                        break;
                }
                break;
            case 12:
                // Spinner rows store the value of the chosen option while the spinner shows its
                // label. Index 0 is a blank entry meaning no choice.
                final elementSpinner elementSpinner = (elementSpinner) holder;
                if (element.required) {
                    elementSpinner.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementSpinner.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementSpinner.tooltip.setText(element.tooltip);
                } else {
                    elementSpinner.toolTipButton.setVisibility(View.GONE);
                }
                elementSpinner.caption.setText(element.label);
                // A blank is added first to both lists so that index i means the same option in
                // each. Choosing the blank saves "" as the answer.
                List<String> spinnerData = new ArrayList<>();
                final List<String> values = new ArrayList<>();
                spinnerData.add("");
                values.add("");
                for (FormV3.FormValues o : element.values) {
                    spinnerData.add(o.label);
                    values.add(o.value);
                }
                // The adapter is built from labels only; values stays a parallel list for turning
                // a selected index back into the stored value.
                ArrayAdapter<String> sAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, spinnerData);
                sAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                elementSpinner.elements.setAdapter(sAdapter);

                // The stored answer is a value, not a label. It is looked up in values, whose
                // indices match the adapter's, to find the row to select.
                String answerSO = db.getInputAnswer(element.name, id);
                if (!answerSO.equals("")) {
                    // The stored answer is the value, so it is looked up in values, whose indices
                    // match the adapter's labels.
                    elementSpinner.elements.setSelection(values.indexOf(answerSO));
                }

                // Preview only disables the spinner; no selection listener is attached, so nothing
                // can be saved from it.
                if (isPreview) {
                    elementSpinner.elements.setEnabled(false);
                } else {
                    // Each selection saves values.get(i) with type code 12. For example, the first
                    // real option has index 1 and saves its value, and index 0 saves "".
                    elementSpinner.elements.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            db.setResponseInput(12, id, element.name, values.get(i));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // Making the spinner focusable in touch mode lets focus reach it, for example
                    // from keyboard navigation. The focus listener then opens the dropdown right
                    // away.
                    elementSpinner.elements.setFocusableInTouchMode(true);
                    elementSpinner.elements.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                if (elementSpinner.elements.getWindowToken() != null) {
                                    elementSpinner.elements.performClick();
                                }
                            }
                        }
                    });
                }
                break;
            case 13:
                // Radio rows rebuild their buttons on each bind. Button ids run from 1 in option
                // order, and each answer is stored twice: the chosen value and the button id as a
                // string.
                final elementRadioGroup elementRadioGroup = (elementRadioGroup) holder;
                if (element.required) {
                    elementRadioGroup.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementRadioGroup.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementRadioGroup.tooltip.setText(element.tooltip);
                } else {
                    elementRadioGroup.toolTipButton.setVisibility(View.GONE);
                }
                elementRadioGroup.caption.setText(element.label);
                // Ids start at 1 because RadioGroup reports -1 for no selection. So any id above 0
                // means a real choice, which the check listener relies on.
                int idView = 1;
                // A double tap clears the selection
                DoubleClickListener doubleClickListener = new DoubleClickListener() {
                    @Override
                    public void onSingleClick(View view) {

                    }

                    @Override
                    public void onDoubleClick(View view) {
                        elementRadioGroup.group.clearCheck();
                        // A double tap clears the group and saves an empty value with checked id
                        // "-1". On the next bind, "-1" is read as no selection.
                        db.setResponseRadioGroup(id, element.name, "", "-1");
                    }
                };

                // The old listener is removed before clearCheck and removeAllViews, so clearing
                // the previous element's buttons doesn't write anything to this element's answer.
                elementRadioGroup.group.setOnCheckedChangeListener(null);
                elementRadioGroup.group.clearCheck();
                elementRadioGroup.group.removeAllViews();
                for (FormV3.FormValues o : element.values) {
                    // Buttons from any previous bind were removed above, so each id appears once.
                    final RadioButton radioButton = (RadioButton) minflater.inflate(R.layout.item_radiobutton, null);
                    radioButton.setText(o.label);
                    // The id is the option's 1-based position. For example, the third option gets
                    // id 3, and that is the number stored as checked when it is chosen.
                    radioButton.setId(idView);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels, 24 on each side, set through the params passed to
                    // addView because the button was inflated with no parent.
                    params.setMarginStart(24);
                    params.setMarginEnd(24);
                    if (isPreview) {
                        radioButton.setEnabled(false);
                    } else {
                        // DoubleClick wraps the listener so that a double tap can clear the
                        // choice. Its single-click method is empty, and checking still happens
                        // through the RadioButton itself.
                        radioButton.setOnClickListener(new DoubleClick(doubleClickListener));
                    }

                    elementRadioGroup.group.addView(radioButton, params);
                    idView++;
                }
                // The stored checked id is restored before the change listener is attached, so
                // restoring doesn't write again. "" and "-1" both mean nothing was checked.
                String rgOld = db.getCheckedRadioGroup(element.name, id);
                if (!rgOld.equals("") && !rgOld.equals("-1")) {
                    elementRadioGroup.group.check(Integer.parseInt(rgOld));
                }
                if (!isPreview) {
                    // Only outside preview. In preview the buttons are disabled and no answer is
                    // written.
                    elementRadioGroup.group.setOnCheckedChangeListener((radioGroup, i) -> {
                        // For the "liberacion" subtype, each change also records in prefs whether
                        // the first option (id 1) is chosen, and false for any other.
                        if (element.subtype.equals("liberacion")) {
                            prefs.setFormResult(i == 1);
                        }

                        // clearCheck reports -1 through this listener, so the guard stops the
                        // double-tap clear from being overwritten by a second write.
                        if (i > 0) {
                            String value = "";
                            RadioButton radioButton = elementRadioGroup.group.findViewById((i));
                            // The value is found by comparing the button's text with each option's
                            // label. If two options share a label, the last match wins. If none
                            // matches, an empty value is saved.
                            for (FormV3.FormValues o : element.values) {
                                if (o.label.equals(radioButton.getText().toString())) {
                                    value = o.value;
                                }
                            }
                            // For example, with options Yes/1 and No/0, tapping No reports id 2,
                            // finds value "0", and saves "0" with checked id "2".
                            db.setResponseRadioGroup(id, element.name, value, String.valueOf(i));
                        }
                    });
                }
                break;
            case 14:
                // Checkbox rows keep one stored state per option, indexed from 1, with no overall
                // answer string.
                final elementCheckGroup elementCheckGroup = (elementCheckGroup) holder;
                if (element.required) {
                    elementCheckGroup.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementCheckGroup.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementCheckGroup.tooltip.setText(element.tooltip);
                } else {
                    elementCheckGroup.toolTipButton.setVisibility(View.GONE);
                }
                elementCheckGroup.caption.setText(element.label);
                int index = 0;
                // Old boxes are removed before new ones are added, so a recycled row doesn't keep
                // the previous element's options.
                elementCheckGroup.group.removeAllViews();
                while (index < element.values.size()) {
                    FormV3.FormValues o = element.values.get(index);
                    final CheckBox checkBox = (CheckBox) minflater.inflate(R.layout.item_checkbox, null);
                    checkBox.setText(o.label);
                    // The index is incremented before use, so ids and store indices start at 1 and
                    // also move the loop forward. For example, the second option gets id 2 and
                    // reads state index 2.
                    checkBox.setId(++index);
                    // The state is applied before the listener is attached, so restoring a checked
                    // box doesn't save it again.
                    boolean isChecked = db.getCheckBoxState(id, element.name, index);
                    checkBox.setChecked(isChecked);
                    if (!isPreview) {
                        int finalI = index;
                        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                            // finalI is a final copy of the index for the lambda. Each change
                            // saves "true," or "false," followed by the option value. For example,
                            // unchecking option value "A" saves "false,A".
                            db.setCheckBoxState(14, id, element.name, finalI, (b ? "true," : "false,") + o.value);
                        });
                    } else {
                        checkBox.setEnabled(false);
                    }
                    elementCheckGroup.group.addView(checkBox);
                }

                break;
            case 15:
                // Table rows only show a caption and a button that hands the element to the
                // listener, which edits the table elsewhere.
                final elementTable elementTable = (elementTable) holder;
                elementTable.caption.setText(element.label);
                // The click handler is set in both modes and passes isPreview along. In preview
                // the button is not made visible here and keeps the visibility from its layout.
                elementTable.go.setOnClickListener(v -> listener.goTable(id, element, isPreview));
                if (!isPreview) {
                    elementTable.go.setVisibility(View.VISIBLE);
                }
                break;
            case 16:
                // Rating rows store the number of stars as a float string.
                final elementRating elementRating = (elementRating) holder;
                if (element.required) {
                    elementRating.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementRating.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementRating.tooltip.setText(element.tooltip);
                } else {
                    elementRating.toolTipButton.setVisibility(View.GONE);
                }
                elementRating.caption.setText(element.label);
                // The listener is removed before the rating is restored, so setting the restored
                // or default stars doesn't save them again.
                elementRating.rating.setOnRatingBarChangeListener(null);
                String oStars = db.getInputAnswer(element.name, id);
                if (!oStars.equals("")) {
                    // A stored value is parsed with no catch, so it must be a float string. The
                    // listener below writes String.valueOf(float), for example "3.5".
                    elementRating.rating.setRating(Float.parseFloat(oStars));
                } else {
                    try {
                        // The default is parsed inside a try, and anything that is not a number,
                        // including an empty string, shows zero stars.
                        elementRating.rating.setRating(Float.parseFloat(element.value));
                    } catch (NumberFormatException nfe) {
                        elementRating.rating.setRating(0);
                    }
                }
                if (isPreview) {
                    elementRating.rating.setEnabled(false);
                } else {
                    // Saved with type code 16 on every change, including changes made by touch and
                    // by key.
                    elementRating.rating.setOnRatingBarChangeListener((ratingBar, v, b) -> {
                        db.setResponseInput(16, id, element.name, String.valueOf(v));
                    });
                }
                break;
            case 18:
                // Signature rows show the saved signature image and open the signature screen with
                // the row position.
                final elementSignature elementSignature = (elementSignature) holder;
                if (element.required) {
                    elementSignature.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementSignature.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementSignature.tooltip.setText(element.tooltip);
                } else {
                    elementSignature.toolTipButton.setVisibility(View.GONE);
                }
                elementSignature.caption.setText(element.label);
                // A non-empty image title means a signature was saved. Glide then loads what
                // getSignature returns, fit to the center of the image view.
                String exist = db.getImageTitle(id, element.name);
                if (!exist.equals("")) {
                    Glide.with(mContext).load(db.getSignature(element.name, id)).fitCenter().into(elementSignature.signature);
                }

                if (!isPreview) {
                    // Only outside preview. The captured bind position tells the listener which
                    // row to redraw later.
                    elementSignature.open.setOnClickListener(v -> listener.openSignature(id, element.name, position));
                }
                break;
            case 19:
                final elementSubtitle elementSubtitle = (elementSubtitle) holder;
                elementSubtitle.text.setText(element.label);
                break;
            case 21:
                // Password rows follow the same restore-then-watch order as other input rows. The
                // stored answer is the text exactly as typed.
                final elementInputPassword elementInputPassword = (elementInputPassword) holder;
                dropWatcher(elementInputPassword.input);
                if (element.required) {
                    elementInputPassword.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementInputPassword.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (element.maxLenght != 0) {
                    elementInputPassword.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(element.maxLenght)});
                }
                if (!element.tooltip.isEmpty()) {
                    elementInputPassword.tooltip.setText(element.tooltip);
                } else {
                    elementInputPassword.toolTipButton.setVisibility(View.GONE);
                }
                elementInputPassword.caption.setText(element.label);
                elementInputPassword.input.setHint(element.placeholder);
                // Stored text wins. Otherwise the default is used, with "0" shown as an empty
                // field.
                String pOld = db.getInputAnswer(element.name, id);
                if (!pOld.equals("")) {
                    elementInputPassword.input.setText(pOld);
                } else {
                    elementInputPassword.input.setText((!"0".equals(element.value)) ? element.value : "");
                }
                if (isPreview) {
                    elementInputPassword.input.setFocusable(false);
                    elementInputPassword.input.setEnabled(false);
                    elementInputPassword.input.setCursorVisible(false);
                    elementInputPassword.input.setKeyListener(null);
                    elementInputPassword.input.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    addWatcher(elementInputPassword.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Saved with type code 21 after every change.
                            db.setResponseInput(21, id, element.name, s.toString());
                        }
                    });
                }

                break;
            case 22:
                // Email rows work like plain text rows; this code does not check the address
                // format.
                final elementInputEmail elementInputEmail = (elementInputEmail) holder;
                dropWatcher(elementInputEmail.input);
                if (element.required) {
                    elementInputEmail.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementInputEmail.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (element.maxLenght != 0) {
                    elementInputEmail.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(element.maxLenght)});
                }
                if (!element.tooltip.isEmpty()) {
                    elementInputEmail.tooltip.setText(element.tooltip);
                } else {
                    elementInputEmail.toolTipButton.setVisibility(View.GONE);
                }
                elementInputEmail.caption.setText(element.label);
                elementInputEmail.input.setHint(element.placeholder);
                String eOld = db.getInputAnswer(element.name, id);
                if (!eOld.equals("")) {
                    elementInputEmail.input.setText(eOld);
                } else {
                    elementInputEmail.input.setText((!"0".equals(element.value)) ? element.value : "");
                }
                if (isPreview) {
                    elementInputEmail.input.setFocusable(false);
                    elementInputEmail.input.setEnabled(false);
                    elementInputEmail.input.setCursorVisible(false);
                    elementInputEmail.input.setKeyListener(null);
                    elementInputEmail.input.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    addWatcher(elementInputEmail.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Saved with type code 22 after every change, whatever the field
                            // holds.
                            db.setResponseInput(22, id, element.name, s.toString());
                        }
                    });
                }

                break;
            case 23:
                // Autocomplete rows accept free text; the option labels are only offered as
                // suggestions.
                final elementInputAutocomplete elementInputAutocomplete = (elementInputAutocomplete) holder;
                dropWatcher(elementInputAutocomplete.input);
                if (element.required) {
                    elementInputAutocomplete.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementInputAutocomplete.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (element.maxLenght != 0) {
                    elementInputAutocomplete.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(element.maxLenght)});
                }
                if (!element.tooltip.isEmpty()) {
                    elementInputAutocomplete.tooltip.setText(element.tooltip);
                } else {
                    elementInputAutocomplete.toolTipButton.setVisibility(View.GONE);
                }
                elementInputAutocomplete.caption.setText(element.label);
                elementInputAutocomplete.input.setHint(element.placeholder);
                String aOld = db.getInputAnswer(element.name, id);
                if (!aOld.equals("")) {
                    elementInputAutocomplete.input.setText(aOld);
                } else {
                    elementInputAutocomplete.input.setText((!"0".equals(element.value)) ? element.value : "");
                }
                // In preview the field is not focusable and takes no key input. Unlike the other
                // inputs it stays enabled and keeps its background.
                if (isPreview) {
                    elementInputAutocomplete.input.setFocusable(false);
                    elementInputAutocomplete.input.setFocusableInTouchMode(false);
                    elementInputAutocomplete.input.setCursorVisible(false);
                    elementInputAutocomplete.input.setKeyListener(null);
                } else {
                    // Suggestions are built from option labels only, and what gets stored is the
                    // typed text, not an option value.
                    List<String> autoList = new ArrayList<>();
                    for (FormV3.FormValues o : element.values) {
                        autoList.add(o.label);
                    }
                    ArrayAdapter<String> aAdapter = new ArrayAdapter<>(mContext, android.R.layout.select_dialog_item, autoList.toArray(new String[0]));
                    elementInputAutocomplete.input.setAdapter(aAdapter);
                    // With a threshold of 1, suggestions appear after the first typed character.
                    elementInputAutocomplete.input.setThreshold(1);
                    addWatcher(elementInputAutocomplete.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Reads the text from the view rather than from s. Both give the same
                            // text, and it is saved with type code 23.
                            db.setResponseInput(23, id, element.name, elementInputAutocomplete.input.getText().toString());
                        }
                    });
                }

                break;
            case 30:
                // Phone rows keep the number in a CountryCodePicker tied to the EditText in the
                // holder. The stored answer is the full number including the country code.
                final elementInputPhone elementInputPhone = (elementInputPhone) holder;
                dropWatcher(elementInputPhone.input);
                if (element.required) {
                    elementInputPhone.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementInputPhone.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (element.maxLenght != 0) {
                    elementInputPhone.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(element.maxLenght)});
                }
                if (!element.tooltip.isEmpty()) {
                    elementInputPhone.tooltip.setText(element.tooltip);
                } else {
                    elementInputPhone.toolTipButton.setVisibility(View.GONE);
                }
                elementInputPhone.caption.setText(element.label);
                // Unlike the other inputs, the default is not turned from "0" into an empty field;
                // the stored or default value goes straight to setFullNumber.
                String phOld = db.getInputAnswer(element.name, id);
                if (!phOld.equals("")) {
                    // setFullNumber lets the picker split the number into country code and local
                    // part; the holder linked the picker to the input field.
                    elementInputPhone.country.setFullNumber(phOld);
                } else {
                    elementInputPhone.country.setFullNumber(element.value);
                }
                if (isPreview) {
                    elementInputPhone.input.setFocusable(false);
                    elementInputPhone.input.setEnabled(false);
                    elementInputPhone.input.setCursorVisible(false);
                    elementInputPhone.input.setKeyListener(null);
                    elementInputPhone.input.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    // Each change saves the full number from the picker, not the raw field text,
                    // so the country code is kept.
                    addWatcher(elementInputPhone.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Saved with type code 22, the same code the email rows use. The full
                            // number from the picker is rebuilt on every keystroke.
                            db.setResponseInput(22, id, element.name, elementInputPhone.country.getFullNumber());
                        }
                    });
                }

                break;
            case 90:
                // Free number inputs are used when step is 0. When min and max differ, the range
                // is checked on every change.
                final elementInputNumber inputNumber = (elementInputNumber) holder;
                dropWatcher(inputNumber.input);
                if (element.required) {
                    inputNumber.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    inputNumber.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (element.maxLenght != 0) {
                    inputNumber.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(element.maxLenght)});
                }
                if (!element.tooltip.isEmpty()) {
                    inputNumber.tooltip.setText(element.tooltip);
                } else {
                    inputNumber.toolTipButton.setVisibility(View.GONE);
                }
                inputNumber.caption.setText(element.label);
                inputNumber.input.setHint(element.placeholder);
                // Stored text wins. Otherwise the default is used, with "0" shown as empty.
                String nVal = db.getInputAnswer(element.name, id);
                if (!nVal.equals("")) {
                    inputNumber.input.setText(nVal);
                } else {
                    inputNumber.input.setText((!"0".equals(element.value)) ? element.value : "");
                }
                if (isPreview) {
                    inputNumber.input.setFocusable(false);
                    inputNumber.input.setEnabled(false);
                    inputNumber.input.setCursorVisible(false);
                    inputNumber.input.setKeyListener(null);
                    inputNumber.input.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    addWatcher(inputNumber.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Equal min and max, for example both 0, turn the range check off and
                            // store the text unchanged.
                            if (element.min != element.max) {
                                try {
                                    // An empty field counts as 0. A non-integer, or a number
                                    // beyond int range such as eleven nines, throws in parseInt;
                                    // the catch below logs it and nothing is stored.
                                    int nn = (s.length() > 0) ? Integer.parseInt(s.toString()) : 0;
                                    // For example, with min 10 and max 50: "5" stores "", "25"
                                    // stores "25", and "53" shortens the text. With min 0, an
                                    // empty field falls in range and stores "".
                                    if (nn >= element.min && nn <= element.max) {
                                        db.setResponseInput(90, id, element.name, s.toString());
                                    } else if (nn < element.min) {
                                        // Below min, e.g. the first digit of a larger number: kept
                                        // on screen, stored answer cleared
                                        db.setResponseInput(90, id, element.name, "");
                                    } else {
                                        // Above max: drop the last typed character
                                        inputNumber.input.setText(s.toString().substring(0, s.length() - 1));
                                        // The watcher is still attached during the setText above,
                                        // so it runs again on the shortened text before this line.
                                        inputNumber.input.setSelection(s.toString().length() - 1);
                                    }
                                } catch (Exception e) {
                                    // Parse errors land here. The text stays on screen and the
                                    // stored answer keeps its last value.
                                    constants.log("InputNumber", "aparentemente esto falló", e);
                                }


                            } else {
                                // With no range, every change is stored as typed under type code
                                // 90.
                                db.setResponseInput(90, id, element.name, s.toString());
                            }
                        }
                    });
                }


                break;
            case 91:
                // Image rows show the stored pictures in a horizontal card slider and offer camera
                // and gallery buttons.
                final elementImage elementImage = (elementImage) holder;
                if (element.required) {
                    elementImage.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementImage.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementImage.tooltip.setText(element.tooltip);
                } else {
                    elementImage.toolTipButton.setVisibility(View.GONE);
                }
                elementImage.caption.setText(element.label);
                // Both the camera and gallery listeners get the bind position so the calling
                // screen can refresh this row. Only the camera button's visibility changes between
                // modes.
                if (!isPreview) {
                    elementImage.camera.setVisibility(View.VISIBLE);
                    elementImage.galery.setOnClickListener(v -> listener.openGalery(id, element.name, position));

                    elementImage.camera.setOnClickListener(v -> listener.openCamera(id, element.name, position));
                } else {
                    elementImage.camera.setVisibility(View.GONE);
                }
                // Pictures and their ids are read as two lists that are assumed to line up by
                // index, and both go to SliderAdapter.
                List<Bitmap> inputImages = db.getImagesArray(id, element.name);
                List<Integer> inputIDs = db.getImagesIDs(id, element.name);
                if (!inputImages.isEmpty()) {
                    elementImage.recy.setVisibility(View.VISIBLE);
                    // The adapter and layout manager are cleared before a new
                    // CardSliderLayoutManager and adapter are set, so each bind builds the slider
                    // from scratch.
                    elementImage.recy.setAdapter(null);
                    elementImage.recy.setLayoutManager(null);
                    CardSliderLayoutManager slm = new CardSliderLayoutManager(mContext);
                    elementImage.recy.setLayoutManager(slm);
                    SliderAdapter adapter = new SliderAdapter(inputImages, inputIDs);
                    elementImage.recy.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Because attached belongs to the whole adapter, only the first image row that
                    // gets pictures has a snap helper. Later image rows scroll without snapping.
                    if (!attached) {
                        CardSnapHelper cardSnapHelper = new CardSnapHelper();
                        cardSnapHelper.attachToRecyclerView(elementImage.recy);
                        attached = true;
                    }
                }
                break;
            case 33:
                // Searchable selects show the chosen label, store the matching value, and pick
                // from a filterable dialog list.
                final elementSearchableSpinner elementSearchableSpinner = (elementSearchableSpinner) holder;
                if (element.required) {
                    elementSearchableSpinner.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementSearchableSpinner.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementSearchableSpinner.tooltip.setText(element.tooltip);
                } else {
                    elementSearchableSpinner.toolTipButton.setVisibility(View.GONE);
                }
                elementSearchableSpinner.caption.setText(element.label);
                // A one-item array so the restored label can be set inside the try and still be
                // reached after it.
                final String[] ssAnswer = {""};
                // Label-to-value map. With duplicate labels, the later value replaces the earlier
                // one, and the list still shows both entries.
                Map<String, String> spinnerArray = new HashMap<>();
                List<String> ssData = new ArrayList<>();
                for (FormV3.FormValues value : element.values) {
                    ssData.add(value.label);
                    spinnerArray.put(value.label, value.value);
                }
                ArrayAdapter<String> ssadapter = new ArrayAdapter<>(mContext, R.layout.searchable_spinner_item, ssData);
                // The stored answer is a value. It is turned back into its label with
                // getKeyFromValue, a scan of the map.
                String rOld = db.getInputAnswer(element.name, id);
                if (!rOld.equals("")) {
                    try {
                        // With no matching value this gives null, and setText then shows an empty
                        // selection. A null value in the map throws inside the scan, and the catch
                        // logs it.
                        ssAnswer[0] = (String) getKeyFromValue(spinnerArray, rOld);
                        // The IdDestino element also copies its restored value into prefs, which
                        // the call-button rows filter their numbers by.
                        if (element.name.equals("IdDestino")) {
                            prefs.setIDDestino(rOld);
                        }
                        elementSearchableSpinner.selected.setText(ssAnswer[0]);
                    } catch (Exception e) {
                        constants.log("No se encontró la llave del valor");
                    }
                }
                if (!isPreview) {
                    // The search dialog is opened only outside preview. A new Dialog is built on
                    // every tap, while the adapter is shared across those dialogs.
                    elementSearchableSpinner.itemView.findViewById(R.id.search_dialog).setOnClickListener(view1 -> {
                        Dialog dialog = new Dialog(view1.getContext());
                        dialog.setContentView(R.layout.dialog_searchable_spinner);
                        // Size in pixels: 650 wide by 800 high, with a transparent window
                        // background so the layout's own shape shows.
                        dialog.getWindow().setLayout(650, 800);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        EditText editText = dialog.findViewById(R.id.search_bar);
                        ListView listView = dialog.findViewById(R.id.search_list);
                        dialog.findViewById(R.id.search_close).setOnClickListener(view -> dialog.dismiss());
                        listView.setAdapter(ssadapter);
                        // Each character typed filters the shared adapter, and an empty query
                        // filters with "" to show every label again.
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.length() > 0) {
                                    ssadapter.getFilter().filter(s);
                                } else
                                    ssadapter.getFilter().filter("");
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        // getItem reads from the filtered list, so the tapped row maps to the
                        // right label even while a filter is active.
                        listView.setOnItemClickListener((adapterView, view, i, l) -> {
                            elementSearchableSpinner.selected.setText(ssadapter.getItem(i));

                            constants.log("Valor del select: ", (String) spinnerArray.get(ssadapter.getItem(i)));
                            // The value is found by label and saved with type code 33. A label
                            // missing from the map gives null.
                            String idSelected = (String) spinnerArray.get(ssadapter.getItem(i));
                            db.setResponseInput(33, id, element.name, idSelected);
                            if (element.name.equals("IdDestino")) {
                                prefs.setIDDestino(idSelected);
                                // Refresh the call button, which lists the numbers of the chosen destination
                                notifyItemChanged(prefs.getCallPosition());
                            }
                            dialog.dismiss();

                        });
                    });
                }
                break;
            case 34:
                // The call-button row saves its position so that choosing an IdDestino in a
                // searchable select can call notifyItemChanged on it.
                prefs.setCallPosition(position);
                final elementCallButton elementCallButton = (elementCallButton) holder;
                if (element.required) {
                    elementCallButton.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementCallButton.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementCallButton.tooltip.setText(element.tooltip);
                } else {
                    elementCallButton.toolTipButton.setVisibility(View.GONE);
                }
                elementCallButton.caption.setText(element.label);
                final String[] ccAnswer = {""};
                // Only entries whose value equals the IdDestino in prefs are kept, so the list
                // holds the labels for the current destination. With no IdDestino stored, the list
                // is empty.
                Map<String, String> callArray = new HashMap<>();
                List<String> numberArray = new ArrayList<>();

                // IdDestino is read from prefs once for each value. For example, with IdDestino
                // "7" and values A/7 and B/8, only label A is kept.
                for (FormV3.FormValues number : element.values) {
                    String idDestin = prefs.getIDDestino();
                    if (!idDestin.equals("") && idDestin.equals(number.value)) {
                        numberArray.add(number.label);
                        callArray.put(number.label, number.value);
                    }
                }
                ArrayAdapter<String> ccadapter = new ArrayAdapter<>(mContext, R.layout.searchable_spinner_item, numberArray);
                // The stored answer is a value looked up back to its label. Since every kept entry
                // has the IdDestino as its value, any kept label matches it.
                String callLabel = db.getInputAnswer(element.name, id);
                elementCallButton.go.setVisibility(View.VISIBLE);
                if (!callLabel.equals("")) {
                    try {
                        // With no matching key this is null, which then chooses the fallback
                        // below.
                        ccAnswer[0] = (String) getKeyFromValue(callArray, callLabel);
                        elementCallButton.selected.setText(ccAnswer[0]);

                        // When the stored answer doesn't match the filtered list, the first label
                        // is used instead.
                        if (!ccadapter.isEmpty() && (ccAnswer[0] == null)) {
                            ccAnswer[0] = ccadapter.getItem(0);
                            // A single entry with an empty label counts as no number. The arrow
                            // and call button are hidden, the no_telephone_number text is shown,
                            // and hasNumber becomes false.
                            if (ccAnswer[0].equals("") && numberArray.size() == 1) {
                                elementCallButton.ticker.setVisibility(View.GONE);
                                hasNumber = false;
                                elementCallButton.selected.setText(R.string.no_telephone_number);
                                elementCallButton.go.setVisibility(View.GONE);
                            } else {
                                elementCallButton.ticker.setVisibility(View.VISIBLE);
                                elementCallButton.selected.setText(ccAnswer[0]);
                                prefs.setCurrentNumber(ccAnswer[0]);
                                hasNumber = true;
                            }
                        } else {
                            elementCallButton.ticker.setVisibility(View.VISIBLE);
                            hasNumber = true;
                        }
                        // Runs whenever the try gets this far, so the current number in prefs is
                        // replaced by the label in ccAnswer[0], which is null if the list was
                        // empty and nothing matched.
                        prefs.setCurrentNumber(ccAnswer[0]);
                    } catch (Exception e) {
                        constants.log("No se encontró la llave del valor");
                    }

                } else {
                    //No a contestado el número del cliente
                    if (!ccadapter.isEmpty()) {
                        ccAnswer[0] = ccadapter.getItem(0);
                        // With no stored answer, the first label is preselected without being
                        // saved. It is only put in prefs, where the call action reads it.
                        if (ccAnswer[0].equals("") && numberArray.size() == 1) {
                            elementCallButton.ticker.setVisibility(View.GONE);
                            hasNumber = false;
                            elementCallButton.selected.setText(R.string.no_telephone_number);
                            elementCallButton.go.setVisibility(View.GONE);
                        } else {
                            elementCallButton.ticker.setVisibility(View.VISIBLE);
                            elementCallButton.selected.setText(ccAnswer[0]);
                            prefs.setCurrentNumber(ccAnswer[0]);
                            hasNumber = true;
                        }

                    }


                }
                if (!isPreview) {
                    // The call button hands off to the listener. Which number is dialled is left
                    // to that code, which can read the current number from prefs.
                    elementCallButton.go.setOnClickListener(v -> listener.callResponse());
                    // The selector opens the dialog only while hasNumber is true. That flag is
                    // shared by the whole adapter and reflects the last call-button bind.
                    elementCallButton.itemView.findViewById(R.id.search_dialog).setOnClickListener(view1 -> {
                        // When there is no number, the tap does nothing, so the row can't be
                        // switched to an empty choice.
                        if (hasNumber) {
                            Dialog dialog = new Dialog(view1.getContext());
                            dialog.setContentView(R.layout.dialog_searchable_spinner);
                            dialog.getWindow().setLayout(650, 800);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                            EditText editText = dialog.findViewById(R.id.search_bar);
                            ListView listView = dialog.findViewById(R.id.search_list);
                            dialog.findViewById(R.id.search_close).setOnClickListener(view -> dialog.dismiss());
                            listView.setAdapter(ccadapter);
                            editText.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    constants.log("Escribiendo...");
                                    if (s.length() > 0) {
                                        ccadapter.getFilter().filter(s);
                                    } else
                                        ccadapter.getFilter().filter("");
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });
                            // A tap stores the chosen label in prefs and shows it. Like the other
                            // search dialogs, getItem reads the filtered list.
                            listView.setOnItemClickListener((adapterView, view, i, l) -> {
                                String selected = ccadapter.getItem(i);
                                prefs.setCurrentNumber(selected);
                                elementCallButton.selected.setText(ccadapter.getItem(i));
                                constants.log("Valor del select: ", (String) callArray.get(ccadapter.getItem(i)));
                                String idSelected = callArray.get(ccadapter.getItem(i));
                                // Saved with type code 33. Because the list was filtered by
                                // IdDestino, the saved value is that destination id whichever
                                // label is chosen.
                                db.setResponseInput(33, id, element.name, idSelected);
                                dialog.dismiss();

                            });
                        }
                    });
                } else {
                    // In preview the call button is hidden and no selector handler is attached.
                    elementCallButton.go.setVisibility(View.GONE);
                }

                break;
            case 35:
                // Location rows show a static map of the saved point. Tapping opens a map screen
                // through the listener when online.
                final elementLocation elementMap = (elementLocation) holder;
                if (element.required) {
                    elementMap.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementMap.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementMap.tooltip.setText(element.tooltip);
                } else {
                    elementMap.tooltipButton.setVisibility(View.GONE);
                }

                // These shared fields are reset before each bind, so a row with no stored point
                // leaves them at 0.0, 0.0.
                locationLat = 0.0;
                locationLon = 0.0;
                String lOld = db.getInputAnswer(element.name, id);
                // The stored answer is "latitude,longitude", for example "1.5,-2.25". Without a
                // comma, loc[1] throws, and non-numbers throw in Double.valueOf.
                if (!lOld.equals("")) {
                    String[] loc = lOld.split(",");
                    locationLat = Double.valueOf(loc[0]);
                    locationLon = Double.valueOf(loc[1]);
                }
                // The MapView gets onCreate and onResume on every bind, because the row forwards
                // no lifecycle events. getMapAsync then sends the map to this adapter's
                // onMapReady.
                elementMap.map.onCreate(null);
                elementMap.map.onResume();
                // The callback comes later, so onMapReady reads whatever coordinates the shared
                // fields hold when it runs.
                elementMap.map.getMapAsync(this);
                if (!isPreview) {
                    elementMap.caption.setText(element.label);
                    // The caption is the plain label outside preview. Coordinates are shown only
                    // in preview.
                    if (isInternetSuccess) {
                        // The lambda reads the shared coordinate fields when tapped, passing them
                        // with the id, name and position so the map screen starts at the current
                        // point.
                        elementMap.backView.setOnClickListener(v -> listener.openMap(id, element.name, position, locationLat, locationLon));
                    } else {
                        // Offline, the tap only shows a long toast and the row's message text is
                        // made visible.
                        elementMap.backView.setOnClickListener(v -> Toast.makeText(mContext, "Este elemento no está disponible sin conexión a Internet", Toast.LENGTH_LONG).show());
                        elementMap.msg.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For example, a stored "1.5,-2.25" shows "Label: 1.5, -2.25". The touch hint
                    // is hidden and no tap handler is attached.
                    elementMap.caption.setText(element.label + ": " + locationLat + ", " + locationLon);
                    elementMap.txtTouch.setVisibility(View.GONE);
                }
                break;
            case 38:
                // Read-only sensor display. name holds sensor names, value their readings, label
                // their timestamps, and subtype the caption. getDataActivos and setDataActivos
                // fill these, often as newline-separated lists.
                final elementShowInfo elementShowInfo = (elementShowInfo) holder;
                // Sensor names come from element.name, which getDataActivos may overwrite with
                // several names joined by "\n".
                elementShowInfo.sensorText.setText(element.name);
                if (element.subtype.isEmpty()) {
                    elementShowInfo.caption.setVisibility(View.GONE);
                } else {
                    elementShowInfo.caption.setText(element.subtype);
                }
                elementShowInfo.sensorDate.setVisibility(View.GONE);
                // For this name the sensor column is blanked, so only values and dates show.
                if (element.name.equals("Todos los sensores")) {
                    elementShowInfo.sensorText.setText("");
                }
                // A non-empty label shows the date text and the table row; an empty one hides the
                // row.
                if (!element.label.equals("")) {
                    elementShowInfo.sensorDate.setVisibility(View.VISIBLE);
                    elementShowInfo.sensorDate.setText(element.label);
                    elementShowInfo.tableRow.setVisibility(View.VISIBLE);
                } else {
                    elementShowInfo.tableRow.setVisibility(View.GONE);
                }
                elementShowInfo.sensorValue.setText(element.value);
                break;
            case 37:
                // Manual sensor entry. The caption is the sensor name, and the answer is stored as
                // that sensor's JSON entry with "Valor" set to the typed text.
                final elementAddInfo elementAddInfo = (elementAddInfo) holder;
                dropWatcher(elementAddInfo.input);
                // element.name is both the caption and the store key, so it must match the
                // "Sensor" field of an entry in dataInputsActivos for the watcher to save.
                elementAddInfo.caption.setText(element.name);
                elementAddInfo.input.setHint(mContext.getString(R.string.placeholder_value));
                // getAllSensorByActivo sets label to the no-sensor text when the asset's data
                // lacks this sensor's parameter, and clears it when the parameter is present.
                if (!element.label.equals("")) {
                    elementAddInfo.msg.setText(R.string.active_no_sensor);
                    elementAddInfo.msg.setVisibility(View.VISIBLE);
                } else {
                    elementAddInfo.msg.setVisibility(View.GONE);
                }
                // A stored answer is a JSON object whose "Valor" is put back in the field.
                String dataInputsOld = db.getInputAnswer(element.name, id);
                if (!dataInputsOld.equals("")) {
                    try {
                        // If the stored text isn't JSON or lacks "Valor", the raw text is shown
                        // and then the exception is rethrown as unchecked, which ends the bind.
                        JSONObject dataInputsOldJson = new JSONObject(dataInputsOld);
                        String answer = dataInputsOldJson.getString("Valor");
                        elementAddInfo.input.setText(answer);
                    } catch (JSONException e) {
                        elementAddInfo.input.setText(dataInputsOld);
                        throw new RuntimeException(e);
                    }
                } else {
                    elementAddInfo.input.setText((!"0".equals(element.value)) ? element.value : "");
                }
                if (isPreview) {
                    elementAddInfo.input.setFocusable(false);
                    elementAddInfo.input.setEnabled(false);
                    elementAddInfo.input.setCursorVisible(false);
                    elementAddInfo.input.setKeyListener(null);
                    elementAddInfo.input.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    // Only outside preview. The watcher finds its entry in dataInputsActivos by
                    // sensor name.
                    addWatcher(elementAddInfo.input, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Store the typed value inside the matching sensor entry of dataInputsActivos
                            for(int i=0;i<dataInputsActivos.length();i++){
                                try {
                                    if(dataInputsActivos.getJSONObject(i).getString("Sensor").equals(element.name)){
                                        // The entry is changed in place, so dataInputsActivos
                                        // keeps the latest value. The whole entry is saved with
                                        // type code 37; for example, typing 12 saves the entry
                                        // with "Valor" 12.
                                        dataInputsActivos.getJSONObject(i).put("Valor",s.toString());
                                        db.setResponseInput(37, id, element.name, dataInputsActivos.getJSONObject(i).toString());
                                    }
                                } catch (JSONException e) {
                                    // On a JSON error, the plain text is saved first and then the
                                    // exception is rethrown as unchecked.
                                    db.setResponseInput(37, id, element.name, s.toString());
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    });
                }
                break;
            case 39:
                // Picker for assets, places or geofences. Choosing an item fetches data that fills
                // other rows, and the subtype decides which fetch runs and how the answer is
                // stored.
                final elementList elementList = (elementList) holder;
                if (element.required) {
                    elementList.itemView.findViewById(R.id.form_isrequired).setVisibility(View.VISIBLE);
                } else {
                    elementList.itemView.findViewById(R.id.form_isrequired).setVisibility(View.GONE);
                }
                if (!element.tooltip.isEmpty()) {
                    elementList.tooltip.setText(element.tooltip);
                } else {
                    elementList.toolTipButton.setVisibility(View.GONE);
                }
                elementList.caption.setText(element.label);
                // Label-to-id map. For duplicate labels, the last id wins.
                Map<String, String> listArray = new HashMap<>();
                List<String> laData = new ArrayList<>();
                for (FormV3.FormValues value : element.values) {
                    laData.add(value.label);
                    listArray.put(value.label, value.value);
                }
                ArrayAdapter<String> laadapter = new ArrayAdapter<>(mContext, R.layout.searchable_spinner_item, laData);
                String listOld = db.getInputAnswer(element.name, id);
                // Stays null when nothing is stored, so no fetch runs for an unanswered list.
                String activeID = null;
                if (!listOld.equals("")) {
                    // Asset answers are stored as JSON holding the chosen label under "activo";
                    // other subtypes store the label itself.
                    if (element.subtype.contains("activos")) {
                        try {
                            JSONObject objString = new JSONObject(listOld);
                            listOld = objString.getString("activo");
                        } catch (JSONException e) {
                            constants.log("Excepcion: " + e);
                        }
                    }
                    // The id is found by label. A label that is not in the current options gives
                    // null, so the asset fetch is skipped and getDataSite returns early.
                    activeID = listArray.get(listOld);
                    elementList.selected.setText(listOld);
                    // Restoring on every bind triggers a network fetch. The response then notifies
                    // other rows, which rebind while this list row keeps the same stored answer.
                    if (element.subtype.contains("activos") && activeID != null) {
                        getDataActivos(activeID);
                    } else if (element.subtype.contains("lugares")) {
                        getDataSite(activeID);
                    } else if (element.subtype.contains("geocercas")) {
                        getDataGeofence(activeID);
                    }
                }
                if (!isPreview) {
                    // The search dialog is built anew on each tap and shares the adapter, as the
                    // other search dialogs do.
                    elementList.itemView.findViewById(R.id.search_dialog).setOnClickListener(view1 -> {
                        constants.log("Opimio cardview");
                        Dialog dialog = new Dialog(view1.getContext());
                        // Width is the screen width less 80 pixels; height is a fixed 800 pixels.
                        int width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                        dialog.setContentView(R.layout.dialog_searchable_spinner);
                        dialog.getWindow().setLayout(width - 80, 800);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        EditText editText = dialog.findViewById(R.id.search_bar);
                        ListView listView = dialog.findViewById(R.id.search_list);
                        dialog.findViewById(R.id.search_close).setOnClickListener(view -> dialog.dismiss());
                        // Clearing the search text on dismiss passes "" to the filter, so the
                        // shared adapter shows every label the next time it opens.
                        dialog.setOnDismissListener(dialogInterface -> editText.setText(""));
                        listView.setAdapter(laadapter);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.length() > 0) {
                                    laadapter.getFilter().filter(s);
                                } else
                                    laadapter.getFilter().filter("");
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        // getItem reads the filtered list, so the label and its id match the row
                        // that was tapped.
                        listView.setOnItemClickListener((adapterView, view, i, l) -> {
                            String selected = laadapter.getItem(i);
                            // The fetch starts before the answer is saved. Its callback arrives
                            // later on the main thread, so the save below finishes first.
                            final String activoID = listArray.get(selected);
                            elementList.selected.setText(selected);
                            if (element.subtype.contains("activos")) {
                                getDataActivos(activoID);
                            } else if (element.subtype.contains("lugares")) {
                                getDataSite(activoID);
                            } else if (element.subtype.contains("geocercas")) {
                                getDataGeofence(activoID);
                            }
                            // For places and geofences the label itself is saved.
                            String idSelected = selected;
                            // For example, choosing label T1 with id 42 saves a JSON object
                            // holding "activo" T1 and "id" 42, which the restore path above reads
                            // back.
                            if (element.subtype.contains("activos")) {
                                JSONObject activoObj = new JSONObject();
                                try {
                                    activoObj.put("activo", selected);
                                    activoObj.put("id", activoID);
                                    idSelected = activoObj.toString();
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            db.setResponseInput(39, id, element.name, idSelected);
                            dialog.dismiss();
                        });
                    });
                    // Opens the search dialog as soon as the selector gets focus
                    elementList.itemView.findViewById(R.id.search_dialog).setFocusableInTouchMode(true);
                    elementList.itemView.findViewById(R.id.search_dialog).setOnFocusChangeListener((view1, b) -> {
                        if (b) {
                            constants.log("is focus...");
                            if (elementList.itemView.findViewById(R.id.search_dialog).getWindowToken() != null) {
                                elementList.itemView.findViewById(R.id.search_dialog).performClick();
                            }
                        }
                    });
                } else {
                    // Preview only disables the selected text. The fetch on restore still runs in
                    // preview.
                    elementList.selected.setEnabled(false);
                }
                break;
            case 42:
                // Drawing rows show either the saved drawing or element.value as the base image,
                // and open the drawing screen.
                final elementDrawArea elementDraw = (elementDrawArea) holder;
                // A non-empty image title means a drawing was saved, and it is loaded the same way
                // as a signature.
                String exist2 = db.getImageTitle(id, element.name);
                if (!exist2.equals("")) {
                    Glide.with(mContext).load(db.getSignature(element.name, id)).fitCenter().into(elementDraw.imgDraw);
                } else {
                    // Otherwise element.value is passed to Glide as the image source.
                    Glide.with(mContext).load(element.value).into(elementDraw.imgDraw);
                }
                if (isPreview) {
                    elementDraw.imgPencil.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.eye));
                } else {
                    elementDraw.imgPencil.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.pencil));
                }
                // The handler is set in both modes. isPreview goes to openDraw, and only the icon
                // shows which mode is active.
                elementDraw.imgNext.setOnClickListener(v -> {
                    listener.openDraw(id, element.name, position, element.value, isPreview);
                });
                break;
            case -1:
                // Submit row. Outside preview its button calls listener.sendResponse; in preview
                // the button is hidden.
                final elementSend elementSend = (elementSend) holder;
                if (!isPreview) {
                    elementSend.go.setVisibility(View.VISIBLE);
                    elementSend.go.setOnClickListener(v -> {
                        listener.sendResponse();
                    });
                } else {
                    elementSend.go.setVisibility(View.GONE);

                }
                break;
            default:
                break;

        }

    }

    /**
     * Maps an element's type, and for some types its subtype, to the integer code used by
     * onCreateViewHolder and onBindViewHolder. Unknown types return 0, which gets the unknown
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        FormV3.FormElement element = mList.get(position);
        // A String switch throws on null, so type must be set. Subtype must be set for the text,
        // customDatetime, select and button types.
        switch (element.type) {
            case "header":
                return 10;
            case "text":
                switch (element.subtype) {
                    case "number":
                        // Number text fields named "refrigerado" or "congelado" get code 27; all
                        // other number text fields become decimal inputs, code 2.
                        if (element.name.equals("refrigerado") || element.name.equals("congelado")) {
                            return 27;
                        }
                        return 2;

                    case "password":
                        return 21;
                    case "date":
                        return 6;
                    case "time":
                        return 7;
                    case "email":
                        return 22;
                    case "color":
                        return 20;
                    case "tel":
                        return 30;
                    default:
                        return 3;
                }
            // The date and time subtypes reuse the plain date and time rows; any other subtype
            // gets the combined date-time row, code 28.
            case "customDatetime":
                switch (element.subtype) {
                    case "date":
                        return 6;
                    case "time":
                        return 7;
                    default:
                        return 28;
                }
            case "number":
                // A step of 0 means free typing with a range check (90); any other step gives the
                // plus and minus stepper (29).
                if (element.step == 0) {
                    return 90;
                }
                return 29;
            case "textarea":
                return 4;
            case "select":
                // Subtypes not listed fall out of this inner switch to the plain spinner, code 12.
                switch (element.subtype) {
                    case "accesscontrol":
                        return 33;
                    case "placas":
                        return 26;
                    case "turnos":
                        return 25;
                    case "callNumber":
                        return 34;

                }
                // Plain select rows store the value at the chosen index, as bound in case 12.
                return 12;
            case "date":
                return 6;
            case "time":
                return 7;
            case "radio-group":
                return 13;
            case "checkbox-group":
                return 14;
            case "tableOptions":
                return 15;
            case "starRating":
                return 16;
            case "jSignature":
                return 18;
            case "paragraph":
                return 19;
            case "multimedia":
                return 91;
            case "autocomplete":
                return 23;
            case "button":
                // Only the "submit" subtype becomes the send row (-1); the type "send" below gives
                // the same code.
                switch (element.subtype) {
                    case "submit":
                        return -1;
                    default:
                        return 24;
                }
            case "FixedPosition":
                return 35;
            case "addInfo":
                return 37;
            case "showInfo":
                return 38;
            // These four types share code 39, and the list row tells them apart by subtype.
            case "listActivos":
            case "listGeocercas":
            case "listLugares":
            case "elementsPlatform":
                return 39;
            case "drawingArea":
                return 42;
            case "send":
                return -1;
            // Code 0 has no case in onCreateViewHolder, so these elements get the unknown layout.
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holder with no views for unrecognised codes; onBindViewHolder's default case leaves it as
     * inflated.
     */
    static class elementUnknown extends RecyclerView.ViewHolder {

        public elementUnknown(View v) {
            super(v);
        }
    }

    /**
     * The title and subtitle holders each keep only the text view that onBindViewHolder fills from
     * the label.
     */
    static class elementTitle extends RecyclerView.ViewHolder {
        TextView text;

        public elementTitle(View v) {
            super(v);
            text = v.findViewById(R.id.form_title);
        }
    }

    static class elementSubtitle extends RecyclerView.ViewHolder {
        TextView text;

        public elementSubtitle(View v) {
            super(v);
            text = v.findViewById(R.id.form_subtitle);
        }
    }

    static class elementSeparator extends RecyclerView.ViewHolder {
        TextView text;

        public elementSeparator(View v) {
            super(v);
            text = v.findViewById(R.id.form_separator);
        }
    }

    /**
     * Holder for date and date-time rows. `d` keeps the formatted string currently shown, and
     * background is the tap target that opens the picker.
     */
    public static class elementDate extends RecyclerView.ViewHolder {
        TextView date;
        TextView label;
        TextView tooltip;
        /**
         * Updated on bind and in the picker callbacks, so it always matches the date text. It
         * starts empty for a new holder.
         */
        public String d = "";
        public View background;
        public ImageView toolTipButton;

        public elementDate(View v) {
            super(v);
            date = v.findViewById(R.id.form_date);
            label = v.findViewById(R.id.form_date_label);
            background = v.findViewById(R.id.form_date_background);
            tooltip = v.findViewById(R.id.form_tooltip);

            toolTipButton = v.findViewById(R.id.form_tooltip_button);
            // The tooltip shows only if its text is non-empty; bind hides this button when the
            // element has no tooltip.
            v.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    v.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    // Created on the UI thread during a click, so the hide runs on the main
                    // looper. Each tap posts its own hide, so the first one closes the body five
                    // seconds after the first tap.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            v.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    // For example, taps at 0 and 3 seconds both show the body, and it hides at 5
                    // seconds when the first runnable runs.
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for time rows. `t` keeps the HH:mm:ss string shown, and the tooltip behaves as in
     * elementDate.
     */
    public static class elementTime extends RecyclerView.ViewHolder {
        TextView time;
        TextView label;
        TextView tooltip;
        /**
         * Starts empty and is set only from a stored answer or a picked time.
         */
        public String t = "";
        public View background;
        public ImageView toolTipButton;

        public elementTime(View w) {
            super(w);
            time = w.findViewById(R.id.form_time);
            label = w.findViewById(R.id.form_time_label);
            background = w.findViewById(R.id.form_time_background);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Stepper holder. plus and minus are CardViews used as buttons, and number shows the current
     * integer.
     */
    public static class elementNumber extends RecyclerView.ViewHolder {
        TextView number;
        CardView plus;
        CardView minus;
        TextView caption;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementNumber(View w) {
            super(w);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            number = w.findViewById(R.id.form_number);
            plus = w.findViewById(R.id.form_number_plus);
            minus = w.findViewById(R.id.form_number_minus);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for plain text rows. The tooltip behaves as in elementDate: shown for five seconds,
     * and only when it has text.
     */
    public static class elementInputNormal extends RecyclerView.ViewHolder {
        public EditText input;
        public TextView caption;
        public TextView tooltip;
        public ImageView toolTipButton;

        public elementInputNormal(View w) {
            super(w);
            input = w.findViewById(R.id.form_input_normal);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for free number inputs (code 90). Range checks happen in the watcher added during
     * bind.
     */
    public static class elementInputNumber extends RecyclerView.ViewHolder {
        public EditText input;
        TextView caption;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementInputNumber(View w) {
            super(w);
            input = w.findViewById(R.id.form_input_number);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for text areas. The layout decides the field's lines, and bind sets only its width
     * limit and length filter.
     */
    public static class elementTextArea extends RecyclerView.ViewHolder {
        public EditText input;
        public TextView caption;
        public TextView tooltip;
        public ImageView toolTipButton;

        public elementTextArea(View w) {
            super(w);
            input = w.findViewById(R.id.form_input_textarea);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for decimal inputs (code 2). The input type comes from the layout; bind adds only the
     * length filter.
     */
    public static class elementInputDecimal extends RecyclerView.ViewHolder {
        public EditText input;
        TextView caption;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementInputDecimal(View w) {
            super(w);
            input = w.findViewById(R.id.form_input_decimal);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for email rows, the same as the other input holders apart from the layout it uses.
     */
    public static class elementInputEmail extends RecyclerView.ViewHolder {
        public EditText input;
        TextView caption;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementInputEmail(View w) {
            super(w);
            input = w.findViewById(R.id.form_input_email);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for password rows. Masking comes from the layout, and bind treats the field like any
     * other text.
     */
    public static class elementInputPassword extends RecyclerView.ViewHolder {
        public EditText input;
        TextView caption;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementInputPassword(View w) {
            super(w);
            input = w.findViewById(R.id.form_input_password);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for phone rows, joining a CountryCodePicker to the number field so that getFullNumber
     * and setFullNumber work with both parts.
     */
    public static class elementInputPhone extends RecyclerView.ViewHolder {
        public EditText input;
        TextView caption;
        TextView tooltip;
        public ImageView toolTipButton;
        public CountryCodePicker country;

        public elementInputPhone(View w) {
            super(w);
            input = w.findViewById(R.id.form_input_phone);
            caption = w.findViewById(R.id.form_caption);
            country = w.findViewById(R.id.form_country_picker);
            // Registering the EditText lets the picker read and write the local part of the number
            // in it.
            country.registerCarrierNumberEditText(input);
            // Country auto-detection is turned on when the holder is built, before bind sets a
            // stored number.
            country.setAutoDetectedCountry(true);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            tooltip = w.findViewById(R.id.form_tooltip);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for autocomplete rows. input is an AutoCompleteTextView, so bind can attach an
     * adapter of suggestions.
     */
    public static class elementInputAutocomplete extends RecyclerView.ViewHolder {
        public AutoCompleteTextView input;
        TextView caption;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementInputAutocomplete(View w) {
            super(w);
            input = w.findViewById(R.id.form_input_autocomplete);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for code 27 rows. It holds a value text, caption and tooltip.
     */
    public static class elementInputRequestValue extends RecyclerView.ViewHolder {
        TextView value;
        TextView caption;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementInputRequestValue(View w) {
            super(w);
            value = w.findViewById(R.id.form_input_request_value);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for plain spinner rows. elements is the Spinner that bind fills with option labels.
     */
    public static class elementSpinner extends RecyclerView.ViewHolder {
        TextView caption;
        public Spinner elements;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementSpinner(View w) {
            super(w);
            elements = w.findViewById(R.id.form_spinner);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for code 25 rows. It finds the same form_spinner, caption and tooltip views as
     * elementSpinner.
     */
    public static class elementShifts extends RecyclerView.ViewHolder {
        TextView caption;
        public Spinner elements;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementShifts(View w) {
            super(w);
            elements = w.findViewById(R.id.form_spinner);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for code 26 rows, with the same view ids as elementShifts.
     */
    public static class elementPlates extends RecyclerView.ViewHolder {
        TextView caption;
        public Spinner elements;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementPlates(View w) {
            super(w);
            elements = w.findViewById(R.id.form_spinner);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for searchable selects. selected shows the chosen label, and the search_dialog view
     * in the row opens the picker.
     */
    public static class elementSearchableSpinner extends RecyclerView.ViewHolder {
        public TextView selected;
        public TextView caption;
        public TextView tooltip;
        public ImageView toolTipButton;

        public elementSearchableSpinner(View w) {
            super(w);
            selected = w.findViewById(R.id.searched_option);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for list rows (code 39). selected shows the chosen label, and the search_dialog view
     * opens the filtered picker.
     */
    public static class elementList extends RecyclerView.ViewHolder {
        TextView caption;
        public Spinner elements;
        TextView tooltip;
        TextView selected;
        public ImageView toolTipButton;

        public elementList(View w) {
            super(w);
            elements = w.findViewById(R.id.form_spinner);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            selected = w.findViewById(R.id.searched_option);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for code 36 rows, with the same view ids as the other spinner-style holders.
     */
    public static class elementPlatform extends RecyclerView.ViewHolder {
        TextView caption;
        public Spinner elements;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementPlatform(View w) {
            super(w);
            elements = w.findViewById(R.id.form_spinner);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for code 17 rows, with a RadioGroup and two labels.
     */
    public static class elementScore extends RecyclerView.ViewHolder {
        TextView caption;
        TextView up;
        TextView down;
        public RadioGroup group;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementScore(View w) {
            super(w);
            caption = w.findViewById(R.id.form_caption);
            group = w.findViewById(R.id.form_score);
            up = w.findViewById(R.id.form_score_up);
            down = w.findViewById(R.id.form_score_down);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for call rows. go is the call button, selected shows the number label, and ticker is
     * the dropdown arrow hidden when no number exists.
     */
    public static class elementCallButton extends RecyclerView.ViewHolder {
        View go;
        TextView selected;
        TextView caption;
        TextView tooltip;
        public ImageView toolTipButton;
        public ImageView ticker;

        public elementCallButton(View w) {
            super(w);
            go = w.findViewById(R.id.form_call);
            selected = w.findViewById(R.id.searched_option);
            caption = w.findViewById(R.id.form_caption);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            // The arrow is shown or hidden on every bind, together with hasNumber.
            ticker = w.findViewById(R.id.arrow_select);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for star ratings. The RatingBar listener is attached and removed during bind.
     */
    public static class elementRating extends RecyclerView.ViewHolder {
        public RatingBar rating;
        TextView caption;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementRating(View w) {
            super(w);
            caption = w.findViewById(R.id.form_caption);
            rating = w.findViewById(R.id.form_rating);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for radio groups. The group's buttons are inflated during bind and not here.
     */
    public static class elementRadioGroup extends RecyclerView.ViewHolder {
        TextView caption;
        public RadioGroup group;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementRadioGroup(View w) {
            super(w);
            caption = w.findViewById(R.id.form_caption);
            group = w.findViewById(R.id.form_radiogroup);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for checkbox groups. group is a LinearLayout that bind empties and refills with one
     * CheckBox per option.
     */
    public static class elementCheckGroup extends RecyclerView.ViewHolder {
        TextView caption;
        TextView tooltip;
        public LinearLayout group;
        public ImageView toolTipButton;

        public elementCheckGroup(View w) {
            super(w);
            caption = w.findViewById(R.id.form_caption);
            group = w.findViewById(R.id.form_checkgroup);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for table rows. go is the layout that hands off to the table screen, and there is no
     * tooltip.
     */
    static class elementTable extends RecyclerView.ViewHolder {
        public LinearLayout go;
        public TextView caption;

        public elementTable(View w) {
            super(w);
            go = w.findViewById(R.id.form_goto_table);
            caption = w.findViewById(R.id.form_caption);
        }
    }

    /**
     * Holder for signature rows. open is the touch area that starts signing, and signature shows
     * the saved image.
     */
    public static class elementSignature extends RecyclerView.ViewHolder {
        TextView caption;
        ImageView signature;
        View open;
        TextView tooltip;
        public ImageView toolTipButton;

        public elementSignature(View w) {
            super(w);
            caption = w.findViewById(R.id.form_caption);
            signature = w.findViewById(R.id.form_signature);
            open = w.findViewById(R.id.form_signature_touch);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for the submit row, with a single button view.
     */
    public static class elementSend extends RecyclerView.ViewHolder {
        View go;

        public elementSend(View w) {
            super(w);
            go = w.findViewById(R.id.form_send);
        }
    }

    /**
     * Holder for image rows. camera and galery start capture, and recy is the horizontal slider of
     * saved pictures.
     */
    public static class elementImage extends RecyclerView.ViewHolder {
        TextView caption;
        View camera;
        View galery;
        TextView tooltip;
        RecyclerView recy;
        public ImageView toolTipButton;

        public elementImage(View w) {
            super(w);
            caption = w.findViewById(R.id.form_caption);
            camera = w.findViewById(R.id.form_tackepicture);
            galery = w.findViewById(R.id.form_pickpicture);
            recy = w.findViewById(R.id.form_imagecontainer);
            tooltip = w.findViewById(R.id.form_tooltip);
            toolTipButton = w.findViewById(R.id.form_tooltip_button);
            w.findViewById(R.id.form_tooltip_button).setOnClickListener(view -> {
                if (tooltip.getText().length() > 0) {
                    w.findViewById(R.id.form_tooltip_body).setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            w.findViewById(R.id.form_tooltip_body).setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 5000);
                }
            });
        }
    }

    /**
     * Holder for location rows. map is a MapView that bind drives through onCreate, onResume and
     * getMapAsync, and backView takes the taps.
     */
    public static class elementLocation extends RecyclerView.ViewHolder {
        TextView caption;
        TextView txtTouch;
        ImageView tooltipButton;
        TextView tooltip;
        public MapView map;
        public View backView;
        TextView msg;

        public elementLocation(View w) {
            super(w);
            caption = w.findViewById(R.id.form_caption);
            msg = w.findViewById(R.id.map_msg);
            txtTouch = w.findViewById(R.id.txt_touch);
            tooltipButton = w.findViewById(R.id.form_tooltip_button);
            tooltip = w.findViewById(R.id.form_tooltip);
            map = w.findViewById(R.id.view_map);
            backView = w.findViewById(R.id.back_image);

        }
    }

    /**
     * Holder for manual sensor entry. input uses the form_input_normal id inside its own layout,
     * and msg shows the no-sensor warning.
     */
    public static class elementAddInfo extends RecyclerView.ViewHolder {
        public EditText input;
        public TextView caption;

        public TextView msg;

        public elementAddInfo(View w) {
            super(w);
            input = w.findViewById(R.id.form_input_normal);
            caption = w.findViewById(R.id.form_caption);
            msg = w.findViewById(R.id.form_msg);
        }
    }

    /**
     * Holder for sensor display rows. sensorText, sensorValue and sensorDate show the name, value
     * and label fields, and tableRow holds the date.
     */
    public static class elementShowInfo extends RecyclerView.ViewHolder {
        public TextView sensorDate;
        public TextView caption;
        public TextView sensorText;
        public TextView sensorValue;
        public TableLayout tabSensores;
        public TableRow tableRow;

        public elementShowInfo(View w) {
            super(w);

            sensorDate = w.findViewById(R.id.sensor_date);
            caption = w.findViewById(R.id.form_caption);
            sensorText = w.findViewById(R.id.sensor_text);
            sensorValue = w.findViewById(R.id.sensor_value);
            tabSensores = w.findViewById(R.id.tabSensores);
            tableRow = w.findViewById(R.id.idRow);
        }
    }

    /**
     * Holder for drawing rows. imgPencil shows the edit or view icon, and imgNext opens the
     * drawing screen.
     */
    static class elementDrawArea extends RecyclerView.ViewHolder {
        public ImageView imgDraw;
        public ImageView imgPencil;
        public CardView imgNext;

        public elementDrawArea(View w) {
            super(w);
            imgDraw = w.findViewById(R.id.imgDraw);
            imgPencil = w.findViewById(R.id.img_pencil);
            imgNext = w.findViewById(R.id.imgNext);
        }
    }

    /**
     * Shared map setup for every location row. Gestures are turned off so the map stays a static
     * preview; with permission it is styled by theme, marked and centred on the shared coordinates
     * at zoom 16.5.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // With all gestures off, the embedded map does not scroll or zoom under the finger, and
        // taps are left to the views around it.
        mMap.getUiSettings().setAllGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Only when both fine and coarse location are missing is permission requested. Having
        // either one is enough for the styled, marked map.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The context must be a FormBodyV3 for this cast. The map keeps its default look with
            // no marker, and setup is not repeated here once permission is granted.
            ActivityCompat.requestPermissions((FormBodyV3) mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            mMap.setMyLocationEnabled(true);
            // Theme 0 uses the silver style; any other theme uses the dark style.
            if (prefs.getThemeSelected()==0) {
                mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw.map_silver));
            }else{
                mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw.map_dark));
            }
            // Uses the shared fields, so the marker is at 0.0, 0.0 when the row that was last
            // bound had no stored point.
            LatLng location = new LatLng(locationLat, locationLon);
            mMap.addMarker(new MarkerOptions().position(location).title(""));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(location));
            // The camera moves to the point at once and then animates to zoom 16.5.
            mMap.animateCamera(CameraUpdateFactory.zoomTo(16.5f));
            if (mLocation != null) {
                constants.log("Esta es la ubicacion: " + mLocation.getLatitude());
            }
            // Each camera move saves the current zoom through the ConfigProvider, so the stored
            // zoom follows the last map that moved.
            mMap.setOnCameraMoveListener(() -> {
                zoom = mMap.getCameraPosition().zoom;
                user.setMapZoomByUser(zoom);
            });
        }
    }

    /**
     * Reverse lookup: it scans the keys and returns the first one whose value equals the given
     * value, or null when none does.
     */
    public static Object getKeyFromValue(Map hm, Object value) {
        for (Object o : hm.keySet()) {
            // Every value must be non-null or equals throws. With duplicate values, the key
            // returned depends on HashMap iteration order.
            if (hm.get(o).equals(value)) {
                return o;
            }
        }
        // null tells callers no key matched. The call-button row treats that as a reason to fall
        // back to its first entry.
        return null;
    }
    /**
     * Asset descriptor from updateList. It has "name", "event", "acc" (keys) and "positions" (row
     * indexes). acc and positions must be Java ArrayLists stored directly in the object, because
     * they are read with a cast.
     */
    JSONObject dataActivos;
    /**
     * Geofence descriptor, laid out like dataActivos but without "event". A null value makes
     * getDataGeofence return early.
     */
    JSONObject dataGeocercas;
    /**
     * Places descriptor, laid out the same way. A null value makes getDataSite return early.
     */
    JSONObject dataLugares;
    /**
     * Entries with "Sensor" and "Parameter" fields, plus "Valor" once typed. The addInfo rows
     * change them in place, and getAllSensorByActivo reads them.
     */
    JSONArray dataInputsActivos;

    boolean hasAllSensors = false;

    /**
     * Replaces the options of the element at index elim and rebinds that row. The index must be
     * valid for mList.
     */
    public void addDataElement(List<FormV3.FormValues> values, int elim) {
        mList.get(elim).values = values;
        mList.get(elim).values = values;
        notifyItemChanged(elim);
    }

    /**
     * Fetches a geofence and copies each key listed in acc into the row at the matching position,
     * looking first at top-level fields and then in "campos_personalizados". It then saves all
     * records as one answer under the descriptor name.
     */
    private void getDataGeofence(String geofenceID) {
        if (dataGeocercas == null) {
            return;
        }
        // The request sends the app token and the geofence id. Retrofit runs this callback on the
        // main thread, so mList can be changed and rows notified directly.
        Api.getInstance().scalar().getDataGeofenses(prefs.getAppToken(), geofenceID).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // A null body, as on an error response, leaves every row and the stored answer
                // unchanged.
                if (response.body() != null) {
                    try {
                        JSONObject objData = new JSONObject(response.body());
                        JSONObject geofence = objData.getJSONObject("data");
                        // acc and positions are paired by index, so acc must have at least as many
                        // entries as positions.
                        ArrayList<Integer> elementPositions = (ArrayList<Integer>) dataGeocercas.get("positions");
                        ArrayList<String> keys = (ArrayList<String>) dataGeocercas.get("acc");
                        JSONObject geoObj = new JSONObject();
                        JSONArray jsArrayGeofences = new JSONArray();
                        /* For para recorrer todos los elementos que correspondan a datos de sitios (geocercas) */
                        for (int j = 0; j < elementPositions.size(); j++) {
                            // The element at this position receives the key's value, and the row
                            // is notified once the record is built.
                            int position = elementPositions.get(j);
                            JSONObject jsonGeofence = new JSONObject();
                            /* Si la llave es parte de la respuesta, se extrae su valor */
                            if (geofence.has(keys.get(j))) {
                                String valuesPresets = geofence.getString(keys.get(j));
                                constants.log("Este es el valor de la llave " + keys.get(j) + " es :" + valuesPresets + " en la position: " + position);
                                // The top-level value is written into the element and recorded
                                // with the key as both NombreElemento and class.
                                mList.get(position).value = valuesPresets;
                                jsonGeofence.put("NombreElemento", keys.get(j));
                                jsonGeofence.put("Valor", valuesPresets);
                                jsonGeofence.put("class", keys.get(j));
                            } else {
                                /* Si la llave no fue parte de la respuesta, se obtiene el valor en campos_personalizados */
                                JSONArray arrayPresets = geofence.getJSONArray("campos_personalizados");
                                // If the geofence has no "campos_personalizados" array,
                                // getJSONArray throws. Rows already handled keep their new values,
                                // and nothing is saved.
                                String placeholder = keys.get(j);
                                // The default record drops the "idcp_" prefix. For example, key
                                // "idcp_12" that is found nowhere gives NombreElemento "12" with
                                // an empty Valor.
                                if (placeholder.contains("idcp_")) {
                                    placeholder = placeholder.replace("idcp_", "");
                                }
                                jsonGeofence.put("NombreElemento", placeholder);
                                jsonGeofence.put("Valor", "");
                                jsonGeofence.put("class", keys.get(j));
                                /* Se recorre el objeto de campos personalizados */
                                for (int k = 0; k < arrayPresets.length(); k++) {
                                    JSONObject values = arrayPresets.optJSONObject(k);
                                    // optJSONObject skips entries that are not objects. If several
                                    // entries hold the key, the last one wins.
                                    if (values != null && values.has(keys.get(j))) {
                                        String valuesCP = values.getString(keys.get(j));
                                        mList.get(position).value = valuesCP;
                                        jsonGeofence.put("NombreElemento", keys.get(j));
                                        jsonGeofence.put("Valor", valuesCP);
                                        jsonGeofence.put("class", keys.get(j));
                                        consta.log("Se guardo el valor del campo personalizado");

                                    }
                                }
                            }
                            jsArrayGeofences.put(jsonGeofence);
                            // Notified once for each position, so with duplicate positions the
                            // later key's value is the one that stays.
                            notifyItemChanged(position);
                        }
                        geoObj.put(dataGeocercas.getString("name"), jsArrayGeofences);
                        // Saved with type code 36 under the descriptor name, as an object mapping
                        // that name to the list of records.
                        db.setResponseInput(36, id, dataGeocercas.getString("name"), String.valueOf(geoObj));
                    } catch (JSONException e) {
                        // A JSON error stops the loop midway. Rows changed before it keep their
                        // values, and no answer is saved.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                constants.log("Fallo peticion getDataSite");
            }
        });
    }

    /**
     * Fetches a place and copies each key listed in acc into its row. Missing fields become empty
     * strings, so every listed row is overwritten.
     */
    private void getDataSite(String siteID) {
        if (dataLugares == null || siteID == null) {
            return;
        }
        constants.log("consultando datos de getDataSite");
        // Sends the app token and place id. The callback runs on the main thread like the other
        // fetches.
        Api.getInstance().scalar().getDataSites(prefs.getAppToken(), siteID).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject objData = new JSONObject(response.body());
                        // optJSONObject gives null when "data" is missing, and every key then gets
                        // "".
                        JSONObject sites = objData.optJSONObject("data");

                        ArrayList<Integer> elementPositions = (ArrayList<Integer>) dataLugares.get("positions");
                        ArrayList<String> keys = (ArrayList<String>) dataLugares.get("acc");
                        JSONObject siteObj = new JSONObject();
                        JSONArray jsArraySites = new JSONArray();
                        for (int j = 0; j < elementPositions.size(); j++) {
                            int elementPos = elementPositions.get(j);
                            String placeholderKey = keys.get(j);
                            /* Se intenta obtener el valor de la llave */
                            String valuesPresets = "";
                            if (sites != null) {
                                // optString with "" as the fallback means a missing key clears the
                                // row's value instead of keeping the old one.
                                valuesPresets = sites.optString(placeholderKey, "");
                            }
                            constants.log("El valor obtenido de la llave: " + placeholderKey
                                    + " es: " + valuesPresets + "en la posicion: " + elementPos);
                            // The element is changed in place, so a rebind of that row shows the
                            // new value as its default.
                            mList.get(elementPos).value = valuesPresets;
                            JSONObject jsonSite = new JSONObject();
                            jsonSite.put("NombreElemento", keys.get(j));
                            jsonSite.put("Valor", valuesPresets);
                            jsonSite.put("class", keys.get(j));
                            jsArraySites.put(jsonSite);
                            notifyItemChanged(elementPos);
                        }
                        siteObj.put(dataLugares.getString("name"), jsArraySites);

                        // Saved with type code 36 as one object mapping the descriptor name to one
                        // record per key.
                        db.setResponseInput(36, id, dataLugares.getString("name"), siteObj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                constants.log("Fallo peticion getDataSite");
            }
        });
    }

    /**
     * Checks which listed sensors the asset reports. For each dataInputsActivos entry, a present
     * "Parameter" clears the warning label on the addInfo row of that name, and a missing one sets
     * the no-sensor text there.
     */
    private void getAllSensorByActivo(String activeID) {
        constants.log("consultando datos de getAllSensorByActivo");
        Api.getInstance().scalar().getAllSensorsByActivo(prefs.getAppToken(), activeID).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject objData = new JSONObject(response.body());
                        JSONObject data = objData.optJSONObject("data");
                        // dataInputsActivos must be set, because this loop reads its length.
                        // getDataActivos calls this only after a successful asset response.
                        for (int i = 0; i < dataInputsActivos.length(); i++) {
                            JSONObject sensor = dataInputsActivos.getJSONObject(i);
                            String sensorName = sensor.getString("Sensor");
                            String parameter = sensor.getString("Parameter");
                            if (data != null) {
                                int pos = 0;
                                // Every sensor scans all of mList, and pos follows the loop so it
                                // can index and notify the matching row.
                                for (FormV3.FormElement element : mList) {
                                    // Rows are looked up by type "addInfo" and a name equal to the
                                    // sensor's name; others are skipped in both branches.
                                    if (data.has(parameter)) {
                                        if (element.type.equals("addInfo") && element.name.equals(sensorName)) {
                                            // A row is notified only when its label actually
                                            // changes, so rows already clear are not rebound.
                                            if (!mList.get(pos).label.isEmpty()) {
                                                mList.get(pos).label = "";
                                                constants.log("Actualizando posicion: " + pos + " a vacio");
                                                notifyItemChanged(pos);
                                            }
                                        }

                                    } else {
                                        if (element.type.equals("addInfo") && element.name.equals(sensorName)) {
                                            // This label is what case 37 checks to show the
                                            // warning message.
                                            mList.get(pos).label = mContext.getString(R.string.active_no_sensor);
                                            constants.log("Actualizando posicion: " + pos + " a " +mContext.getString(R.string.active_no_sensor));
                                            notifyItemChanged(pos);

                                        }
                                    }
                                    pos++;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                constants.log("Fallo peticion getDataSite");
            }
        });
    }

    /**
     * Fetches an asset's readings and fills the showInfo rows listed in positions, either one row
     * per key or, when every position is the same, one row with all readings. It saves the result
     * and then checks the asset's sensors.
     */
    private void getDataActivos(String activoID) {
        if (dataActivos == null) {
            return;
        }
        constants.log("consultando datos de getDataActivos");
        // Sends the token, the asset id and idForm. The callback runs on the main thread.
        Api.getInstance().scalar().getDataAccesories(prefs.getAppToken(), activoID,idForm).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject objData = new JSONObject(response.body());
                        JSONObject data = objData.optJSONObject("data");

                        ArrayList<String> keys = (ArrayList<String>) dataActivos.get("acc");
                        ArrayList<Integer> elementPositions = (ArrayList<Integer>) dataActivos.get("positions");
                        // "event" is copied into each row record saved below.
                        String event = (String) dataActivos.get("event");

                        JSONObject accObj = new JSONObject();
                        JSONArray rows = new JSONArray();
                        for (int j = 0; j < elementPositions.size(); j++) {
                            int position = elementPositions.get(j);
                            // With no "data" object, every listed row gets the placeholders "--",
                            // " -" and "N/A", and no records are added.
                            if (data == null) {
                                mList.get(position).label = "--";
                                mList.get(position).name = " -";
                                mList.get(position).value = "N/A";
                                notifyItemChanged(position);
                            } else {
                                JSONObject jsonAccObj = new JSONObject();
                                jsonAccObj.put("typeElement", "showInfo");
                                jsonAccObj.put("event", event);
                                String sensorsLabels = "";
                                String sensorsNames = "";
                                String sensorsValues = "";
                                // In the shared-position case the same joined text is rebuilt for
                                // each j, so rows gets one identical record per key, and only the
                                // first is kept when saving.
                                if (isTheSamePosition(elementPositions)) {
                                    // All keys render in one element: collect every sensor of every key
                                    JSONArray jsArrayAcxcos = new JSONArray();
                                    for (int k = 0; k < keys.size(); k++) {
                                        if (data.has(keys.get(k))) {
                                            JSONArray dataArray = data.getJSONArray(keys.get(k));
                                            for (int i = 0; i < dataArray.length(); i++) {
                                                JSONObject activeObject = dataArray.getJSONObject(i);
                                                String valueData = activeObject.getString("value");
                                                String labelData = activeObject.getString("timestamp");
                                                String dateData = labelData;
                                                // Readings of "Sin información" are shown as "N/A",
                                                // with "--" as the label, and stored with "-" as the
                                                // date, while the stored Valor keeps the original
                                                // text.
                                                if (valueData.equals("Sin información")) {
                                                    valueData = "N/A";
                                                    labelData = "--";
                                                    dateData = "-";
                                                }
                                                sensorsNames = sensorsNames + activeObject.getString("name") + "\n";
                                                sensorsValues = sensorsValues + valueData + "\n";
                                                sensorsLabels = sensorsLabels + labelData + "\n";
                                                JSONObject jsonDataObj = new JSONObject();
                                                jsonDataObj.put("Sensor", activeObject.getString("name"));
                                                // For example, readings A=3 at t1 and B="Sin
                                                // información" at t2 show names "A\nB\n", values
                                                // "3\nN/A\n" and labels "t1\n--\n".
                                                jsonDataObj.put("Valor", activeObject.getString("value"));
                                                jsonDataObj.put("Fecha/Hora", dateData);
                                                jsArrayAcxcos.put(jsonDataObj);
                                            }
                                        }

                                    }
                                    jsonAccObj.put("rows", jsArrayAcxcos);
                                    mList.get(position).label = sensorsLabels;
                                    mList.get(position).name = sensorsNames;
                                    mList.get(position).value = sensorsValues;
                                    notifyItemChanged(position);

                                } else {

                                    // When positions differ, key j fills only the row at
                                    // positions[j].
                                    if (data.has(keys.get(j))) {
                                        JSONArray dataArray = data.getJSONArray(keys.get(j));
                                        // A single reading is copied as received, timestamp and
                                        // text included, without the "Sin información" mapping
                                        // used for lists.
                                        if (dataArray.length() == 1) {
                                            JSONObject activeObject = dataArray.getJSONObject(0);
                                            String nameData = activeObject.getString("name");
                                            String valueData = activeObject.getString("value");
                                            String labelData = activeObject.getString("timestamp");
                                            mList.get(position).name = nameData;
                                            mList.get(position).value = valueData;
                                            mList.get(position).label = labelData;
                                            JSONObject jsonDataObj = new JSONObject();
                                            jsonDataObj.put("Sensor", nameData);
                                            jsonDataObj.put("Valor", valueData);
                                            jsonDataObj.put("Fecha/Hora", labelData);
                                            JSONArray jsArrayAcxcos = new JSONArray();
                                            jsArrayAcxcos.put(jsonDataObj);
                                            jsonAccObj.put("rows", jsArrayAcxcos);
                                            notifyItemChanged(position);
                                        } else {

                                            JSONArray jsArrayAcxcos = new JSONArray();
                                            // Several readings are joined with newlines like the
                                            // shared case, and each one also becomes a stored
                                            // record.
                                            for (int i = 0; i < dataArray.length(); i++) {
                                                JSONObject activeObject = dataArray.getJSONObject(i);
                                                String valueData = activeObject.getString("value");
                                                String labelData = activeObject.getString("timestamp");
                                                String dateData = labelData;
                                                if (valueData.equals("Sin información")) {
                                                    valueData = "N/A";
                                                    labelData = "--";
                                                    dateData = "-";
                                                }
                                                sensorsNames = sensorsNames + activeObject.getString("name") + "\n";
                                                sensorsValues = sensorsValues + valueData + "\n";
                                                sensorsLabels = sensorsLabels + labelData + "\n";
                                                JSONObject jsonDataObj = new JSONObject();
                                                jsonDataObj.put("Sensor", activeObject.getString("name"));
                                                jsonDataObj.put("Valor", activeObject.getString("value"));
                                                jsonDataObj.put("Fecha/Hora", dateData);
                                                jsArrayAcxcos.put(jsonDataObj);
                                            }
                                            jsonAccObj.put("rows", jsArrayAcxcos);

                                            mList.get(position).label = sensorsLabels;
                                            mList.get(position).name = sensorsNames;
                                            mList.get(position).value = sensorsValues;
                                            notifyItemChanged(position);

                                        }

                                    } else {
                                        // A key missing from the response gets the same
                                        // placeholders as a missing "data" object.
                                        mList.get(position).label = "--";
                                        mList.get(position).name = " -";
                                        mList.get(position).value = "N/A";
                                        notifyItemChanged(position);
                                    }
                                }
                                // One record per position, with "typeElement" showInfo, the event
                                // and its rows.
                                rows.put(jsonAccObj);
                            }
                        }
                        // With shared positions only the first record is stored. If the response
                        // had no data, rows is empty, getJSONObject(0) throws, and nothing is
                        // saved.
                        if (isTheSamePosition(elementPositions)) {
                            JSONObject jsonDataObj = rows.getJSONObject(0);
                            JSONArray jsArrayAcxcosSinUnir = new JSONArray();
                            jsArrayAcxcosSinUnir.put(jsonDataObj);
                            accObj.put(dataActivos.getString("name"), jsArrayAcxcosSinUnir);
                        } else {
                            accObj.put(dataActivos.getString("name"), rows);
                        }
                        accObj.put("type", "activos");
                        // Saved with type code 36 under the descriptor name, tagged "type"
                        // "activos".
                        db.setResponseInput(36, id, dataActivos.getString("name"), accObj.toString());
                        // The sensor check runs only after this response has been parsed and
                        // saved.
                        getAllSensorByActivo(activoID);
                    } catch (JSONException e) {
                        // JSON errors stop the work here. Rows already notified keep their values,
                        // and the sensor check does not run.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                constants.log("Fallo peticion getDataSite");
            }
        });
    }

    // True when the list has more than one entry and all of them equal the first one
    public boolean isTheSamePosition(ArrayList<Integer> arrayList) {
        // An empty list throws on get(0), so callers must pass at least one position.
        boolean isSame2 = true;
        // One position never counts as shared, so a single key is handled through the per-key
        // branch.
        if (arrayList.size() == 1) {
            return false;
        }
        // Every entry is compared with the first, with no early exit. For example, [5,5,5] gives
        // true and [5,6,5] gives false.
        int count = arrayList.get(0);
        for (int i = 0; i < arrayList.size(); i++) {
            if (count != arrayList.get(i)) {
                isSame2 = false;
            }
        }
        return isSame2;
    }

    /**
     * Rebuilds the asset rows from the stored answer without a network call. updateList calls it
     * in preview.
     */
    public void setDataActivos() {
        try {
            // A null or empty descriptor means the form has no asset list, so nothing is restored.
            if (dataActivos == null || dataActivos.toString().equals("{}")) {
                constants.log("Vacio");
                return;
            }
            // The stored answer is the object saved by getDataActivos under the descriptor name.
            String answerOld = db.getInputAnswer(dataActivos.getString("name"), id);
            // Same cast as in the fetch; acc and positions must be ArrayLists placed directly in
            // the descriptor.
            ArrayList<String> keys = (ArrayList<String>) dataActivos.get("acc");
            ArrayList<Integer> elementPositions = (ArrayList<Integer>) dataActivos.get("positions");
            if (!answerOld.equals("")) {
                JSONObject accPositionObj = new JSONObject(answerOld);
                JSONArray rows = accPositionObj.getJSONArray(dataActivos.getString("name"));
                // In the shared case all readings are in the first record. positions[0] receives
                // the joined names, values and labels, with "Sin información" shown as N/A.
                if (isTheSamePosition(elementPositions)) {
                    JSONArray jsonArrayAcxcos = rows.getJSONObject(0).getJSONArray("rows");
                    int position = elementPositions.get(0);
                    String sensorsNames = "";
                    String sensorsValues = "";
                    String sensorsLabels = "";
                    // No notify runs in this branch. updateList calls notifyDataSetChanged before
                    // this method, and the rebind happens after it returns, so the changed element
                    // is what gets drawn.
                    for (int i = 0; i < jsonArrayAcxcos.length(); i++) {
                        String valueData = jsonArrayAcxcos.getJSONObject(i).getString("Valor");
                        if (valueData.equals("Sin información")) {
                            valueData = "N/A";
                        }
                        sensorsNames = sensorsNames + jsonArrayAcxcos.getJSONObject(i).getString("Sensor") + "\n";
                        sensorsValues = sensorsValues + valueData + "\n";
                        sensorsLabels = sensorsLabels + jsonArrayAcxcos.getJSONObject(i).getString("Fecha/Hora") + "\n";
                        mList.get(position).value = sensorsValues;
                        mList.get(position).name = sensorsNames;
                        mList.get(position).label = sensorsLabels;
                    }
                } else {
                    // In the per-key case, record j fills positions[j] when its single sensor
                    // name, in lower case, equals key j. The key "all" takes joined multi-reading
                    // records.
                    for (int j = 0; j < elementPositions.size(); j++) {
                        String accKeyAux = keys.get(j);
                        int position = elementPositions.get(j);
                        String sensorName = "";
                        String sensorValue = "";
                        String sensorLabel = "";
                        for (int k = 0; k < rows.length(); k++) {
                            JSONObject activeJsonObj = rows.getJSONObject(j);
                            JSONArray jsonArrayAcxcos = activeJsonObj.getJSONArray("rows");
                            if (jsonArrayAcxcos.length() == 1) {
                                // The sensor name is lower-cased but the key is not, so keys must
                                // be stored in lower case to match.
                                if (accKeyAux.equals(jsonArrayAcxcos.getJSONObject(0).getString("Sensor").toLowerCase())) {
                                    try {
                                        sensorName = jsonArrayAcxcos.getJSONObject(0).getString("Sensor");
                                        sensorValue = jsonArrayAcxcos.getJSONObject(0).getString("Valor");
                                        sensorLabel = jsonArrayAcxcos.getJSONObject(0).getString("Fecha/Hora");
                                        mList.get(position).name = sensorName;
                                        mList.get(position).value = sensorValue;
                                        mList.get(position).label = sensorLabel;

                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }

                                }
                            } else {

                                // Only the key "all" takes a multi-reading record, joined like the
                                // fetch, with "Sin información" shown as N/A.
                                if (accKeyAux.equals("all")) {
                                    String valueFinal = "";
                                    String labelFinal = "";
                                    String nameFinal = "";
                                    for (int i = 0; i < jsonArrayAcxcos.length(); i++) {
                                        String valueData = jsonArrayAcxcos.getJSONObject(i).getString("Valor");
                                        if (valueData.equals("Sin información")) {
                                            valueData = "N/A";
                                        }
                                        nameFinal = nameFinal + jsonArrayAcxcos.getJSONObject(i).getString("Sensor") + "\n";
                                        valueFinal = valueFinal + valueData + "\n";
                                        labelFinal = labelFinal + jsonArrayAcxcos.getJSONObject(i).getString("Fecha/Hora") + "\n";
                                    }
                                    mList.get(position).value = valueFinal;
                                    mList.get(position).name = nameFinal;
                                    mList.get(position).label = labelFinal;
                                }
                            }
                            // The row is notified inside the inner loop, once per stored record.
                            notifyItemChanged(position);
                        }
                    }
                }
                constants.log("Obteniendo valores de activos");
            }
        } catch (JSONException e) {
            // Any mismatch in the stored JSON is rethrown as unchecked, which stops the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * Restores geofence values from the stored answer. Record j is compared with key j ignoring
     * case, and its Valor goes into the row at positions[j].
     */
    public void setDataGeocercas() {
        try {
            if (dataGeocercas == null || dataGeocercas.toString().equals("{}")) {
                constants.log("Vacio");
                return;
            }
            // The stored answer is the object saved by getDataGeofence, mapping the descriptor
            // name to its records.
            String answerOld = db.getInputAnswer(dataGeocercas.getString("name"), id);
            ArrayList<String> keys = (ArrayList<String>) dataGeocercas.get("acc");
            ArrayList<Integer> elementPositions = (ArrayList<Integer>) dataGeocercas.get("positions");
            if (!answerOld.equals("")) {
                JSONObject geoPositionObj = new JSONObject(answerOld);
                JSONArray rows = geoPositionObj.getJSONArray(dataGeocercas.getString("name"));
                for (int j = 0; j < elementPositions.size(); j++) {
                    String accKeyAux = keys.get(j).toLowerCase();
                    int position = elementPositions.get(j);
                    // For example, key "idcp_12" saved with the stripped NombreElemento "12"
                    // doesn't match, so that row keeps its current value.
                    if (accKeyAux.equals(rows.getJSONObject(j).getString("NombreElemento").toLowerCase())) {
                        mList.get(position).value = rows.getJSONObject(j).getString("Valor");
                        notifyItemChanged(position);
                    }

                }
                constants.log("Obteniendo valores de Geocercas");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Restores place values the same way as setDataGeocercas, pairing record j with key j and
     * positions[j].
     */
    public void setDataLugares() {
        try {
            if (dataLugares == null || dataLugares.toString().equals("{}")) {
                constants.log("Vacio");
                return;
            }
            String answerOld = db.getInputAnswer(dataLugares.getString("name"), id);
            ArrayList<String> keys = (ArrayList<String>) dataLugares.get("acc");
            ArrayList<Integer> elementPositions = (ArrayList<Integer>) dataLugares.get("positions");
            if (!answerOld.equals("")) {
                JSONObject placesPositionObj = new JSONObject(answerOld);
                JSONArray rows = placesPositionObj.getJSONArray(dataLugares.getString("name"));
                for (int j = 0; j < elementPositions.size(); j++) {
                    String accKeyAux = keys.get(j).toLowerCase();
                    int position = elementPositions.get(j);
                    // Stored records use each key as NombreElemento, so a case-insensitive match
                    // restores every listed row.
                    if (accKeyAux.equals(rows.getJSONObject(j).getString("NombreElemento").toLowerCase())) {
                        mList.get(position).value = rows.getJSONObject(j).getString("Valor");
                        notifyItemChanged(position);
                    }

                }
                constants.log("Obteniendo valores de lugares");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the live list itself, so the caller sees every change the fetches and label cleanup
     * made.
     */
    public List<FormV3.FormElement> getNewElements() {
        return mList;
    }

    /**
     * Installs a new element list and the lookup descriptors. It must run before list rows can
     * fetch, because the fetch methods return early while their descriptor is null.
     */
    public void updateList(List<FormV3.FormElement> newList, JSONObject activos, JSONObject lugares, JSONObject geocercas, JSONArray inputsXPosition, boolean itHasSensors) {
        mList = newList;
        dataActivos = activos;
        dataGeocercas = geocercas;
        dataLugares = lugares;
        dataInputsActivos = inputsXPosition;
        hasAllSensors = itHasSensors;
        // The rebind is only scheduled here, so the preview restores below change the elements
        // before any row is drawn again.
        notifyDataSetChanged();
        // Preview has no new selections, so asset, geofence and place rows are refilled from the
        // stored answers.
        if (isPreview) {
            setDataActivos();
            setDataGeocercas();
            setDataLugares();
        }

    }

}
