/*
 * Lets the user draw over a form image and store the combined picture for one form element. On
 * start it reads the image URL, form id, element id and preview flag from the intent. It then
 * loads either the saved drawing (when the database has a title for that element) or the remote
 * image into the background view with Glide. The loaders and the touch listener each seed the
 * drawing view with a snapshot of the background, but only while drawnBitmap is null, so strokes
 * land on top of the picture. Saving merges background and strokes into one bitmap, writes it
 * through the database helper, returns RESULT_OK and closes.
 */
package com.app.tracker.red.ui.onForms;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ActivityFormDrawBinding;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerFormsV3;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kyanogen.signatureview.SignatureView;

import top.defaults.colorpicker.ColorPickerPopup;

public class FormDraw extends AppCompatActivity {

    private ActivityFormDrawBinding binding;
    private String imageUrl;
    private TrackerFormsV3 db;
    private String form = "";
    private String element = "";
    private SignatureView drawImg;
    /**
     * Snapshot of the background used as the drawing view's base. Null means it is not seeded yet;
     * clean resets it so the next load or touch seeds it again.
     */
    private Bitmap drawnBitmap;
    /**
     * When true the screen is read-only: the edit buttons are hidden, drawing is disabled and back
     * closes without asking.
     */
    private Boolean isPreview = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFormDrawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        db = new TrackerFormsV3(this);
        // Missing extras fall back to empty strings rather than null.
        imageUrl = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : "";
        form = getIntent().hasExtra("idForm") ? getIntent().getStringExtra("idForm") : "";
        element = getIntent().hasExtra("idElement") ? getIntent().getStringExtra("idElement") : "";
        isPreview = getIntent().getBooleanExtra("isPreview",false);

        // Preview mode hides pencil, clean and send and turns off stroke input, so only the back
        // button is left.
        if(isPreview){
            binding.pencil.setVisibility(View.GONE);
            binding.clean.setVisibility(View.GONE);
            binding.formSend.setVisibility(View.GONE);
            binding.imgDraw.setEnableSignature(false);
        }

        // Clearing wipes the strokes, drops the seeded base and reloads the URL image, which
        // reseeds the base because drawnBitmap is null again. It reloads the URL image even when
        // the screen opened on a saved drawing.
        binding.clean.setOnClickListener(v ->{
            binding.imgDraw.clearCanvas();
            drawnBitmap = null;
            loadImage();
        } );
        drawImg = binding.imgDraw;
        binding.pencil.setOnClickListener(v -> {
            // The picked colour sets both the pen colour and the tint of the pencil icon, so the
            // icon shows the active colour. The picker always opens at black, not at the current
            // pen colour.
            new ColorPickerPopup.Builder(this)
                    .initialColor(Color.BLACK)
                    .enableBrightness(false)
                    .enableAlpha(false)
                    .okTitle("OK")
                    .cancelTitle("Cancelar")
                    .showIndicator(true)
                    .showValue(false)
                    .onlyUpdateOnTouchEventUp(true)
                    .build()
                    .show(v,
                            new ColorPickerPopup.ColorPickerObserver() {
                                @Override
                                public void onColorPicked(int color) {
                                    constants.log("El current color es " +color);
                                    binding.imgDraw.setPenColor(color);
                                    binding.imgPencil.setColorFilter(color);
                                }
                            });
        });

        binding.signatureBack.setOnClickListener(v -> onBackPressed());

