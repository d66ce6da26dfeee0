/*
 * Forwards straight to ErrorReporter.showMessage, so the levels and the logging are the same.
 */
package com.brabeza.spv;

/**
 * The options dialog's messages: the same boxes as ErrorReporter's.
 */
public class ErrorFactory {
    public static void showMessage(int level, String message) {
        ErrorReporter.showMessage(level, message);
    }
}
