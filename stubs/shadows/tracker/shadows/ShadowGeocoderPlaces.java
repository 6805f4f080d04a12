// Stands in for the geocoding service behind Android's Geocoder (absent under Robolectric, whose
// own ShadowGeocoder, which this one replaces, answers only what a run sets on each instance):
// reverse geocoding answers with the known places nearest to the requested point, within 200 m.
package tracker.shadows;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@Implements(Geocoder.class)
public class ShadowGeocoderPlaces {
    private static final List<Address> places = new ArrayList<>();

    /** A place the geocoder knows (its latitude and longitude set). */
    public static void addPlace(Address place) {
        places.add(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> near = new ArrayList<>();
        for (Address place : places)
            if (distance(place, latitude, longitude) <= 200)
                near.add(place);
        near.sort(Comparator.comparingDouble(place -> distance(place, latitude, longitude)));
        return near.subList(0, Math.min(maxResults, near.size()));
    }

    private static float distance(Address place, double latitude, double longitude) {
        float[] meters = new float[1];
        Location.distanceBetween(place.getLatitude(), place.getLongitude(), latitude, longitude, meters);
        return meters[0];
    }

    @Resetter
    public static void reset() {
        places.clear();
    }
}
