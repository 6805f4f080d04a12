package com.app.tracker.red.ui.onForms;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.ListFormsAdapter;
import com.app.tracker.red.adapters.ListFormsV3Adapter;
import com.app.tracker.red.databinding.ActivityActionsBinding;
import com.app.tracker.red.ui.settings.Login;
import com.app.tracker.red.utils.ConfigProvider;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.AllForms;
import com.app.tracker.service.api.models.Form;
import com.app.tracker.service.api.models.FormV3;
import com.app.tracker.service.api.models.Forms;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.TokenService;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.FormInteractionsV3;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listado de formularios: los v2 (getfields_form) y los v3 (getForms). Los v3 que piden inicio de
 * sesion se abren despues del Login del modulo de formularios.
 */
public class FormsList extends AppCompatActivity implements FormInteractionsV3, DialogsInterface {

    private ActivityActionsBinding binding;
    private TrackerPreferences prefs;
    private ConfigProvider config;

    private final List<Form> formsV2 = new ArrayList<>();
    private final List<FormV3.FormStructure> formsV3 = new ArrayList<>();
    // Peticiones en curso; la lista vacia se indica cuando ambas terminan.
    private int pending = 0;

    // Formulario v3 que espera el inicio de sesion.
    private String loginForm, loginAssigned, loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityActionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = new TrackerPreferences(this);
        config = new ConfigProvider(this);

        binding.formTitle.setText(R.string.button_onforms);
        binding.actionsBack.setOnClickListener(v -> finish());
        binding.formHistory.setOnClickListener(v -> startActivity(new Intent(this, FormHistory.class)));
        binding.actionsRefresh.setOnRefreshListener(this::getForms);

        binding.actionsItems.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.actionsItemsv2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.actionsItems.setNestedScrollingEnabled(false);
        binding.actionsItemsv2.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!prefs.isTokenValid())
            startService(new Intent(this, TokenService.class));
        // Se recarga al volver de un formulario para actualizar sus contadores.
        getForms();
    }

    private void getForms() {
        if (!App.getLastInternetStatus()) {
            // Sin conexion solo se muestran los formularios v3 guardados de la ultima consulta.
            binding.actionsRefresh.setRefreshing(false);
            formsV2.clear();
            showV2();
            showV3(config.getLastForm());
            showModal(R.string.nointernet, R.string.internet_failed);
            return;
        }
        binding.actionsRefresh.setRefreshing(true);
        pending = 2;
        getFormsV2();
        getFormsV3();
    }

    private void getFormsV2() {
        Api.getInstance().scalar().getFormsString(prefs.getAppToken()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                formsV2.clear();
                if (response.body() != null) {
                    try {
                        Forms forms = new GsonBuilder()
                                .registerTypeAdapter(Forms.class, new Form.FormDeserializer())
                                .create()
                                .fromJson(response.body(), Forms.class);
                        if ("200".equals(forms.status) && forms.forms != null)
                            formsV2.addAll(forms.forms);
                    } catch (Exception e) {
                        constants.log("Formularios", "no se pudo leer la lista v2", e);
                    }
                }
                showV2();
                finished();
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                constants.log("Ocurrio un error: " + t);
                formsV2.clear();
                showV2();
                finished();
            }
        });
    }

    private void getFormsV3() {
        Api.getInstance().scalar().getAllForms(prefs.getAppToken()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.body() != null && showV3(response.body())) {
                    config.setLastForms(response.body());
                } else {
                    showV3(config.getLastForm());
                }
                finished();
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                constants.log("Ocurrio un error: " + t);
                showV3(config.getLastForm());
                finished();
            }
        });
    }

    private void showV2() {
        binding.actionsItemsv2.setAdapter(new ListFormsAdapter(this, formsV2));
    }

    /**
     * Muestra los formularios v3 de una respuesta de getForms; false si no es una respuesta valida.
     */
    private boolean showV3(String json) {
        formsV3.clear();
        boolean valid = false;
        if (json != null) {
            try {
                AllForms all = new GsonBuilder()
                        .registerTypeAdapter(AllForms.class, new AllForms.FormsDeserializer())
                        .create()
                        .fromJson(json, AllForms.class);
                if ("200".equals(all.status)) {
                    formsV3.addAll(all.forms.formsV3);
                    valid = true;
                }
            } catch (Exception e) {
                constants.log("Formularios", "no se pudo leer la lista v3", e);
            }
        }
        binding.actionsItems.setAdapter(new ListFormsV3Adapter(this, formsV3));
        showEmpty();
        return valid;
    }

    private void finished() {
        pending--;
        if (pending <= 0) {
            binding.actionsRefresh.setRefreshing(false);
            showEmpty();
        }
    }

    private void showEmpty() {
        binding.actionNoitems.setVisibility(formsV2.isEmpty() && formsV3.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showModal(int title, int message) {
        if (isFinishing())
            return;
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create().show();
    }

    /**
     * Formulario v3 que requiere sesion: con una sesion vigente se abre, si no se pide el Login.
     */
    @Override
    public void onFormSelected(String form, String assigned, String name) {
        if (prefs.isUserSessionValid()) {
            openForm(form, assigned, name);
        } else {
            loginForm = form;
            loginAssigned = assigned;
            loginName = name;
            new Login(this, constants.module_forms).show(getSupportFragmentManager(), "loginForm");
        }
    }

    @Override
    public void onLoginForm() {
        if (loginForm != null)
            openForm(loginForm, loginAssigned, loginName);
        loginForm = null;
    }

    private void openForm(String form, String assigned, String name) {
        Intent intent = new Intent(this, FormBodyV3.class);
        intent.putExtra("form", form);
        intent.putExtra("titulo", name);
        intent.putExtra("id", assigned);
        startActivity(intent);
    }
}
