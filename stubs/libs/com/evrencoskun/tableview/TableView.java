// Stands in for the evrencoskun TableView library's TableView (not served by Maven Central).
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A table that scrolls both ways. No screen gives it an adapter, so this stand-in is an empty
 * view.
 */
public class TableView extends FrameLayout implements ITableView {

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
