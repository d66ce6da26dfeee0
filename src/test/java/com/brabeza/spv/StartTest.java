/*
 * Drives the viewer end to end through TestSupport. Each test starts the main window on the sample
 * document, runs its actions on the event thread through onEdt, and then checks the table, the
 * clipboard, an exported file or the texts of message boxes. A background closer thread records
 * those texts in one shared list and dismisses the boxes. Tests that expect a message clear that
 * list first, because earlier tests leave their texts in it.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheSampleTasks() throws Exception {
        final SPVFrame frame = TestSupport.startWithSample();
        // The sample document loads as four rows. onEdt reads the count on the event thread and
        // hands it back to the test thread.
        assertEquals(Integer.valueOf(4), TestSupport.onEdt(new Callable<Integer>() {
            public Integer call() {
                return frame.getTablePanel().getTable().getRowCount();
            }
        }));
    }

    @Test
    public void withoutAValidLicenceTheCheckFails() throws Exception {
        // With these arguments DesktopSupport.checkIntegrity must answer false.
        assertFalse(DesktopSupport.checkIntegrity(false, 0, false));
        File forged = File.createTempFile("licence", ".txt");
        // The file exists and can be read, as the next assert checks, so a false from isValid
        // comes from the content alone and not from a failed read.
        Files.write(forged.toPath(), "edition=9\nexpires=2999-01-01\nrestricted=false\nsignature=AAAA\n".getBytes("UTF-8"));
        assertTrue(FileValidator.isReadable(forged.getPath()));
        assertFalse(FileValidator.isValid(FileValidator.readContent(forged.getPath()), 0));
    }

    @Test
    public void theTableButtonsSelectAllAndCopy() throws Exception {
        final SPVFrame frame = TestSupport.startWithSample();
        String copied = TestSupport.onEdt(new Callable<String>() {
            public String call() throws Exception {
                // The indexes follow the panel layout: the view's first component is the button
                // panel, and its first child is a row of buttons. The click on index 1 must come
                // before the click on index 3, so that a selection exists when the copy runs.
                ButtonPanel buttons = (ButtonPanel) frame.getTablePanel().getView().getComponent(0);
                java.awt.Container row = (java.awt.Container) buttons.getComponent(0);
                ((JButton) row.getComponent(1)).doClick();
                ((JButton) row.getComponent(3)).doClick();
                return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            }
        });
        // The copied rows are tab separated, start with the first sample task, and number four,
        // one per table row.
        assertTrue(copied, copied.startsWith("T1\tPlan the project\t1\tAnna\t"));
        assertEquals(4, copied.split("\n").length);
    }

    @Test
    public void copyWithNothingSelectedTellsTheUser() throws Exception {
        final SPVFrame frame = TestSupport.startWithSample();
        // Only this test's message should be at index 0 below, so texts left by earlier tests are
        // removed first.
        TestSupport.messages.clear();
        TestSupport.onEdt(new Callable<Object>() {
            public Object call() {
                frame.getTablePanel().copySelection();
                return null;
            }
        });
        // The closer thread fills the list, so this read relies on the box having been answered by
        // the time onEdt returns.
        assertEquals("Nothing is selected.", TestSupport.messages.get(0));
    }

    @Test
    public void exportWritesTheTasksAsCsv() throws Exception {
        TestSupport.startWithSample();
        // The target has no extension, and the export writes it with ".csv" appended. Deleting
        // that file first keeps a file left by an earlier run from passing the test.
        final File target = new File(System.getProperty("java.io.tmpdir"), "spv-export");
        new File(target.getPath() + ".csv").delete();
        // exportFile holds the event thread while its chooser is open, so a separate thread waits
        // for the chooser and approves it through invokeLater.
        Thread chooser = new Thread(new Runnable() {
            public void run() {
                try {
                    final JFileChooser c = TestSupport.await(JFileChooser.class);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            c.setSelectedFile(target);
                            c.approveSelection();
                        }
                    });
                } catch (InterruptedException e) {
                    // If interrupted, the thread ends without approving, and the chooser stays
                    // open.
                    return;
                }
            }
        });
        chooser.start();
        TestSupport.onEdt(new Callable<Object>() {
            public Object call() {
                DesktopSupport.exportFile();
                return null;
            }
        });
        String csv = new String(Files.readAllBytes(new File(target.getPath() + ".csv").toPath()), "UTF-8");
        assertTrue(csv, csv.startsWith("Key,Task,Level,Resource,Author,Comment,Status,Start,Finish,Attachment,\nT1,Plan the project,1,Anna,Anna,"));
        // Five lines are expected: the header plus one line per task.
        assertEquals(5, csv.split("\n").length);
    }

    @Test
    public void aMissingDocumentIsReported() throws Exception {
        final SPVFrame frame = TestSupport.startWithSample();
        TestSupport.messages.clear();
        TestSupport.onEdt(new Callable<Object>() {
            public Object call() {
                // The file does not exist, so the reported message must begin with "Cannot open"
                // and the file name.
                frame.openDocument(new File("no-such-document.xml"));
                return null;
            }
        });
        assertTrue(TestSupport.messages.get(0).startsWith("Cannot open no-such-document.xml"));
    }
}
