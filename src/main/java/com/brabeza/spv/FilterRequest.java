/*
 * An immutable pair of a document id and the filter to apply to it, readable only within this
 * package.
 */
package com.brabeza.spv;

/**
 * A filter to apply to the document with that id.
 */
public class FilterRequest {
    private final String documentId;
    private final DataEvent filter;

    public FilterRequest(String documentId, DataEvent filter) {
        this.documentId = documentId;
        this.filter = filter;
    }

    String getDocumentId() {
        return documentId;
    }

    DataEvent getFilter() {
        return filter;
    }
}
