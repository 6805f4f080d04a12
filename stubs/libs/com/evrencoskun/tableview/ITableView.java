// Stands in for the evrencoskun TableView library's ITableView (not served by Maven Central).
package com.evrencoskun.tableview;

/**
 * The table as its adapter and holders see it.
 */
public interface ITableView {
}
