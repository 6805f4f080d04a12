/*
 * Settings screen for the tracker: it fills a set of spinners from resource arrays and a menu
 * JSON, and each spinner's listener writes its position back to TrackerPreferences at once, while
 * onResume moves the spinners to the stored values. A QR scan leads to a TrackerName dialog whose
 * DialogsInterface callbacks drive registration: onRegistration checks the code against the stored
 * supplier and client IDs, then registerApp, getDeviceToken and getDeviceName chain through
 * Retrofit callbacks, each storing its results before starting the next. setUI must run before
 * onResume, because it assigns the spinner fields that onResume dereferences. A map list is
 * fetched, or read from a cached JSON copy, to build the map picker dialog.
 */
package com.app.tracker.red.ui.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.Main;
import com.app.tracker.red.ui.preconfig.DownloadClient;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.AuthRes;
import com.app.tracker.service.api.models.DeviceRes;
import com.app.tracker.service.api.models.Maps;
import com.app.tracker.service.api.models.RegisterRes;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.api.models.UserActionRes;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.BarcodeScannerSingleton;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingBackgroundFused;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.gson.Gson;
import com.irozon.sneaker.Sneaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DialogsInterface so that the registration dialog opened after a scan can report back
 * through onRegistration and onDismissRegister.
 */
public class ConfigUser extends AppCompatActivity implements DialogsInterface {
    /**
     * Shared store read and written by every spinner listener, by onResume and by all network
     * callbacks; settings changes take effect by being written here, not by being held in this
     * activity.
     */
    private TrackerPreferences preferences;
    /**
     * Only its getMenu() JSON is read here, as the source of the module entries in the events
     * spinner.
     */
    private ConfigProvider cli;
    private Spinner timeupdate, distance, themes, cameras, resolutions, idiomas, events, servers, falls, voice, relocate, hide;
    /**
     * These flags skip the restart prompt on the first onItemSelected, which a Spinner fires when
     * its adapter is set or its selection is restored. Only later changes by the user show the
     * dialog. afterFalls and afterServer skip the save itself on that first callback: the falls
     * spinner is restored only where a stored threshold is one of its entries (its first entry
     * would overwrite one set in the sensor settings), and the servers callback would replace the
     * saved server with a fixed URL.
     */
    private boolean afterDistance = false, afterTime = false,afterLanguage = false, afterFalls = false, afterServer = false;
    /**
     * Map picker built by buildMapList; it stays null until the map request answers or a cached
     * list exists, which is why the country row's click handler checks it.
     */
    private Dialog map;
    /**
     * Index of the chosen map within the last list passed to buildMapList, or -1 while no entry
     * matches the stored map URL and the user has picked none.
     */
    int selected = -1;

