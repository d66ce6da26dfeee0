package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * (issue 4)
 */
public class LevelAction extends AbstractAction {
    public LevelAction(FilterToolBar toolbar) { }
    public void actionPerformed(ActionEvent e) { }
}
