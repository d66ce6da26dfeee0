/*
 * A password field that starts with the given text and grows no larger than the options dialog's
 * field size.
 */
package com.brabeza.spv;

import javax.swing.JPasswordField;

/**
 * The password field of the options dialog, sized like its other fields.
 */
public class SecureTextField extends JPasswordField {

    public SecureTextField(SettingsDialog dialog, String text) {
        super(text);
        setMaximumSize(SettingsDialog.getFieldSize());
    }
}
