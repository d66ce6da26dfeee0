/*
 * Forwards the Print button's click to PageSetup.onPrint, passing the dialog it was built for so
 * its fields can be read.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The page setup dialog's Print button: saves the fields and prints.
 */
public class PrintListener implements ActionListener {
    private final PageSetup view;

    public PrintListener(PageSetup view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.onPrint(view);
    }
}
