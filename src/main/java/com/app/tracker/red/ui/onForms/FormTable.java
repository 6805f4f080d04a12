/*
 * Shows a grid where each entry of values is a row and each entry of titles is a column of radio
 * buttons, and records one choice per row. onCreate reads the form id, token, type, position and
 * both lists from the launching intent, and onResume builds the grid once through printTable,
 * which also fills ids with every button id. Checking a button makes onCheckedChanged decode its
 * row and column, and uncheckLineBut clears the other buttons of that row through ids before
 * saving the column with TrackerForms.
 */
package com.app.tracker.red.ui.onForms;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.service.data.TrackerForms;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.ArrayList;
import java.util.List;

public class FormTable extends AppCompatActivity implements RadioButton.OnCheckedChangeListener  {

    /**
     * Multiplier that packs a row index and a column index into one view id; decoding gives back
     * the same column only while the column index stays below it.
     */
    private static final int LimitByLine = 100;
    private TableLayout table;
    /**
     * Every radio button id made by printTable, scanned by uncheckLineBut to find the buttons of
     * one row.
     */
    private List<Integer> ids;
    private LayoutInflater inflater;

    private String idForm, token, type;
    private int position;
    List<String> titles = new ArrayList<>();
    List<String> values = new ArrayList<>();

    private TrackerForms form;
    private TrackerPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_table);

        table = findViewById(R.id.form_table);
        form = new TrackerForms(this);
        preferences = new TrackerPreferences(this);

        // Without extras both lists stay empty, so only the header row with the back button is
        // drawn.
        if(getIntent().getExtras() != null){
            position = getIntent().getExtras().getInt("id");
            idForm = getIntent().getExtras().getString("idForm");
            token = getIntent().getExtras().getString("token");
            type = getIntent().getExtras().getString("type");

            titles = getIntent().getExtras().getStringArrayList("items");
            values = getIntent().getExtras().getStringArrayList("opciones");
        }

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the grid only on the first resume, so coming back to the activity keeps the
        // current check marks instead of drawing blank rows.
        if(table.getChildCount() == 0) printTable();
    }

    private void printTable() {
        // Clears old rows and the id list before building, so nothing is stacked.
        table.removeAllViews();
        ids = new ArrayList<>();
        List<Integer> rows = new ArrayList<>();
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        // The back button is fixed at 50 by 50 pixels and sits in the first header cell, above the
        // value labels.
        TableRow.LayoutParams paramsBack = new TableRow.LayoutParams(50, 50, Gravity.START);

        ImageView btBack = (ImageView) inflater.inflate(R.layout.item_back, null);
        btBack.setLayoutParams(paramsBack);
        btBack.setOnClickListener(view -> finish());

        TableRow rowTitle = new TableRow(this);
        rowTitle.setLayoutParams(params);

        rowTitle.addView(btBack);

        for(String title: titles){
            TextView tvOption = (TextView) inflater.inflate(R.layout.item_table_title, null);
            tvOption.setText(title);
            rowTitle.addView(tvOption);
        }

        table.addView(rowTitle);

        for(int i = 0; i < values.size(); i++){
            TableRow rowOption = new TableRow(this);
            rowOption.setLayoutParams(params);

            TextView tvOption = (TextView) inflater.inflate(R.layout.item_table_option, null);
            tvOption.setText(values.get(i));

            tvOption.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            rowOption.addView(tvOption);

            for(int j = 0; j < titles.size(); j++){
                // Button id encodes the line and column: line * LimitByLine + column
                int iid = (i * LimitByLine) + j;

                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_table_radio, null);
                radioButton.setId(iid);
                radioButton.setOnCheckedChangeListener(this);

                rowOption.addView(radioButton);
                ids.add(iid);
            }

            rows.add(i);

            table.addView(rowOption);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Reverses the id packing; for id 203, line is 203 / 100 = 2 and column is 203 - 200 = 3.
        int line = (id / LimitByLine);
        int column = id - (line * LimitByLine);

        // Uncheck events are ignored, which also stops the setChecked(false) calls in
        // uncheckLineBut from saving anything.
        if(isChecked) uncheckLineBut(line, id, column);

    }

    /**
     * Runs after a button in line is checked: every other button whose id decodes to the same line
     * is unchecked, then the chosen column is saved for that line.
     */
    private void uncheckLineBut(int line, int id, int value) {
        for(int bid: ids){
            if(bid != id) {
                int otherLine = (bid / LimitByLine);

                if(otherLine == line){
                    RadioButton otherBut = findViewById(bid);
                    otherBut.setChecked(false);
                }
            }
        }

        // Stores the column as text for this line, with the device IMEI from preferences and the
        // form id, token, position and type from the intent.
        form.setCheckBoxState(preferences.getCurrentImei(), 15, "" + idForm, token, position, type, line, "" + value);

        consta.log(line+ ":" + id + ":" + value);
    }
}
