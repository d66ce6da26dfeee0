/*
 * A grid table whose SideModel wraps the data model of the panel's task table and whose rows share
 * that table's height, so the two line up.
 */
package com.brabeza.spv;

import javax.swing.JTable;

/**
 * The right side of the split view: the time grid of SideModel, a row beside each row of the panel's task table.
 */
public class RowHeaderTable extends JTable {

    public RowHeaderTable(SplitTablePanel panel) {
        // The panel's table must be a DataTable, since its data model feeds the grid.
        super(new SideModel(((DataTable) panel.getTable()).getDataModel()));
        setRowHeight(panel.getTable().getRowHeight());
        setCellSelectionEnabled(true);
    }

    /** A period's column is no wider than its label above it, however wide the panel lays the grid out. */
    @Override
    public void createDefaultColumnsFromModel() {
        super.createDefaultColumnsFromModel();
        for (int i = 0; i < getColumnCount(); i++) {
            // Reapplied each time JTable rebuilds its columns from the model, so new columns keep
            // the cap.
            getColumnModel().getColumn(i).setMaxWidth(SideHeaderView.WIDTH);
        }
    }

    /**
     * The cast relies on the SideModel set in the constructor still being the model.
     */
    public void setLevel(int level) {
        ((SideModel) getModel()).setLevel(level);
    }

    public void copySelection() {
        DataTable.copyCells(this);
    }
}
