package com.brabeza.spv;

/**
 * A filter to apply to a document (issue 4).
 */
public class FilterRequest {
    public FilterRequest(String documentId, DataEvent filter) {
    }
}
