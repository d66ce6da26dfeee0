/*
 * Starts the program and owns the main window. main checks the desktop, then builds the frame on
 * the event thread, and the frame registers itself in the static mainFrame that other classes use
 * to reach it. The frame stacks two task views as cards, a plain table and a split view, under the
 * filter toolbar. openDocument loads a document into the shared static document, fills both views
 * and resets the filter; filterChanged later re-marks both tables. The menu bar routes file, edit
 * and view commands to these views, to the page setup and to PrintService.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.AppSettings;
import com.brabeza.DataEvent;

/**
 * The main window: the filter toolbar above the task views, and a menu bar that reaches every job.
 */
public class SPVFrame extends JFrame implements FilterHost {
    /**
     * Set first thing in the constructor and null until then. The static helpers below read it and
     * would fail before a frame exists.
     */
    public static SPVFrame mainFrame = null;
    public static SPVFrame instance = null;
    public static PreviewFrame previewFrame = null;
    public static HeaderRenderers headerRenderers = null;
    public static boolean modeToggle = false;
    public static boolean toggleState = false;
    public static boolean countDialogs = false;
    /** Acts on the task of a double-clicked author cell: shows its fields. */
    static final RowHandler rowHandler = new RowHandler() {
        public void handle(DataEvent event) {
            mainFrame.display(event);
        }
    };

    /**
     * The open document, null until one loads. The four getters return it, and isConnected tests
     * it.
     */
    private static AppSettings document = null;
    /**
     * Keys of tasks whose field dialogs are open. A dialog removes its key when closed, and
     * opening a document empties the set.
     */
    private static final Set<String> displayed = new HashSet<String>();

    private final TablePanel tablePanel = new TablePanel();
    private final SplitTablePanel splitPanel = new SplitTablePanel();
    private final FilterToolBar toolbar;
    private final CardLayout cards = new CardLayout();
    /**
     * Each view is added under its kind number as text, and showView looks cards up by the same
     * text.
     */
    private final JPanel views = new JPanel(cards);

