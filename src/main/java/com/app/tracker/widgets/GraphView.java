package com.app.tracker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plots the microphone level as vertical bars, one per sample, with the seconds marked below.
 * While plotting it follows the live list of the recorder, the newest sample at the right edge;
 * showFullGraph draws a whole recording fitted to the width.
 */
public class GraphView extends View {
    private static final int MAX_AMPLITUDE = 32767;
    private static final long REFRESH_MS = 50;

    private final Paint graphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int waveLengthPX = 10;
    private List<WaveSample> samples = new ArrayList<>();
    private boolean plotting = false;
    private boolean full = false;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (!plotting) {
                return;
            }
            invalidate();
            postDelayed(this, REFRESH_MS);
        }
    };

    public GraphView(Context context) {
        this(context, null);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        graphPaint.setColor(Color.WHITE);
        graphPaint.setStrokeWidth(2 * density);
        timePaint.setColor(Color.WHITE);
        timePaint.setTextSize(10 * density);
        markerPaint.setColor(Color.WHITE);
        markerPaint.setStrokeWidth(density);
    }

    public void setGraphColor(int color) {
        graphPaint.setColor(color);
        invalidate();
    }

    public void setTimeColor(int color) {
        timePaint.setColor(color);
        invalidate();
    }

    public void setMarkerColor(int color) {
        markerPaint.setColor(color);
        invalidate();
    }

    public void setWaveLengthPX(int px) {
        waveLengthPX = Math.max(1, px);
        invalidate();
    }

    /**
     * Follows the given list, which the recorder keeps filling, until stopPlotting.
     */
    public void startPlotting(List<WaveSample> liveSamples) {
        samples = liveSamples;
        full = false;
        plotting = true;
        removeCallbacks(refresh);
        post(refresh);
    }

    public void stopPlotting() {
        plotting = false;
        removeCallbacks(refresh);
    }

    public void showFullGraph(List<WaveSample> recorded) {
        stopPlotting();
        samples = recorded == null ? new ArrayList<>() : new ArrayList<>(recorded);
        full = true;
        invalidate();
    }

    public void reset() {
        stopPlotting();
        samples = new ArrayList<>();
        full = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float textHeight = timePaint.getTextSize() * 1.5f;
        float waveHeight = getHeight() - textHeight;
        float middle = waveHeight / 2f;
        int count = samples.size();

        float step = waveLengthPX;
        int first = 0;
        float startX = 0;
        if (full) {
            if (count > 0 && count * step > width) {
                step = (float) width / count;
            }
        } else {
            // Newest sample at the right edge.
            int visible = (int) (width / step);
            first = Math.max(0, count - visible);
            startX = width - (count - first) * step;
            canvas.drawLine(width - 1, 0, width - 1, waveHeight, markerPaint);
        }
        canvas.drawLine(0, middle, width, middle, markerPaint);

        long lastSecond = -1;
        for (int i = first; i < count; i++) {
            WaveSample sample = samples.get(i);
            float x = startX + (i - first) * step + step / 2f;
            float half = Math.max(1f, middle * Math.min(sample.amplitude, MAX_AMPLITUDE) / MAX_AMPLITUDE);
            canvas.drawLine(x, middle - half, x, middle + half, graphPaint);
            long second = sample.time / 1000;
            if (second != lastSecond) {
                if (lastSecond >= 0) {
                    canvas.drawLine(x, waveHeight, x, waveHeight + textHeight / 3f, markerPaint);
                    canvas.drawText(String.format(Locale.getDefault(), "%d:%02d", second / 60, second % 60),
                            x + 2, getHeight() - 2, timePaint);
                }
                lastSecond = second;
            }
        }
    }
}
