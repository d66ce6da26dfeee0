package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class PageSetupTest {
    static final int PREVIEW = 1, OK = 2, LOAD = 3; // 0 is Print
    private SPVFrame frame;

    @Before
    public void start() throws Exception {
        frame = TestSupport.startWithSample();
        resetPrintSettings();
    }

    static void resetPrintSettings() {
        for (SettingEntry setting : new SettingEntry[] { Preferences.paperWidthPref(), Preferences.paperHeightPref(),
                Preferences.leftMarginPref(), Preferences.topMarginPref(), Preferences.rightOffsetPref(),
                Preferences.bottomOffsetPref(), Preferences.fitWidePref(), Preferences.fitTallPref(),
                Preferences.scalePercentPref(), Preferences.paperSizeIndexPref() }) {
            setting.reset();
        }
    }

    /** File > Page Setup: a new dialog shown over the main window. */
    static PageSetup open(final SPVFrame frame) throws Exception {
        return TestSupport.onEdt(new Callable<PageSetup>() {
            public PageSetup call() {
                PageSetup setup = new PageSetup();
                setup.showDialog(frame);
                return setup;
            }
        });
    }

    static JFrame dialog(PageSetup setup) {
        return (JFrame) SwingUtilities.getWindowAncestor(setup.leftField);
    }

    /** Clicks one of the four buttons under the tabs (their labels are hidden, so by place). */
    static void click(final PageSetup setup, final int button) throws Exception {
        TestSupport.onEdt(new Callable<Object>() {
            public Object call() {
                JPanel buttons = (JPanel) dialog(setup).getContentPane().getComponent(1);
                ((JButton) buttons.getComponent(button)).doClick();
                return null;
            }
        });
    }

    @Test
    public void okSavesTheMarginsInPointsAndTheDialogShowsThemAgain() throws Exception {
        PageSetup setup = open(frame);
        setup.leftField.setText("1");
        setup.topField.setText("0.5");
        setup.rightField.setText("0.25");
        setup.bottomField.setText("2");
        click(setup, OK);
        assertFalse(dialog(setup).isVisible());
        assertEquals(72, Preferences.leftMarginPref().getValue(), 0);
        assertEquals(36, Preferences.topMarginPref().getValue(), 0);
        assertEquals(612 - 72 - 18, Preferences.rightOffsetPref().getValue(), 0);
        assertEquals(792 - 36 - 144, Preferences.bottomOffsetPref().getValue(), 0);
        PageSetup again = open(frame);
        assertEquals("1 0.5 0.25 2", again.leftField.getText() + " " + again.topField.getText() + " "
                + again.rightField.getText() + " " + again.bottomField.getText());
    }

    @Test
    public void aMarginThatIsNoNumberWarnsAndKeepsTheDialog() throws Exception {
        PageSetup setup = open(frame);
        int shown = TestSupport.messages.size();
        setup.leftField.setText("one");
        click(setup, OK);
        assertEquals(shown + 1, TestSupport.messages.size());
        assertTrue(dialog(setup).isVisible());
        assertEquals(36, Preferences.leftMarginPref().getValue(), 0);
    }

    @Test
    public void theScaleFieldTakesOnlyOneToHundred() throws Exception {
        PageSetup setup = open(frame);
        setup.scaleField.setText("101");
        assertFalse(setup.scaleField.getInputVerifier().verify(setup.scaleField));
        setup.scaleField.setText("100");
        assertTrue(setup.scaleField.getInputVerifier().verify(setup.scaleField));
    }

    @Test
    public void loadClosesAndSavesTheSettingsTheDialogOpenedWith() throws Exception {
        PageSetup setup = open(frame);
        setup.leftField.setText("3");
        click(setup, PREVIEW);
        assertEquals(216, Preferences.leftMarginPref().getValue(), 0);
        click(setup, LOAD);
        assertFalse(dialog(setup).isVisible());
        assertEquals(36, Preferences.leftMarginPref().getValue(), 0);
        assertEquals("0.5", open(frame).leftField.getText());
    }

    @Test
    public void aSavedPaperSizeTheListLacksLeavesNoneSelected() throws Exception {
        Preferences.paperSizeIndexPref().setValue(2);
        assertEquals(-1, open(frame).paperSizeBox.getSelectedIndex());
    }

    @Test
    public void landscapeSwapsThePaperSides() throws Exception {
        PageSetup setup = open(frame);
        setup.landscapeButton.setSelected(true);
        click(setup, OK);
        assertEquals(792, Preferences.paperWidthPref().getValue(), 0);
        assertEquals(612, Preferences.paperHeightPref().getValue(), 0);
        assertEquals(792 - 72, Preferences.rightOffsetPref().getValue(), 0);
        PageSetup again = open(frame);
        assertTrue(again.landscapeButton.isSelected());
        click(again, OK);
        assertEquals(792, Preferences.paperWidthPref().getValue(), 0);
    }

    @Test
    public void fitSavesThePagesWideWhicheverUnitIsChosen() throws Exception {
        PageSetup setup = open(frame);
        setup.fitButton.setSelected(true);
        setup.fitField.setText("3");
        setup.fitUnitBox.setSelectedIndex(1);
        click(setup, OK);
        // the two unit items are the same hidden text, so the box answers the first: pages wide
        assertEquals(3, Preferences.fitWidePref().getValue());
        assertEquals(1, Preferences.fitTallPref().getValue());
        // the mode texts are hidden too: the dialog shows the first branch, scale, again
        assertTrue(open(frame).scaleButton.isSelected());
    }
}
