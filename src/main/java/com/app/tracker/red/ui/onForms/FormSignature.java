/*
 * Captures a handwritten signature for a form element in the older forms store. The save button
 * writes the signature bitmap on a background thread, together with the current IMEI and the form
 * id, token, element position and section taken from the intent, then closes. An empty canvas
 * shows a warning dialog instead.
 */
package com.app.tracker.red.ui.onForms;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.app.tracker.red.R;
import com.app.tracker.service.data.TrackerForms;
import com.app.tracker.service.data.TrackerPreferences;
import com.kyanogen.signatureview.SignatureView;

public class FormSignature extends AppCompatActivity {
    private String form = "";
    private SignatureView signature;
    private String section = "";
    private String token = "";
    private int position = 0;
    private TrackerForms db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        TrackerPreferences trackerPreferences = new TrackerPreferences(this);
        // Without extras the fields keep their defaults, empty strings and position 0; a missing
        // int extra also reads as 0.
        if (getIntent().getExtras() != null) {
            form = getIntent().getExtras().getString("idForm");
            position = getIntent().getExtras().getInt("idElement");
            section = getIntent().getExtras().getString("elements");
            token = getIntent().getExtras().getString("token");
        }
        db = new TrackerForms(this);
        signature = findViewById(R.id.signature);

        findViewById(R.id.signature_undo).setOnClickListener(v -> signature.clearCanvas());

        // Back closes without saving.
        findViewById(R.id.signature_back).setOnClickListener(v -> finish());

        findViewById(R.id.signature_save).setOnClickListener(v -> {

            // Saving needs at least one stroke; otherwise the user gets a signature-required
            // dialog and the screen stays open.
            if (!signature.isBitmapEmpty()) {

                // The database write runs off the UI thread, and finish is posted back to the UI
                // thread once the write returns.
                new Thread(() -> {
                    db.setImage(trackerPreferences.getCurrentImei(),form,token,"firmaDigital",18,position,section,signature.getSignatureBitmap());
                    runOnUiThread(this::finish);
                }).start();
            }else{
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.signaturerequired)
                        .setPositiveButton(R.string.ok,null)
                        .create().show();
            }
        });
    }

    private void saveSignature() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2296 leads to saveSignature. On Android 11 and up that happens only if all-files
        // access was granted; on older versions it always does.
        if(requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    saveSignature();
                }
            } else {
                saveSignature();
            }
        }
    }
}
