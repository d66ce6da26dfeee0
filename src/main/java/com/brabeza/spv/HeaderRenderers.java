/*
 * Takes its renderer once, from a fresh JTableHeader, when it is built. getRenderer ignores mode,
 * so every caller shares that one renderer.
 */
package com.brabeza.spv;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * The column header renderer: the look and feel's own, the same for every header mode.
 */
public class HeaderRenderers {
    private final TableCellRenderer renderer = new JTableHeader().getDefaultRenderer();

    public TableCellRenderer getRenderer(int mode) {
        return renderer;
    }

    public TableCellRenderer getDefaultRenderer() {
        return renderer;
    }
}
