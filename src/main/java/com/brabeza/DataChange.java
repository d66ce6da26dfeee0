package com.brabeza;

/**
 * Tells the observers of the document that it changed: here, that a document was opened.
 */
public class DataChange {
    private final AppSettings document;

    public DataChange(AppSettings document) {
        this.document = document;
    }

    public AppSettings getDocument() {
        return document;
    }
}
