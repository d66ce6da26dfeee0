/*
 * Renders the table header for the annotation column: each call returns this same label with a
 * look-and-feel border, an icon loaded from a file under the app directory and empty text,
 * regardless of value, selection or position.
 */
package com.brabeza.spv;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer {

    final DataTable2 table;

    IconCellRenderer(DataTable2 table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        // The border is looked up in UIManager under the key held in strings[1].
        setBorder(UIManager.getBorder(strings[1]));
        // A new ImageIcon is built on each paint from the app directory joined with strings[0].
        setIcon(new ImageIcon(DesktopSupport.getAppDirectory() + strings[0]));
        setText("");
        return this;
    }

    // XORs each character with a five-key cycle
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }

    /**
     * Index 0 is the icon file suffix and index 1 the UIManager border key.
     */
    private static final String[] strings = new String[]{
            /*  0 */ decodeString(""),
            /*  1 */ decodeString("")
    };
}
