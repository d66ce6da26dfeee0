/*
 * Hands its page setup dialog to the static PageSetup.onLoad, which does the work; the event
 * itself is ignored.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The page setup dialog's Load button: takes the values of the previous dialog.
 */
public class LoadListener implements ActionListener {
    private final PageSetup view;

    public LoadListener(PageSetup view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.onLoad(view);
    }
}
