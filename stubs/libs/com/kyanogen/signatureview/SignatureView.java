// Stands in for the kyanogen SignatureView library (com.kyanogen.signatureview, not served by Maven Central).
package com.kyanogen.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A surface the user writes on with a finger: every stroke is drawn into a bitmap (white at
 * first), which getSignatureBitmap hands back.
 */
public class SignatureView extends View {
    private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private boolean empty = true;
    private boolean enabled = true;
    private float lastX;
    private float lastY;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pen.setColor(Color.BLACK);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);
        pen.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap == null && w > 0 && h > 0) {
            newBitmap(w, h);
        }
    }

    private void newBitmap(int w, int h) {
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmapCanvas = new Canvas(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || bitmap == null) {
            return false;
        }
        // The bitmap may be bigger or smaller than the view (see setBitmap).
        float x = event.getX() * bitmap.getWidth() / Math.max(1, getWidth());
        float y = event.getY() * bitmap.getHeight() / Math.max(1, getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                bitmapCanvas.drawPoint(x, y, pen);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                bitmapCanvas.drawLine(lastX, lastY, x, y, pen);
                lastX = x;
                lastY = y;
                break;
            default:
                return false;
        }
        empty = false;
        invalidate();
        return true;
    }

    public void clearCanvas() {
        if (bitmap != null) {
            newBitmap(bitmap.getWidth(), bitmap.getHeight());
        }
        empty = true;
        invalidate();
    }

    /**
     * True while nothing was written since the view was made or cleared.
     */
    public boolean isBitmapEmpty() {
        return empty;
    }

    public Bitmap getSignatureBitmap() {
        if (bitmap == null) {
            newBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()));
        }
        return bitmap;
    }

    /**
     * Writing goes on over this picture from now on.
     */
    public void setBitmap(Bitmap picture) {
        bitmap = picture.isMutable() ? picture : picture.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(bitmap);
        empty = false;
        invalidate();
    }

    public void setPenColor(int color) {
        pen.setColor(color);
    }

    public void setEnableSignature(boolean enable) {
        enabled = enable;
    }
}
