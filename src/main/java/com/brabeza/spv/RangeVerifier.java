/*
 * Decides whether a text field holds an integer within an inclusive range, so that Swing keeps
 * focus on a field that fails.
 */
package com.brabeza.spv;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Lets the focus leave a text field only when it holds a whole number from min to max.
 */
public class RangeVerifier extends InputVerifier {
    private final int min;
    private final int max;

    public RangeVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            // The component must be a text component. Surrounding spaces are allowed, so " 100 "
            // passes with max 100, while "101", empty text or a number beyond int range fails.
            int value = Integer.parseInt(((JTextComponent) input).getText().trim());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
