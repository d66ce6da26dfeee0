package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.AppSettings;
import com.brabeza.DataEvent;

/**
 * The time grid of the split view: a row a shown task of the task table's model, a column a period from
 * the document's first to last date at the zoom level; a cell is marked where its task runs.
 */
public class SideModel extends AbstractTableModel {
    private final DataModel2 tasks;
    private List<Date> periods = new ArrayList<Date>();
    private int level = 0;

    public SideModel(DataModel2 tasks) {
        this.tasks = tasks;
    }

    /** The rows are the task table's, which holds the document already. */
    public void setData(AppSettings document) {
        update();
    }

    void setLevel(int level) {
        this.level = level;
        update();
    }

    public void update() {
        periods = DataUtil.periods(level);
        fireTableStructureChanged();
    }

    public int getRowCount() {
        return tasks.getRowCount();
    }

    public int getColumnCount() {
        return periods.size();
    }

    public Object getValueAt(int row, int column) {
        DataEvent task = tasks.getEvent(tasks.resolveRow(row));
        Object start = task.getField(DataEvent.START);
        Object finish = task.getField(DataEvent.FINISH);
        if (!(start instanceof Date) || !(finish instanceof Date)) {
            return "";
        }
        Date from = periods.get(column);
        boolean runs = !DataUtil.periodStart((Date) start, level).getTime().after(from) && !((Date) finish).before(from);
        return runs ? "\u25A0" : "";
    }
}
