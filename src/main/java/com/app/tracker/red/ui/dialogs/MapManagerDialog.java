package com.app.tracker.red.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.FragmentDownloaderMapsBinding;
import com.app.tracker.red.databinding.FragmentMapManagerBinding;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.red.utils.NavConstants;
import com.app.tracker.service.api.DownloadListener;
import com.app.tracker.service.api.TrackingRequest;
import com.app.tracker.service.api.models.Maps;
import com.app.tracker.service.api.models.NavRoute;
import com.app.tracker.service.api.models.ProgressResponseBody;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Dialogo de mapas con dos usos:
 * - newInstance(lat, lon): mapa para elegir un punto; enviar responde onDismissPossitiveLatLng.
 * - newInstance(route): descarga del mapa sin conexion que necesita la navegacion de la ruta
 *   (lista de mapas y archivo .ghz con avance); responde onMapDownloaded u onMapCanceled.
 */
public class MapManagerDialog extends DialogFragment implements DownloadListener {

    private static final String LAT = "lat";
    private static final String LON = "lon";
    private static final String ROUTE = "route";

    private DialogsInterface mListener;
    private TrackerPreferences prefs;

    // Selector de punto
    private FragmentMapManagerBinding binding;
    private double latitude, longitude;
    private Marker marker;

    // Descarga del mapa
    private FragmentDownloaderMapsBinding download;
    private NavRoute.Route route;
    private Call<?> currentCall;
    private volatile boolean canceled = false;
    private long startedAt = 0L;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MapManagerDialog newInstance(double lat, double lon) {
        MapManagerDialog dialog = new MapManagerDialog();
        Bundle args = new Bundle();
        args.putDouble(LAT, lat);
        args.putDouble(LON, lon);
        dialog.setArguments(args);
        return dialog;
    }

