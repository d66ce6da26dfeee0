/*
 * Connects a button's click to selecting every cell in the table panel it was built with.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The table view's first button: select all cells.
 */
public class SelectAllListener implements ActionListener {
    private final TablePanel panel;

    public SelectAllListener(TablePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.selectAllCells();
    }
}
