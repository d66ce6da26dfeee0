/*
 * Selects the table rows that match the value SelectionDialog left in its static fields; the
 * dialog passed to the constructor is not kept.
 */
package com.brabeza.spv;

import javax.swing.JTable;

/**
 * Applies the value chosen in SelectionDialog: selects the rows whose cell in its column equals it.
 */
public class DialogHandler {

    public DialogHandler(SelectionDialog dialog) {
    }

    public void selectRows(JTable table) {
        // The selection is cleared first, so a cancelled dialog leaves no row selected.
        table.clearSelection();
        if (SelectionDialog.result != 1) {
            return;
        }
        DataModel2 model = (DataModel2) table.getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            // resolveRow turns the table's row index into the one getCell expects, and a null cell
            // never matches.
            Object value = model.getCell(model.resolveRow(row), SelectionDialog.column);
            if (value != null && value.toString().equals(SelectionDialog.getSelectedValue())) {
                table.addRowSelectionInterval(row, row);
            }
        }
    }
}
