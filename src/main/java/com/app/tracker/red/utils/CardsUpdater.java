/*
 * Recolours the two child views of a card as it is swiped, after the inherited update has run,
 * based on whether the horizontal offset is negative or not.
 */
package com.app.tracker.red.utils;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

public class CardsUpdater extends DefaultViewUpdater {
    @Override
    public void updateView(View view, float xOffset) {
        super.updateView(view, xOffset);
        CardView cardView = (CardView) view;
        View child2 = cardView.getChildAt(1);
        View child1 = cardView.getChildAt(0);
        if (xOffset < 0) {
            // swiping to the left
            float oldAlpha = ViewCompat.getAlpha(view);
            ViewCompat.setAlpha(view, 1.0f);
            ViewCompat.setAlpha(child2, 0.9f - oldAlpha);
            ViewCompat.setAlpha(child1, 0.3f + oldAlpha);
        } else {
            // swiping to the right
            ViewCompat.setAlpha(child2, 0.0f);
            ViewCompat.setAlpha(child1, 1.0f);
        }
    }
}
