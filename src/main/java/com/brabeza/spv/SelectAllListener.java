package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The table view's first button: select all cells.
 */
public class ButtonListener1 implements ActionListener {
    private final TablePanel panel;

    public ButtonListener1(TablePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.selectAllCells();
    }
}
