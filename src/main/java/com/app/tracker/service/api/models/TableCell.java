/*
 * Mutable holder for one table cell: an id, its row and column positions and a string value. The
 * no-argument constructor leaves the ints at 0 and value null; the four-argument constructor sets
 * every field.
 */
package com.app.tracker.service.api.models;

public class TableCell {
    public int id;
    public int rowPosition;
    public int columnPosition;
    public String value;

    public TableCell() { }

    public TableCell(int id,int rowPosition,int columnPosition, String value){
        this.id = id;
        this.rowPosition = rowPosition;
        this.columnPosition = columnPosition;
        this.value = value;
    }
}
