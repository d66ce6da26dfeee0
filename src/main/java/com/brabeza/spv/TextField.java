package com.brabeza.spv;

import javax.swing.JTextField;

/**
 * A text field of the options dialog, sized like its other fields.
 */
public class TextField extends JTextField {

    public TextField(SettingsDialog dialog, String text) {
        super(text);
        setMaximumSize(SettingsDialog.getFieldSize());
    }
}
