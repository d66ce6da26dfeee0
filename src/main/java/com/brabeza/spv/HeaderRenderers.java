package com.brabeza.spv;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * The column header renderers: the look and feel's own, and a centred one for the split view.
 */
public class HeaderRenderers {
    private final TableCellRenderer defaultRenderer = new JTableHeader().getDefaultRenderer();
    private final TableCellRenderer centered;

    public HeaderRenderers() {
        TableCellRenderer renderer = new JTableHeader().getDefaultRenderer();
        if (renderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) renderer).setHorizontalAlignment(JLabel.CENTER);
        }
        centered = renderer;
    }

    public TableCellRenderer getRenderer(int mode) {
        return mode == 1 ? centered : defaultRenderer;
    }

    public TableCellRenderer getDefaultRenderer() {
        return defaultRenderer;
    }
}
