package com.app.tracker.red.ui.OnNav;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.NavRoutesAdapter;
import com.app.tracker.red.databinding.ActivityNavigationListBinding;
import com.app.tracker.red.ui.dialogs.MapManagerDialog;
import com.app.tracker.red.ui.dialogs.MultiDialog;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.red.utils.NavConstants;
import com.app.tracker.red.utils.NavListInterface;
import com.app.tracker.red.utils.StatusConstants;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.NavRoute;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.NavTracking;
import com.app.tracker.service.data.TrackerPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rutas de navegacion asignadas al conductor. Al elegir una se asegura su mapa sin conexion
 * (descarga y descompresion) y se abre la navegacion con esa ruta.
 */
public class NavigationList extends AppCompatActivity implements NavListInterface, DialogsInterface {

    private ActivityNavigationListBinding binding;
    private TrackerPreferences prefs;
    private NavTracking nav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNavigationListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = new TrackerPreferences(this);
        nav = new NavTracking(this);

        binding.navListBack.setOnClickListener(v -> finish());
        binding.navLogout.setOnClickListener(v -> {
            prefs.userLogout();
            finish();
        });
        binding.navListItems.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.navListItemsRefresh.setOnRefreshListener(this::getRoutes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Las rutas se piden con la sesion del conductor.
        if (!prefs.isUserSessionValid()) {
            StatusConstants.showMessage(NavigationList.this, R.string.ups, R.string.expiredsession, true);
        } else if (prefs.getIDDriver().equals("0") || prefs.getIDDriver().isEmpty()) {
            StatusConstants.showMessage(NavigationList.this, R.string.ups, R.string.noValidUser, true);
        } else {
            getRoutes();
        }
    }

    private void getRoutes() {
        if (!App.getLastInternetStatus()) {
            binding.navListItemsRefresh.setRefreshing(false);
            StatusConstants.showMessage(NavigationList.this, R.string.nointernet, R.string.internet_failed, false);
            return;
        }
        binding.navListItemsRefresh.setRefreshing(true);
        Api.getInstance().gson().getAssignedRoute(prefs.getApiKey(), prefs.getToken(), prefs.getIDDriver())
                .enqueue(new Callback<NavRoute>() {
                    @Override
                    public void onResponse(@NonNull Call<NavRoute> call, @NonNull Response<NavRoute> response) {
                        binding.navListItemsRefresh.setRefreshing(false);
                        if (response.body() == null || !"200".equals(response.body().status)) {
                            StatusConstants.showMessage(NavigationList.this, R.string.ups, R.string.cantgetroutes, false);
                            return;
                        }
                        List<NavRoute.Route> routes = response.body().data.routes;
                        binding.navLabel.setText(R.string.noroutes);
                        binding.navLabel.setVisibility(routes.isEmpty() ? View.VISIBLE : View.GONE);
                        // Se crea un adaptador nuevo para que lea las navegaciones en curso.
                        binding.navListItems.setAdapter(new NavRoutesAdapter(NavigationList.this, routes));
                    }

                    @Override
                    public void onFailure(@NonNull Call<NavRoute> call, @NonNull Throwable t) {
                        binding.navListItemsRefresh.setRefreshing(false);
                        constants.log("Ocurrio un error: " + t);
                        StatusConstants.showMessage(NavigationList.this, R.string.ups, R.string.cantgetroutes, false);
                    }
                });
    }

    /**
     * Nombre del mapa sin conexion en uso, igual que lo calcula el adaptador.
     */
    private String mapName() {
        return prefs.getOnNavigateMapUrl()
                .replace(constants.getApiMaps(), "")
                .replace(".ghz", "");
    }

    @Override
    public void openClip() {
        constants.log("OnNavigate", "clip sin accion");
    }

    @Override
    public void openMap(NavRoute.Route route) {
        App.getInstance().setCurrentRoute(route);
        startActivity(new Intent(this, NavigationMapActivity.class));
    }

    /**
     * Ya hay otra ruta en curso: se debe terminar antes de iniciar una nueva.
     */
    @Override
    public void onOtherNavigationRunning(NavRoute.Route route) {
        StatusConstants.showMessage(NavigationList.this, R.string.ups, R.string.other_navigation_running, false);
    }

    @Override
    public void downloadMap(NavRoute.Route route) {
        if (!App.getLastInternetStatus()) {
            StatusConstants.showMessage(NavigationList.this, R.string.nointernet, R.string.internet_failed, false);
            return;
        }
        MapManagerDialog.newInstance(route).show(getSupportFragmentManager(), "downloadMap");
    }

    @Override
    public void onMapDownloaded(NavRoute.Route route) {
        unzipMap(route);
    }

    @Override
    public void unzipMap(NavRoute.Route route) {
        MultiDialog loading = MultiDialog.newInstance(21);
        loading.show(getSupportFragmentManager(), "unzipMap");
        String name = mapName();
        new Thread(() -> {
            boolean ok = unzip(NavConstants.getDestinationFolder(this, name + ".ghz"),
                    NavConstants.getDestinationFolder(this, name + "-gh"));
            runOnUiThread(() -> {
                loading.dismissAllowingStateLoss();
                if (ok && NavConstants.isMapAlreadyUnziped(this, name)) {
                    List<String> running = nav.getRunningNavigations(prefs.getCurrentImei());
                    if (running.isEmpty() || running.contains(route.id))
                        openMap(route);
                    else
                        onOtherNavigationRunning(route);
                } else {
                    // Un archivo danado se borra para descargarlo de nuevo.
                    NavConstants.getDestinationFolder(this, name + ".ghz").delete();
                    StatusConstants.showMessage(NavigationList.this, R.string.ups, R.string.somethingwentwrong, false);
                }
            });
        }).start();
    }

    /**
     * Descomprime el .ghz (zip) en la carpeta del mapa; cada archivo queda con su nombre, sin
     * las carpetas que traiga dentro.
     */
    private boolean unzip(File zip, File folder) {
        if (!folder.exists() && !folder.mkdirs())
            return false;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory())
                    continue;
                File out = new File(folder, new File(entry.getName()).getName());
                try (OutputStream os = new FileOutputStream(out)) {
                    int read;
                    while ((read = in.read(buffer)) != -1)
                        os.write(buffer, 0, read);
                }
            }
            return true;
        } catch (Exception e) {
            constants.log("OnNavigate", "no se pudo descomprimir el mapa", e);
            return false;
        }
    }
}
