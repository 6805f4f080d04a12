/*
 * Captures a handwritten signature for a form element in the V3 forms store. Form and element ids
 * come from the intent as strings. Saving writes the bitmap under the name "signature" with type
 * 18, reports RESULT_OK to the caller and closes. An empty canvas shows a warning dialog instead
 * of saving.
 */
package com.app.tracker.red.ui.onForms;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.app.tracker.red.R;
import com.app.tracker.service.data.TrackerFormsV3;
import com.kyanogen.signatureview.SignatureView;

public class FormSignatureV3 extends AppCompatActivity {
    private String form = "";
    private SignatureView signature;
    private TrackerFormsV3 db;
    private String element ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        if (getIntent().getExtras() != null) {
            form = getIntent().getExtras().getString("idForm");
            // Without extras both ids stay empty strings.
            element = getIntent().getExtras().getString("idElement");
        }
        db = new TrackerFormsV3(this);
        signature = findViewById(R.id.signature);

        findViewById(R.id.signature_undo).setOnClickListener(v -> signature.clearCanvas());

        findViewById(R.id.signature_back).setOnClickListener(v -> finish());

        findViewById(R.id.signature_save).setOnClickListener(v -> {

            if (!signature.isBitmapEmpty()) {
                // The save runs on a new thread, so the database write stays off the UI thread.
                new Thread(this::saveSignature).start();
            }else{
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.signaturerequired)
                        .setPositiveButton(R.string.ok,null)
                        .create().show();
            }
        });
    }

    /**
     * Can run on any thread: the write happens on the calling thread, and finish is then posted to
     * the UI thread.
     */
    private void saveSignature() {
        final String FIRMA_DIGITAL = "signature";
        final int TYPE = 18;
        Bitmap signatureBitmap = signature.getSignatureBitmap();
        db.setImage(form,element,FIRMA_DIGITAL,TYPE, signatureBitmap);
        // RESULT_OK tells the calling screen that a signature was stored; backing out leaves the
        // default cancelled result.
        setResult(RESULT_OK,new Intent());
        runOnUiThread(this::finish);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here saveSignature runs on the thread that delivers the result, unlike the save button,
        // which starts a new thread. On Android 11 and up it runs only when all-files access has
        // been granted.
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
