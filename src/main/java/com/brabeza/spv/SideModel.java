package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.AppSettings;
import com.brabeza.DataEvent;

/**
 * The time grid of the split view: a row a task, a column a period from the document's first to last
 * date at the zoom level; a cell is marked where its task runs.
 */
public class SideModel extends AbstractTableModel {
    private Vector<DataEvent> tasks = new Vector<DataEvent>();
    private List<Date> periods = new ArrayList<Date>();
    private int level = 0;

    public void setData(AppSettings document) {
        tasks = document.getTasks();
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
        return tasks.size();
    }

    public int getColumnCount() {
        return periods.size();
    }

    public Object getValueAt(int row, int column) {
        Object start = tasks.get(row).getField(DataEvent.START);
        Object finish = tasks.get(row).getField(DataEvent.FINISH);
        if (!(start instanceof Date) || !(finish instanceof Date)) {
            return "";
        }
        Date from = periods.get(column);
        boolean runs = !DataUtil.periodStart((Date) start, level).getTime().after(from) && !((Date) finish).before(from);
        return runs ? "\u25A0" : "";
    }
}
