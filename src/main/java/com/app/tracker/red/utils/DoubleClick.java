/*
 * Tells a single click from a double click by counting clicks and checking the count once a delay
 * has passed, then calls the listener's matching method.
 */
package com.app.tracker.red.utils;

import android.os.Handler;
import android.view.View;

public class DoubleClick implements View.OnClickListener {

    private long DOUBLE_CLICK_INTERVAL; //ms
    private int clicks;
    /**
     * Created on the constructing thread, so that thread needs a Looper and the delayed checks run
     * on it.
     */
    private final Handler mHandler = new Handler();
    private boolean isBusy = false;
    private final DoubleClickListener doubleClickListener;

    public DoubleClick(DoubleClickListener listener, long _interval) {
        doubleClickListener = listener;
        DOUBLE_CLICK_INTERVAL = _interval;
    }

    public DoubleClick(DoubleClickListener listener) {
        this(listener,200);
        DOUBLE_CLICK_INTERVAL = 200;
    }

    @Override
    public void onClick(View v) {
        if (isBusy)
            return;
        isBusy = true;
        clicks++;
        // Each click posts one check. With two clicks inside the interval, the first check sees 2,
        // calls onDoubleClick and resets the count, and the second check sees 0 and does nothing.
        Runnable mRunnable = () -> {
            if (clicks >= 2) {
                doubleClickListener.onDoubleClick(v);
            }
            if (clicks == 1) {
                doubleClickListener.onSingleClick(v);
            }
            clicks = 0;
        };
        mHandler.postDelayed(mRunnable, DOUBLE_CLICK_INTERVAL);
        isBusy = false;
    }
}
