package com.brabeza.spv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window closes the dialog.
 */
public class WindowCloseListener extends WindowAdapter {
    private final PageSetup view;

    public WindowCloseListener(PageSetup view) {
        this.view = view;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        view.closeDialog();
    }
}
