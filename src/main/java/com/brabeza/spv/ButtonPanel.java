/*
 * A JPanel subclass constructed for a given TablePanel.
 */
package com.brabeza.spv;

import javax.swing.JPanel;

/**
 * The button row above the task table.
 */
public class ButtonPanel extends JPanel {
    public ButtonPanel(TablePanel panel) {
    }
}
