package com.app.tracker.red.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ItemNavRouteBinding;
import com.app.tracker.red.utils.NavConstants;
import com.app.tracker.red.utils.NavListInterface;
import com.app.tracker.service.api.models.NavRoute;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.NavTracking;
import com.app.tracker.service.data.TrackerPreferences;

import java.text.DecimalFormat;
import java.util.List;

/*
Clase que representa al listado de rutas de navegación
Es la lista que muestra, el estado de cada ruta y sus características
 */
public class NavRoutesAdapter extends RecyclerView.Adapter<NavRoutesAdapter.RouteCard> {

    //Listado de rutas (inicial)
    private final List<NavRoute.Route> mList;
    //Lista de las navegaciones en curso
    private final List<String> navigations;
    //Componente que consulta las navegaciones en curso y su estado
    private final NavTracking nav;
    //Recibe los eventos de la ruta: descargar, descomprimir o abrir el mapa, entre otros
    private final NavListInterface mListener;
    //Contexto para inflar las vistas y obtener los recursos
    private final Context mContext;
    //Clase que almacena los preferences
    private final TrackerPreferences prefs;

    public NavRoutesAdapter(Context context, List<NavRoute.Route> list) {
        this.mContext = context;
        this.nav = new NavTracking(mContext);
        this.prefs = new TrackerPreferences(mContext);
        // The context must implement NavListInterface or construction throws ClassCastException.
        this.mListener = (NavListInterface) mContext;
        this.mList = list;
        // Running navigations are read once here; routes started later show as unstarted until a
        // new adapter is built.
        this.navigations = nav.getRunningNavigations(prefs.getCurrentImei());
    }

    @NonNull
    @Override
    public NavRoutesAdapter.RouteCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_nav_route, parent, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        return new NavRoutesAdapter.RouteCard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NavRoutesAdapter.RouteCard holder, int position) {

        final NavRoute.Route route = mList.get(position);

        holder.b.navRouteTitle.setText(route.name);
        holder.b.navRouteSpeed.setText(mContext.getString(R.string.distance_kmh, route.definition.speed));

        //Se define si es navegación iniciada previamente
        final boolean isStarted = navigations.contains(route.id);
        holder.b.clip.setOnClickListener(v -> mListener.openClip());

        //Se determina el estatus de la navegación existente
        if (isStarted) {
            String status = nav.getNavigationStatus(route.id, prefs.getCurrentImei());
            // Unknown statuses leave the recycled card's previous status look.
            switch (status) {
                case "PAUSADA":
                    holder.b.navRouteStatusColor.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_inprocess));
                    holder.b.navRouteStatus.setText(mContext.getString(R.string.paused_route));
                    holder.b.navRouteStatus.setTextColor(ContextCompat.getColor(mContext, R.color.status_process));
                    break;
                case "INICIADO":
                case "REINICIADA":
                    holder.b.navRouteStatusColor.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_complete));
                    holder.b.navRouteStatus.setText(mContext.getString(R.string.started_route));
                    holder.b.navRouteStatus.setTextColor(ContextCompat.getColor(mContext, R.color.nicegreen));
                    break;
            }
        } else {
            holder.b.navRouteStatusColor.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_undidit));
            holder.b.navRouteStatus.setText(mContext.getString(R.string.unstarted_route));
            holder.b.navRouteStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textlabel));
        }

        //Se determina la distancia de la ruta
        double distance = getTotalDistance(route.definition.route);
        //Convierte los metros en Kilómetros
        double kms = distance / 1000d;
        holder.b.navRouteDistance.setText(mContext.getString(R.string.distance_km, new DecimalFormat("#.##").format(kms)));

        //Se calcula el ETA (Tiempo de llegada o ETA por sus siglas en inglés) para poder dar un aproximado
        //Si la velocidad es cero no se puede determinar
        if (route.definition.speed == 0) {
            holder.b.navRouteEta.setText(R.string.cant_be_determinated);
        } else {
            //Calcula el tiempo en segundos y después lo convierte a horas, minutos y segundos.
            double time = (kms / route.definition.speed) * 3600d;
            // The cast binds before the modulus, so fractions of a second are dropped.
            int seconds = (int) time % 60;
            int minutes = ((int) time / 60) % 60;
            int hours = ((int) time / 60) / 60;

            holder.b.navRouteEta.setText(mContext.getString(R.string.eta, hours, minutes, seconds));
        }

        holder.b.navRouteBody.setOnClickListener(v -> {

            // The map file name comes from the current map URL with the API prefix and the .ghz
            // extension removed; all routes use the same map.
            String mapName = prefs.getOnNavigateMapUrl()
                    .replace(constants.getApiMaps(), "")
                    .replace(".ghz", "");

            //Verifica que el mapa esté descomprimido
            if (NavConstants.isMapAlreadyUnziped(mContext, mapName)) {
                //Verifica que no exista otra navegación iniciada
                if (isStarted || navigations.isEmpty()) {
                    mListener.openMap(route);
                } else {
                    mListener.onOtherNavigationRunning(route);
                }
            }
            //Verifica que el mapa esté descargado
            else if (NavConstants.isMapAlreadyDownloaded(mContext, mapName)) {
                mListener.unzipMap(route);
            } else {
                mListener.downloadMap(route);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //Función que suma la distancia entre los puntos consecutivos de la ruta
    @SuppressWarnings("ConstantConditions")
    private double getTotalDistance(List<NavRoute.NavPoint> route) {
        if (route == null)
            return 0;
        double distance = 0;
        for (int i = 0; i < route.size(); i++) {
            // The last point has no next one, so pairs run from i to i+1.
            if (i == route.size() - 1)
                continue;
            try {
                Location location1 = new Location("distribuidor");
                location1.setLatitude(route.get(i).latitude);
                location1.setLongitude(route.get(i).longitude);
                Location location2 = new Location("distribuidor");
                location2.setLatitude(route.get(i + 1).latitude);
                location2.setLongitude(route.get(i + 1).longitude);
                distance = distance + constants.distanceFrom(location1, location2);
            } catch (Exception e) {
                constants.log("Distancia", "no se pudo obtener el punto que dices ", e);
            }
        }
        return distance;
    }

    /*
        Clase que representa la tarjeta que se va a dibujar en la lista de rutas a navegar
         */
    public static class RouteCard extends RecyclerView.ViewHolder {

        ItemNavRouteBinding b;

        public RouteCard(View v) {
            super(v);
            b = ItemNavRouteBinding.bind(v);
        }
    }
}
