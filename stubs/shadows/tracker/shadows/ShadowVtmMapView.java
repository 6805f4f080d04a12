// VTM's map view loads its native part (libvtm-jni, built for Android's ABIs) as it is created;
// the JVM that runs Robolectric cannot load it, and org.mapsforge publishes no desktop build of it
// on Maven Central (vtm-desktop's natives are only on JitPack). The view skips that load; the rest
// of it (the map, its layers, its position) is VTM's own Java code. Nothing is drawn: drawing
// needs OpenGL, which Robolectric does not have either.
package tracker.shadows;

import org.oscim.android.MapView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(value = MapView.class, isInAndroidSdk = false)
public class ShadowVtmMapView extends ShadowGLSurfaceView {

    @Implementation
    protected static void init() {
        // libvtm-jni is not loaded
    }
}
