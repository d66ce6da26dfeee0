package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * (issue 4)
 */
public class StatusAction implements ActionListener {
    public StatusAction(FilterToolBar toolbar, String allItem) { }
    public void actionPerformed(ActionEvent e) { }
}
