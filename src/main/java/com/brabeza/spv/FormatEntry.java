/*
 * Holds a date format's two patterns and its key; getPattern chooses between the patterns by the
 * order text.
 */
package com.brabeza.spv;

import com.brabeza.DateOrder;

/**
 * A date format in two orders: the first pattern for day-first orders, the second for month-first.
 */
public class FormatEntry {
    private final String first;
    private final String second;
    private final int key;

    public FormatEntry(String first, String second, int key) {
        this.first = first;
        this.second = second;
        this.key = key;
    }

    public String getPattern(String order) {
        // Only an order that parses to MDY gets the second pattern, and every other result gets
        // the first.
        return DateFormatHelper.parseDateOrder(order) == DateOrder.MDY ? second : first;
    }

    public int getKey() {
        return key;
    }
}
