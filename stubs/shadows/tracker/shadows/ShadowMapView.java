// Google Maps' MapView without Google Play services: getMapAsync answers with the renderer stand-in.
package tracker.shadows;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {
    private GoogleMapStandIn standIn;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(standIn().map));
    }

    /** What the app has drawn on this view's map. */
    public GoogleMapStandIn standIn() {
        if (standIn == null)
            standIn = new GoogleMapStandIn();
        return standIn;
    }
}
