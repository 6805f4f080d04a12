// Stands in for the irozon Sneaker library (com.irozon.sneaker, not served by Maven Central).
package com.irozon.sneaker;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A banner with an icon, a title and a message that drops over the top of the activity; a tap,
 * or the end of its duration when it hides by itself, removes it.
 */
public class Sneaker {
    private final Activity activity;
    private String title = "";
    private int titleColor;
    private String message = "";
    private int messageColor;
    private int duration = 3000;
    private boolean autoHide = true;
    private int heightDp = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int icon = 0;
    private int iconTint = 0;
    private Typeface typeface;

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setTitle(String title, int colorRes) {
        this.title = title;
        this.titleColor = colorRes;
        return this;
    }

    public Sneaker setMessage(String message, int colorRes) {
        this.message = message;
        this.messageColor = colorRes;
        return this;
    }

    public Sneaker setDuration(int millis) {
        this.duration = millis;
        return this;
    }

    public Sneaker autoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public Sneaker setHeight(int heightDp) {
        this.heightDp = heightDp;
        return this;
    }

    // isCircular: the library can crop the icon round; here it is shown as it is.
    public Sneaker setIcon(int drawableRes, int tintColorRes, boolean isCircular) {
        this.icon = drawableRes;
        this.iconTint = tintColorRes;
        return this;
    }

    public Sneaker setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public void sneak(int backgroundColorRes) {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = Math.round(12 * density);

        LinearLayout banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(padding, padding, padding, padding);
        banner.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));

        if (icon != 0) {
            ImageView iconView = new ImageView(activity);
            iconView.setImageResource(icon);
            if (iconTint != 0) {
                iconView.setColorFilter(ContextCompat.getColor(activity, iconTint));
            }
            int size = Math.round(32 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = padding;
            banner.addView(iconView, params);
        }

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(title, titleColor, Typeface.BOLD));
        texts.addView(text(message, messageColor, Typeface.NORMAL));
        banner.addView(texts);

        int height = heightDp > 0 ? Math.round(heightDp * density) : heightDp;
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        banner.setOnClickListener(v -> root.removeView(banner));
        if (autoHide) {
            banner.postDelayed(() -> root.removeView(banner), duration);
        }
    }

    private TextView text(String value, int colorRes, int style) {
        TextView view = new TextView(activity);
        view.setText(value);
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(activity, colorRes));
        }
        view.setTypeface(typeface, style);
        return view;
    }
}
