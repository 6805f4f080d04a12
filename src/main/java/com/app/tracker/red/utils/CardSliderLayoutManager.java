package com.app.tracker.red.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the cards out in a horizontal row and updates each card's look by its distance from the
 * centre (see DefaultViewUpdater).
 */
public class CardSliderLayoutManager extends LinearLayoutManager {
    private final int cardWidth;
    private final DefaultViewUpdater viewUpdater = new DefaultViewUpdater();

    public CardSliderLayoutManager(Context context) {
        this(context, 0);
    }

    /**
     * cardWidthDp: width of every card in dp; 0 keeps the width the item layout gives.
     */
    public CardSliderLayoutManager(Context context, int cardWidthDp) {
        super(context, RecyclerView.HORIZONTAL, false);
        cardWidth = Math.round(cardWidthDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        if (cardWidth > 0) {
            child.getLayoutParams().width = cardWidth;
        }
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        updateViews();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        updateViews();
        return scrolled;
    }

    private void updateViews() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float width = Math.max(1, getDecoratedMeasuredWidth(child));
            viewUpdater.updateView(child, (childCenter - center) / width);
        }
    }
}
