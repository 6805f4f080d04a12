// Stands in for the evrencoskun TableView library's SortState (not served by Maven Central).
package com.evrencoskun.tableview.sort;

public enum SortState {
    ASCENDING,
    DESCENDING,
    UNSORTED
}
