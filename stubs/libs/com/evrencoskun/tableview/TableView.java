// Stands in for the evrencoskun TableView library's TableView (not served by Maven Central).
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

/**
 * A table that scrolls both ways. Its first line holds the corner view and the column headers;
 * every other line a row header and that row's cells, all made and bound by the adapter.
 */
public class TableView extends FrameLayout implements ITableView {
    private final TableLayout table;
    private AbstractTableAdapter adapter;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        table = new TableLayout(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(table);
        ScrollView vertical = new ScrollView(context);
        vertical.addView(horizontal);
        addView(vertical);
    }

    public void setAdapter(AbstractTableAdapter adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
        layoutTable();
    }

    /**
     * Builds every line again from the adapter's items.
     */
    @SuppressWarnings("unchecked")
    public void layoutTable() {
        table.removeAllViews();
        if (adapter == null) {
            return;
        }
        List<Object> columns = adapter.getColumnHeaderItems();
        List<Object> rows = adapter.getRowHeaderItems();
        List<List<Object>> cells = adapter.getCellItems();

        TableRow header = new TableRow(getContext());
        header.addView(adapter.onCreateCornerView(header));
        for (int column = 0; column < columns.size(); column++) {
            AbstractViewHolder holder = adapter.onCreateColumnHeaderViewHolder(header, 0);
            adapter.onBindColumnHeaderViewHolder(holder, columns.get(column), column);
            header.addView(holder.itemView);
        }
        table.addView(header);

        for (int row = 0; row < rows.size(); row++) {
            TableRow line = new TableRow(getContext());
            AbstractViewHolder rowHolder = adapter.onCreateRowHeaderViewHolder(line, 0);
            adapter.onBindRowHeaderViewHolder(rowHolder, rows.get(row), row);
            line.addView(rowHolder.itemView);
            List<Object> rowCells = row < cells.size() ? cells.get(row) : null;
            for (int column = 0; rowCells != null && column < rowCells.size(); column++) {
                AbstractViewHolder cellHolder = adapter.onCreateCellViewHolder(line, 0);
                adapter.onBindCellViewHolder(cellHolder, rowCells.get(column), column, row);
                line.addView(cellHolder.itemView);
            }
            table.addView(line);
        }
    }
}
