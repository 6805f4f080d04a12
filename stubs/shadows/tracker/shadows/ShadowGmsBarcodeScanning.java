// Stands in for Google Play services' code scanner, which Robolectric does not have: its client
// answers every scan as a phone without the scanner module does (the task fails as UNAVAILABLE),
// so the app falls back to its own camera scanner.
package tracker.shadows;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

@Implements(GmsBarcodeScanning.class)
public class ShadowGmsBarcodeScanning {

    @Implementation
    protected static GmsBarcodeScanner getClient(Context context) {
        return client();
    }

    @Implementation
    protected static GmsBarcodeScanner getClient(Context context, GmsBarcodeScannerOptions options) {
        return client();
    }

    private static GmsBarcodeScanner client() {
        return (GmsBarcodeScanner) Proxy.newProxyInstance(GmsBarcodeScanner.class.getClassLoader(),
                new Class<?>[]{GmsBarcodeScanner.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "startScan":
                            return Tasks.forException(new MlKitException(
                                    "El módulo de escaneo de Google Play services no está disponible", MlKitException.UNAVAILABLE));
                        case "toString":
                            return "GmsBarcodeScanner(no disponible)";
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
