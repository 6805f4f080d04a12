/*
 * Process-wide holder of one ML Kit code scanner limited to QR and Aztec formats. getInstance
 * builds it lazily on the first call. startScan then opens a scan and hands the Barcode or the
 * error to the listeners passed for that call.
 */
package com.app.tracker.service.core;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

public class BarcodeScannerSingleton {

    private static BarcodeScannerSingleton instance;
    private final GmsBarcodeScanner scanner;

    /**
     * Constructor
     */
    private BarcodeScannerSingleton(Context context) {
        // With formats limited to QR and Aztec, other barcode types are not reported.
        GmsBarcodeScannerOptions options = new GmsBarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC)
                .build();

        scanner = GmsBarcodeScanning.getClient(context, options);
    }

    /**
     * Synchronized so two concurrent first calls cannot build two scanners; the scanner client is
     * built from the first call's context, and later context arguments are ignored.
     */
    public static synchronized BarcodeScannerSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new BarcodeScannerSingleton(context);
        }
        return instance;
    }

    /**
     * Método para comenzar el proceso de escaneo
     * @param onSuccessListener success data
     * @param onFailureListener failure data
     */
    public void startScan(OnSuccessListener<Barcode> onSuccessListener, OnFailureListener onFailureListener) {
        // Each call starts its own scan task and attaches only this call's listeners.
        scanner.startScan()
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);

    }
}
