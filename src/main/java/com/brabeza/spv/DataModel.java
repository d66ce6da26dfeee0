/*
 * Base task table model with one row per task in document order and one column per field number,
 * so column n shows field n.
 */
package com.brabeza.spv;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.AppSettings;
import com.brabeza.DataEvent;

/**
 * Table model whose rows are the tasks of the document and whose columns are task fields by number.
 */
public class DataModel extends AbstractTableModel {
    /** While not 0, the cases of SplitTablePanel run on into each other. */
    public static int controlFlag = 0;
    /** Task fields are numbered up to the annotation field. */
    private static final int FIELD_COUNT = DataEvent.ANNOTATION + 1;

    /**
     * The task vector itself, shared with the document; subclasses read and replace it.
     */
    Vector<DataEvent> events = new Vector<DataEvent>();

    public void setData(AppSettings document, Object unused) {
        // With no document the table empties.
        setRows(document == null ? null : document.getTasks());
    }

    public void setRows(Vector rows) {
        // A null vector becomes an empty one, so the count methods never see null.
        events = rows == null ? new Vector<DataEvent>() : rows;
        fireTableDataChanged();
    }

    public int getRowCount() {
        return events.size();
    }

    public int getColumnCount() {
        // Fixed at 191, one column for each field number from 0 to 190.
        return FIELD_COUNT;
    }

    public Object getValueAt(int row, int column) {
        return events.get(row).getField(column);
    }
}
