package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the item chosen in the toolbar's type box.
 */
public class TypeAction implements ActionListener {
    private final FilterToolBar toolbar;
    private final String allItem;

    public TypeAction(FilterToolBar toolbar, String allItem) {
        this.toolbar = toolbar;
        this.allItem = allItem;
    }

    public void actionPerformed(ActionEvent e) {
        toolbar.helper.choose(FilterColumn.TYPE, toolbar.getTypeBox(), allItem);
    }
}
