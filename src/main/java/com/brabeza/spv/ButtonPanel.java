package com.brabeza.spv;

import javax.swing.JPanel;

/**
 * The button row above the task table.
 */
public class ButtonPanel extends JPanel {
    final TablePanel panel;

    public ButtonPanel(TablePanel panel) {
        this.panel = panel;
    }
}
