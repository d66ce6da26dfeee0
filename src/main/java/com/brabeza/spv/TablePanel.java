/*
 * Builds a data panel of kind 4: a vertical Box holding a white row of two buttons above a
 * borderless scroll pane that wraps a DataTable. init must run before anything else, since it
 * creates the table, box and scroll pane and every other method forwards to the table or returns
 * the box. openFile loads data exactly as loadData does, and handleUpdate ignores events. The
 * button listeners are given this panel, which as a SelectionHandler offers selectAllCells and
 * copySelection.
 */
package com.brabeza.spv;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.AppSettings;
import com.brabeza.DataEvent;

public class TablePanel implements DataPanel, SelectionHandler {

    /**
     * Null until init creates it; refresh, loadData, selectAllCells and copySelection all
     * dereference it.
     */
    DataTable table = null;
    JScrollPane scrollPane = null;
    Box box = null;

    /**
     * Twelve localized header labels, each string decoded and then passed through LocalizedText
     * once when the class loads; the array is public and not final.
     */
    public static String[] headerNames = new String[]{
            /*  0 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /*  1 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /*  2 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /*  3 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /*  4 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /*  5 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /*  6 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /*  7 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /*  8 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /*  9 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /* 10 */ LocalizedText.getLocalized(decodeString(decodeChars(""))),
            /* 11 */ LocalizedText.getLocalized(decodeString(decodeChars("")))};

    public void init() {
        box = Box.createVerticalBox();
        table = new DataTable();
        table.initialize();
        scrollPane = new JScrollPane(table);
        // Both children of the vertical Box use LEFT_ALIGNMENT so they share a left edge.
        scrollPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
        JPanel panel = createButtonPanel();
        // Added before the scroll pane so the buttons sit above the table.
        box.add(panel);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        box.add(scrollPane);
    }

    private JPanel createButtonPanel() {
        JPanel panel = new ButtonPanel(this);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setOpaque(true);
        panel.setBackground(Color.WHITE);

        // left buttons
        Box box = Box.createHorizontalBox();
        // 15-pixel struts go before and between the buttons, and the trailing glue pushes both to
        // the left.
        box.add(Box.createHorizontalStrut(15));
        // strings[1] labels the select-all button and strings[0] the copy button.
        JButton button = new JButton(strings[1]);
        button.addActionListener(new SelectAllListener(this));
        box.add(button);
        box.add(Box.createHorizontalStrut(15));
        button = new JButton(strings[0]);
        button.addActionListener(new CopyListener(this));
        box.add(button);

        box.add(Box.createHorizontalGlue());
        panel.add(box);
        panel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        return panel;
    }

    public void refresh() {
        table.refresh();
    }

    public void loadData(AppSettings appSettings) {
        table.loadData(appSettings);
    }

    public JComponent getView() {
        return this.box;
    }

    public int getKind() {
        // Fixed kind code that identifies this panel type.
        return 4;
    }

    public DataTable getTable() {
        return table;
    }

    /**
     * Only delegates to loadData, so it shares its behavior.
     */
    public void openFile(AppSettings appSettings) throws OutOfMemoryError, Exception {
        loadData(appSettings);
    }

    /**
     * Updates are ignored; the table is refreshed only through refresh.
     */
    public void handleUpdate(DataEvent e) {
    }

    public void selectAllCells() {
        table.selectAll();
    }

    public void copySelection() {
        table.copySelection();
    }

    // single-character strings get their first character flipped
    private static char[] decodeChars(String chars)
    {
        // The returned array goes straight into decodeString, which alters it in place, so a
        // one-character input is XORed with 98 here and then with 101 there.
        final char[] z = chars.toCharArray();
        if (z.length != 1) return z;
        z[0] ^= 98;
        return z;
    }

    // XORs each character with a five-key cycle
    private static String decodeString(char[] chars) {
        int r = chars.length;
        // The key is chosen by position modulo 5, so position 5 reuses the key of position 0,
        // position 6 that of position 1, and so on.
        for (int i = 0; r > i; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }

    /**
     * Labels for the two buttons built in createButtonPanel.
     */
    private static final String[] strings = new String[]{
            /*  0 */ decodeString(decodeChars("")),
            /*  1 */ decodeString(decodeChars("")),
    };

}
