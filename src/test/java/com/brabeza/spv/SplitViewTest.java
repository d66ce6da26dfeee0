package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.concurrent.Callable;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.Test;

public class SplitViewTest {

    /** Picks the main window's menu item of that text, as a user does. */
    private static void menu(final SPVFrame frame, final String text) throws Exception {
        TestSupport.onEdt(new Callable<Object>() {
            public Object call() {
                JMenuBar bar = frame.getJMenuBar();
                for (int m = 0; m < bar.getMenuCount(); m++) {
                    for (Component item : bar.getMenu(m).getMenuComponents()) {
                        if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(text)) {
                            ((JMenuItem) item).doClick();
                        }
                    }
                }
                return null;
            }
        });
    }

    /** The shown table's rows and the grid's rows and columns. */
    private static String sizes(final SPVFrame frame) throws Exception {
        return TestSupport.onEdt(new Callable<String>() {
            public String call() {
                RowHeaderTable grid = frame.getSplitPanel().getSideTable();
                return frame.getShownTable().getRowCount() + " " + grid.getRowCount() + " " + grid.getColumnCount();
            }
        });
    }

    @Test
    public void splitShowsTheTasksBesideTheirGridWhichZooms() throws Exception {
        SPVFrame frame = TestSupport.startWithSample();
        menu(frame, "Split");
        assertSame(frame.getSplitPanel().getTable(), frame.getShownTable());
        // a day a column, from 2 November 2026 to 29 January 2027; at the first level Zoom Out does nothing
        menu(frame, "Zoom Out");
        assertEquals("4 4 89", sizes(frame));
        menu(frame, "Zoom In");
        String weeks = sizes(frame);
        assertTrue(weeks, Integer.parseInt(weeks.split(" ")[2]) < 89);
        menu(frame, "Zoom Out");
        assertEquals("4 4 89", sizes(frame));
    }

    @Test
    public void theFilterKeepsEachGridRowBesideItsTask() throws Exception {
        final SPVFrame frame = TestSupport.startWithSample();
        menu(frame, "Split");
        assertEquals("T1 T4", FilterTest.choose(frame.getToolBar().getLevelBox(), "1"));
        assertEquals("2 2 89", sizes(frame));
        // T4, the second row now, runs on the last day; T2, the second task, does not
        assertEquals("\u25A0", TestSupport.onEdt(new Callable<Object>() {
            public Object call() {
                return frame.getSplitPanel().getSideTable().getValueAt(1, 88);
            }
        }));
    }

    @Test
    public void selectAllAndCopyInTheSplitViewCopyTheTaskCells() throws Exception {
        SPVFrame frame = TestSupport.startWithSample();
        menu(frame, "Split");
        menu(frame, "Select All");
        menu(frame, "Copy");
        String copied = TestSupport.onEdt(new Callable<String>() {
            public String call() throws Exception {
                return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            }
        });
        assertTrue(copied, copied.startsWith("T1\tPlan the project\t1\tAnna\t"));
        assertEquals(4, copied.split("\n").length);
    }
}
