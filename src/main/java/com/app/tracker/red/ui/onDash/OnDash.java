package com.app.tracker.red.ui.onDash;

import static com.app.tracker.red.consta.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.FormAdapterMonnet;
import com.app.tracker.red.databinding.ActivityOnDashBinding;
import com.app.tracker.red.ui.onActions.SingleSignature;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.red.utils.StatusConstants;
import com.app.tracker.service.api.Monnet;
import com.app.tracker.service.api.models.FormResMonnet;
import com.app.tracker.service.api.models.FormV3;
import com.app.tracker.service.api.models.MonnetForm;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TrackingSingleTime;
import com.app.tracker.service.data.TrackerFormsMonnet;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.data.TrackerUserSession;
import com.app.tracker.service.interfaces.FormInteractionsV3;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import id.zelory.compressor.Compressor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Formulario OnDash: se descarga con la sesion del usuario (apikey y token del Login), se contesta
 * con turnos, vehiculos y temperaturas, se confirma con la firma del usuario y se envia con sus
 * imagenes.
 */
public class OnDash extends AppCompatActivity implements FormInteractionsV3, DialogsInterface {

    private static final String USER_SIGNATURE = "user";
    private static final String ELEMENT_SIGNATURE = "element";
    private static final int shiftsFailed = 1, carsFailed = 3, temperaturesFailed = 5;

    private ActivityOnDashBinding binding;
    private TrackerPreferences prefs;
    private TrackerFormsMonnet db;
    private TrackerUserSession user;
    private FormAdapterMonnet adp;
    private Confirmation confirmation;

    private String apikey = "", token = "", idForm = "", assignedID = "", id = "";
    private final List<FormV3.FormElement> elements = new ArrayList<>();

    private String imageElement = "", signatureElement = "", imagePath = "";
    private int imagePosition = 0, signaturePosition = 0;
    private Location mLocation;
    private boolean iswaiting = false, confirmAfterSignature = false;
    private long mLastClickTime = 0;
    private static final Set<String> sending = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnDashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = new TrackerPreferences(this);
        db = new TrackerFormsMonnet(this);
        user = new TrackerUserSession(this);

        binding.dashBack.setOnClickListener(v -> finish());
        binding.dashLogout.setOnClickListener(v -> {
            prefs.userLogout();
            finish();
        });
        binding.dashSign.setOnClickListener(v -> openUserSignature());
        binding.dashItems.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.dashItems.setNestedScrollingEnabled(false);