    public static MapManagerDialog newInstance(NavRoute.Route route) {
        MapManagerDialog dialog = new MapManagerDialog();
        Bundle args = new Bundle();
        args.putString(ROUTE, new Gson().toJson(route));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        prefs = new TrackerPreferences(context);
        if (context instanceof DialogsInterface)
            mListener = (DialogsInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.containsKey(ROUTE)) {
            route = new Gson().fromJson(args.getString(ROUTE), NavRoute.Route.class);
            download = FragmentDownloaderMapsBinding.inflate(inflater, container, false);
            return download.getRoot();
        }
        latitude = args.getDouble(LAT, 0);
        longitude = args.getDouble(LON, 0);
        binding = FragmentMapManagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (route != null) {
            setCancelable(false);
            download.dialogTitle.setText(route.name);
            download.dialogNegative.setText(R.string.cancel);
            download.dialogPositive.setText(R.string.retry);
            download.dialogNegative.setOnClickListener(v -> cancelDownload());
            download.dialogPositive.setOnClickListener(v -> startDownload());
            startDownload();
            return;
        }

        showPoint();
        binding.viewMap.onCreate(savedInstanceState);
        binding.viewMap.getMapAsync(this::onMapReady);
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnSend.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onDismissPossitiveLatLng(latitude, longitude);
            dismiss();
        });
    }

    /* ************************ Selector de punto ************************ */

    private void onMapReady(GoogleMap map) {
        LatLng position = new LatLng(latitude, longitude);
        marker = map.addMarker(new MarkerOptions().position(position));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16.5f));
        // El punto se mueve tocando el mapa.
        map.setOnMapClickListener(this::setPoint);
    }

    private void setPoint(LatLng point) {
        latitude = point.latitude;
        longitude = point.longitude;
        if (marker != null)
            marker.setPosition(point);
        showPoint();
    }

    private void showPoint() {
        binding.textView.setText(String.format(Locale.US, "%s: %.6f, %.6f", getString(R.string.location), latitude, longitude));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (binding != null) binding.viewMap.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) binding.viewMap.onResume();
    }

    @Override
    public void onPause() {
        if (binding != null) binding.viewMap.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (binding != null) binding.viewMap.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (binding != null) binding.viewMap.onDestroy();
        canceled = true;
        if (currentCall != null)
            currentCall.cancel();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (binding != null) binding.viewMap.onLowMemory();
    }

    /* ************************ Descarga del mapa ************************ */

    /**
     * Cliente del servidor de mapas; el cuerpo del archivo llega envuelto en ProgressResponseBody,
     * que informa el avance a este dialogo mientras se lee.
     */
    private TrackingRequest mapsApi() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();
        DownloadListener listener = this;
        Converter.Factory progress = new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
                if (type != ProgressResponseBody.class)
                    return null;
                return (Converter<ResponseBody, ProgressResponseBody>) body -> new ProgressResponseBody(body, listener);
            }
        };
        return new Retrofit.Builder()
                .baseUrl(constants.getApiMaps())
                .addConverterFactory(progress)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build()
                .create(TrackingRequest.class);
    }

    private void startDownload() {
        canceled = false;
        download.dialogPositive.setVisibility(View.GONE);
        download.dialogAction.setText(R.string.downloading_map);
        download.dialogProgress.setProgress(0);
        download.dialogPercent.setText("0%");
        download.dialogDownloaded.setText("");
        download.dialogTime.setText("");

        TrackingRequest api = mapsApi();
        Call<String> list = api.getMapList();
        currentCall = list;
        list.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (canceled || !isAdded())
                    return;
                Maps.OnNavigate map = null;
                try {
                    map = findMap(new Gson().fromJson(response.body(), Maps.class));
                } catch (Exception e) {
                    constants.log("Mapas", "lista de mapas no valida", e);
                }
                if (map == null) {
                    showError(R.string.pick_a_map);
                    return;
                }
                String mapName = map.url.replace(constants.getApiMaps(), "").replace(".ghz", "");
                getMap(api, map.version, mapName);
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (!canceled && isAdded())
                    showError(R.string.somethingwentwrong);
            }
        });
    }

    /**
     * El mapa guardado en ajustes; sin uno guardado, el que nombra la ruta (que queda guardado).
     */
    private Maps.OnNavigate findMap(Maps maps) {
        if (maps == null)
            return null;
        String saved = prefs.getOnNavigateMapUrl();
        for (Maps.OnNavigate m : maps.maps)
            if (m.url.equals(saved))
                return m;
        if (!route.map.isEmpty()) {
            for (Maps.OnNavigate m : maps.maps) {
                if (m.url.contains(route.map) || m.name.equals(route.map)) {
                    prefs.setOnNavigateMap(m.url);
                    prefs.setOnNavigateMapName(m.name);
                    return m;
                }
            }
        }
        return null;
    }

    private void getMap(TrackingRequest api, String time, String mapName) {
        Call<ProgressResponseBody> file = api.getMap(time, new File(mapName).getName());
        currentCall = file;
        startedAt = SystemClock.elapsedRealtime();
        file.enqueue(new Callback<ProgressResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ProgressResponseBody> call, @NonNull Response<ProgressResponseBody> response) {
                if (canceled || !isAdded())
                    return;
                if (!response.isSuccessful() || response.body() == null) {
                    showError(R.string.somethingwentwrong);
                    return;
                }
                File destination = NavConstants.getDestinationFolder(requireContext(), mapName + ".ghz");
                ProgressResponseBody body = response.body();
                // El archivo se escribe fuera del hilo principal.
                new Thread(() -> saveMap(body, destination)).start();
            }

            @Override
            public void onFailure(@NonNull Call<ProgressResponseBody> call, @NonNull Throwable t) {
                if (!canceled && isAdded())
                    showError(R.string.somethingwentwrong);
            }
        });
    }

    private void saveMap(ProgressResponseBody body, File destination) {
        // Se escribe a un temporal para que un archivo a medias nunca cuente como descargado.
        File partial = new File(destination.getAbsolutePath() + ".part");
        if (partial.getParentFile() != null)
            partial.getParentFile().mkdirs();
        long written = 0;
        boolean ok = false;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int read;
            long lastShown = 0;
            while (!canceled && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (written - lastShown > 262144) {
                    lastShown = written;
                    showDownloaded(written);
                }
            }
            out.flush();
            ok = !canceled;
        } catch (Exception e) {
            constants.log("Mapas", "no se pudo guardar el mapa", e);
        } finally {
            body.close();
        }
        if (ok && partial.renameTo(destination)) {
            showDownloaded(written);
            handler.post(this::onMapSaved);
        } else {
            partial.delete();
            if (!canceled)
                handler.post(() -> {
                    if (isAdded())
                        showError(R.string.somethingwentwrong);
                });
        }
    }

    private void showDownloaded(long bytes) {
        handler.post(() -> {
            if (download != null)
                download.dialogDownloaded.setText(String.format(Locale.getDefault(), "%.1f MB", bytes / 1048576d));
        });
    }

    private void showError(int message) {
        download.dialogAction.setText(message);
        download.dialogPositive.setVisibility(View.VISIBLE);
    }

    private void cancelDownload() {
        canceled = true;
        if (currentCall != null)
            currentCall.cancel();
        if (mListener != null)
            mListener.onMapCanceled(route);
        dismiss();
    }

    @Override
    public void DownloadUpdate(int percent) {
        handler.post(() -> {
            if (download == null || canceled || !isAdded())
                return;
            download.dialogProgress.setProgress(percent);
            download.dialogPercent.setText(String.format(Locale.getDefault(), "%d%%", percent));
            // Tiempo restante estimado con el ritmo que lleva la descarga.
            if (percent > 0 && percent < 100) {
                long elapsed = SystemClock.elapsedRealtime() - startedAt;
                int left = (int) (elapsed * (100 - percent) / percent / 1000);
                download.dialogTime.setText(getString(R.string.eta, left / 3600, (left / 60) % 60, left % 60));
            } else {
                download.dialogTime.setText("");
            }
        });
    }

    /**
     * El archivo ya quedo completo en su lugar.
     */
    private void onMapSaved() {
        if (!isAdded())
            return;
        download.dialogProgress.setProgress(100);
        download.dialogPercent.setText("100%");
        if (mListener != null)
            mListener.onMapDownloaded(route);
        dismiss();
    }

    // El resultado lo decide saveMap al terminar de escribir el archivo; estos avisos de la
    // lectura solo se registran.
    @Override
    public void DownloadedFinished() {
        constants.log("Mapas", "lectura del mapa terminada");
    }

    @Override
    public void DownloadedSuccess() {
        constants.log("Mapas", "mapa recibido");
    }

    @Override
    public void DownloadedError() {
        constants.log("Mapas", "error al leer el mapa");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
