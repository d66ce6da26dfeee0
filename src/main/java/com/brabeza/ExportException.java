/*
 * Checked failure of AppSettings.export, carrying the export path as its message.
 */
package com.brabeza;

/**
 * Raised when the document cannot be written to the export file.
 */
public class ExportException extends Exception {
    public ExportException(String message, Throwable cause) {
        super(message, cause);
    }
}
