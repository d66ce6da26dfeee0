/*
 * When its radio fires, empties the options dialog's icon label; the dialog passed in is not kept.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A mode radio of the options dialog: the icon label shows the mode's group label.
 */
public class ModeListenerNone implements ActionListener {

    public ModeListenerNone(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText("");
    }
}
