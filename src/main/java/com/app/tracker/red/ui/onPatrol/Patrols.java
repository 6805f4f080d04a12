/*
 * Shows the user's scheduled patrol rounds grouped by day and records checkpoint QR scans for
 * them. getPatrols fetches the rounds from the API, or rebuilds them from the last cached JSON
 * when the request fails offline. buildPatrols then fills the day spinner, and the spinner's
 * listener builds the RecyclerView adapter. Scans arrive from the adapter's getQr callback
 * (barcode scanner) or from the scan button (CamScanner). They go to the running tracking service
 * by broadcast, or to sendPatrol, which waits for a location from the "upcoming" broadcast and
 * then uploads, or queues the scan for WorkManager when offline. Receivers and the one-minute
 * reload timer are set up in onResume and released in onPause.
 */
package com.app.tracker.red.ui.onPatrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.RondinAdapterV2;
import com.app.tracker.red.consta;
import com.app.tracker.red.ui.dialogs.MultiDialog;
import com.app.tracker.red.ui.settings.CamScanner;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.red.workers.PatrolWorker;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.Packages;
import com.app.tracker.service.api.models.QRBuffer;
import com.app.tracker.service.api.models.RondinesResV2;
import com.app.tracker.service.api.models.RondinesV2;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.BarcodeScannerSingleton;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.core.TrackingProfileBuffer;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.GPSPackage;
import com.app.tracker.service.data.TrackerBuffer;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetListener;
import com.app.tracker.service.interfaces.PatrolEvents;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements InternetListener so App can push connectivity changes into internetChanged, and
 * PatrolEvents so RondinAdapterV2 can start a scan through getQr.
 */
public class Patrols extends AppCompatActivity implements InternetListener, PatrolEvents {

   private RecyclerView recy;
   private SwipeRefreshLayout refresh;
   private TrackerBuffer db_b;
   private TextView label;
   private ConfigProvider client;
   private Location mLocation;
   private TextView timeText;
   private ImageView scan;
   private Spinner selector;
   private TrackerPreferences preferences;
   /**
    * Set when sendPatrol has no location yet; the upComing receiver then replays the send, and
    * sendPatrol clears the flag so that replay bypasses the 4-second debounce.
    */
   private boolean iswaiting = false;
   private TrackingProfileBuffer buffer;
   /**
    * elapsedRealtime of the last accepted send; calls arriving within 4000 ms of it are dropped
    * unless they resume a pending wait.
    */
   private long mLastClickTime = 0;
   /**
    * Status codes understood by showModal; any other value falls to the dialog that closes the
    * screen.
    */
   private static final int noWifi = 0;
   private static final int sendSuccess = 2;
   private static final int sendFailed = 3;
   /**
    * Index of the chosen day in the spinner, set by user selection and, on the first build, to
    * today's position; buildPatrols reapplies it after each reload.
    */
   private int selected = 0;
   private int kindRequest;
   /**
    * Last QR arguments given to sendPatrol, kept so the location receiver can replay the same send
    * once a fix arrives.
    */
   private String mQR = "", mQRprocess = "", mQRruta = "";
   FloatingActionButton manualPatrols;
   /**
    * Day key in yyyy-MM-dd form mapped to that day's rounds; replaced wholesale on every
    * buildPatrols.
    */
   private Map<String, List<RondinesV2>> map = new HashMap<>();
   /**
    * Keys of map in iteration order; index-aligned with the spinner labels only while every key
    * parses as a date.
    */
   private List<String> days = new ArrayList<>();
   private boolean internet = false;
   /**
    * Lets buildPatrols jump to today only on the first build, so later reloads keep the day the
    * user picked.
    */
   private boolean onlyonce = true;
   private int isQR = 0;
   WorkRequest workRequest;
   /**
    * QR values of the round whose scan was started from the adapter; offline they locate the place
    * to mark, online they decide between the completed and invalid titles.
    */
   List<String> validateQRs = new ArrayList<>();
   /**
    * Index, within the selected day's list, of the round being scanned; used with dateSelected to
    * find it in the cached JSON.
    */
   int positionPatrol = 0;
   String dateSelected = "";
   /**
    * Satellite count from the latest location broadcast, reset to 0 when the extra is missing, and
    * written into the checkpoint package.
    */
   private int countSatelites = 0;

