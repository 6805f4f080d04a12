// Stands in for the evrencoskun TableView library's AbstractSorterViewHolder (not served by Maven Central).
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import com.evrencoskun.tableview.sort.SortState;

/**
 * A column header holder that hears when its column's sort state changes.
 */
public abstract class AbstractSorterViewHolder extends AbstractViewHolder {

    public AbstractSorterViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses show the new state (for example an arrow); nothing to do here.
     */
    public void onSortingStatusChanged(SortState sortState) {
    }
}
