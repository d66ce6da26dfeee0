package com.brabeza.spv;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import javax.swing.JComboBox;

import org.junit.Test;

public class FilterTest {

    /** Chooses the item (an index for an Integer) in the box as a user would, and answers the shown table's keys. */
    static String choose(final JComboBox box, final Object item) throws Exception {
        return TestSupport.onEdt(new Callable<String>() {
            public String call() {
                if (item instanceof Integer) {
                    box.setSelectedIndex((Integer) item);
                } else {
                    box.setSelectedItem(item);
                }
                DataModel2 model = ((DataTable) SPVFrame.mainFrame.getShownTable()).getDataModel();
                StringBuilder keys = new StringBuilder();
                for (int row = 0; row < model.getRowCount(); row++) {
                    keys.append(keys.length() > 0 ? " " : "").append(model.getEvent(model.resolveRow(row)).getKey());
                }
                return keys.toString();
            }
        });
    }

    @Test
    public void eachBoxNarrowsTheShownTasks() throws Exception {
        FilterToolBar toolbar = TestSupport.startWithSample().getToolBar();
        assertEquals("T1 T4", choose(toolbar.getLevelBox(), "1"));
        // hidden labels: every status and date item is empty, so they keep what the level keeps
        assertEquals("T1 T4", choose(toolbar.getStatusBox(), 3));
        assertEquals("T1 T4", choose(toolbar.getDateBox(), 5));
        assertEquals("", choose(toolbar.getResourceBox(), "Ben"));
        assertEquals("T1", choose(toolbar.getResourceBox(), " Design"));
        assertEquals("T1 T2 T3", choose(toolbar.getLevelBox(), 0));
        assertEquals("T1 T2 T3 T4", choose(toolbar.getResourceBox(), 0));
    }
}