   // Reloads the patrols every minute and shows the remaining seconds
   private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
         // Whole seconds remaining, e.g. 45300 ms left shows "45segs".
         timeText.setText(String.format(Locale.getDefault(), "%dsegs", millisUntilFinished / 1000));
      }

      @Override
      public void onFinish() {
         // Reloads, then restarts the same 60-second countdown, so reloads repeat until cancel is
         // called in onPause or when the connection drops.
         getPatrols();
         start();
      }
   };

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_patrols);
      // Helpers are created before any listener is attached, because the callbacks below read
      // them.
      preferences = new TrackerPreferences(this);
      client = new ConfigProvider(this);
      db_b = new TrackerBuffer(this);
      buffer = new TrackingProfileBuffer(this);

      View btnBack = findViewById(R.id.patrols_back);
      btnBack.setOnClickListener(view -> finish());

      timeText = findViewById(R.id.patrols_reload);
      scan = findViewById(R.id.patrols_scan);
      manualPatrols = findViewById(R.id.manualPatrolsButton);
      recy = findViewById(R.id.patrols_list);
      recy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      refresh = findViewById(R.id.patrols_list_reloader);
      label = findViewById(R.id.patrols_list_label);
      selector = findViewById(R.id.patrols_days);


      // Pull-to-refresh restarts the countdown, so the next automatic reload comes a full minute
      // after the manual one.
      refresh.setOnRefreshListener(() -> {
         timer.start();
         getPatrols();
      });

      scan.setOnClickListener(view -> {
         // Disabled to block a double launch; onResume re-enables it when the scanner returns.
         scan.setEnabled(false);
         Intent intent = new Intent(this, CamScanner.class);
         intent.putExtra("idRondin", "");
         getQrCode.launch(intent);
      });

      manualPatrols.setOnClickListener(view -> {
         // Uses the cached connectivity flag kept by onResume and internetChanged.
         if (!internet) {
            Toast.makeText(this, "Para consultar patrullajes manuales necesita una conexión a internet. Verifique su conexión", Toast.LENGTH_LONG).show();
            return;
         }
         Intent intent = new Intent(this, ManualPatrols.class);
         startActivity(intent);
      });

      // Fires both on user choice and after buildPatrols sets the adapter and selection,
      // rebuilding the list adapter for that day each time.
      selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            selected = position;
            // With no rounds loaded, the list is hidden and the no-patrols label shown instead.
            if (!map.isEmpty()) {
               dateSelected = days.get(position);

               List<RondinesV2> rondines = map.get(days.get(position));
               recy.setVisibility(View.VISIBLE);
               recy.setAdapter(null);
               RondinAdapterV2 adapter = new RondinAdapterV2(Patrols.this, rondines, preferences.getCurrentImei(), Patrols.this, internet);
               recy.setAdapter(adapter);
               label.setVisibility(View.GONE);
               adapter.notifyDataSetChanged();
            } else {
               recy.setVisibility(View.GONE);
               label.setVisibility(View.VISIBLE);
               label.setText(R.string.nopatrols);
            }
         }

         @Override
         public void onNothingSelected(AdapterView<?> adapterView) {

         }
      });

      // Prebuilt upload job that WorkManager holds until a network is connected; sendPatrol
      // enqueues it when no earlier patrol work is recorded.
      Constraints constraints = new Constraints.Builder()
              .setRequiredNetworkType(NetworkType.CONNECTED)
              .build();
      workRequest = new OneTimeWorkRequest.Builder(PatrolWorker.class)
              .addTag("workPatrol").setConstraints(constraints)
              .build();

   }


   /**
    * Maps a status to a toast; the default case shows a non-cancelable dialog whose OK button
    * finishes the activity.
    */
   private void showModal(int status) {
      switch (status) {
         case noWifi:
            Toast.makeText(this, R.string.savingcheckinpackage, Toast.LENGTH_LONG).show();
            break;

         case sendSuccess:
            Toast.makeText(this, "Alerta de caida enviada", Toast.LENGTH_LONG).show();
            break;

         case sendFailed:
            Toast.makeText(this, "Sucedio un error al enviar la alerta de caida", Toast.LENGTH_LONG).show();
            break;

         default:
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                    .setTitle(R.string.ups)
                    .setMessage(R.string.somethingwentwrong)
                    .setPositiveButton(R.string.ok, (dialog, i) -> {
                       finish();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            break;
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      App.getInstance().setConnectivityListener(this);
      // Receivers are registered as not exported, so only broadcasts from this app reach them;
      // each is unregistered in onPause.
      ContextCompat.registerReceiver(this, messagesFromService, new IntentFilter("onpatrol"), ContextCompat.RECEIVER_NOT_EXPORTED);
      ContextCompat.registerReceiver(this, tokenService, new IntentFilter("tokensini"), ContextCompat.RECEIVER_NOT_EXPORTED);
      ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);
      // Theme 0 asks for dark status-bar icons; otherwise the light-status-bar bit is cleared with
      // AND-NOT and the other flags are kept.
      if (preferences.getThemeSelected() == 0) {
         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
         AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
      } else {
         AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
         View decorView = getWindow().getDecorView();
         int uiOptions = decorView.getSystemUiVisibility();
         decorView.setSystemUiVisibility(uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
      scan.setEnabled(true);
      timer.start();
      // Reads the last known connectivity before getPatrols, so its token check and offline
      // fallback use the current value.
      internet = App.getLastInternetStatus();
      getPatrols();
   }

   /**
    * Receives location fixes; a missing latitude or longitude extra leaves that coordinate at 0.
    */
   private final BroadcastReceiver upComing = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {

         double lat = 0, lon = 0;


         if (intent.hasExtra("latitud")) {
            lat = intent.getExtras().getDouble("latitud");
         }
         if (intent.hasExtra("longitud")) {
            lon = intent.getExtras().getDouble("longitud");
         }
         countSatelites = 0;
         if (intent.hasExtra("satellites")) {
            countSatelites = intent.getExtras().getInt("satellites");
         }
         // Created once and reused; a non-null mLocation is what lets sendPatrol proceed past its
         // wait.
         if (mLocation == null) {
            mLocation = new Location(LocationManager.GPS_PROVIDER);
         }

         mLocation.setLatitude(lat);
         mLocation.setLongitude(lon);

         runOnUiThread(() -> {
            // Replays the stored QR send only while a send is waiting for a location.
            if (iswaiting && kindRequest == isQR) {
               sendPatrol(mQR, mQRprocess, mQRruta);
            }
         });
      }
   };

   /**
    * Shows the title and subtitle of an "onpatrol" broadcast in a MultiDialog and reloads the
    * list; sendPatrol reports its results through this broadcast.
    */
   private final BroadcastReceiver messagesFromService = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         String subtitle = intent.getExtras().getString("subtitle");
         String message = intent.getExtras().getString("titulo");
         MultiDialog m = MultiDialog.newInstance(13, subtitle, message);
         runOnUiThread(() -> {
            m.show(getSupportFragmentManager(), "messageFromBackend");
            timer.start();
            getPatrols();
         });
      }
   };
   /**
    * Reloads the rounds when a "tokensini" broadcast carries Evento set to true.
    */
   private final BroadcastReceiver tokenService = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent.hasExtra("Evento")) {
            if (intent.getBooleanExtra("Evento", false)) {
               runOnUiThread(() -> getPatrols());
            }
         }
      }
   };

   @Override
   protected void onPause() {
      super.onPause();
      unregisterReceiver(messagesFromService);
      unregisterReceiver(tokenService);
      unregisterReceiver(upComing);
      // Stops automatic reloads while the screen is not in the foreground.
      timer.cancel();
   }

   @Override
   public void internetChanged(boolean isConnected) {
      constants.log(String.format("Conexion a internet: %s", isConnected));
      internet = isConnected;

      // Online: the countdown resumes and the scan button and its caption are hidden, leaving
      // scans to the list's per-round action.
      if (isConnected) {
         runOnUiThread(() -> {
            timer.start();
            scan.setVisibility(View.INVISIBLE);
            findViewById(R.id.patrols_scan_word).setVisibility(View.INVISIBLE);
         });
      } else {
         runOnUiThread(() -> {
            // Offline: a single reload is attempted, which rebuilds from the cached JSON if the
            // request fails, and the countdown stops.
            getPatrols();
            timer.cancel();
            timeText.setText(R.string.nointernet);
         });
      }
   }

   private void getPatrols() {
      // The token is refreshed only when online; offline the request still goes out, so its
      // failure path can fall back to the cache.
      if (!preferences.isTokenValid() && internet) {
         startService(new Intent(this, TokenService.class));
         return;
      }
      // Registers RondinesDeserializer so the response string is parsed into RondinesResV2.
      final Gson gson = new GsonBuilder()
              .registerTypeAdapter(RondinesResV2.class, new RondinesResV2.RondinesDeserializer())
              .create();

      Api.getInstance().scalar().getPatrols(preferences.getAppToken(), preferences.getCurrentImeiEncrypted(), "1").enqueue(new Callback<String>() {
         @Override
         public void onResponse(Call<String> call, Response<String> response) {
            // A null body or parse error is caught and logged, and the refresh spinner is still
            // stopped below.
            try {
               RondinesResV2 data = gson.fromJson(response.body(), RondinesResV2.class);
               // 200 builds the list, 30400 starts TokenService, and any other status offers retry
               // or exit.
               switch (data.status) {
                  case 200:
                     buildPatrols(data);
                     break;
                  case 30400:
                     startService(new Intent(Patrols.this, TokenService.class));
                     break;
                  default:
                     new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(Patrols.this, R.style.AlertDialogs))
                             .setTitle(R.string.ups)
                             .setMessage(R.string.somethingwentwrong)
                             .setCancelable(false)
                             .setNegativeButton(R.string.exit, (dialog1, which) -> Patrols.this.finish())
                             .setPositiveButton(R.string.retry, (dialog1, which) -> getPatrols())
                             .create()
                             .show();
                     break;
               }
            } catch (Exception e) {
               constants.log("Ocurrio un error: " + e);
            }
            refresh.setRefreshing(false);
         }

         @Override
         public void onFailure(Call<String> call, Throwable t) {
            consta.log("que pedo " + t.getLocalizedMessage());
            // Online failures show an error; offline, the JSON saved by the last buildPatrols is
            // rebuilt into the list.
            if (internet) {
               label.setVisibility(View.VISIBLE);
               recy.setVisibility(View.GONE);
               label.setText(R.string.somethingwentwrong);
            } else {
               RondinesResV2 data = new GsonBuilder()
                       .registerTypeAdapter(RondinesResV2.class, new RondinesResV2.RondinesDeserializer())
                       .create().fromJson(client.getLastPatrol(), RondinesResV2.class);
               buildPatrols(data);
            }
            refresh.setRefreshing(false);
         }
      });
   }

   /**
    * Handles CamScanner results; a cancelled scan or missing data does nothing.
    */
   private final ActivityResultLauncher<Intent> getQrCode = registerForActivityResult(
           new ActivityResultContracts.StartActivityForResult(), result -> {
              if (result.getResultCode() == Activity.RESULT_OK) {
                 Intent data = result.getData();
                 if (data == null) {
                    return;
                 }
                 String qr_code = data.getExtras().getString("QR");
                 String qr_idProceso = data.getExtras().getString("qr_idProceso");
                 String qr_idRuta = data.getExtras().getString("qr_idRuta");
                 // When the tracking service is running, the scan is broadcast to it as event 146;
                 // otherwise mLocation is cleared so sendPatrol waits for a fresh one-shot fix.
                 if (constants.isRunning(this)) {
                    Intent intent = new Intent("ServiceActionHappened");
                    intent.putExtra("Evento", "146");
                    intent.putExtra("QR", qr_code);
                    intent.putExtra("qr_idProceso", qr_idProceso);
                    intent.putExtra("qr_idRuta", qr_idRuta);
                    intent.putExtra("internet", internet);
                    sendBroadcast(intent);
                 } else {
                    mLocation = null;
                    kindRequest = isQR;
                    sendPatrol(qr_code, qr_idProceso, qr_idRuta);
                 }

              }
           });

   @Override
   public void getQr(String idPatrol, String idRondin,String qr, List<String> qrs, int position) {
      validateQRs = qrs;
      positionPatrol = position;
      startScan(idPatrol, idRondin);
   }

   private void startScan(String idPatrol, String idRondin) {
      // The success path routes the code exactly like the CamScanner result; on scanner failure,
      // CamScanner is launched with the same ids and its result returns through getQrCode.
      BarcodeScannerSingleton.getInstance(this).startScan(barcode -> {
         String qr_code = barcode.getRawValue();
         if (constants.isRunning(this)) {
            Intent intent = new Intent("ServiceActionHappened");
            intent.putExtra("Evento", "146");
            intent.putExtra("QR", qr_code);
            intent.putExtra("qr_idProceso", idPatrol);
            intent.putExtra("qr_idRuta", idRondin);
            intent.putExtra("internet", internet);
            sendBroadcast(intent);
         } else {
            mLocation = null;
            kindRequest = isQR;
            sendPatrol(qr_code, idPatrol, idRondin);
         }
      }, e -> {
         constants.log("OCurrio un error:" + e);
         Intent intent = new Intent(this, CamScanner.class);
         intent.putExtra("qr_idProceso", idPatrol);
         intent.putExtra("qr_idRuta", idRondin);
         getQrCode.launch(intent);
      });
   }

   private void sendPatrol(String qr, String qr_idProceso, String qr_idRuta) {
      // Stored first, so even a call that returns early leaves the values the location receiver
      // will replay.
      mQR = qr;
      mQRprocess = qr_idProceso;
      mQRruta = qr_idRuta;

      // Debounce example: a send at 10000 ms sets mLastClickTime, and another at 12500 ms is
      // dropped because 2500 < 4000; a replay with iswaiting set passes at any time.
      if (iswaiting) {
         iswaiting = false;
      } else if (SystemClock.elapsedRealtime() - mLastClickTime < 4000) {
         return;
      }

      mLastClickTime = SystemClock.elapsedRealtime();

      // Without a location, the send is parked and TrackingSingleTime is started unless tracking
      // already runs; upComing calls back here once a fix arrives.
      if (mLocation == null) {
         iswaiting = true;
         if (!constants.isRunning(this)) {
            startService(new Intent(this, TrackingSingleTime.class));
         }
         return;
      }
      consta.log("enviando punto de control");


      TrackingProfileBuffer buffer = new TrackingProfileBuffer(this);
      GPSPackage pkg = new GPSPackage(this);

      // Builds the event-146 checkpoint package; jsona wraps it, so index 0 is this package in the
      // server reply below.
      JSONObject trama = pkg.getJSONPackageQRData(mLocation, "146", qr, qr_idRuta, qr_idProceso, internet, false,countSatelites);
      JSONArray jsona = new JSONArray().put(trama);
      Intent show = new Intent("onpatrol");
      if (!internet) {
         // finalmatch ends as the index of the last occurrence of qr in validateQRs, and match
         // counts the occurrences.
         int finalmatch = 0;
         int match = 0;
         int index = 0;
         for (String valid : validateQRs) {
            if (valid.equals(qr)) {
               finalmatch = index;
               match++;
            }
            index++;
         }
         if (match > 0) {
            RondinesResV2 data = new GsonBuilder()
                    .registerTypeAdapter(RondinesResV2.class, new RondinesResV2.RondinesDeserializer())
                    .create().fromJson(client.getLastPatrol(), RondinesResV2.class);

            // Relies on validateQRs following the order of that round's places; marks the place
            // with status 1 in the cached JSON so offline reloads show it done, and saves the raw
            // package for later upload.
            data.data.get(dateSelected).get(positionPatrol).places.get(finalmatch).status = 1;
            client.setLastPatrol(new Gson().toJson(data));
            db_b.setPatrol(preferences.getCurrentImei(), jsona.toString());
            ListenableFuture<List<WorkInfo>> statuses = WorkManager.getInstance(this).getWorkInfosByTag("workPatrol");

            // Enqueue the upload only when no earlier patrol work is still pending
            statuses.addListener(() -> {
                      try {
                         List<WorkInfo> workInfos = statuses.get();
                         if (workInfos != null && !workInfos.isEmpty()) {
                            int count = workInfos.size();
                            int countSuccess = 0;
                            for (WorkInfo work : workInfos) {
                               if (String.valueOf(work.getState()).equals("SUCCEEDED")) {
                                  countSuccess += 1;
                               }
                            }
                            if (count == countSuccess) {
                               workRequest = new OneTimeWorkRequest.Builder(PatrolWorker.class)
                                       .addTag("workPatrol").setConstraints(new Constraints.Builder()
                                               .setRequiredNetworkType(NetworkType.CONNECTED)
                                               .build())
                                       .build();
                               WorkManager.getInstance(getBaseContext()).enqueue(workRequest);
                            }
                         } else {
                            // With no recorded patrol work, the request built in onCreate is
                            // enqueued.
                            WorkManager.getInstance(getBaseContext()).enqueue(workRequest);
                         }

                      } catch (ExecutionException | InterruptedException e) {
                         constants.log("Ocurrio un error: " + e);
                      }
                   },
                   Executors.newSingleThreadExecutor());


            // The "onpatrol" broadcast is picked up by messagesFromService, which shows this text
            // and reloads the list.
            show.putExtra("titulo", getString(R.string.onpatrol_message_nointernet));
            show.putExtra("subtitle", getString(R.string.data_no_internet));
         } else {
            // A code not in validateQRs offline is only reported as invalid; nothing is cached or
            // queued.
            show.putExtra("titulo", getString(R.string.onpatrol_invalid_qr));
            show.putExtra("subtitle", getString(R.string.onpatrol_invalid_qr_message));
         }
         sendBroadcast(show);
         return;
      }
      // Stored locally before upload; the callbacks later set its status to 2 on success or 0 on
      // failure.
      buffer.setPackageJSON(mLocation, trama, "146", preferences.getCurrentImei(), "");
      String checkSum = constants.generate_checksum(jsona.toString());

      // The reply lists maps whose keys are indices into jsona; each entry marks that package
      // sent, and the last entry's message becomes the subtitle.
      Api.getInstance().gson().sendQRBuffer(preferences.getAppToken(), jsona.toString()).enqueue(new Callback<QRBuffer>() {
         @Override
         public void onResponse(Call<QRBuffer> call, Response<QRBuffer> response) {
            if (response.body() != null && response.body().status.equals("200")) {
               List<Map<String, String>> body = response.body().data;
               for (Map<String, String> maps : body) {
                  for (Map.Entry<String, String> entry : maps.entrySet()) {
                     constants.log("patrols", "paquete:" + entry.getKey() + "  | value: " + entry.getValue());
                     try {
                        JSONObject json = jsona.getJSONObject(Integer.parseInt(entry.getKey()));
                        buffer.updatePackageStatus(json.toString(), 2);
                     } catch (JSONException e) {
                        constants.log("Ocurrio un error: " + e);
                     }
                     String titulo = getString(R.string.onpatrol_point_completed);
                     int match = 0;
                     for (String valid : validateQRs) {
                        if (valid.equals(qr)) {
                           match++;
                        }
                     }
                     // An empty validateQRs, as after a scan-button scan when no adapter scan came
                     // first, also yields the invalid-QR title.
                     if (match == 0) {
                        titulo = getString(R.string.onpatrol_invalid_qr);
                     }
                     show.putExtra("titulo", titulo);
                     show.putExtra("subtitle", entry.getValue());
                  }
               }
            } else {
               // A null body or non-200 status marks the whole array as unsent.
               buffer.updatePackageStatus(jsona.toString(), 0);
               show.putExtra("titulo", getString(R.string.onpatrol_message_fail));
               show.putExtra("subtitle", getString(R.string.onpatrol_message_error));
            }
            sendBroadcast(show);
         }

         @Override
         public void onFailure(Call<QRBuffer> call, Throwable t) {
            constants.log(t.toString());
            try {
               for (int i = 0; i < jsona.length(); i++) {
                  buffer.updatePackageStatus(jsona.get(i).toString(), 0);
               }
            } catch (JSONException e) {
               constants.log("Ocurrio un error: " + e);
            }
            // Uses the stored connectivity flag to choose between a retry message and a
            // will-send-when-connected message.
            if (preferences.getInternetStatus()) {
               show.putExtra("titulo", getString(R.string.onpatrol_message_fail));
               show.putExtra("subtitle", getString(R.string.onpatrol_message_tryagain));
            } else {
               show.putExtra("titulo", getString(R.string.onpatrol_message_nointernet));
               show.putExtra("subtitle", getString(R.string.onpatrol_message_onceconnected));
            }
            sendBroadcast(show);
         }
      });


      // The same array is also posted with its checksum; this call's outcome is only logged.
      Api.getInstance().gson().sendPackages(preferences.getAppToken(), jsona.toString(), preferences.getCurrentImei(), checkSum).enqueue(new Callback<Packages>() {
         @Override
         public void onResponse(Call<Packages> call, Response<Packages> response) {
            consta.log("paquete enviado: " + jsona);
         }

         @Override
         public void onFailure(Call<Packages> call, Throwable t) {
            consta.log("en este caso no hay nada que hacer");
         }
      });
   }

   private void buildPatrols(RondinesResV2 data) {
      // The manual-patrols button is only ever shown here, never hidden.
      if (data.extra.manuales.equals("1")) {
         manualPatrols.setVisibility(View.VISIBLE);
      }
      map = data.data;
      // Cached on every successful build; this is the JSON getPatrols and sendPatrol reuse when
      // offline.
      client.setLastPatrol(new Gson().toJson(data));
      days = new ArrayList<>();
      List<String> daysChar = new ArrayList<>();
      int n = 0;
      for (Map.Entry<String, List<RondinesV2>> entry : data.data.entrySet()) {
         days.add(entry.getKey());
         try {
            // Keys are parsed as yyyy-MM-dd and relabelled with the pattern "EEEE dd, MMMM yyyy"
            // in the language from preferences; a key that fails to parse stays in days but gets
            // no label.
            Locale locale = new Locale(preferences.getLanguage());
            SimpleDateFormat pp = new SimpleDateFormat("yyyy-MM-dd", locale);
            Date passDate = pp.parse(entry.getKey());
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd, MMMM yyyy", locale);
            daysChar.add(sdf.format(passDate));

            if (DateUtils.isToday(passDate.getTime()) && onlyonce) {
               selected = n;
               dateSelected = entry.getKey();
               onlyonce = false;
            }
         } catch (ParseException e) {
            constants.log("Ocurrio un error: " + e);
         }
         n++;

      }
      // Setting the adapter and selection triggers onItemSelected, which builds the list; with no
      // labels, only the no-patrols text is set.
      if (!daysChar.isEmpty()) {
         ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.dash_spinner_item, daysChar);
         adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         selector.setAdapter(adapter);
         selector.setSelection(selected);
      } else {
         label.setText(R.string.nopatrols);
      }
      TextView name = findViewById(R.id.patrols_imei);
      name.setText(data.extra.name);
   }
}