    /**
     * The preference store and the provider are created before setUI because setUI reads both
     * while building the spinners and the event list.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        preferences = new TrackerPreferences(this);
        cli = new ConfigProvider(this);
        setUI();
    }

    /**
     * Stops the fused tracking service and then ends the whole process with exit(0), so every
     * setting is read fresh the next time the app starts.
     */
    private void reboot() {
        stopService(new Intent(this, TrackingBackgroundFused.class));
        Intent i = new Intent(ConfigUser.this, Main.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        Runtime.getRuntime().exit(0);
    }

    /**
     * Binds every view, builds each spinner's adapter and listener, wires the buttons and starts
     * the map request; selections are restored later in onResume, not here.
     */
    private void setUI() {
        String applicationID = preferences.getApplicationID();
        // Only these applications may choose the server
        switch (applicationID) {
            case "com.app.tracker.red":
            case "com.greygps.tracker":
                break;
            default: {
                LinearLayout api = findViewById(R.id.config_server);
                api.setVisibility(View.GONE);
            }
        }
        // The version label is filled from the installed package; if the lookup fails, the error
        // is only logged and the label keeps its layout text.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView appVersion = findViewById(R.id.cfg_appversion);
            appVersion.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            constants.log("Ocurrio un error: " + e);
        }
        TextView textCellular = findViewById(R.id.cfg_devicename);
        textCellular.setText(android.os.Build.MODEL);
        TextView textAndroidVersion = findViewById(R.id.cfg_androidversion);
        textAndroidVersion.setText(android.os.Build.VERSION.RELEASE);
        TextView textBrand = findViewById(R.id.cfg_brand);
        textBrand.setText(android.os.Build.BRAND);
        // Filled at the end of setUI from the stored client name, and again by getDeviceName once
        // the server returns a client.
        TextView nameClient = findViewById(R.id.cfg_clientname);

        timeupdate = findViewById(R.id.cfg_timeupdate);
        distance = findViewById(R.id.cfg_distance);
        themes = findViewById(R.id.cfg_appereance);
        cameras = findViewById(R.id.cfg_cameras);
        resolutions = findViewById(R.id.cfg_resolutions);
        idiomas = findViewById(R.id.cfg_languages);
        events = findViewById(R.id.cfg_events);
        servers = findViewById(R.id.cfg_servers);
        falls = findViewById(R.id.cfg_falls);
        voice = findViewById(R.id.cfg_voice_period);
        relocate = findViewById(R.id.cfg_map_period);
        hide = findViewById(R.id.cfg_hide_period);

        // Before the map list has loaded, or once the activity is finishing, a tap on the country
        // row does nothing.
        findViewById(R.id.cfg_country).setOnClickListener(v -> {
            if(map != null && !isFinishing()) {
                map.show();
            }
        });

        // Each spinner's saved value is its position in the matching resource array, so reordering
        // an array changes what every stored index means.
        ArrayAdapter<CharSequence> comboTimeUpdate = ArrayAdapter.createFromResource(this, R.array.options_timeupdate, R.layout.spinner_item);
        comboTimeUpdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> comboDistance = ArrayAdapter.createFromResource(this, R.array.options_distance, R.layout.spinner_item);
        comboDistance.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> comboThemes = ArrayAdapter.createFromResource(this, R.array.options_themes, R.layout.spinner_item);
        comboThemes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> comboCameras = ArrayAdapter.createFromResource(this, R.array.options_cameras, R.layout.spinner_item);
        comboCameras.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> comboResolutions = ArrayAdapter.createFromResource(this, R.array.options_resolution, R.layout.spinner_item);
        comboResolutions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> comboIdiomas = ArrayAdapter.createFromResource(this, R.array.options_languages, R.layout.spinner_item);
        comboIdiomas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> comboVoice = ArrayAdapter.createFromResource(this, R.array.options_voice, R.layout.spinner_item);
        comboVoice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> comboRelocate = ArrayAdapter.createFromResource(this, R.array.options_relocateme, R.layout.spinner_item);
        comboRelocate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> comboHide = ArrayAdapter.createFromResource(this, R.array.options_hidebar, R.layout.spinner_item);
        comboHide.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> comboServers = ArrayAdapter.createFromResource(this, R.array.options_server, R.layout.spinner_item);
        comboServers.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<CharSequence> comboFalls = ArrayAdapter.createFromResource(this, R.array.options_sensibility, R.layout.spinner_item);
        comboFalls.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The event filter list is built as the position entry, then one entry per menu action,
        // then the buffer entry. With actions module_streaming, module_forms and one titled Alarm,
        // the list is position, streaming, Alarm, buffer, and filter index 2 means Alarm. Form
        // actions get no entry.
        List<String> items = new ArrayList<>();
        UserActionRes data = new Gson().fromJson(cli.getMenu(), UserActionRes.class);
        items.add(getString(R.string.position));
        for(UserAction action: data.data){
            switch (action.action){
                case "module_streaming":
                    items.add(getString(R.string.streaming));
                    break;
                case "module_forms":
                    break;
                default:
                    items.add(action.title);
            }
        }
        items.add(getString(R.string.buffer));

        ArrayAdapter<String> comboEvent = new ArrayAdapter<>(this, R.layout.spinner_item, items);
        comboEvent.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        timeupdate.setAdapter(comboTimeUpdate);
        distance.setAdapter(comboDistance);
        themes.setAdapter(comboThemes);
        cameras.setAdapter(comboCameras);
        resolutions.setAdapter(comboResolutions);
        idiomas.setAdapter(comboIdiomas);
        events.setAdapter(comboEvent);
        voice.setAdapter(comboVoice);
        relocate.setAdapter(comboRelocate);
        hide.setAdapter(comboHide);
        servers.setAdapter(comboServers);
        falls.setAdapter(comboFalls);

        // The first callback only sets the flag. Every later pick stores the position through
        // setSensibilitySelection.
        falls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                if (afterFalls) preferences.setSensibilitySelection(position);
                afterFalls = true;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        servers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The first callback only sets the flag and returns, so onResume's restored
                // selection does not rewrite the server.
                if (!afterServer) { afterServer = true; return; }
                preferences.setUpdateApiSelection(position);
                // Position 0 points the API at the fixed default host; every other position uses
                // the EU production constant. Both constants and the Retrofit base URL are updated
                // so the two stay in step.
                if (position == 0) {
                    constants.setApi("https://apitracker.gps-service.example/");
                    Api.updateBaseURL("https://apitracker.gps-service.example/");
                } else {
                    constants.setApi(constants.api_euProd);
                    Api.updateBaseURL(constants.api_euProd);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        timeupdate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The update-time position is saved on every callback, the first one included;
                // afterTime only decides whether the restart prompt appears.
                preferences.setUpdateTimeSelection(position);
                if (afterTime) {
                    new AlertDialog.Builder(new ContextThemeWrapper(ConfigUser.this, R.style.AlertDialogs))
                            .setTitle(R.string.done)
                            .setMessage(R.string.reinitapp_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.reboot, (dialog, which) -> {
                                dialog.dismiss();
                                reboot();
                            })
                            .setNegativeButton(R.string.later, null)
                            .create()
                            .show();
                }
                afterTime = true;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        distance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Handled the same way as the update time: saved on every callback, with the
                // restart prompt only after the first.
                preferences.setDistanceSelection(position);
                if (afterDistance) {
                    new AlertDialog.Builder(new ContextThemeWrapper(ConfigUser.this, R.style.AlertDialogs))
                            .setTitle(R.string.done)
                            .setMessage(R.string.reinitapp_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.reboot, (dialog, which) -> {
                                dialog.dismiss();
                                reboot();
                            })
                            .setNegativeButton(R.string.later, null)
                            .create()
                            .show();

                }
                afterDistance = true;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        themes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Applied on every callback, the first one included: position 1 forces night mode,
                // and any other position forces day mode.
                preferences.setThemeSelection(position);
                if (position == 1) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }

            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
        cameras.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                preferences.setCameraSelection(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        resolutions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                preferences.setResolutionSelection(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        idiomas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Positions 1 to 4 map to es, pt, en and fr. Position 0 leaves the code empty, and
                // the check below then skips both the save and the prompt.
                String lang = "";
                switch (position) {
                    case 1:
                        lang = "es";
                        break;
                    case 2:
                        lang = "pt";
                        break;
                    case 3:
                        lang = "en";
                        break;
                    case 4:
                        lang = "fr";
                        break;
                }
                if(position > 0){
                    // The language is saved only on a later user pick, never on the first
                    // callback, so restoring the spinner in onResume never rewrites the stored
                    // language.
                    if(afterLanguage){
                        preferences.setLanguage(lang);
                        new AlertDialog.Builder(new ContextThemeWrapper(ConfigUser.this, R.style.AlertDialogs))
                                .setTitle(R.string.done)
                                .setMessage(R.string.changeLanguage)
                                .setCancelable(false)
                                .setPositiveButton(R.string.reboot, (dialog, which) -> {
                                    dialog.dismiss();
                                    reboot();
                                })
                                .setNegativeButton(R.string.later, null)
                                .create()
                                .show();

                    }
                }
                afterLanguage = true;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        events.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int selectedFilter, long id) {
                // The stored filter is a position in the list built above, so it depends on the
                // menu's current contents and order.
                preferences.setCurrentFilter(selectedFilter);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        voice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The voice, map and hide periods are saved as raw positions on every callback,
                // with no restart prompt.
                preferences.setVoicePeriod(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        relocate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                preferences.setMapPeriod(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        hide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                preferences.setHidePeriod(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Finishing returns to the previous screen; settings need no save step because each
        // listener has already written its value.
        findViewById(R.id.cfg_back).setOnClickListener(v -> {
            finish();

        });

        // Starts the QR flow; a successful scan opens the TrackerName dialog, which leads on to
        // registration.
        findViewById(R.id.cfg_loginqr).setOnClickListener(v -> startScan());
        findViewById(R.id.cfg_asignar_activo).setOnClickListener(v -> {
            startActivity(new Intent(this, AsignarActivos.class));
        });

        findViewById(R.id.cfg_custom_events).setOnClickListener((view)-> {
            startActivity(new Intent(this, SensorEventSetting.class));
        });

        findViewById(R.id.cfg_bluetooth).setOnClickListener(v  -> {
            startActivity(new Intent(this, BluetoothConfig.class));
        });

        // Restarts immediately, with no confirmation dialog.
        findViewById(R.id.cfg_reboot).setOnClickListener(v -> {
            reboot();
        });


        // Copies the current IMEI from preferences to the clipboard and shows a toast.
        findViewById(R.id.cfg_imei).setOnLongClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("IMEI", preferences.getCurrentImei());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, getString(R.string.imeicopied), Toast.LENGTH_SHORT).show();
            // Returning false leaves the long press unconsumed, so the click listener below can
            // still run when the finger lifts.
            return false;
        });

        findViewById(R.id.cfg_imei).setOnClickListener(v -> {
            startActivity(new Intent(this, IMEIs.class));
        });

        findViewById(R.id.cfg_politics).setOnClickListener(v -> {
            // Opens the URL held in the link string resource in whatever app handles ACTION_VIEW.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link)));
            startActivity(browserIntent);
        });
        findViewById(R.id.cfg_token).setOnClickListener(v -> {
            // Passing true shows a dialog reporting success or failure once the token request
            // ends.
            getCurrentNewToken(true);
        });
        // Opens the client download screen as the top of a new task and finishes this screen, so
        // back does not return here.
        findViewById(R.id.cfg_download).setOnClickListener(v -> {
            Intent newIntent = new Intent(this, DownloadClient.class);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newIntent);
            finish();
        });
        nameClient.setText(preferences.getClientName());
        // Called last, once all views are bound, because its callbacks look up the country label
        // through findViewById.
        getOnNavigateMaps();
    }

    /**
     * Scans with the shared scanner. On success, the raw value goes to a non-cancelable
     * TrackerName dialog; on error, CamScanner is launched, and its result arrives in
     * cameraActivityResultLauncher.
     */
    private void startScan() {
        BarcodeScannerSingleton.getInstance(this)
                .startScan(barcodeResult -> {
                            // The dialog is posted 100 ms later instead of being shown at once
                            // inside the scanner callback.
                            new Handler().postDelayed(() -> {
                                String result = barcodeResult.getRawValue();
                                TrackerName nameTracker = new TrackerName(this, result);
                                nameTracker.setCancelable(false);
                                nameTracker.show(getSupportFragmentManager(), null);
                            },100);
                        },
                        e -> {
                            // Fall back to the camera scanner activity
                            constants.log("OCurrio un error:" + e);
                            Intent cameraAxtivity = new Intent(this, CamScanner.class);
                            cameraActivityResultLauncher.launch(cameraAxtivity);
                        });
    }

    /**
     * Registered as a field initializer so that registration happens during construction, since
     * the AndroidX result API requires a launcher to be registered before the activity is started.
     */
    ActivityResultLauncher<Intent> cameraActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent == null) return;
                    // CamScanner returns its text under the QR extra; a canceled result or an
                    // empty intent opens no dialog.
                    String resultScan = intent.getExtras().getString("QR");
                    TrackerName nameTracker = new TrackerName(this, resultScan);
                    nameTracker.setCancelable(false);
                    nameTracker.show(getSupportFragmentManager(), null);
                }
            });

    /**
     * Moves every spinner to its stored value each time the screen returns, so changes made in
     * other screens show here.
     */
    @Override
    protected void onResume() {
         super.onResume();
        // Set without animation from a value in constants rather than preferences; the servers
        // listener skips this first callback.
        servers.setSelection(constants.getServerSelected());
        // Passing true animates the change; the listeners respond to these restores as well, and
        // the after flags decide whether a prompt follows.
        distance.setSelection(preferences.getDistanceSelected(), true);
        timeupdate.setSelection(preferences.getUpdateTimeSelected(), true);
        themes.setSelection(preferences.getThemeSelected(), true);
        cameras.setSelection(preferences.getCameraSelected(), true);
        resolutions.setSelection(preferences.getResolutionSelected(), true);
        idiomas.setSelection(preferences.getLanguageSelected(), true);
        events.setSelection(preferences.getFilterSelected(), true);
        voice.setSelection(preferences.getVoicePeriodSelected(), true);
        relocate.setSelection(preferences.getMapPeriodSelected(), true);
        hide.setSelection(preferences.getHidePeriodSelected(), true);
        // The entries store the thresholds 35, 45, 55 and 999 (off), as setSensibilitySelection does.
        int fallsEntry = Arrays.asList(35f, 45f, 55f, 999f).indexOf(preferences.getSensibiltySelected());
        // A stored threshold that matches none of the four entries, such as one set in the sensor
        // settings, leaves the spinner where it is.
        if (fallsEntry >= 0) falls.setSelection(fallsEntry, true);
        TextView textNameTracker = findViewById(R.id.cfg_imei_name);
        textNameTracker.setText(preferences.getCurrentTrackerName());
        TextView textIMEI = findViewById(R.id.cfg_imei_value);
        textIMEI.setText(preferences.getCurrentImei());

        TextView textActivoNameTracker = findViewById(R.id.cfg_activo_name);
        textActivoNameTracker.setText("ASIGNAR A UN ACTIVO");
        String activo_name = preferences.getCurrentActivoAsignado();
        // An empty stored asset name is shown as the no-asset string.
        if( activo_name.isEmpty() ){
            activo_name = getString(R.string.no_asset_asigned);
        }


        TextView textActivoValor = findViewById(R.id.cfg_activo_value);
        textActivoValor.setText(activo_name);

        // Theme 0 sets the light status bar flag so that icons stay visible on a light background;
        // other themes clear only that bit and keep the other flags.
        if (preferences.getThemeSelected() == 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // If either the device token or the app token is not valid, TokenService is started to get
        // new ones.
        if(!preferences.isDeviceTokenValid() || !preferences.isTokenValid()){
            startService(new Intent(this, TokenService.class));
        }

        // For this one application ID, the update-time and distance spinners are disabled, so the
        // user cannot change them.
        if(preferences.getApplicationID().equals("com.localiza.tracker")){
            timeupdate.setClickable(false);
            timeupdate.setEnabled(false);
            distance.setClickable(false);
            distance.setEnabled(false);
        }
    }

    /**
     * Runs the interface's default handling, then reopens the scanner, so dismissing the name
     * dialog starts a new scan.
     */
    @Override
    public void onDismissRegister(String data) {
        DialogsInterface.super.onDismissRegister(data);
        startScan();
    }

    /**
     * Receives the scanned data from the registration dialog and decides whether to register,
     * confirm a change of client, offer a name update or refuse.
     */
    @Override
    public void onRegistration(String data) {
        consta.log("vamos a intenter registrar");
        try {
            JSONObject jObject;
            // The scanned text is Base64-encoded JSON; a decoding failure raises
            // IllegalArgumentException, and malformed JSON raises JSONException, both caught
            // below.
            jObject = new JSONObject(consta.decodeBase64(data));
            // A missing distId counts as supplier 0, and a missing clientId falls back to the
            // supplier ID: data with only distId 7 yields supplier 7 and client 7.
            String supplierId = jObject.has("distId") ? jObject.getString("distId") : "0";
            String clientId = jObject.has("clientId") ? jObject.getString("clientId") : supplierId;
            // A device whose stored supplier and client are both 0 has never registered, so it
            // registers without asking and sends full as false.
            if (preferences.getIDSupplier().equals("0") && preferences.getIDCliente().equals("0")) {
                registerApp(data, "false");
            } else if (supplierId.equals(preferences.getIDSupplier())) {
                // Same supplier, different client: registration runs again with full set to true,
                // but only after the user confirms.
                if (!clientId.equals(preferences.getIDCliente())) {
                    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                            .setTitle(R.string.arsure)
                            .setMessage(R.string.changeclientmessage)
                            .setPositiveButton(R.string.yes, (dialogInterface, i) -> registerApp(data, "true"))
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .create()
                            .show();

                } else {
                    // Same supplier and same client: OK does nothing, while the update-name button
                    // registers again with full set to true.
                    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                            .setTitle(R.string.ups)
                            .setMessage(R.string.youalreadyregisteredhere)
                            .setPositiveButton(R.string.ok, null)
                            .setNegativeButton(R.string.updateName, (dialogInterface, i) -> registerApp(data, "true"))
                            .setCancelable(false)
                            .create()
                            .show();
                }
            } else if (!supplierId.equals(preferences.getIDSupplier())) {
                // A code from another supplier is refused; neither button starts a request.
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.cantdothis)
                        .setMessage(R.string.isnotposiblechangesuppliers)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .create()
                        .show();
            }
        } catch (IllegalArgumentException e) {
            // Only a bad Base64 string shows the user a toast; a JSON error is only logged.
            constants.log("Base64Error", "La cadena Base64 es inválida", e);
            Toast.makeText(this, "Sucedió un error, verifique el QR escaneado", Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            constants.log("Ocurrio un error: " + e);
        }
    }


    /**
     * Second step after a successful registerApp: it fetches a token for the encrypted IMEI and
     * stores the IDs the server returns.
     */
    private void getDeviceToken() {

        // The first argument is a fixed encoded constant, sent unchanged by both token requests.
        Api.getInstance().gson().getToken("Mg==", preferences.getImeiEncrypted()).enqueue(new Callback<AuthRes>() {
            @Override
            public void onResponse(@NonNull Call<AuthRes> call, @NonNull Response<AuthRes> response) {
                // A null body or any status other than 200 clears the token and marks the phone
                // unverified.
                if (response.body() != null && response.body().status.equals("200")) {
                    // A reply with no client ID, or with client 0 under a non-zero supplier, is
                    // treated as a bad registration: the phone is unverified, the token is cleared
                    // and the bad-register flag is set.
                    if (response.body().extra.idclient == null) {
                        preferences.verifiedPhone(false);
                        preferences.setNoToken();
                        preferences.setBadRegister(true);
                    } else if (response.body().extra.idclient.equals("0") && !response.body().extra.idsupplier.equals("0")) {
                        preferences.verifiedPhone(false);
                        preferences.setNoToken();
                        preferences.setBadRegister(true);
                    } else {
                        // Only this branch stores the token and the client, supplier and active
                        // IDs, and it then asks for the device name, which needs the device token.
                        preferences.setAppToken(response.body().token.trim());
                        preferences.setIDCliente(response.body().extra.idclient);
                        preferences.setIDSupplier(response.body().extra.idsupplier);
                        preferences.setActiveID(response.body().extra.id, response.body().extra.idHash);
                        getDeviceName();
                    }

                } else {
                    preferences.setNoToken();
                    preferences.verifiedPhone(false);
                }

            }

            @Override
            public void onFailure(@NonNull Call<AuthRes> call, @NonNull Throwable t) {
                preferences.setNoToken();
                preferences.verifiedPhone(false);
            }
        });
    }

    /**
     * Clears the stored token first and then asks for a new one for the current IMEI; while the
     * request runs, and after any failure, no token is stored.
     */
    private void getCurrentNewToken(boolean showModal) {
        preferences.setNoToken();
        Api.getInstance().gson().getToken("Mg==", preferences.getCurrentImeiEncrypted()).enqueue(new Callback<AuthRes>() {
            @Override
            public void onResponse(@NonNull Call<AuthRes> call, @NonNull Response<AuthRes> response) {
                if (response.body() != null && response.body().status.equals("200")) {
                    preferences.setAppToken(response.body().token.trim());
                    // Stores the current active ID, not the registration IDs that getDeviceToken
                    // writes.
                    preferences.setCurrentActiveID(response.body().extra.id, response.body().extra.idHash);
                    if (showModal) {
                        new AlertDialog.Builder(new ContextThemeWrapper(ConfigUser.this, R.style.AlertDialogs))
                                .setTitle(R.string.done)
                                .setMessage(R.string.tokenupdated)
                                .setPositiveButton(R.string.ok, null)
                                .create()
                                .show();
                    }
                } else {
                    preferences.setNoToken();
                }

            }

            @Override
            public void onFailure(@NonNull Call<AuthRes> call, @NonNull Throwable t) {
                preferences.setNoToken();
                if (showModal) {
                    new AlertDialog.Builder(new ContextThemeWrapper(ConfigUser.this, R.style.AlertDialogs))
                            .setTitle(R.string.ups)
                            .setMessage(R.string.somethingwentwrong)
                            .setPositiveButton(R.string.ok, null)
                            .create()
                            .show();
                }
            }
        });
    }

    /**
     * Sends the registration for the scanned data; full is the string true or false chosen in
     * onRegistration.
     */
    private void registerApp(String qrimg, String full) {

        // The platform label, tracker name and plate are sent Base64-encoded, the QR data as
        // scanned, and the lite mode as 1 or 0.
        Api.getInstance().gson().registerApp(preferences.getDeviceToken(), qrimg, consta.toBase64("Android"), consta.toBase64("Android"),
                consta.toBase64(preferences.getTrackerName()), consta.toBase64(preferences.getTrackerPlate()), full, preferences.isTrackerLite() ? "1" : "0").enqueue(new Callback<RegisterRes>() {
            @Override
            public void onResponse(@NonNull Call<RegisterRes> call, @NonNull Response<RegisterRes> response) {
                if (response.body() != null) {
                    switch (response.body().status) {
                        case 200:
                            // Status 200 counts as success only when data is OK or ERROR; only
                            // then is the phone marked verified and the token fetch started.
                            if (response.body().data.equals("OK") || response.body().data.equals("ERROR")) {
                                getDeviceToken();
                                preferences.verifiedPhone(true);
                            } else {
                                preferences.verifiedPhone(false);
                            }
                            break;
                        // Status 30600 shows the server's message as a banner yet still marks the
                        // phone verified, and it does not fetch a token.
                        case 30600:
                            Sneaker.with(ConfigUser.this)
                                    .setTitle(getString(R.string.couldnot_register), R.color.white)
                                    .setMessage(response.body().data, R.color.white)
                                    .setDuration(5000)
                                    .autoHide(true)
                                    .setHeight(100)
                                    .setIcon(R.drawable.ic_warning, R.color.white, false)
                                    .setTypeface(Objects.requireNonNull(ResourcesCompat.getFont(ConfigUser.this, R.font.regular)))
                                    .sneak(R.color.nicered);
                            preferences.verifiedPhone(true);
                            break;
                        // Status 406 shows the same banner but marks the phone unverified; any
                        // other status, a null body or a network failure marks it unverified
                        // without a banner.
                        case 406:
                            Sneaker.with(ConfigUser.this)
                                    .setTitle(getString(R.string.couldnot_register), R.color.white)
                                    .setMessage(response.body().data, R.color.white)
                                    .setDuration(5000)
                                    .autoHide(true)
                                    .setHeight(100)
                                    .setIcon(R.drawable.ic_warning, R.color.white, false)
                                    .setTypeface(Objects.requireNonNull(ResourcesCompat.getFont(ConfigUser.this, R.font.regular)))
                                    .sneak(R.color.nicered);
                            preferences.verifiedPhone(false);
                            break;
                        default:
                            preferences.verifiedPhone(false);
                            break;
                    }
                } else {
                    preferences.verifiedPhone(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterRes> call, @NonNull Throwable t) {
                preferences.verifiedPhone(false);
            }
        });

    }

    /**
     * Last step of registration: it reads the device record for the stored device token and stores
     * the client and vehicle names.
     */
    private void getDeviceName() {

        Api.getInstance().gson().getInfoDevice(preferences.getDeviceToken()).enqueue(new Callback<DeviceRes>() {
            @Override
            public void onResponse(@NonNull Call<DeviceRes> call, @NonNull Response<DeviceRes> response) {
                if (response.body() != null && response.body().status.equals("200")) {
                    // Tracker mode is on only when the equipment type is the string 12; any other
                    // value turns it off.
                    if (response.body().data.tipoEquipo.equals("12")) {
                        preferences.setTrackerMode(true);
                    } else {
                        preferences.setTrackerMode(false);
                    }
                    preferences.setClientName(response.body().data.client);
                    preferences.setTrackerName(response.body().data.vehicle);
                    // Updates the client label on screen as well, since setUI showed the value
                    // stored before this request.
                    TextView nameClient = findViewById(R.id.cfg_clientname);
                    nameClient.setText(response.body().data.client);
                }
            }

            // A failure is ignored, and the stored names and the label stay as they were.
            @Override
            public void onFailure(@NonNull Call<DeviceRes> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Loads the map list with the app token; on success the reply is cached as JSON, so a later
     * failed request can rebuild the picker from the cache.
     */
    private void getOnNavigateMaps(){
        Api.getInstance().gson().getOnNavigateMaps(preferences.getAppToken()).enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(@NonNull Call<Maps> call, @NonNull Response<Maps> response) {
                if (response.body() != null && response.body().status.equals("200")) {
                    preferences.setLastOnNavigateMapList(new Gson().toJson(response.body()));
                    buildMapList(response.body().maps);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Maps> call, @NonNull Throwable t) {
                // Use the last cached map list when offline
                if (!preferences.getLastOnNavigateMapList().equals("none")) {
                    Maps maps = new Gson().fromJson(preferences.getLastOnNavigateMapList(), Maps.class);
                    buildMapList(maps.maps);
                }
            }
        });

    }
    /**
     * Rebuilds the map picker from the given list and shows the name of the entry whose URL
     * matches the stored map URL.
     */
    public void buildMapList(List<Maps.OnNavigate> maps) {
        List<String> items = new ArrayList<>();

        for(Maps.OnNavigate m: maps){
            items.add(m.name);
            // Compares the stored URL with each entry; when it matches the third entry, selected
            // becomes 2 and the label shows that entry's name.
            if (preferences.getOnNavigateMapUrl().equals(m.url)) {
                selected = maps.indexOf(m);
            }
        }
        // selected is not reset here, so a value from an earlier pick or list remains when nothing
        // matches.
        if(selected > -1) {
            TextView name = findViewById(R.id.cfg_country_label);
            name.setText(items.get(selected));
        }
        // The dialog is only built and kept in the map field; it opens when the country row is
        // tapped.
        map = new AlertDialog.Builder(this)
                .setTitle(R.string.pick_a_map)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                }).setItems(items.toArray(new String[0]), (dialogInterface, i) -> {
                    // A pick stores both the URL and the name of the chosen map and updates the
                    // label at once.
                    selected = i;
                    if(i > -1) {
                        TextView name = findViewById(R.id.cfg_country_label);
                        name.setText(items.get(i));
                        preferences.setOnNavigateMap(maps.get(i).url);
                        preferences.setOnNavigateMapName(maps.get(i).name);
                    }
                }).create();
    }
}
