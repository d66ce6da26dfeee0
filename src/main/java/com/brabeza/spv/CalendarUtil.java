package com.brabeza.spv;

import java.util.GregorianCalendar;

/**
 * (issue 4)
 */
public class CalendarUtil {
    public static void truncate(GregorianCalendar calendar, boolean toMonth) { }
    public static int quarterOf(int month) { return 1; }
}
