package com.app.tracker.red.ui.onAccess;

import static com.app.tracker.red.consta.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ActivityAccessFormBinding;
import com.app.tracker.red.utils.StatusConstants;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.FormAccessList;
import com.app.tracker.service.api.models.FormAccessRes;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detalle de un registro de acceso elegido en AccessList y registro de su salida.
 */
public class AccessForm extends AppCompatActivity {

    private ActivityAccessFormBinding binding;
    private TrackerPreferences prefs;
    private FormAccessList.dataFormAccess item;
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccessFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = new TrackerPreferences(this);

        String type = getIntent().getStringExtra("type");
        item = new Gson().fromJson(getIntent().getStringExtra("formData"), FormAccessList.dataFormAccess.class);

        binding.cfgBack.setOnClickListener(v -> finish());

        // Aqui se registra la salida, se agregan notas al ingreso (guardaDetalleControlIngreso) y,
        // si el guardia tiene supervisor, se le avisa; los estados y las fotos no se usan.
        binding.accessAlertAdmin.setVisibility(View.GONE);
        binding.layoutStatus.setVisibility(View.GONE);
        binding.searchDialog.setVisibility(View.GONE);
        binding.formCaption.setVisibility(View.GONE);
        binding.formImagecontainer.setVisibility(View.GONE);
        binding.formPickpicture.setVisibility(View.GONE);
        binding.formTackepicture.setVisibility(View.GONE);
        showLoading(false);

        // Las personas (tipo "1") no llevan placa.
        if (type.equals("1")) {
            binding.labelPlaca.setVisibility(View.GONE);
            binding.detallePlaca.setVisibility(View.GONE);
        }
        binding.detallePlaca.setText(item.placa);
        binding.detalleNombre.setText(item.nombre_visita);
        binding.detalleIdentificacion.setText(item.nro_identificacion);
        binding.detalleDestino.setText(item.destino);
        binding.detalleGuardia.setText(item.guardia);
        binding.detalleTel.setText(item.telefono);
        binding.detalleEmail.setText(item.correo);
        binding.detalleIngreso.setText(formatDate(item.fecha_hora_entrada));

        StringBuilder notes = new StringBuilder();
        for (FormAccessList.detailsObs obs : item.observaciones) {
            if (notes.length() > 0)
                notes.append("\n");
            notes.append(formatDate(obs.fecha_hora)).append(" ").append(obs.guardia).append(": ").append(obs.texto);
        }
        binding.detalleObs.setText(notes.toString());

        binding.accessUpdate.setOnClickListener(v -> saveNote());
        binding.accessAlertAdmin.setOnClickListener(v -> alertSupervisor());
        checkSupervisor();

        // Un registro con la salida ya hecha (999) no se puede volver a cerrar.
        if (item.estatusAcceso == 999) {
            binding.btnRegisterExit.setText(R.string.status_exit_registered);
            binding.accessExit.setEnabled(false);
        } else {
            binding.btnRegisterExit.setText(R.string.register_exit);
            binding.accessExit.setOnClickListener(v -> {
                if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.arsure)
                        .setMessage(R.string.register_exit)
                        .setPositiveButton(R.string.yes, (dialog, which) -> registerExit())
                        .setNegativeButton(R.string.no, null)
                        .create().show();
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!prefs.isTokenValid())
            startService(new Intent(this, TokenService.class));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" se muestra como "HH:mm dd/MM/yyyy"; otro formato se muestra tal cual.
     */
    private String formatDate(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
            return new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault()).format(d);
        } catch (ParseException | NullPointerException e) {
            return date == null ? "" : date;
        }
    }

    private void showLoading(boolean show) {
        binding.customformLoadingback.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.customformLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show)
            binding.customformLoading.playAnimation();
        else
            binding.customformLoading.pauseAnimation();
    }

    private void registerExit() {
        if (!App.getLastInternetStatus()) {
            StatusConstants.showMessage(AccessForm.this, R.string.nointernet, R.string.internet_failed, false);
            return;
        }
        showLoading(true);
        // Fecha y hora del dispositivo con el mismo formato que el registro de entrada.
        Date now = new Date();
        String fecha = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now);
        String hora = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(now);
        Api.getInstance().gson()
                .guardarSalida(prefs.getAppToken(), item.idacceso, fecha, hora, prefs.getCurrentImei())
                .enqueue(answered(res -> StatusConstants.showMessage(AccessForm.this, R.string.done, R.string.status_exit_registered, true)));
    }

    /** Agrega la nota escrita a las observaciones del ingreso. */
    private void saveNote() {
        String note = binding.formInputTextarea.getText().toString().trim();
        if (note.isEmpty()) {
            binding.formInputTextarea.setError(getString(R.string.requiredfield));
            return;
        }
        if (!App.getLastInternetStatus()) {
            StatusConstants.showMessage(AccessForm.this, R.string.nointernet, R.string.internet_failed, false);
            return;
        }
        showLoading(true);
        Api.getInstance().gson()
                .saveFormAccessMultimedia(prefs.getAppToken(), text(item.idacceso), text(note),
                        text(prefs.getCurrentImei()), text(""), new ArrayList<>())
                .enqueue(answered(res -> {
                    CharSequence notes = binding.detalleObs.getText();
                    binding.detalleObs.setText(notes.length() == 0 ? note : notes + "\n" + note);
                    binding.formInputTextarea.setText("");
                    Toast.makeText(AccessForm.this, res.data.msg, Toast.LENGTH_LONG).show();
                }));
    }

    /** El aviso al supervisor solo se ofrece cuando el guardia tiene uno asignado. */
    private void checkSupervisor() {
        if (!App.getLastInternetStatus())
            return;
        Api.getInstance().gson()
                .checkSupervisorAsginado(prefs.getAppToken(), prefs.getIDSupplier(), prefs.getIDCliente(), prefs.getCurrentImei())
                .enqueue(new Callback<FormAccessRes>() {
                    @Override
                    public void onResponse(@NonNull Call<FormAccessRes> call, @NonNull Response<FormAccessRes> response) {
                        boolean assigned = response.body() != null && response.body().status == 200;
                        binding.accessAlertAdmin.setVisibility(assigned ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<FormAccessRes> call, @NonNull Throwable t) {
                        constants.log("Ocurrio un error: " + t);
                    }
                });
    }

    private void alertSupervisor() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < constants.clickDelayMillis)
            return;
        mLastClickTime = SystemClock.elapsedRealtime();
        Api.getInstance().gson()
                .sendAlertSupervisor(prefs.getAppToken(), prefs.getIDCliente(), prefs.getCurrentImei(), item.idacceso)
                .enqueue(answered(res -> Toast.makeText(AccessForm.this, res.data.msg, Toast.LENGTH_LONG).show()));
    }

    /** The platform's answer: accepted (status 200) goes to done, anything else says the request failed. */
    private Callback<FormAccessRes> answered(Consumer<FormAccessRes> done) {
        return new Callback<FormAccessRes>() {
            @Override
            public void onResponse(@NonNull Call<FormAccessRes> call, @NonNull Response<FormAccessRes> response) {
                showLoading(false);
                if (response.body() != null && response.body().status == 200)
                    done.accept(response.body());
                else
                    StatusConstants.showMessage(AccessForm.this, R.string.ups, R.string.requestfailed, false);
            }

            @Override
            public void onFailure(@NonNull Call<FormAccessRes> call, @NonNull Throwable t) {
                showLoading(false);
                constants.log("Ocurrio un error: " + t);
                StatusConstants.showMessage(AccessForm.this, R.string.ups, R.string.requestfailed, false);
            }
        };
    }
}
