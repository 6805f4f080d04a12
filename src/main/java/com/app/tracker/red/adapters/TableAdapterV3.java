/*
 * Adapts the TableView library's AbstractTableAdapter to this app's column, row and cell models.
 * It creates view holders for cells, column headers, row headers and the top-left corner, each
 * from its own layout. The library calls the create methods when it needs views, and the bind
 * methods with a model and a row or column index. CellModel carries an id and an arbitrary data
 * object, ColumnModel a name, and RowModel a string.
 */
package com.app.tracker.red.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tracker.red.R;
import com.app.tracker.service.constants;
import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.sort.ISortableModel;
import com.evrencoskun.tableview.sort.SortState;

public class TableAdapterV3 extends AbstractTableAdapter<TableAdapterV3.ColumnModel, TableAdapterV3.RowModel, TableAdapterV3.CellModel> {


    /**
     * Declares no fields of its own. All table data is held by the AbstractTableAdapter base.
     */
    public TableAdapterV3() {
    }

    /**
     * Cell holder that keeps the text view and its container from tableview_cell_layout for use at
     * bind time.
     */
    public static class tableElementRadioButton extends AbstractViewHolder {
        public final LinearLayout cell_container;
        public final TextView cell_textview;

        public tableElementRadioButton(View itemView) {
            super(itemView);
            cell_textview = itemView.findViewById(R.id.cell_data);
            cell_container = itemView.findViewById(R.id.cell_container);
        }

        @Override
        public void setSelected(SelectionState p_nSelectionState) {
            super.setSelected(p_nSelectionState);

        }
    }


    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        constants.log("esto debería ejecutarse");
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.tableview_cell_layout, parent, false);
        return new tableElementRadioButton(layout);
    }


    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, CellModel model, int column, int row) {

    }


    /**
     * The id and content exposed through ISortableModel are what the library's sorting reads.
     * getData and getContent return the same object.
     */
    public static class CellModel implements ISortableModel {

        private final String mId;
        private final Object mData;

        public CellModel(String p_strId, Object p_oData) {
            mId = p_strId;
            mData = p_oData;
        }

        public Object getData() {
            return mData;
        }

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public Object getContent() {
            return mData;
        }
    }


    /**
     * Column header model holding only a name.
     */
    public static class ColumnModel {
        String name;

        public ColumnModel(String nombre) {
            this.name = nombre;
        }
    }


    /**
     * Row header model wrapping a single string.
     */
    public static class RowModel {

        private final String mData;

        public RowModel(String p_oData) {
            mData = p_oData;
        }

        public String getData() {
            return mData;
        }
    }

    /**
     * Extends AbstractSorterViewHolder so the table can notify it of sort changes. It keeps the
     * header text, container and sort button views, plus the ITableView it belongs to.
     */
    public static class ColumnHeaderViewHolder extends AbstractSorterViewHolder {
        final LinearLayout column_header_container;
        final TextView column_header_textview;
        final ImageButton column_header_sort_button;
        final ITableView tableView;

        public ColumnHeaderViewHolder(View itemView, ITableView p_nTableView) {
            super(itemView);
            tableView = p_nTableView;
            column_header_textview = itemView.findViewById(R.id.column_header_textView);
            column_header_container = itemView.findViewById(R.id.column_header_container);

            column_header_sort_button = itemView.findViewById(R.id.column_header_sort_imageButton);
            column_header_textview.setText("oiajsdfoijasdfoiuyigpiuhhionasdfnihpoasdfnidasniuopdsfa");
        }

        @Override
        public void setSelected(SelectionState p_nSelectionState) {
            super.setSelected(p_nSelectionState);


        }

        @Override
        public void onSortingStatusChanged(SortState p_nSortState) {
            super.onSortingStatusChanged(p_nSortState);
        }
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        constants.log("esto debería ejecutarse columna");

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.tableview_column_header_layout, parent, false);
        // getTableView() supplies the table this adapter is attached to, which the holder keeps.
        return new ColumnHeaderViewHolder(layout, getTableView());
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, ColumnModel nombre, int i) {

    }


    /**
     * Row header holder that keeps only the text view from tableview_row_header_layout.
     */
    public static class RowHeaderViewHolder extends AbstractViewHolder {
        public final TextView row_header_textview;

        public RowHeaderViewHolder(View itemView) {
            super(itemView);
            row_header_textview = itemView.findViewById(R.id.row_header_textview);
            row_header_textview.setText("oiajsdfoijasdf");
        }
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        constants.log("esto debería ejecutarse row");
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.tableview_row_header_layout, parent, false);
        return new RowHeaderViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, RowModel pRowModel, int row) {

    }

    /**
     * Este método es usado para crear la esquina superior izquierda.
     */
    @Override
    public View onCreateCornerView(ViewGroup parent) {
        // Inflated with no parent, so the view comes back unattached and the table places it in
        // its top-left corner.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.tableview_corner_layout,null, false);
        return layout;
    }

}
