/*
 * Common interface of the main window's views, exposing a kind, a refresh and the view's table.
 */
package com.brabeza.spv;

import javax.swing.JTable;

/**
 * What both views of the main window have.
 */
public interface DataPanel {
    int getKind();

    void refresh();

    JTable getTable();
}
