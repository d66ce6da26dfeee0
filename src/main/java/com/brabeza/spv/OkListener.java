/*
 * Passes its page setup dialog to the static PageSetup.onOk, which does the work; the event is
 * ignored.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The page setup dialog's OK button: saves the fields and closes.
 */
public class OkListener implements ActionListener {
    private final PageSetup view;

    public OkListener(PageSetup view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.onOk(view);
    }
}
