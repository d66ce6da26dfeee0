/*
 * Listens to the toolbar's date box and, on any event, asks the toolbar to apply a date with an
 * empty option and null, without looking at the event.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the option chosen in the toolbar's date box, for the current time. The toolbar itself
 * compares the option with its "any date" item, so this one is not kept.
 */
public class DateAction implements ActionListener {
    private final FilterToolBar toolbar;

    public DateAction(FilterToolBar toolbar, String allItem) {
        this.toolbar = toolbar;
    }

    public void actionPerformed(ActionEvent e) {
        toolbar.applyDate("", null);
    }
}
