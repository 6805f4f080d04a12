package com.app.tracker.red.utils;

import android.view.View;

/**
 * Card slider effect: the centred card is shown whole, the cards beside it smaller and faded.
 */
public class DefaultViewUpdater {
    private static final float SCALE_SIDE = 0.85f;
    private static final float ALPHA_SIDE = 0.5f;

    /**
     * position: distance of the card from the centre of the list, in card widths (0 = centred,
     * negative = to the left).
     */
    public void updateView(View view, float position) {
        float away = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - SCALE_SIDE) * away;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(1f - (1f - ALPHA_SIDE) * away);
    }
}
