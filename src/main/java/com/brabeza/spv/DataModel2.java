/*
 * Adds filtering to DataModel. matches records, by task key, whether each task passes the filter,
 * and update rebuilds shown, the list of task indexes to display, after each change. Table
 * positions are therefore view rows, which resolveRow translates to task indexes for getEvent and
 * getCell. states separately records which task indexes are locked.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import com.brabeza.DataEvent;

/**
 * The task model of the main table: each task is marked as matching the filter or not, and only the
 * matching ones are shown. A shown row is mapped to its task by resolveRow.
 */
public class DataModel2 extends DataModel {
    /**
     * Maps a task key to its match flag, and a key missing from the map counts as a match. Tasks
     * with the same key, or with no key, share one entry.
     */
    private final Map<String, Boolean> matches = new HashMap<String, Boolean>();
    private final Set<Integer> states = new HashSet<Integer>();
    /**
     * Task indexes in ascending order, one per shown row.
     */
    private List<Integer> shown = new ArrayList<Integer>();

    @Override
    public void setRows(Vector rows) {
        // The marks and locks refer to the old rows, so both are dropped along with them.
        matches.clear();
        states.clear();
        events = rows == null ? new Vector<DataEvent>() : rows;
        update();
    }

    /** Every task matches again. */
    public void clear() {
        matches.clear();
        update();
    }

    public void setValue(String key, boolean match) {
        Boolean old = matches.put(key, match);
        // A missing entry counts as true, so update runs only when a task's visibility really
        // changes: putting false for a new key rebuilds the rows, while putting true for it does
        // not.
        if ((old == null || old) != match) {
            update();
        }
    }

    private void update() {
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < events.size(); i++) {
            Boolean match = matches.get(events.get(i).getKey());
            if (match == null || match) {
                rows.add(i);
            }
        }
        shown = rows;
        // Listeners are told after shown is replaced, so they read the new row count.
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return shown.size();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return getCell(resolveRow(row), column);
    }

    /** The task index of a shown row, -1 past the shown rows. */
    public int resolveRow(int row) {
        // With shown = [0, 2, 5], row 1 gives task 2 and row 3 gives -1.
        return row < shown.size() ? shown.get(row) : -1;
    }

    public DataEvent getEvent(int index) {
        return events.get(index);
    }

    public int getEventCount() {
        return events.size();
    }

    /** The total number of tasks, shown or not. */
    public int getRowTotal() {
        // The same count as getEventCount, unlike getRowCount, which counts only shown rows.
        return events.size();
    }

    /**
     * Takes a task index, not a view row.
     */
    public Object getCell(int index, int column) {
        return events.get(index).getField(column);
    }

    /** A task whose detail is displayed keeps its row whatever the filter. */
    public void setState(int index, boolean displayed) {
        // Behaves as a set: adding an index twice or removing an absent index has no effect.
        if (displayed) {
            states.add(index);
        } else {
            states.remove(index);
        }
    }

    public boolean isLocked(int index) {
        return states.contains(index);
    }

    /** The deepest outline level of the tasks. */
    public int getLevelCount() {
        // Returns 0 when no task has an Integer level; levels read as text are skipped.
        int levels = 0;
        for (DataEvent event : events) {
            Object level = event.getField(DataEvent.LEVEL);
            if (level instanceof Integer) {
                levels = Math.max(levels, (Integer) level);
            }
        }
        return levels;
    }
}
