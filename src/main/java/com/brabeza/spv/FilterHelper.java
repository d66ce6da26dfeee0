package com.brabeza.spv;

/**
 * Sets the toolbar's filter values (issue 4).
 */
public class FilterHelper {
    public FilterHelper(FilterToolBar toolbar) {
    }
}
