/*
 * One label is reused for every cell of the combo, and each call resets its icon, text and
 * colours, so nothing carries over from the previous item.
 */
package com.brabeza.spv;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows an annotation format in the format combo: its icon and its name.
 */
public class FormatListRenderer extends JLabel implements ListCellRenderer {

    public FormatListRenderer() {
        // A label that is not opaque paints no background, and the selection colour would not
        // show.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A null item shows as an empty name, with the icon that FormatChooserDialog gives for
        // that name.
        String name = value == null ? "" : value.toString();
        setIcon(FormatChooserDialog.getIcon(name));
        setText(name);
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
