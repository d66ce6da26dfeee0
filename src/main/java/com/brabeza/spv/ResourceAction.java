/*
 * Handles the resource box's action by asking the toolbar's helper to apply the box's selection to
 * the resource column, passing RESOURCE_ANY alongside.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Applies the item chosen in the toolbar's resource box.
 */
public class ResourceAction extends AbstractAction {
    private final FilterToolBar toolbar;

    public ResourceAction(FilterToolBar toolbar) {
        this.toolbar = toolbar;
    }

    public void actionPerformed(ActionEvent e) {
        toolbar.helper.choose(FilterColumn.RESOURCE, toolbar.getResourceBox(), FilterToolBar.RESOURCE_ANY);
    }
}
