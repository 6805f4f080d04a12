// Google Maps' SupportMapFragment without Google Play services: getMapAsync answers with the
// renderer stand-in, as ShadowMapView does.
package tracker.shadows;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    private final ShadowMapView view = new ShadowMapView();

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        view.getMapAsync(callback);
    }

    /** What the app has drawn on this fragment's map. */
    public GoogleMapStandIn standIn() {
        return view.standIn();
    }
}
