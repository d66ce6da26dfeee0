/*
 * An immutable pair of a date and its DateUnit, both set once when it is built.
 */
package com.brabeza.spv;

import java.util.Date;

/**
 * A date and the period around it, handed to a view.
 */
public class DateValue {
    private final Date date;
    private final DateUnit unit;

    public DateValue(Date date, DateUnit unit) {
        this.date = date;
        this.unit = unit;
    }
}