        apikey = prefs.getApiKey();
        token = prefs.getToken();
        getForm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Solo se reciben las ubicaciones de la propia app.
        ContextCompat.registerReceiver(this, upComing, new IntentFilter("upcoming"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(upComing);
    }

    private final BroadcastReceiver upComing = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            double lat = intent.hasExtra("latitud") ? intent.getExtras().getDouble("latitud") : 0;
            double lon = intent.hasExtra("longitud") ? intent.getExtras().getDouble("longitud") : 0;
            if (mLocation == null) mLocation = new Location("gps");
            mLocation.setLatitude(lat);
            mLocation.setLongitude(lon);
            // Un envio confirmado que esperaba ubicacion sale ahora.
            if (iswaiting) {
                iswaiting = false;
                runOnUiThread(OnDash.this::sendForm);
            }
        }
    };

    private void showLoading(boolean show) {
        binding.dashLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show)
            binding.dashLoading.playAnimation();
        else
            binding.dashLoading.pauseAnimation();
    }

    private void getForm() {
        if (!App.getLastInternetStatus()) {
            StatusConstants.showMessage(OnDash.this, R.string.nointernet, R.string.internet_failed, true);
            return;
        }
        showLoading(true);
        Monnet.getInstance().gson().getForm(apikey, token).enqueue(new Callback<MonnetForm>() {
            @Override
            public void onResponse(@NonNull Call<MonnetForm> call, @NonNull Response<MonnetForm> response) {
                showLoading(false);
                if (response.body() == null || !"200".equals(response.body().status)) {
                    StatusConstants.showMessage(OnDash.this, R.string.ups, R.string.requestfailed, true);
                    return;
                }
                MonnetForm.MonnetStructure form = response.body().data;
                idForm = form.idForm;
                assignedID = form.assignedID;
                binding.dashTitle.setText(form.name);

                // Las respuestas quedan en la copia pendiente del usuario para este formulario.
                id = db.setForm(prefs.getCurrentUserSession(), idForm, new Gson().toJson(form));

                elements.clear();
                elements.addAll(form.form);
                FormV3.FormElement send = new FormV3.FormElement();
                send.type = "send";
                send.required = false;
                elements.add(send);

                adp = new FormAdapterMonnet(OnDash.this, elements, id, apikey, token, false);
                binding.dashItems.setAdapter(adp);
            }

            @Override
            public void onFailure(@NonNull Call<MonnetForm> call, @NonNull Throwable t) {
                showLoading(false);
                constants.log("Ocurrio un error: " + t);
                StatusConstants.showMessage(OnDash.this, R.string.ups, R.string.requestfailed, true);
            }
        });
    }

    /**
     * Mensajes del adaptador (turnos, vehiculos, temperaturas). Con "reintentar" la consulta
     * fallida se repite.
     */
    @Override
    public void dialog(int title, int message, int positive, int negative, int type, String detail) {
        constants.log("OnDash", detail);
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, null);
        if (negative == R.string.retry)
            builder.setNegativeButton(negative, (dialog, which) -> retry(type));
        builder.create().show();
    }

    private void retry(int type) {
        int shifts = -1, plates = -1;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).type.equals("select") && elements.get(i).subtype.equals("turnos"))
                shifts = i;
            if (elements.get(i).type.equals("select") && elements.get(i).subtype.equals("placas"))
                plates = i;
        }
        switch (type) {
            case shiftsFailed:
                if (shifts > -1) adp.getRequest(25, shifts, null);
                break;
            case carsFailed:
                if (plates > -1) adp.getRequest(26, plates, null);
                break;
            case temperaturesFailed:
                if (plates > -1) {
                    RecyclerView.ViewHolder holder = binding.dashItems.findViewHolderForAdapterPosition(plates);
                    if (holder instanceof FormAdapterMonnet.elementPlates)
                        adp.getRequest(90, 1, ((FormAdapterMonnet.elementPlates) holder).sensors);
                }
                break;
        }
    }

    /**
     * Boton enviar del formulario: revisa los campos obligatorios y pide la confirmacion con la
     * firma del usuario.
     */
    @Override
    public void sendResponse() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis)
            return;
        mLastClickTime = SystemClock.elapsedRealtime();

        for (int i = 0; i < elements.size(); i++) {
            FormV3.FormElement element = elements.get(i);
            if (!element.required)
                continue;
            int missing = missingAnswer(adp.getItemViewType(i), element.name);
            if (missing != 0) {
                View row = binding.dashItems.getLayoutManager() != null ? binding.dashItems.getLayoutManager().findViewByPosition(i) : null;
                if (row != null)
                    binding.dashScroll.smoothScrollTo(0, row.getTop());
                StatusConstants.showMessage(OnDash.this, R.string.empty_fields, missing, false);
                return;
            }
        }

        if (user.getUserSignatureBitmap(prefs.getCurrentUserSession()) == null) {
            // Sin firma del usuario primero se firma y despues se confirma.
            confirmAfterSignature = true;
            openUserSignature();
        } else {
            showConfirmation();
        }
    }

    /**
     * El mensaje para un campo obligatorio sin respuesta, o 0 si ya la tiene.
     */
    private int missingAnswer(int viewType, String name) {
        switch (viewType) {
            case -1:
            case 0:
            case 10:
            case 11:
            case 19:
            case 20:
            case 24:
            case 27:
                return 0;
            case 18:
                return db.getImageTitle(id, name).isEmpty() ? R.string.pickSignatureSomething : 0;
            case 91:
                return db.getImageTitle(id, name).isEmpty() ? R.string.pickImageSomething : 0;
            default:
                if (db.getElementID(name, id) > 0)
                    return 0;
                switch (viewType) {
                    case 25:
                        return R.string.pickshift;
                    case 26:
                        return R.string.pickvehicle;
                    case 6:
                        return R.string.pickadate;
                    case 7:
                        return R.string.pickanhour;
                    case 12:
                    case 13:
                        return R.string.pickSpinnerSomething;
                    case 14:
                        return R.string.pickCheckSomething;
                    case 16:
                        return R.string.pickScoreSomething;
                    default:
                        return R.string.requiredfield;
                }
        }
    }

    private void showConfirmation() {
        confirmation = new Confirmation(this, prefs.getFormResult());
        confirmation.show(getSupportFragmentManager(), "confirmation");
    }

    /**
     * Cancelar en la confirmacion.
     */
    @Override
    public void onDismiss() {
        if (confirmation != null)
            confirmation.dismiss();
        confirmation = null;
    }

    /**
     * Enviar en la confirmacion (llega como onLogin(null, null, "0", false)).
     */
    @Override
    public void onLogin(String email, String password, String from, boolean inverse) {
        confirmation = null;
        sendForm();
    }

    private void sendForm() {
        showLoading(true);
        // Sin ubicacion el envio espera la siguiente.
        if (mLocation == null) {
            iswaiting = true;
            if (!constants.isRunning(this))
                startService(new Intent(this, TrackingSingleTime.class));
            return;
        }

        double lat = mLocation.getLatitude(), lon = mLocation.getLongitude();
        if (!App.getLastInternetStatus()) {
            // Sin internet el formulario queda guardado y App lo envia al volver la conexion.
            showLoading(false);
            db.keepForm(id, lat, lon);
            StatusConstants.showMessage(OnDash.this, R.string.nointernet, R.string.no_internet_established, true);
            return;
        }
        request(this, id, prefs.getCurrentUserSession(), assignedID, idForm, lat, lon)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        showLoading(false);
                        if (accepted(response)) {
                            db.finishForm(id, lat, lon);
                            new AlertDialog.Builder(new ContextThemeWrapper(OnDash.this, R.style.AlertDialogs))
                                    .setTitle(R.string.done)
                                    .setMessage(R.string.formSended)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                                    .create().show();
                        } else {
                            StatusConstants.showMessage(OnDash.this, R.string.ups, R.string.requestfailed, false);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        showLoading(false);
                        constants.log("Ocurrio un error: " + t);
                        StatusConstants.showMessage(OnDash.this, R.string.ups, R.string.requestfailed, false);
                    }
                });
    }

    /**
     * Envia los formularios guardados sin internet (App, al volver la conexion); cada uno queda
     * terminado cuando el servidor lo acepta.
     */
    public static void sendKept(Context context) {
        TrackerFormsMonnet db = new TrackerFormsMonnet(context);
        Cursor kept = db.getUndeliveredForms();
        while (kept.moveToNext()) {
            String id = kept.getString(kept.getColumnIndexOrThrow("id"));
            // Una copia que ya va en camino no se envia otra vez.
            if (!sending.add(id))
                continue;
            double lat = kept.getDouble(kept.getColumnIndexOrThrow("latitud")), lon = kept.getDouble(kept.getColumnIndexOrThrow("longitud"));
            MonnetForm.MonnetStructure form = new Gson().fromJson(kept.getString(kept.getColumnIndexOrThrow("form")), MonnetForm.MonnetStructure.class);
            request(context, id, kept.getString(kept.getColumnIndexOrThrow("usuario")), form.assignedID, form.idForm, lat, lon)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            if (accepted(response))
                                db.finishForm(id, lat, lon);
                            sending.remove(id);
                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            constants.log("Ocurrio un error: " + t);
                            sending.remove(id);
                        }
                    });
        }
        kept.close();
    }

    /** El envio de la copia guardada (id) del formulario con sus imagenes y la firma del usuario. */
    private static Call<String> request(Context context, String id, String session, String assignedID, String idForm, double lat, double lon) {
        TrackerPreferences prefs = new TrackerPreferences(context);
        TrackerFormsMonnet db = new TrackerFormsMonnet(context);
        List<MultipartBody.Part> images = new ArrayList<>(db.getImagesRequest(id));
        File signature = new TrackerUserSession(context).getUserSignatureFile(session);
        if (signature != null)
            images.add(MultipartBody.Part.createFormData("firma", signature.getName(),
                    RequestBody.create(MediaType.parse("image/jpg"), signature)));
        return Monnet.getInstance().scalar().sendFormWithImages(images,
                text(prefs.getApiKey()), text(prefs.getToken()), text(assignedID), text(idForm),
                text(lat + "," + lon), text(db.getResponseFromForm(id, session)));
    }

    private static boolean accepted(Response<String> response) {
        try {
            FormResMonnet res = new Gson().fromJson(response.body(), FormResMonnet.class);
            return res != null && res.status == 200;
        } catch (Exception e) {
            constants.log("Ocurrio un error: " + e);
            return false;
        }
    }

    /* ************************ Firmas ************************ */

    private void openUserSignature() {
        Intent sign = new Intent(this, SingleSignature.class);
        sign.putExtra("type", USER_SIGNATURE);
        getSignature.launch(sign);
    }

    @Override
    public void openSignature(String formId, String elementId, int position) {
        signatureElement = elementId;
        signaturePosition = position;
        Intent sign = new Intent(this, SingleSignature.class);
        sign.putExtra("type", ELEMENT_SIGNATURE);
        getSignature.launch(sign);
    }

    private final ActivityResultLauncher<Intent> getSignature = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null)
                    return;
                byte[] bytes = result.getData().getByteArrayExtra("firmas");
                if (bytes == null)
                    return;
                if (USER_SIGNATURE.equals(result.getData().getStringExtra("type"))) {
                    // La firma del usuario es la que muestra la confirmacion.
                    String session = prefs.getCurrentUserSession();
                    String name = session.isEmpty() ? result.getData().getStringExtra("name") : session;
                    user.setUserSignature(session, name, Base64.encodeToString(bytes, Base64.DEFAULT));
                    if (confirmAfterSignature) {
                        confirmAfterSignature = false;
                        showConfirmation();
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        // Una nueva firma reemplaza a la anterior del mismo campo.
                        db.clearImageFromForm(id, signatureElement);
                        db.setImage(id, signatureElement, "signature", 18, bitmap);
                        adp.notifyItemChanged(signaturePosition);
                    }
                }
            });

    /* ************************ Imagenes ************************ */

    @Override
    public void openCamera(String formId, String elementId, int position) {
        imageElement = elementId;
        imagePosition = position;
        try {
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePicture.resolveActivity(getPackageManager()) == null)
                throw new Exception("No se encontró una aplicación de cámara disponible.");
            File photo = createImageFile();
            Uri photoURI = FileProvider.getUriForFile(this, "com.blackthorne.tracker.provider", photo);
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            getPicture.launch(takePicture);
        } catch (Exception e) {
            constants.log("OnDash", "algo falló ", e);
        }
    }

    @Override
    public void openGalery(String formId, String elementId, int position) {
        imageElement = elementId;
        imagePosition = position;
        getFromGallery.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpeg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        imagePath = image.getAbsolutePath();
        return image;
    }

    private final ActivityResultLauncher<Intent> getPicture = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK)
                    return;
                try {
                    File file = new Compressor(this).setQuality(80).compressToFile(new File(imagePath));
                    saveImage(MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file)));
                } catch (IOException e) {
                    constants.log("Ocurrio un error: " + e);
                }
            });

    private final ActivityResultLauncher<Intent> getFromGallery = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null)
                    return;
                try {
                    saveImage(MediaStore.Images.Media.getBitmap(getContentResolver(), result.getData().getData()));
                } catch (IOException e) {
                    constants.log("Ocurrio un error: " + e);
                }
            });

    private void saveImage(Bitmap bitmap) {
        if (bitmap == null)
            return;
        db.setImage(id, imageElement, "image", 91, bitmap);
        adp.notifyItemChanged(imagePosition);
    }
}
