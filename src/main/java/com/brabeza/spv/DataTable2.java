/*
 * Extends JTable over a DataModel2 whose columns are added one at a time from CustomColumn
 * descriptions instead of being built from the model. Each added column gets its own
 * alignment-aware cell renderer and a header renderer. fillRowsWithFilter walks every event in the
 * model and sets a per-key boolean match flag from one of three sources: the toolbar's selected
 * value set, a single search text checked against the app settings, or the toolbar's filter keys
 * applied to unlocked rows. While it runs, the wait state is on and the toolbar is disabled. Row
 * height and renderer lookup are overridden so display scale and per-column renderers apply.
 */
package com.brabeza.spv;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.AppSettings;
import com.brabeza.CustomColumn;
import com.brabeza.DataEvent;

public class DataTable2 extends JTable {

    /**
     * Created once in configure and shared with JTable through setModel; getDataModel hands out
     * this same instance.
     */
    private DataModel2 model = null;
    /**
     * Holds the renderer made most recently: configure creates one, then each addCustomColumn call
     * replaces it, so earlier columns keep their own instances.
     */
    private CellRenderer renderer = null;
    /**
     * Values above 0 are passed to SPVFrame.headerRenderers.getRenderer; 0 or below selects the
     * default header renderer.
     */
    private int headerMode = 0;
    /**
     * Title of the column whose index equals DataEvent.KEY; stays empty until such a column is
     * added.
     */
    private String keyColumn = "";

    public DataTable2() {
        configure(0);
    }

    public DataTable2(int headerMode) {
        configure(headerMode);
    }

    private void configure(int headerMode) {

        this.model = new DataModel2();
        // Must be set before setModel so the model does not generate its own columns; only
        // addCustomColumn supplies them.
        this.setAutoCreateColumnsFromModel(false);
        this.setModel(this.model);
        this.setRowHeight(19);
        this.setGridColor(DesktopSupport.lightGrayColor);
        // Keeps each column at the width given by its CustomColumn, with horizontal scrolling
        // instead of squeezing.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.renderer = new CellRenderer(this.model);
        this.getTableHeader().setReorderingAllowed(false);
        this.headerMode = headerMode;
    }

    public DataModel2 getDataModel() {
        return this.model;
    }

