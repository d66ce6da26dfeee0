/*
 * A Swing view that places a data table and a row-label table side by side in a horizontal
 * JSplitPane. The two panes share one vertical scrollbar, so their rows scroll together. buildView
 * creates every component and must run before setData, refresh, zooming or selection calls,
 * because those use the fields it fills. A zoom level, kept from 0 to 4 by zoomIn and zoomOut, is
 * pushed to the side header and the row-label table whenever rows or the level change. Select-all
 * and copy act on whichever table holds a selection, as chosen by getSelectionKind.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.AppSettings;
import com.brabeza.DataEvent;

public class SplitTablePanel implements DataPanel, Resettable, EventListener, SelectionHandler {

    /**
     * Stays null until buildView runs.
     */
    private DataTable table = null;
    private RowHeaderTable rowHeaderTable = null;
    private SideHeaderView sideHeader = null;
    private JSplitPane splitPane = null;
    /**
     * zoomIn and zoomOut keep this between 0 and 4; setLevel stores any int without that check.
     */
    private int level = 0;
    private DataModel model = null;

    public SplitTablePanel() {
    }

    public void onEvent(DataEvent e) {
    }

    public int getKind() {
        return 2;
    }

    public void buildView() {
        // Read before building so the same value decides the toggle at the end.
        int flag = DataModel.controlFlag;
        table = new DataTable(this);
        model = ((DataModel)table.getModel());

        // The table's own vertical bar is never shown; its scrollbar object is moved to the side
        // pane below.
        JScrollPane tableScroll = new JScrollPane(table);
        tableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        JViewport headerPort = new JViewport();
        headerPort.setView(table.getTableHeader());
        tableScroll.setColumnHeader(headerPort);

        // side header
        rowHeaderTable = new RowHeaderTable(this);

        JPanel sidePanel = new JPanel(new BorderLayout());
        sidePanel.add(rowHeaderTable);
        JScrollPane sideScroll = new JScrollPane(sidePanel);
        // Both panes always show a horizontal bar, so their viewports have equal height and rows
        // stay aligned.
        sideScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        tableScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The row-label table has no JTable header; sideHeader fills the column-header slot
        // instead.
        rowHeaderTable.setTableHeader(null);

        JViewport sideHeaderPort = new JViewport();
        sideHeader = new SideHeaderView();
        sideHeaderPort.setView(sideHeader);
        sideScroll.setColumnHeader(sideHeaderPort);
        // Sharing the same JScrollBar ties the vertical position of both panes to one bar.
        sideScroll.setVerticalScrollBar(tableScroll.getVerticalScrollBar());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
            tableScroll, sideScroll);
        // Extra width is split equally between the panes; the divider starts 500 pixels from the
        // left.
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);

        // Set the tooltips's dismissal delay so the entire text is
        // displayed for one minute:

        ToolTipManager.sharedInstance().setDismissDelay(60000);

        // Turn the tooltips on
        ToolTipManager.sharedInstance().registerComponent(table);
        // Flips the shared frame flag once per build when the control flag is nonzero.
        if (flag != 0) {
            SPVFrame.toggleState = !SPVFrame.toggleState;
        }
    }

    public void setData(AppSettings dom) {
        // Prepares the settings before either model reads them; the data model gets null as its
        // second argument.
        DataUtil.prepare(dom);

        ((DataModel)table.getModel()).setData(dom, null);
        ((SideModel)rowHeaderTable.getModel()).setData(dom);
        // Re-applies the current zoom level to the side header after new data arrives.
        sideHeader.setLevel(level);
    }

    /**
     * Updates only the row-label model; the data table is not revalidated here.
     */
    public void refresh() {
        ((SideModel)rowHeaderTable.getModel()).update();

        rowHeaderTable.revalidate();
        rowHeaderTable.repaint();
    }

    public JTable getTable() {
        return table;
    }

    public RowHeaderTable getSideTable() {
        return rowHeaderTable;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public void zoomOut() {
        // Level 0 is the floor, so extra zoom-outs do nothing.
        if (level != 0) {
            level--;
            sideHeader.setLevel(level);
            rowHeaderTable.setLevel(level);
        }
    }

    public void zoomIn() {
        // Level 4 is the ceiling.
        if (level != 4) {
            level++;
            sideHeader.setLevel(level);
            rowHeaderTable.setLevel(level);
        }
    }

    /**
     * Null rows come from clearData; afterwards the level is pushed to both side views so they
     * match the new rows.
     */
    public void setRows(Vector rows) {
        ((DataModel)table.getModel()).setRows(rows);

        table.revalidate();
        table.repaint();

        sideHeader.setLevel(level);
        rowHeaderTable.setLevel(level);
    }

    public void clearData() {
        setRows(null);
    }

    public SideHeaderView getSideHeader() {
        return sideHeader;
    }

    private static final String[] strings;

    // decodes the string table used by this panel
    static {
        // Each entry XORs every char with a key cycled by position over 'l', 'B', '|', 'h', 'K':
        // pos 6 gives 6 % 5 = 1 and key 'B'.
        String[] decoded = new String[2];
        char[] letters = "".toCharArray();
        int limit = letters.length;
        int pos = 0;
        int checkEnd;
        if (limit == 1) {
            checkEnd = 0;
        } else {
            checkEnd = 1;
        }
        while (true) {
            if (checkEnd == 0) {
                char key;
                switch (pos % 5) {
                    case 0: key = 'l'; break;
                    case 1: key = 'B'; break;
                    case 2: key = '|'; break;
                    case 3: key = 'h'; break;
                    default: key = 'K';
                }
                letters[pos] = (char)(letters[pos] ^ key);
                pos++;
                checkEnd = 1;
                continue;
            }
            if (limit <= pos) {
                break;
            }
            checkEnd = 0;
        }
        // intern returns the pooled instance of the result.
        decoded[0] = new String(letters).intern();

        letters = "".toCharArray();
        limit = letters.length;
        pos = 0;
        if (limit == 1) {
            checkEnd = 0;
        } else {
            checkEnd = 1;
        }
        while (true) {
            if (checkEnd == 0) {
                char key;
                switch (pos % 5) {
                    case 0: key = 'l'; break;
                    case 1: key = 'B'; break;
                    case 2: key = '|'; break;
                    case 3: key = 'h'; break;
                    default: key = 'K';
                }
                letters[pos] = (char)(letters[pos] ^ key);
                pos++;
                checkEnd = 1;
                continue;
            }
            if (limit <= pos) {
                break;
            }
            checkEnd = 0;
        }
        decoded[1] = new String(letters).intern();
        strings = decoded;
    }

    public void selectAllCells() {
        // With row labels selected, only the row-label table is selected unless
        // DataModel.controlFlag is nonzero; in every other case the data cells are selected.
        if (2 == getSelectionKind()) {
            rowHeaderTable.selectAll();
            if (DataModel.controlFlag == 0) {
                return;
            }
        }
        table.selectAll();
    }

    public void copySelection() {
        int kind = getSelectionKind();
        if (0 == kind) {
            // Nothing is selected, so error code 20 is reported with strings[1] and nothing is
            // copied.
            ErrorReporter.report(20, strings[1]);
            return;
        }
        // Data cells are copied; the row labels are copied as well only when DataModel.controlFlag
        // is nonzero.
        if (1 == kind) {
            table.copySelection();
            if (DataModel.controlFlag == 0) {
                return;
            }
        }
        // row labels
        rowHeaderTable.copySelection();
    }

    // 1: data cells, 2: row labels, 0: nothing selected
    private int getSelectionKind() {
        int colS = table.getSelectedColumnCount();
        int rowS = table.getSelectedRowCount();

        int sideColS = rowHeaderTable.getSelectedColumnCount();
        int sideRowS = rowHeaderTable.getSelectedRowCount();

        // A table counts as selected only when both its selected row and column counts are above
        // zero.
        boolean colSelected = colS > 0 && rowS > 0;
        boolean sideSelected = sideColS > 0 && sideRowS > 0;

        // The data table is checked first, so it wins when both tables hold a selection.
        if (colSelected) return 1;
        if (sideSelected) return 2;
        return 0;
    }

    public AbstractTableModel getTableModel() {
        // Cached by buildView; null before it runs.
        return model;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // clearData calls setRows(null), which pushes the new level to both side views.
        this.level = level;
        clearData();
    }

    public JComponent getSplitComponent() {
        return splitPane;
    }

    public void stepZoom(boolean zoomOut) {
        // Zooms out by one step; the following zoomIn also runs only when DataModel.controlFlag is
        // nonzero.
        if (zoomOut) {
            zoomOut();
            if (DataModel.controlFlag == 0) {
                return;
            }
        }
        zoomIn();
    }

    public void reload(AppSettings dom) throws OutOfMemoryError, Exception {
        // Reloading is the same as setData on the given settings.
        setData(dom);
    }
}
