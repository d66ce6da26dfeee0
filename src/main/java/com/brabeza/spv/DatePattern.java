/*
 * A FormatEntry whose format call just answers the pattern that FormatEntry picks for the given
 * date order.
 */
package com.brabeza.spv;

/**
 * A date format of DateFormats: the pattern it gives for a date order.
 */
public class DatePattern extends FormatEntry {
    public DatePattern(String first, String second, int key) {
        super(first, second, key);
    }

    public String format(String order) {
        return getPattern(order);
    }
}
