package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "show password" box of the options dialog.
 */
public class ShowPasswordListener implements ActionListener {

    public ShowPasswordListener(SettingsDialog dialog) {
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.updatePasswordRow();
    }
}
