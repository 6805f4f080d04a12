// Google Maps' SupportMapFragment without Google Play services: getMapAsync answers with the
// renderer stand-in.
package tracker.shadows;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    private GoogleMapStandIn standIn;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(standIn().map));
    }

    /** What the app has drawn on this fragment's map. */
    public GoogleMapStandIn standIn() {
        if (standIn == null)
            standIn = new GoogleMapStandIn();
        return standIn;
    }
}
