/*
 * Draws a single-choice grid from a JSON table element and saves one chosen column per row.
 * buildTable parses the JSON with Gson, shows the label, a header of column labels and one row per
 * row option holding a radio button per column, and restores each button's state from
 * TrackerFormsV3. Each button id is recorded in cells with its row and column, and
 * onCheckedChanged uses that map to uncheck the rest of the row and save the choice. In preview
 * mode the buttons show stored state but accept no input.
 */
package com.app.tracker.red.ui.onForms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.ActivityFormTableBinding;
import com.app.tracker.service.api.models.FormV3;
import com.app.tracker.service.api.models.TableCell;
import com.app.tracker.service.data.TrackerFormsV3;
import com.google.gson.Gson;

import java.util.HashMap;

public class FormTableV3 extends AppCompatActivity implements RadioButton.OnCheckedChangeListener  {

    private TrackerFormsV3 form;

    private String formID;
    /**
     * Parsed table definition; its name keys both the restored and the saved cell states.
     */
    private FormV3.FormElement table;

    /**
     * Maps each radio button id to its cell, filled by buildTable and read by onCheckedChanged.
     */
    private final HashMap<Integer, TableCell> cells = new HashMap<>();

    private LayoutInflater inflater;

    private Boolean isPreview = false;

    private ActivityFormTableBinding b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityFormTableBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        b.tableBack.setOnClickListener(view -> finish());

        form = new TrackerFormsV3(this);

        String jsonTable;
        if(getIntent().hasExtra("table")){
            jsonTable = getIntent().getStringExtra("table");
            formID = getIntent().getStringExtra("formID");
            isPreview = getIntent().getBooleanExtra("isPreview", false);
        }else{
            // With no table extra, a built-in sample with three columns and two rows is shown and
            // formID stays null.
            jsonTable = "{\"type\":\"tableOptions\",\"required\":false,\"label\":\"Prueba de una tabla\",\"name\":\"tableOptions-1681859337586\",\"columns_options\":[{\"label\":\"Aquí va la etiqueta\",\"value\":\"Aquí el chingado valor\"},{\"label\":\"Opción-2\",\"value\":\"Opción-2\"},{\"label\":\"Opción-4\",\"value\":\"Opción-3\"}],\"rows_options\":[{\"label\":\"Fila-1\",\"value\":\"Fila-1\"},{\"label\":\"Fila-2\",\"value\":\"Fila-2\"}]}";
        }

        buildTable(jsonTable);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void buildTable(String jsonTable) {
        Gson gson = new Gson();
        table = gson.fromJson(jsonTable, FormV3.FormElement.class);

        b.tableLabel.setText(table.label);

        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

        TableRow rowTitle = new TableRow(this);
        rowTitle.setLayoutParams(params);

        // The empty view fills the corner above the row labels so each column title lines up with
        // its radio buttons.
        rowTitle.addView(new View(this));

        for(FormV3.TableOption col: table.columns){
            TextView tvColumnTitle = (TextView) inflater.inflate(R.layout.item_table_title, null);
            tvColumnTitle.setText(col.label);

            rowTitle.addView(tvColumnTitle);
        }
        b.formTable.addView(rowTitle);

        for(int i = 0; i < table.rows.size(); i++){
            FormV3.TableOption row = table.rows.get(i);
            TableRow rowOption = new TableRow(this);
            rowOption.setLayoutParams(params);

            TextView tvRowTitle = (TextView) inflater.inflate(R.layout.item_table_title, null);
            tvRowTitle.setText(row.label);
            rowOption.addView(tvRowTitle);

            for(int j = 0; j < table.columns.size(); j++){
                // Packs row and column into the view id, so row 1, column 2 gives id 102.
                int iid = (i * 100) + j;

                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_radiobutton, null);
                radioButton.setId(iid);

                boolean isChecked = form.getCheckBoxTable(formID, table.name, i, j);
                // State is set before the listener is attached, so restoring saved checks neither
                // unchecks other buttons nor saves again.
                radioButton.setChecked(isChecked);

                if(isPreview){
                    radioButton.setClickable(false);
                }else{
                    radioButton.setOnCheckedChangeListener(this);
                }

                rowOption.addView(radioButton);

                cells.put(iid, new TableCell(iid, i, j, row.value));
            }

            b.formTable.addView(rowOption);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checks act; the setChecked(false) calls in the loop below come back here and stop
        // at this line.
        if(!isChecked) return;

        int id = buttonView.getId();
        TableCell cell = cells.get(id);

        for(TableCell otherCell: cells.values()){
            if(otherCell.rowPosition == cell.rowPosition){
                if(otherCell.id != cell.id){
                    RadioButton otherButton =findViewById(otherCell.id);
                    otherButton.setChecked(false);
                }
            }
        }

        // Saves the chosen column, as text, for this row of the named table under formID.
        form.setCheckBoxState(15, formID, table.name, cell.rowPosition, ""+ cell.columnPosition);
    }
}
