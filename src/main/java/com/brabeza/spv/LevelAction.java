/*
 * Ignores the event and has the toolbar's helper store the level box's current item, with
 * LEVEL_ANY as the item that clears earlier marks.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Applies the item chosen in the toolbar's level box.
 */
public class LevelAction extends AbstractAction {
    private final FilterToolBar toolbar;

    public LevelAction(FilterToolBar toolbar) {
        this.toolbar = toolbar;
    }

    public void actionPerformed(ActionEvent e) {
        toolbar.helper.choose(FilterColumn.LEVEL, toolbar.getLevelBox(), FilterToolBar.LEVEL_ANY);
    }
}
