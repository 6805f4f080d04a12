// VTM reads its map themes (vtm-themes: assets/vtm/*.xml) from the app's assets. An Android build
// packages the jar's assets/ folder into the APK; this build links assets from the AARs only, so
// they are read from the jars on the classpath, as from the APK.
package tracker.shadows;

import java.io.InputStream;

import org.oscim.android.AndroidAssets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = AndroidAssets.class, isInAndroidSdk = false)
public class ShadowVtmAssets {
    @RealObject
    private AndroidAssets real;

    @Implementation
    protected InputStream openFileAsStream(String name) {
        InputStream packaged = AndroidAssets.class.getClassLoader().getResourceAsStream("assets/" + name);
        return packaged != null ? packaged : Shadow.directlyOn(real, AndroidAssets.class, "openFileAsStream",
                ReflectionHelpers.ClassParameter.from(String.class, name));
    }
}
