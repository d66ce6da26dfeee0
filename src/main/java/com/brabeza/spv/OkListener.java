package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * (issue 7)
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
