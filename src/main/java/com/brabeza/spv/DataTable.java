/*
 * A task JTable that takes its columns from the document and sends cell clicks to CellActions.
 * loadData sets the columns before the rows, and copyCells turns a cell selection into clipboard
 * text. Rows are view rows of the data model, so a double click converts them to a task index and
 * a model column before acting.
 */
package com.brabeza.spv;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import com.brabeza.AppSettings;
import com.brabeza.CustomColumn;

/**
 * The task table: the document's columns, a click on a cell runs CellActions.
 */
public class DataTable extends DataTable2 {

    /**
     * Builds the table without the click handling that initialize installs.
     */
    public DataTable() {
        super();
    }

    /** The task table of the split view, its headers drawn in the row header style. */
    public DataTable(SplitTablePanel panel) {
        super(1);
        initialize();
    }

    public void initialize() {
        // Cells, not whole rows, are selected, so copyCells gets the selected columns as well as
        // the rows.
        setCellSelectionEnabled(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                // rowAtPoint and columnAtPoint return -1 outside any cell, and such clicks are
                // dropped.
                if (row < 0 || column < 0) {
                    return;
                }
                // A double click first arrives with a click count of 1, so handleCellClick also
                // runs for it before handleCellAction.
                if (e.getClickCount() == 1) {
                    // Passes the view row and view column unchanged.
                    CellActions.handleCellClick(getDataModel(), DataTable.this, row, column);
                } else if (e.getClickCount() == 2) {
                    // Translates to the task index and the model column before running the action.
                    CellActions.handleCellAction(getDataModel(), getDataModel().resolveRow(row),
                            convertColumnIndexToModel(column), SPVFrame.rowHandler);
                }
            }
        });
    }

    public void refresh() {
        getDataModel().fireTableDataChanged();
    }

    public void loadData(AppSettings document) {
        // Loads the columns first, then the rows, so the rows appear under the new document's
        // columns.
        loadColumns(document);
        getDataModel().setData(document, null);
    }

    public void loadColumns(AppSettings document) {
        // Clears the old columns, then adds every document column in order, hidden ones included.
        removeAllColumns();
        for (CustomColumn column : document.getColumns()) {
            addCustomColumn(column);
        }
    }

    /**
     * Puts the selected cells on the clipboard as tab-separated text, one line a row.
     */
    public void copySelection() {
        copyCells(this);
    }

    static void copyCells(JTable table) {
        int[] rows = table.getSelectedRows();
        int[] columns = table.getSelectedColumns();
        // An empty selection reports code 20 and leaves the clipboard as it was.
        if (rows.length == 0 || columns.length == 0) {
            ErrorReporter.report(20, "Nothing is selected.");
            return;
        }
        StringBuilder text = new StringBuilder();
        // Copies each selected row crossed with each selected column, so a scattered selection
        // copies every such pair.
        for (int row : rows) {
            for (int i = 0; i < columns.length; i++) {
                Object value = table.getValueAt(row, columns[i]);
                // Puts tabs between cells and formats each one as the renderer shows it; unset
                // fields give empty text.
                text.append(i > 0 ? "\t" : "").append(value == null ? "" : CellRenderer.toText(value));
            }
            text.append('\n');
        }
        // A newline ends every row, the last one included; no clipboard owner is registered.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
    }
}
