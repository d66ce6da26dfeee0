/*
 * Button handler that calls copySelection on the TablePanel it was given at construction, once per
 * press.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The table view's second button: copy the selected cells.
 */
public class CopyListener implements ActionListener {
    private final TablePanel panel;

    public CopyListener(TablePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.copySelection();
    }
}
