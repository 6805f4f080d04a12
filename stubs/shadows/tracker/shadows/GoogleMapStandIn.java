// Stands in for Google Maps' renderer, which lives in Google Play services and is absent under
// Robolectric (getMapAsync never answers there): a GoogleMap whose delegate keeps what the app
// draws on it (markers, polylines, camera) and renders nothing.
package tracker.shadows;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

@SuppressWarnings("unchecked")
public final class GoogleMapStandIn {
    public final List<MarkerOptions> markers = new ArrayList<>();
    /** The points of each polyline added, as they are now. */
    public final List<List<LatLng>> polylines = new ArrayList<>();
    public CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    public final GoogleMap map;

    /** A camera update is the change it makes to a map's camera. */
    private static final ICameraUpdateFactoryDelegate CAMERA_UPDATES = proxy(ICameraUpdateFactoryDelegate.class, (p, m, a) -> {
        UnaryOperator<CameraPosition> change;
        switch (m.getName()) {
            case "newLatLngZoom":
                change = c -> CameraPosition.fromLatLngZoom((LatLng) a[0], (float) a[1]);
                break;
            case "newLatLng":
                change = c -> CameraPosition.fromLatLngZoom((LatLng) a[0], c.zoom);
                break;
            case "newCameraPosition":
                change = c -> (CameraPosition) a[0];
                break;
            case "zoomTo":
                change = c -> CameraPosition.fromLatLngZoom(c.target, (float) a[0]);
                break;
            default:
                change = c -> c;
        }
        return ObjectWrapper.wrap(change);
    });

    GoogleMapStandIn() {
        CameraUpdateFactory.zza(CAMERA_UPDATES);
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, (p, m, a) -> {
            switch (m.getName()) {
                case "addMarker":
                    markers.add((MarkerOptions) a[0]);
                    return null;
                case "addPolyline":
                    List<LatLng> points = new ArrayList<>(((PolylineOptions) a[0]).getPoints());
                    polylines.add(points);
                    return polyline(points);
                case "moveCamera":
                case "animateCamera":
                    camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) a[0])).apply(camera);
                    return null;
                case "getCameraPosition":
                    return camera;
                case "setMapStyle":
                    return true;
                case "getUiSettings":
                    return proxy(IUiSettingsDelegate.class, (q, n, b) -> none(n.getReturnType()));
                default:
                    return none(m.getReturnType());
            }
        }));
    }

    /** getPoints (zzn) and setPoints (zzv) of a polyline's delegate. */
    private static zzad polyline(List<LatLng> points) {
        return proxy(zzad.class, (p, m, a) -> {
            if (m.getName().equals("zzn"))
                return new ArrayList<>(points);
            if (m.getName().equals("zzv")) {
                List<LatLng> next = new ArrayList<>((List<LatLng>) a[0]);
                points.clear();
                points.addAll(next);
                return null;
            }
            if (m.getName().equals("zzB"))
                return p == a[0];
            return none(m.getReturnType());
        });
    }

    private static Object none(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        return null;
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
