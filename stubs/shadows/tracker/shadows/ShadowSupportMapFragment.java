// Google Maps draws through Google Play services, which Robolectric does not have, so a map
// fragment never hands its map to getMapAsync. This hands a GoogleMap that draws nothing: it
// accepts the calls the screens make (markers, style, camera moves, listeners) and drops them, so
// the screen's own logic that runs once the map is ready still runs.
package tracker.shadows;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // What MapsInitializer sets up on a phone: camera updates (here, the wrapped arguments).
        CameraUpdateFactory.zza(nothing(ICameraUpdateFactoryDelegate.class));
        GoogleMap map = new GoogleMap(nothing(IGoogleMapDelegate.class));
        // As on a phone, the map arrives after the screen has been created.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    private static <T> T nothing(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "GoogleMap(sin dibujo)";
            }
            Class<?> result = method.getReturnType();
            if (result == IObjectWrapper.class) return ObjectWrapper.wrap(args == null ? new Object[0] : Arrays.asList(args));
            if (result == boolean.class) return true;
            if (result == int.class) return 0;
            if (result == float.class) return 0f;
            return null;
        }));
    }
}
