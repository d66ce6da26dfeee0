/*
 * One helper serves each toolbar: box actions such as LevelAction call choose, which stores the
 * chosen text in the toolbar and tells the main window to filter again.
 */
package com.brabeza.spv;

import javax.swing.JComboBox;

/**
 * Sets the toolbar's filter values from its boxes and has the host apply them.
 */
public class FilterHelper {
    private final FilterToolBar toolbar;

    public FilterHelper(FilterToolBar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Sets the column's value to the item chosen in its box and has the host (the main window) mark the
     * table's rows again, clearing the marks first when the item is the box's "all" item. A box that is
     * being refilled has no item chosen for a moment: then nothing changes.
     */
    void choose(FilterColumn column, JComboBox box, String allItem) {
        String item = (String) box.getSelectedItem();
        if (item == null) {
            return;
        }
        // The value is stored at the column's ordinal before the host is told, so filterChanged
        // already reads the new value.
        toolbar.getFilterValues().set(column.ordinal(), item);
        SPVFrame.mainFrame.filterChanged(item.equals(allItem), toolbar);
    }
}
