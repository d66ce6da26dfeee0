/*
 * setDelay sets the initial delay on the shared ToolTipManager, so it applies to every tool tip in
 * the program.
 */
package com.brabeza.spv;

import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * The task table's tool tip, shown after a short delay.
 */
public class CustomToolTip extends JToolTip {

    public void setDelay(int milliseconds) {
        ToolTipManager.sharedInstance().setInitialDelay(milliseconds);
    }
}
