package com.brabeza.spv;

import javax.swing.JTable;

/**
 * The right side of the split view: the time grid of SideModel.
 */
public class RowHeaderTable extends JTable {

    public RowHeaderTable(SplitTablePanel panel) {
        super(new SideModel());
        setCellSelectionEnabled(true);
    }

    public void setLevel(int level) {
        ((SideModel) getModel()).setLevel(level);
    }

    public void copySelection() {
        DataTable.copyCells(this);
    }
}
