package com.brabeza;

/**
 * Tells the observers of the document that it changed: here, that a document was opened.
 */
public class DataChange {
}
