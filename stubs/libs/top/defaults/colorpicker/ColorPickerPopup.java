// Stands in for the top.defaults colorpicker library's ColorPickerPopup (not served by Maven Central).
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A dialog with a colour wheel (hue around, saturation outwards, full brightness and opacity),
 * an indicator of the chosen colour and optionally its value; OK hands the colour to the
 * observer. Brightness and alpha sliders are not offered.
 */
public class ColorPickerPopup {
    private final Builder builder;

    private ColorPickerPopup(Builder builder) {
        this.builder = builder;
    }

    public abstract static class ColorPickerObserver {
        public abstract void onColorPicked(int color);
    }

    public void show(View parent, ColorPickerObserver observer) {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int[] color = {builder.initialColor};

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(16 * density);
        layout.setPadding(padding, padding, padding, padding);

        View indicator = new View(context);
        indicator.setBackgroundColor(color[0]);
        TextView value = new TextView(context);
        value.setGravity(Gravity.CENTER);
        value.setText(hex(color[0]));

        ColorWheel wheel = new ColorWheel(context, (picked, up) -> {
            if (builder.onlyUpdateOnTouchEventUp && !up) {
                return;
            }
            color[0] = picked;
            indicator.setBackgroundColor(picked);
            value.setText(hex(picked));
        });
        int wheelSize = Math.round(240 * density);
        layout.addView(wheel, new LinearLayout.LayoutParams(wheelSize, wheelSize));
        if (builder.showIndicator) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wheelSize, Math.round(24 * density));
            params.topMargin = padding;
            layout.addView(indicator, params);
        }
        if (builder.showValue) {
            layout.addView(value);
        }

        new AlertDialog.Builder(parent.getContext())
                .setView(layout)
                .setPositiveButton(builder.okTitle, (dialog, which) -> observer.onColorPicked(color[0]))
                .setNegativeButton(builder.cancelTitle, null)
                .create().show();
    }

    private static String hex(int color) {
        return String.format(Locale.US, "#%06X", 0xFFFFFF & color);
    }

    private interface WheelListener {
        void onColor(int color, boolean up);
    }

    private static class ColorWheel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final WheelListener listener;

        ColorWheel(Context context, WheelListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            float cx = w / 2f;
            float cy = h / 2f;
            float radius = Math.max(1f, Math.min(cx, cy));
            Shader hue = new SweepGradient(cx, cy, new int[]{Color.RED, Color.MAGENTA, Color.BLUE,
                    Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED}, null);
            Shader saturation = new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
            paint.setShader(new ComposeShader(hue, saturation, PorterDuff.Mode.SRC_OVER));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            float radius = Math.max(1f, Math.min(getWidth(), getHeight()) / 2f);
            // The sweep runs clockwise on screen from red through magenta, so the hue grows
            // counter-clockwise.
            float hue = (float) ((Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360);
            float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
            int action = event.getAction();
            listener.onColor(Color.HSVToColor(new float[]{hue, saturation, 1f}),
                    action == MotionEvent.ACTION_UP);
            return true;
        }
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.BLACK;
        private String okTitle = "OK";
        private String cancelTitle = "Cancelar";
        private boolean showIndicator = true;
        private boolean showValue = true;
        private boolean onlyUpdateOnTouchEventUp = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        // Only an opaque, full-brightness colour can be picked here.
        public Builder enableBrightness(boolean enable) {
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public Builder onlyUpdateOnTouchEventUp(boolean only) {
            onlyUpdateOnTouchEventUp = only;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
