package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * (issue 4)
 */
public class TypeAction implements ActionListener {
    public TypeAction(FilterToolBar toolbar, String allItem) { }
    public void actionPerformed(ActionEvent e) { }
}