    public void addCustomColumn(CustomColumn column) {
        // Columns rejected by DesktopSupport.isIncluded get no view column, header or key title.
        if (!DesktopSupport.isIncluded(column.getIndex())) {
            return;
        }
        // each column its own renderer, aligned for its type
        this.renderer = new CellRenderer(this.model);
        // The model index links this view column to its model column, so view order may differ
        // from model order.
        TableColumn tableColumn = new TableColumn(column.getIndex(), column.getWidth());
        tableColumn.setCellRenderer(this.renderer);
        // The column type's ordinal is mapped to an alignment code: 1 is left, 2 is centered, any
        // other code is right-aligned.
        switch (ColumnTypeMap.indexes[column.getColumnType().ordinal()]) {
            case 1:
                this.renderer.setHorizontalAlignment(SwingConstants.LEFT);
                break;
            case 2:
                this.renderer.setHorizontalAlignment(SwingConstants.CENTER);
                break;
            default:
                this.renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        // The annotation column sets no header renderer of its own and instead swaps the table
        // header's default renderer for an icon renderer, which any column without its own header
        // renderer then uses.
        if (DataEvent.ANNOTATION == column.getIndex()) {
            this.getTableHeader().setDefaultRenderer(new IconCellRenderer(this));
        } else {
            if (this.headerMode > 0) {
                tableColumn.setHeaderRenderer(SPVFrame.headerRenderers.getRenderer(this.headerMode));
            } else {
                tableColumn.setHeaderRenderer(SPVFrame.headerRenderers.getDefaultRenderer());
            }
        }
        String title = column.getTitle();
        // Identifier and header value are both the title, so the column can be looked up by its
        // title.
        tableColumn.setIdentifier(title);
        // check for "key" column
        if (column.getIndex() == DataEvent.KEY) {
            this.keyColumn = title;
        }
        tableColumn.setHeaderValue(title);
        // addColumn appends at the end, so the order of addCustomColumn calls is the display
        // order.
        this.addColumn(tableColumn);
    }

    /**
     * Sets the shared ToolTipManager dismiss delay to 60 000 ms, which affects every component,
     * and registers this table again each time a tip is created.
     */
    @Override
    public JToolTip createToolTip() {
        CustomToolTip tip = new CustomToolTip();
        tip.setDelay(60);
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tip;
    }

    /**
     * With force false, the search-text branch is reached only when the search-by-version
     * preference is on.
     */
    public void fillRows(boolean clear, FilterToolBar toolbar) {
        fillRowsWithFilter(clear, toolbar, false);
    }

    /**
     * Marks each row of the model as matching or not, taken from the
     * toolbar's selected set, its filter text or its search keys.
     */
    public void fillRowsWithFilter(boolean clear, FilterToolBar toolbar, boolean force) {
        // On normal completion the toolbar is re-enabled and endWait runs; the catch paths go
        // through showError instead, which re-enables the toolbar and calls setReady.
        SPVFrame.startWait();
        toolbar.setEnabled(false);
        final AppSettings appSettings = SPVFrame.getAppSettings();
        try {
            if (clear) {
                this.model.clear();
            }
            // mark the rows whose keys are in the selected set
            FilterSelection selectionEvent = toolbar.getDataEvent();
            boolean searchByVersion = Preferences.getInstance().isSearchByVersion();
            // With the preference on and a set present, set membership decides; with no set, a
            // searchable selection plus force or the preference uses the text; anything else falls
            // to the key-list branch.
            if (selectionEvent.hasSet() && searchByVersion) {
                for (int i = 0; i < this.model.getEventCount(); i++) {
                    DataEvent e = this.model.getEvent(i);
                    // A row is marked true exactly when its key is among the selection values;
                    // locked rows are not skipped here.
                    this.model.setValue(e.getKey(), selectionEvent.getValues().contains(e.getKey()));
                }
            //  filter is in force - take parameters from filter
            } else if ((force || searchByVersion) && selectionEvent.isSearchable()) {
                String searchText = selectionEvent.getText();
                // A null, empty or settings-unknown search text leaves every flag as it was.
                if(searchText != null && searchText.length() > 0 && appSettings.contains(searchText)) {
                    for (int i = 0; i < this.model.getEventCount(); i++) {
                        DataEvent e = this.model.getEvent(i);
                        this.model.setValue(e.getKey(), SPVFrame.getAppSettings().matches(e, searchText));
                    }
                }
            } else {
                // mark unlocked rows against the toolbar's search keys
                ArrayList<String> searchKeys = toolbar.getFilterValues();
                for (int i = 0; i < this.model.getEventCount(); i++) {
                    // Locked rows keep whatever flag they had before this pass.
                    if (this.model.isLocked(i)) {
                        continue;
                    }
                    DataEvent e = this.model.getEvent(i);
                    // keys unknown to the settings are skipped
                    boolean finalMatch = true;
                    for (String searchKey : searchKeys) {
                        if (appSettings.contains(searchKey)) {
                            finalMatch = appSettings.matches(e, searchKey);
                        }
                        if (!finalMatch) {
                            break;
                        }
                    }
                    this.model.setValue(e.getKey(), finalMatch);
                }
            }
        } catch (IllegalArgumentException e) {
            showError(strings[1], e, toolbar);
            return;
        } catch (Exception e) {
            showError(strings[0], e, toolbar);
            return;
        }
        toolbar.setEnabled(true);
        SPVFrame.endWait();
    }

    /**
     * Builds the report text as a fixed prefix followed by the exception's message.
     */
    private void showError(String message, Exception e, FilterToolBar toolbar) {
        toolbar.setEnabled(true);
        SPVFrame.setReady(true);
        e.printStackTrace();
        ErrorReporter.report(message + e.getMessage());
    }

    public void removeAllColumns() {
        TableColumnModel tableColumnModel = this.getColumnModel();
        // Always removes index 0 and re-reads the count, so removal never skips a shifted column;
        // the loop stops at zero columns.
        for (int i = tableColumnModel.getColumnCount(); i > 0; i = tableColumnModel.getColumnCount()) {
            this.removeColumn(tableColumnModel.getColumn(0));
        }

    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // Takes the renderer from the view column itself, bypassing JTable's class-based defaults;
        // column is a view index.
        return this.getColumnModel().getColumn(column).getCellRenderer();
    }

    @Override
    public int getRowHeight() {
        // Multiplies the stored height by the frame's integer scale: the 19 set in configure with
        // scale 2 gives 38.
        return super.getRowHeight() * SPVFrame.getScale();
    }

    /**
     * Empty string until a column with index DataEvent.KEY has been added.
     */
    public String getKeyColumn() {
        return this.keyColumn;
    }

    // XORs each character with a five-key cycle
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[i] ^= key;
        }
        // Interned, so equal results share one String instance.
        return new String(chars).intern();
    }

    /**
     * Index 0 prefixes general error reports and index 1 prefixes illegal-argument reports in
     * fillRowsWithFilter.
     */
    private static final String[] strings = new String[]{
            /*  0 */ decodeString(""),
            /*  1 */ decodeString("")
    };
}
