/*
 * Resolves a task field number to the kind of the open document's column that shows it.
 */
package com.brabeza;

import com.brabeza.spv.SPVFrame;

/**
 * Describes a task field by the column of the open document that shows it.
 */
public class ColumnDescriptor {
    private final ColumnType kind;

    private ColumnDescriptor(ColumnType kind) {
        this.kind = kind;
    }

    public static ColumnDescriptor forColumn(int field) {
        // With no document open, or no column for the field, the kind falls back to TEXT. If
        // several columns show the field, the first one decides.
        AppSettings document = SPVFrame.getSettings();
        if (document != null) {
            for (CustomColumn column : document.getColumns()) {
                if (column.getIndex() == field) {
                    return new ColumnDescriptor(column.getColumnType());
                }
            }
        }
        return new ColumnDescriptor(ColumnType.TEXT);
    }

    public ColumnType getKind() {
        return kind;
    }
}
