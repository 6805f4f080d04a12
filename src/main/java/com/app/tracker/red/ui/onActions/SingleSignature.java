/*
 * Captures a handwritten signature and returns it to the caller as JPEG bytes with RESULT_OK,
 * together with the "type" extra it was started with. Without that extra, a dialog finishes the
 * activity. Saving requires some ink; offline, a notice is shown first, but the signature is still
 * returned. Going back with ink on the canvas asks whether to send it or to leave.
 */
package com.app.tracker.red.ui.onActions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.tracker.red.R;
import com.app.tracker.service.data.TrackerPreferences;
import com.kyanogen.signatureview.SignatureView;

import java.io.ByteArrayOutputStream;

public class SingleSignature extends AppCompatActivity {
    private TrackerPreferences trackerPreferences;
    /**
     * Echoed back unchanged in the result intent so the caller can match the signature to its
     * request.
     */
    private String type = "";
    private SignatureView signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        // Without a type, a modal dialog that can't be cancelled closes the activity on OK.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                    .setTitle(R.string.ups)
                    .setMessage(R.string.notypedataselected)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .create();
            alertDialog.show();
        }
        signature = findViewById(R.id.signature);
        trackerPreferences = new TrackerPreferences(this);
        // Undo clears the whole canvas rather than the last stroke.
        findViewById(R.id.signature_undo).setOnClickListener(v -> signature.clearCanvas());
        findViewById(R.id.signature_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.signature_save).setOnClickListener(v -> {
            if (!signature.isBitmapEmpty()) {
                // Being offline only adds the notice; both branches end in finishSignature.
                if (!trackerPreferences.getInternetStatus()) {
                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                            .setTitle(R.string.nointernet)
                            .setMessage(R.string.savingcheckinpackage)
                            .setPositiveButton(R.string.ok, (dialog, which) -> finishSignature())
                            .setCancelable(false)
                            .create();
                    alertDialog.show();
                } else {
                    finishSignature();
                }
            } else {
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(this, R.style.AlertDialogs))
                        .setTitle(R.string.ups)
                        .setMessage(R.string.signaturerequired)
                        .setPositiveButton(R.string.ok, null)
                        .create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Without any ink there is nothing to lose, so back just closes.
        if (!signature.isBitmapEmpty()) {
            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(this, R.style.AlertDialogs))
                    .setTitle(R.string.arsure)
                    .setMessage(R.string.signaturewillbelost)
                    .setPositiveButton(R.string.send, (dialog, which) -> finishSignature())
                    .setNegativeButton(R.string.exit, (dialog, which) -> finish())
                    .setCancelable(false)
                    .create();
            alertDialog.show();
        } else {
            finish();
        }
    }

    private void finishSignature() {
        // Encodes the bitmap as JPEG at quality 80 on a background thread. The result carries the
        // bytes under "firmas", the fixed name "FirmaDigital" and the type. setResult runs before
        // finish so that the caller receives it.
        new Thread(() -> {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            signature.getSignatureBitmap().compress(Bitmap.CompressFormat.JPEG, 80, stream);
            byte[] byteArray = stream.toByteArray();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("firmas", byteArray);
            returnIntent.putExtra("name", "FirmaDigital");
            returnIntent.putExtra("type", type);
            setResult(RESULT_OK, returnIntent);
            finish();
            runOnUiThread(this::finish);
        }).start();
    }
}
