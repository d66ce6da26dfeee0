/*
 * All tests share these helpers and their static state. SPVFrame.mainFrame is replaced on every
 * start. One daemon closer thread, started on the first start, dismisses every message box for the
 * rest of the run. onEdt is the single path onto the event thread: it must be called from another
 * thread, because invokeAndWait refuses the event thread itself.
 */
package com.brabeza.spv;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs test code on the event thread, starts the main window with the sample document, and answers the
 * message boxes the code opens.
 */
class TestSupport {
    /**
     * The path is relative to the working directory the tests run in.
     */
    static final String SAMPLE = "samples/sample.xml";
    /** The texts of the message boxes closed so far. */
    static final List<String> messages = new ArrayList<String>();
    /**
     * Set once and never cleared, so at most one closer exists.
     */
    private static Thread closer = null;

    static <T> T onEdt(final Callable<T> code) throws Exception {
        // invokeAndWait returns only after run finishes, so the values read below are the ones set
        // inside it.
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(code.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        // A checked or runtime exception from the code is thrown again on the calling thread
        // unwrapped, so tests see the original failure.
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static SPVFrame startWithSample() throws Exception {
        // The closer is started before the window, so any box opened during start is answered too.
        closeMessageBoxes();
        return onEdt(new Callable<SPVFrame>() {
            public SPVFrame call() {
                // The earlier window is disposed so that only one main frame exists.
                if (SPVFrame.mainFrame != null) {
                    SPVFrame.mainFrame.dispose();
                }
                return SPVFrame.start(SAMPLE);
            }
        });
    }

    /** Waits for a dialog whose content is a component of the type, and answers that component. */
    static <T> T await(Class<T> type) throws InterruptedException {
        // The loop polls every 50 ms with no timeout, so it waits forever if no matching dialog
        // appears. It checks only the first child of each content pane.
        while (true) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && type.isInstance(((JDialog) w).getContentPane().getComponent(0))) {
                    return type.cast(((JDialog) w).getContentPane().getComponent(0));
                }
            }
            Thread.sleep(50);
        }
    }

    /** Closes each message box (a dialog holding a JOptionPane) as it opens, and keeps its text. */
    static synchronized void closeMessageBoxes() {
        // A second call, from any test, does nothing.
        if (closer != null) {
            return;
        }
        closer = new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        JOptionPane pane = await(JOptionPane.class);
                        synchronized (messages) {
                            messages.add(String.valueOf(pane.getMessage()));
                        }
                        // Disposing the dialog closes the box, which lets the code that opened it
                        // continue.
                        SwingUtilities.getWindowAncestor(pane).dispose();
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon, the endless loop does not keep the JVM alive after the tests end.
        closer.setDaemon(true);
        closer.start();
    }
}
