package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * A date condition of the toolbar's date box (issue 4 gives it its rules).
 */
public class DateFilter {
    private final int field;
    private final Operator operator;
    private final Date from;
    private final Date to;
    private final boolean inclusive;

    public DateFilter(int field, Operator operator, Date from, Date to, boolean inclusive) {
        this.field = field;
        this.operator = operator;
        this.from = from;
        this.to = to;
        this.inclusive = inclusive;
    }

    public static LinkedList<DateFilter> inRange(Date start, Date end) { return null; }
    public static LinkedList<DateFilter> forSelectedPeriod(Date start, Date end, boolean closed) { return null; }
    public static LinkedList<DateFilter> forPeriod(int kind, Date start, Date end) { return null; }
    public static LinkedList<DateFilter> exactForSelectedPeriod(Date start, Date end) { return null; }
    public static LinkedList<DateFilter> exactForPeriod(Date start, Date end) { return null; }
    public static LinkedList<DateFilter> onDate(Date date) { return null; }
    public static LinkedList<DateFilter> spanning(Date start, Date end) { return null; }
    public static LinkedList<DateFilter> previousWeek() { return null; }
    public static LinkedList<DateFilter> previousMonth() { return null; }
    public static LinkedList<DateFilter> previousQuarter() { return null; }
    public static LinkedList<DateFilter> previousYear() { return null; }
    public static LinkedList<DateFilter> nextPeriod() { return null; }
    public static LinkedList<DateFilter> noDate() { return null; }
    public static LinkedList<DateFilter> parse(String text, boolean group, AppSettings document) { return null; }
}