    public static void main(String[] args) {
        DesktopSupport.initLookAndFeel();
        // When the check fails, the program exits with status 1 before any window is built.
        if (!DesktopSupport.checkIntegrity(false, 0, true)) {
            System.exit(1);
        }
        final String path = args.length > 0 ? args[0] : null;
        // The window is built on the event thread; the optional first argument names a document to
        // open.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                start(path);
            }
        });
    }

    /**
     * Builds and shows the main window and opens the document at the path, if any. Runs on the event thread.
     */
    public static SPVFrame start(String documentPath) {
        SPVFrame frame = new SPVFrame();
        frame.setVisible(true);
        if (documentPath != null) {
            // The document is opened after the window is visible; a null path leaves the window
            // empty.
            frame.openDocument(new File(documentPath));
        }
        return frame;
    }

    private SPVFrame() {
        super("SPV");
        // Assigned before anything else, so code run during construction can reach the frame.
        mainFrame = this;
        instance = this;
        headerRenderers = new HeaderRenderers();
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // The table panel is set up before the toolbar, which is built on its data model.
        tablePanel.init();
        toolbar = new FilterToolBar("Filter", this, tablePanel.getTable().getDataModel());
        views.add(tablePanel.getView(), Integer.toString(tablePanel.getKind()));
        splitPanel.buildView();
        views.add(splitPanel.getSplitComponent(), Integer.toString(splitPanel.getKind()));
        // Registers the split view so that tasks dispatched by showView reach it.
        Dispatcher.getInstance().addListener(splitPanel);
        getContentPane().add(toolbar, BorderLayout.NORTH);
        getContentPane().add(views, BorderLayout.CENTER);
        setJMenuBar(createMenuBar());
        setSize(1000, 600);
    }

    private JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(item("Open...", KeyEvent.VK_O, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser starts in the last directory kept in Preferences, and only an
                // approved choice opens a file.
                JFileChooser chooser = new JFileChooser(Preferences.getInstance().getLastDirectory());
                if (chooser.showOpenDialog(SPVFrame.this) == JFileChooser.APPROVE_OPTION) {
                    openDocument(chooser.getSelectedFile());
                }
            }
        }));
        file.add(item("Export...", KeyEvent.VK_E, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DesktopSupport.exportFile();
            }
        }));
        file.addSeparator();
        file.add(item("Page Setup...", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new PageSetup().showDialog(SPVFrame.this);
            }
        }));
        file.add(item("Print Preview", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPrintPreview();
            }
        }));
        file.add(item("Print...", KeyEvent.VK_P, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintService.print();
            }
        }));
        bar.add(file);
        JMenu edit = new JMenu("Edit");
        // The Edit items act on whichever card is shown, which must implement SelectionHandler for
        // the casts in their listeners.
        edit.add(item("Select All", KeyEvent.VK_A, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((SelectionHandler) getShownView()).selectAllCells();
            }
        }));
        edit.add(item("Copy", KeyEvent.VK_C, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((SelectionHandler) getShownView()).copySelection();
            }
        }));
        bar.add(edit);
        JMenu view = new JMenu("View");
        view.add(item("Table", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showView(tablePanel.getKind(), null);
            }
        }));
        view.add(item("Split", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showView(splitPanel.getKind(), null);
            }
        }));
        view.addSeparator();
        view.add(item("Zoom In", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Zoom In passes false to stepZoom, and Zoom Out passes true.
                splitPanel.stepZoom(false);
            }
        }));
        view.add(item("Zoom Out", 0, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                splitPanel.stepZoom(true);
            }
        }));
        bar.add(view);
        JMenu tools = new JMenu("Tools");
        // Final so the listener can read it; the item's checked state is passed on as the debug
        // mode.
        final JCheckBoxMenuItem debug = new JCheckBoxMenuItem("Debug Mode");
        debug.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DesktopSupport.setDebugMode(debug.isSelected());
            }
        });
        tools.add(debug);
        bar.add(tools);
        return bar;
    }

    private static JMenuItem item(String text, int key, ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        // Key 0 means no shortcut. Otherwise the key is combined with the platform's menu
        // modifier, so VK_O becomes Ctrl+O or Command+O.
        if (key != 0) {
            item.setAccelerator(KeyStroke.getKeyStroke(key, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }
        item.addActionListener(listener);
        return item;
    }

    /**
     * Reads the document and shows its tasks; a file that cannot be read is reported.
     */
    public void openDocument(File file) {
        AppSettings opened;
        try {
            // A file that fails to load is reported, and the current document and views stay as
            // they were.
            opened = AppSettings.load(file);
        } catch (Exception e) {
            ErrorReporter.report("Cannot open " + file.getPath() + ": " + e.getMessage());
            return;
        }
        // From here on the new document is current, and the set of open dialogs is forgotten.
        document = opened;
        displayed.clear();
        // The document's saved settings are restored before the views are filled.
        new DesktopSupport().restoreSettings(opened);
        try {
            tablePanel.openFile(opened);
            ((DataTable) splitPanel.getTable()).loadColumns(opened);
            splitPanel.reload(opened);
        } catch (Exception e) {
            // A failure here returns after the document and settings were replaced, leaving the
            // registry, toolbar and title as they were.
            ErrorReporter.report("Cannot show " + file.getPath() + ": " + e.getMessage());
            return;
        }
        // The registry hears of the document only after both views have loaded it.
        VersionRegistry.getInstance().documentOpened(opened);
        // The filter is reset, and its current event is applied to the new rows.
        toolbar.reset();
        toolbar.applyEvent(toolbar.getDataEvent());
        // The title also heads printed pages when the header is on.
        setTitle("SPV - " + file.getName());
    }

    public FilterToolBar getToolBar() {
        return toolbar;
    }

    public TablePanel getTablePanel() {
        return tablePanel;
    }

    public SplitTablePanel getSplitPanel() {
        return splitPanel;
    }

    /** The view whose card is shown. */
    private DataPanel getShownView() {
        // CardLayout keeps only the shown card visible, so a visible split component means the
        // split view is shown; otherwise it is the table view.
        return splitPanel.getSplitComponent().isVisible() ? splitPanel : tablePanel;
    }

    /** The table of the view that is shown. */
    public JTable getShownTable() {
        // PrintService and stopEditing work on this table.
        return getShownView().getTable();
    }

    /** Re-marks the rows of both task tables; the split view's grid follows its table. */
    public void filterChanged(boolean clear, FilterToolBar toolbar) {
        // Both tables are re-marked, not just the shown one, so switching views shows the same
        // filter. The grid refreshes after its table.
        tablePanel.getTable().fillRows(clear, toolbar);
        ((DataTable) splitPanel.getTable()).fillRows(clear, toolbar);
        splitPanel.refresh();
    }

    /**
     * Shows the fields of a task in a window of its own.
     */
    public void display(final DataEvent event) {
        StringBuilder text = new StringBuilder();
        // Fields run from 0 to ANNOTATION inclusive. Null fields are skipped, and every other
        // field becomes a line such as "3: text".
        for (int field = 0; field <= DataEvent.ANNOTATION; field++) {
            Object value = event.getField(field);
            if (value != null) {
                text.append(field).append(": ").append(CellRenderer.toText(value)).append('\n');
            }
        }
        final JDialog view = new JDialog(this, event.getKey());
        view.add(new JScrollPane(new JTextArea(text.toString(), 12, 40)));
        // Dispose on close is needed for windowClosed to fire, and that is what removes the key
        // from displayed.
        view.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        view.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                displayed.remove(event.getKey());
            }
        });
        // The key is added before the non-modal dialog shows; isDisplayed answers by key alone.
        displayed.add(event.getKey());
        view.pack();
        view.setLocationRelativeTo(this);
        view.setVisible(true);
    }

    public static boolean isDisplayed(DataEvent event) {
        return displayed.contains(event.getKey());
    }

    /**
     * Shows the view of that kind, and hands a task on to the views that listen.
     */
    public static void showView(int kind, Object target) {
        // The kind becomes the same card name used when the views were added. A target that is not
        // a DataEvent, null included, only switches the card.
        mainFrame.cards.show(mainFrame.views, Integer.toString(kind));
        if (target instanceof DataEvent) {
            Dispatcher.getInstance().dispatch((DataEvent) target);
        }
    }

    public void showPrintPreview() {
        // One preview window is made on first use and reused after that.
        if (previewFrame == null) {
            previewFrame = new PreviewFrame();
        }
        // Returns to the first page, then lays the pages out again from the current table and
        // setup before drawing, since updateDisplay reads what computePages sets.
        previewFrame.setCurrentPage(0);
        previewFrame.computePages();
        previewFrame.updateDisplay();
        previewFrame.setVisible(true);
    }

    public static void startWait() {
        mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void endWait() {
        mainFrame.setCursor(Cursor.getDefaultCursor());
    }

    public static void setReady(boolean ready) {
        // true shows the default cursor, and false shows the wait cursor.
        mainFrame.setCursor(Cursor.getPredefinedCursor(ready ? Cursor.DEFAULT_CURSOR : Cursor.WAIT_CURSOR));
    }

    public static void updateState(boolean ready) {
        setReady(ready);
    }

    public static AppSettings getAppSettings() {
        return document;
    }

    public static AppSettings getSettings() {
        return document;
    }

    public static AppSettings getActiveDocument() {
        return document;
    }

    /**
     * True once any document has loaded.
     */
    public static boolean isConnected() {
        return document != null;
    }

    /**
     * Needs an open document; with none, document.getId() throws. A request for a different
     * document is ignored.
     */
    public static void sendRequest(FilterRequest request) {
        //  A request for the open document: its filter is the one the shown table reads (fillRows).
        if (document.getId().equals(request.getDocumentId())) {
            mainFrame.toolbar.dataEvent = request.getFilter();
        }
    }

    public static int getScale() {
        // Rounds the desktop scale to the nearest whole number, so 1.25 gives 1 and 1.5 gives 2.
        return Math.round(DesktopSupport.getScale());
    }

    public static String getBaseDirectory() {
        return new DirectoryLocator(Preferences.getLocatorRoot(), Preferences.getLocatorName()).getDirectory();
    }

    public static void stopEditing() {
        JTable table = mainFrame.getShownTable();
        // Stopping the editor hands the value being typed to the table's model. With no edit in
        // progress, nothing happens.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    public static String getLookAndFeel() {
        // Returns the cross-platform look and feel's class name, whatever look and feel is
        // installed.
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }

    public static void log(String message) {
        ErrorReporter.log(message);
    }
}