        // On the first touch, copy the background image into the drawing view
        binding.imgDraw.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (drawnBitmap == null) {

                    // The snapshot takes the size of the background view as laid out, not the
                    // image's own size, and captures whatever the view shows at that moment.
                    drawnBitmap = Bitmap.createBitmap(binding.backgroundImageView.getWidth(), binding.backgroundImageView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(drawnBitmap);
                    binding.backgroundImageView.draw(canvas);
                    binding.imgDraw.setBitmap(drawnBitmap);
                }
            }
            // Returning false leaves the event unconsumed, so the drawing view still handles the
            // touch and draws the stroke.
            return false;
        });

        binding.formSend.setOnClickListener(v -> {
            saveDraw();
        });

        // A non-empty stored title marks an element that already has a saved drawing; that drawing
        // is loaded instead of the form image.
        if(!db.getImageTitle(form,element).equals("")){
            loadSavedImage();
        }else{
            loadImage();
        }

    }

    @Override
    public void onBackPressed() {
        // Outside preview the user must pick save or exit; the dialog can't be dismissed by
        // tapping outside or pressing back.
        if(isPreview){
            finish();
        }else{
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogs))
                    .setTitle(R.string.save_changes)
                    .setPositiveButton(R.string.save, (dialog, which) -> {
                        saveDraw();
                    })
                    .setNegativeButton(R.string.exit,(dialog, which) -> {
                        finish();
                    })
                    .setCancelable(false)
                    .create().show();
        }
    }

    @SuppressLint("Recycle")
    private void saveDraw() {
        // The result takes the size of the signature bitmap. The background drawable is stretched
        // to those bounds and the strokes are drawn over it at 0,0.
        Bitmap signatureBitmap = drawImg.getSignatureBitmap();
        Drawable imageDrawable = binding.backgroundImageView.getDrawable();
        Bitmap resultBitmap = Bitmap.createBitmap(signatureBitmap.getWidth(), signatureBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Canvas canvas2 = new Canvas(resultBitmap);
        if (imageDrawable != null) {
            imageDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            imageDrawable.draw(canvas);
        }
        canvas.drawBitmap(signatureBitmap, 0, 0, null);
        // The write happens on the UI thread, since saveDraw is called from click and dialog
        // handlers, and it completes before the result is set.
        db.setDrawImage(form,element,"drawArea",42,resultBitmap);
        setResult(RESULT_OK,new Intent());
        // finish goes through runOnUiThread; when the caller is already on the UI thread it runs
        // at once.
        runOnUiThread(this::finish);
    }

    /**
     * Loads the form image from imageUrl into the background view. The listener builds a bitmap of
     * the image's intrinsic size with rounded corners and a white border, and seeds the drawing
     * base if none exists.
     */
    private void loadImage(){

        Glide.with(this).load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failure is only logged; the base stays unseeded until the first touch
                        // seeds it from the view.
                        constants.log("Fallo");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        constants.log("Imagen cargada");
                        // For example, an 800x600 drawable gives an 800x600 bitmap, clipped to a
                        // rectangle with 12-pixel corner radii and outlined with a 4-pixel white
                        // stroke.
                        Bitmap imageBitmap = Bitmap.createBitmap(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(imageBitmap);
                        Paint paint = new Paint();
                        android.graphics.Rect rect = new android.graphics.Rect(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        RectF rectF = new RectF(rect);
                        float rx = 12;
                        float ry = 12;
                        Path path = new Path();
                        path.addRoundRect(rectF, rx, ry, Path.Direction.CW);
                        canvas.clipPath(path);
                        canvas.drawBitmap(imageBitmap, rect, rectF, paint);
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(4);
                        canvas.drawRoundRect(rectF, rx, ry, paint);
                        binding.backgroundImageView.setImageBitmap(imageBitmap);

                        // Seeds the drawing base at the image's intrinsic size from whatever the
                        // background view draws at this moment, then hands it to the drawing view.
                        if (drawnBitmap == null) {
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            drawnBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas secondCanvas = new Canvas(drawnBitmap);
                            binding.backgroundImageView.draw(secondCanvas);
                            binding.imgDraw.setBitmap(drawnBitmap);
                        }
                        // Returning false lets Glide go on and deliver the resource to the target
                        // view as usual.
                        return false;
                    }
                })
                .into(binding.backgroundImageView);
    }

    /**
     * Loads the image the database returns for this element and form into the background view.
     * Unlike loadImage it adds no rounded corners or border and only seeds the drawing base.
     */
    private void loadSavedImage(){
        Glide.with(this).load(db.getSignature(element,form))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        constants.log("Fallo");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        constants.log("Imagen cargada");
                        if (drawnBitmap == null) {
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            drawnBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas secondCanvas = new Canvas(drawnBitmap);
                            binding.backgroundImageView.draw(secondCanvas);
                            binding.imgDraw.setBitmap(drawnBitmap);
                        }
                        return false;
                    }
                })
                .into(binding.backgroundImageView);
    }

}
