/*
 * Receives the outcome of DoubleClick: one call per detected single or double click.
 */
package com.app.tracker.red.utils;

import android.view.View;

public interface DoubleClickListener {

    void onDoubleClick(View v);

    void onSingleClick(View v);

}
