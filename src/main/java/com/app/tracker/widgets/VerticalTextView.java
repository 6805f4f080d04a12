/*
 * Draws a TextView's text rotated to read bottom to top. onMeasure stores the swapped measured
 * size in _width and _height, and onDraw relies on those values, so drawing needs a prior measure
 * pass.
 */
package com.app.tracker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView {
    private int _width;
    private int _height;
    private final Rect _bounds = new Rect();

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs are passed in swapped order so the text is measured as if laid out horizontally.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        // Swap dimensions so the text can be drawn rotated
        _height = getMeasuredWidth();
        _width = getMeasuredHeight();

        setMeasuredDimension(_width, _height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so this replaces TextView's own text rendering.
        canvas.save();
        canvas.translate(_width, _height);
        // After this, x runs up from the bottom edge and y runs right from the right edge.
        canvas.rotate(-90);

        final TextPaint paint = getPaint();
        paint.setColor(getTextColors().getDefaultColor());

        final String text = text();

        paint.getTextBounds(text, 0, text.length(), _bounds);
        // With _width 40 and bounds height 20, the baseline y is -10, placing the glyphs between
        // screen x 10 and 30, centered.
        canvas.drawText(text, getCompoundPaddingLeft(),
                (_bounds.height() - _width) / 2, paint);
        canvas.restore();
    }

    private String text() { return super.getText().toString(); }
}
