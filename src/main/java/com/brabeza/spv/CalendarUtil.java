/*
 * Static helpers for the period starts that DateFilter computes.
 */
package com.brabeza.spv;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The day and month bounds the date filters are built from.
 */
public class CalendarUtil {
    /**
     * Sets the calendar to the start of its day, or of its month. Fields are only set, so a month set just
     * before (as the quarter start is) takes effect with the first day, whatever day the calendar was on.
     */
    public static void truncate(GregorianCalendar calendar, boolean toMonth) {
        if (toMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        // The time fields are cleared in both modes, so both end at 00:00:00.000.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** The quarter (1 to 4) of a month numbered as Calendar.MONTH numbers them (0 to 11). */
    public static int quarterOf(int month) {
        // Integer division groups months 0-2, 3-5, 6-8 and 9-11; month 4 gives 4/3+1 = 2.
        return month / 3 + 1;
    }
}
