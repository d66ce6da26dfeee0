/*
 * Forwards the Preview button's click to PageSetup.onPreview, passing the dialog it was built for,
 * which holds the field values to save.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The page setup dialog's Preview button: saves the fields and shows the print preview.
 */
public class PreviewListener implements ActionListener {
    private final PageSetup view;

    public PreviewListener(PageSetup view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.onPreview(view);
    }
}
