package com.brabeza.spv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

public class CellActionsTest {

    /** Clicks the cell of the shown table as a user does, clickCount times. */
    private static void click(final SPVFrame frame, final int row, final int column, final int clickCount) throws Exception {
        TestSupport.onEdt(new Callable<Object>() {
            public Object call() {
                DataTable table = frame.getTablePanel().getTable();
                Rectangle cell = table.getCellRect(row, column, true);
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + 2, cell.y + 2, clickCount, false, MouseEvent.BUTTON1));
                return null;
            }
        });
    }

    private static boolean displayed(SPVFrame frame, int task) {
        return SPVFrame.isDisplayed(frame.getTablePanel().getTable().getDataModel().getEvent(task));
    }

    @Test
    public void aClickOnTheKeyOfATaskWithDetailDisplaysIt() throws Exception {
        SPVFrame frame = TestSupport.startWithSample();
        click(frame, 0, 0, 1);
        assertTrue(displayed(frame, 0));
        assertTrue(frame.getTablePanel().getTable().getDataModel().isLocked(0));
    }

    @Test
    public void onlyTheKeyColumnAndTasksWithDetailAreDisplayedByAClick() throws Exception {
        final SPVFrame frame = TestSupport.startWithSample();
        assertFalse(TestSupport.onEdt(new Callable<Boolean>() {
            public Boolean call() {
                DataTable table = frame.getTablePanel().getTable();
                return CellActions.handleCellClick(table.getDataModel(), table, 3, 1);
            }
        }));
        assertFalse(displayed(frame, 3));
        click(frame, 1, 0, 1);
        assertFalse(displayed(frame, 1));
    }

    @Test
    public void aDoubleClickOnTheAuthorHandsTheTaskToTheFrame() throws Exception {
        SPVFrame frame = TestSupport.startWithSample();
        click(frame, 1, 4, 2);
        assertTrue(displayed(frame, 1));
    }

    @Test
    public void aDoubleClickOnACommentShowsTheSplitView() throws Exception {
        SPVFrame frame = TestSupport.startWithSample();
        click(frame, 0, 5, 2);
        assertSame(frame.getSplitPanel().getTable(), frame.getShownTable());
    }

    @Test
    public void aDoubleClickOnAnAttachmentEndsWithoutAnException() throws Exception {
        SPVFrame frame = TestSupport.startWithSample();
        click(frame, 0, 9, 2);
    }

    @Test
    public void anUnknownFormatHasNoIcon() {
        assertNull(FormatChooserDialog.getIcon("no such format"));
    }
}
