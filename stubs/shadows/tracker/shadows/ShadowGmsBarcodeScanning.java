// Stands in for Google Play services' code scanner, which Robolectric does not have: as on a phone
// without Google Play services, the scan fails, and the app's callers fall back to their own camera
// scanner (ui.settings.CamScanner).
package tracker.shadows;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GmsBarcodeScanning.class)
public class ShadowGmsBarcodeScanning {

    @Implementation
    protected static GmsBarcodeScanner getClient(Context context) {
        return (GmsBarcodeScanner) Proxy.newProxyInstance(GmsBarcodeScanner.class.getClassLoader(),
                new Class<?>[]{GmsBarcodeScanner.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "startScan":
                            return Tasks.forException(new MlKitException(
                                    "Google Play services no está disponible", MlKitException.UNAVAILABLE));
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "GmsBarcodeScanner(sin Google Play services)";
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Implementation
    protected static GmsBarcodeScanner getClient(Context context, GmsBarcodeScannerOptions options) {
        return getClient(context);
    }
}
