/*
 * Every message meant for the user is first written to stderr and then shown in a modal box; the
 * other methods only fix the level or put a prefix on the log line.
 */
package com.brabeza.spv;

import javax.swing.JOptionPane;

/**
 * Tells the user through message boxes, and logs on stderr. Levels: 10 information, 20 warning, 30 error.
 */
public class ErrorReporter {

    /**
     * With no level given, the message counts as an error.
     */
    public static void report(String message) {
        showMessage(30, message);
    }

    public static void report(int level, String message) {
        showMessage(level, message);
    }

    public static void showMessage(int level, String message) {
        log(message);
        // The levels are ranges, not exact codes: 0 or 10 give information, 15 or 20 a warning,
        // and anything above 20 an error.
        int type = level <= 10 ? JOptionPane.INFORMATION_MESSAGE : level <= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.ERROR_MESSAGE;
        // Blocks until the user closes the box, which is owned by the main frame.
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, "SPV", type);
    }

    public static void showError(String message) {
        showMessage(30, message);
    }

    public static void showWarning(String message) {
        showMessage(20, message);
    }

    public static void notifySuccess(String message) {
        showMessage(10, message);
    }

    public static void log(String message) {
        System.err.println(message);
    }

    public static void logInfo(String message) {
        log("INFO " + message);
    }

    public static void logError(String message) {
        log("ERROR " + message);
    }

    /**
     * Writes the number before the text, so level 20 gives "20 text".
     */
    public static void logMessage(int level, String message) {
        log(level + " " + message);
    }
}
