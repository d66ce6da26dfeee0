package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class PrintPreviewTest {

    /** The preview after the dialog's Preview button: the text of its page label, e.g. "1 / 2". */
    static String preview(SPVFrame frame) throws Exception {
        PageSetupTest.click(PageSetupTest.open(frame), PageSetupTest.PREVIEW);
        return TestSupport.onEdt(new Callable<String>() {
            public String call() {
                return ((JLabel) bar().getComponent(1)).getText();
            }
        });
    }

    static JPanel bar() {
        return (JPanel) SPVFrame.previewFrame.getContentPane().getComponent(0);
    }

    @Test
    public void aLongTableTakesMorePagesAndNextMovesOn() throws Exception {
        final SPVFrame frame = TestSupport.startWithSample();
        PageSetupTest.resetPrintSettings();
        assertEquals("1 / 2", preview(frame));

        String xml = new String(Files.readAllBytes(Paths.get(TestSupport.SAMPLE)), "UTF-8");
        int tasks = xml.indexOf("<task>");
        StringBuilder text = new StringBuilder(xml.substring(0, tasks));
        for (int i = 0; i < 50; i++) {
            text.append(xml.substring(tasks, xml.indexOf("</document>")).replace("\">T", "\">T" + i + "-"));
        }
        final File file = File.createTempFile("long", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), text.append("</document>").toString().getBytes("UTF-8"));
        TestSupport.onEdt(new Callable<Object>() {
            public Object call() {
                frame.openDocument(file);
                return null;
            }
        });
        String[] label = preview(frame).split(" / ");
        assertEquals("1", label[0]);
        assertTrue(Integer.parseInt(label[1]) > 2);
        String moved = TestSupport.onEdt(new Callable<String>() {
            public String call() {
                ((JButton) bar().getComponent(2)).doClick();
                return ((JLabel) bar().getComponent(1)).getText();
            }
        });
        assertEquals("2 / " + label[1], moved);
    }
}
