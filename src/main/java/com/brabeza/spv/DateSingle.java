/*
 * Asks for one date through DateRange.ask with a one-field box and stores the outcome statically,
 * as DateRange does.
 */
package com.brabeza.spv;

import java.util.Date;

import javax.swing.JSpinner;

/**
 * A modal dialog that asks for one date, with its time for DateField.DATE_TIME. Result 1 is OK, 2 is Cancel.
 */
public class DateSingle {
    private static int result = 2;
    /**
     * Kept from the last OK; a Cancel leaves it as it was.
     */
    private static Date date = null;

    public static void show(SPVFrame owner, DateField field) {
        // Only the editor's pattern differs: the spinner still holds a full Date, so with DATE its
        // time stays at 0:00.
        JSpinner[] fields = DateRange.ask(owner, "Date", 1, field == DateField.DATE ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
        result = fields == null ? 2 : 1;
        if (fields != null) {
            date = (Date) fields[0].getValue();
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getDate() {
        return date;
    }
}
