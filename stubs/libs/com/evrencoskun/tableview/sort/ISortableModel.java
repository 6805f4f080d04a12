// Stands in for the evrencoskun TableView library's ISortableModel (not served by Maven Central).
package com.evrencoskun.tableview.sort;

/**
 * A cell model the table can sort: its id and the content compared.
 */
public interface ISortableModel {
    String getId();

    Object getContent();
}
