package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * (issue 4)
 */
public class ResourceAction extends AbstractAction {
    public ResourceAction(FilterToolBar toolbar) { }
    public void actionPerformed(ActionEvent e) { }
}
