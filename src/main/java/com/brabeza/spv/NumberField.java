/*
 * The range check runs only when the field is about to lose focus, so typing and setText are not
 * checked.
 */
package com.brabeza.spv;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A text field that keeps the focus until it holds a whole number from min to max.
 */
public class NumberField extends JTextField {

    public NumberField(int min, int max, int columns) {
        super(columns);
        setInputVerifier(new RangeVerifier(min, max));
    }
}
