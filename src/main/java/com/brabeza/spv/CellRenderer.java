/*
 * Table cell renderer that turns task values into text.
 */
package com.brabeza.spv;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a task cell: dates in the short date style, others as text.
 */
public class CellRenderer extends DefaultTableCellRenderer {
    private final DataModel2 model;

    public CellRenderer(DataModel2 model) {
        this.model = model;
    }

    /**
     * Dates use the default locale's short style, built anew on each call; other values use
     * toString. Callers must not pass null, so setValue and DataTable.copyCells check for it
     * first.
     */
    static String toText(Object value) {
        return value instanceof Date ? DateFormat.getDateInstance(DateFormat.SHORT).format((Date) value) : value.toString();
    }

    @Override
    protected void setValue(Object value) {
        setText(value == null ? "" : toText(value));
    }
}
