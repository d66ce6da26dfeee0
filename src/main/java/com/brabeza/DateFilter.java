/*
 * Builds, stores and tests date conditions on tasks. The static factories turn a period into a
 * list of conditions; the calendar-relative ones compute the period from the current time.
 * toString and parse convert a condition to text and back, so a list can travel as a filter
 * string, and matches tests one task. Most factories end in forPeriod, which chooses between a
 * "finishes inside" test and an "overlaps" test.
 */
package com.brabeza;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.brabeza.spv.CalendarUtil;
import com.brabeza.spv.SPVFrame;

/**
 * A date condition of the toolbar's date box: the operator compares a task's date field (START or FINISH;
 * 0 for none) with the bounds. A filter is a list of conditions that must all hold. Its text (toString,
 * read back by parse) is "field operator from to inclusive", dates as milliseconds or "-", joined by ";".
 */
public class DateFilter {
    /**
     * Five space-separated parts: a field number, an IS_ name, two bounds that are each "-" or a
     * millisecond count, and true or false, as in "8 IS_ON_OR_BEFORE - 1000 true".
     */
    private static final Pattern TEXT = Pattern.compile("(\\d+) (IS_[A-Z_]+) (-|-?\\d+) (-|-?\\d+) (true|false)");

    private final int field;
    private final Operator operator;
    private final Date from;
    private final Date to;
    /**
     * Whether a date equal to a bound passes; notBefore reads it.
     */
    private final boolean inclusive;

    public DateFilter(int field, Operator operator, Date from, Date to, boolean inclusive) {
        this.field = field;
        this.operator = operator;
        this.from = from;
        this.to = to;
        this.inclusive = inclusive;
    }

    /** Tasks that start and finish in the range. */
    public static LinkedList<DateFilter> inRange(Date start, Date end) {
        return exactForPeriod(start, end);
    }

    public static LinkedList<DateFilter> forSelectedPeriod(Date start, Date end, boolean closed) {
        // closed picks kind 2 and open picks kind 3.
        return forPeriod(closed ? 2 : 3, start, end);
    }

    /** Kind 2 (closed): tasks that finish in the period; kind 3 (open): tasks that run during some of it. */
    public static LinkedList<DateFilter> forPeriod(int kind, Date start, Date end) {
        // Only 2 is special; every other kind, not just 3, gives the overlap test below.
        if (kind == 2) {
            return list(new DateFilter(DataEvent.FINISH, Operator.IS_IN_RANGE, start, end, true));
        }
        // Overlap means a start no later than the period's end and a finish no earlier than its
        // start, so a task that runs through the whole period also matches.
        return list(new DateFilter(DataEvent.START, Operator.IS_ON_OR_BEFORE, null, end, true),
                new DateFilter(DataEvent.FINISH, Operator.IS_ON_OR_AFTER, start, null, true));
    }

    public static LinkedList<DateFilter> exactForSelectedPeriod(Date start, Date end) {
        return exactForPeriod(start, end);
    }

    /** Tasks that start and finish in the period. */
    public static LinkedList<DateFilter> exactForPeriod(Date start, Date end) {
        return list(new DateFilter(DataEvent.START, Operator.IS_IN_RANGE, start, end, true),
                new DateFilter(DataEvent.FINISH, Operator.IS_IN_RANGE, start, end, true));
    }

    /** Tasks that run on the date. */
    public static LinkedList<DateFilter> onDate(Date date) {
        // A period of one instant: tasks that start at or before the date and finish at or after
        // it.
        return forPeriod(3, date, date);
    }

    /** Tasks that run from the start to the end, or longer. */
    public static LinkedList<DateFilter> spanning(Date start, Date end) {
        // The bounds cross over compared with forPeriod: the task's start must be on or before the
        // given start and its finish on or after the given end.
        return list(new DateFilter(DataEvent.START, Operator.IS_ON_OR_BEFORE, null, start, true),
                new DateFilter(DataEvent.FINISH, Operator.IS_ON_OR_AFTER, end, null, true));
    }

    /** Tasks that run during some of the week before the current one (weeks begin on the document's day). */
    public static LinkedList<DateFilter> previousWeek() {
        return week(-1);
    }

    public static LinkedList<DateFilter> previousMonth() {
        GregorianCalendar start = new GregorianCalendar();
        // Sets the start to the first of the current month at 00:00; during then steps one month
        // back.
        CalendarUtil.truncate(start, true);
        return during(start, Calendar.MONTH, 1, -1);
    }

    public static LinkedList<DateFilter> previousQuarter() {
        GregorianCalendar start = new GregorianCalendar();
        // Sets the month that starts the current quarter. In month 7 (August, zero-based),
        // quarterOf gives 3, so 3*3-3 = 6 is July; during then steps 3 months back to April.
        start.set(Calendar.MONTH, CalendarUtil.quarterOf(start.get(Calendar.MONTH)) * 3 - 3);
        CalendarUtil.truncate(start, true);
        return during(start, Calendar.MONTH, 3, -1);
    }

    public static LinkedList<DateFilter> previousYear() {
        GregorianCalendar start = new GregorianCalendar();
        // January, then day 1 at 00:00; during steps back one year, giving the whole previous
        // calendar year.
        start.set(Calendar.MONTH, Calendar.JANUARY);
        CalendarUtil.truncate(start, true);
        return during(start, Calendar.YEAR, 1, -1);
    }

    /** Tasks that run during some of the week after the current one. */
    public static LinkedList<DateFilter> nextPeriod() {
        return week(1);
    }

    /** Tasks without a start date. */
    public static LinkedList<DateFilter> noDate() {
        // Only the START field is tested; FINISH may be set or unset.
        return list(new DateFilter(DataEvent.START, Operator.IS_EMPTY, null, null, true));
    }

    /**
     * Reads a filter text back; null when the text is not one. The toolbar tells whether the text came after
     * its group prefix, and the document is given along; a date text needs neither.
     */
    public static LinkedList<DateFilter> parse(String text, boolean group, AppSettings document) {
        LinkedList<DateFilter> filters = new LinkedList<DateFilter>();
        // Every ;-separated part must match the pattern in full, and one bad part makes the result
        // null. An empty text splits into one empty part, so it also gives null.
        for (String part : text.split(";")) {
            Matcher m = TEXT.matcher(part);
            if (!m.matches()) {
                return null;
            }
            // Operator.valueOf throws IllegalArgumentException for an IS_ name the pattern allows
            // but Operator lacks. A field or bound beyond the int or long range throws
            // NumberFormatException.
            filters.add(new DateFilter(Integer.parseInt(m.group(1)), Operator.valueOf(m.group(2)), date(m.group(3)),
                    date(m.group(4)), Boolean.parseBoolean(m.group(5))));
        }
        return filters;
    }

    /** Tests the task's date field against this condition. */
    public boolean matches(DataEvent task) {
        // The field must hold a Date or be unset; any other value makes the cast throw
        // ClassCastException.
        Date date = (Date) task.getField(field);
        // Each operator reads only its own bounds: IS_ON_OR_AFTER reads from, IS_ON_OR_BEFORE
        // reads to, IS_IN_RANGE reads both and IS_EMPTY reads none. IS_ANY_VALUE reaches default
        // and passes every task.
        switch (operator) {
            case IS_EMPTY:
                return date == null;
            case IS_ON_OR_AFTER:
                return date != null && notBefore(date, from);
            case IS_ON_OR_BEFORE:
                return date != null && notBefore(to, date);
            case IS_IN_RANGE:
                return date != null && notBefore(date, from) && notBefore(to, date);
            default:
                return true;
        }
    }

    @Override
    public String toString() {
        // Null bounds print as "-"; the output is what TEXT matches and parse reads back.
        return field + " " + operator + " " + millis(from) + " " + millis(to) + " " + inclusive;
    }

    private boolean notBefore(Date date, Date bound) {
        // inclusive means date >= bound, and exclusive means date > bound. Calling it with the
        // arguments swapped tests date <= to.
        return inclusive ? !date.before(bound) : date.after(bound);
    }

    private static LinkedList<DateFilter> week(int shift) {
        GregorianCalendar start = new GregorianCalendar();
        // Days since the week's first day, possibly negative. With weeks from Monday (2) on a
        // Wednesday (4) it is 2; from Saturday (7) on a Monday (2) it is -5, and (-5+7)%7 is 2
        // again, so both cases step back 2 days.
        int offset = start.get(Calendar.DAY_OF_WEEK) - SPVFrame.getSettings().getFirstDayOfWeek();
        start.add(Calendar.DATE, -((offset + 7) % 7));
        // Moves to the start of that day and keeps the date reached above.
        CalendarUtil.truncate(start, false);
        return during(start, Calendar.DATE, 7, shift);
    }

    /** Tasks that run during the period of that length which begins shift periods after the start. */
    private static LinkedList<DateFilter> during(GregorianCalendar start, int unit, int length, int shift) {
        // Moves the caller's calendar itself by shift whole periods.
        start.add(unit, length * shift);
        // Works on a copy, so moving the end leaves start in place.
        GregorianCalendar end = (GregorianCalendar) start.clone();
        end.add(unit, length);
        // One second less makes the end the last second inside the period, so the next period's
        // start is excluded.
        end.add(Calendar.SECOND, -1);
        return forPeriod(3, start.getTime(), end.getTime());
    }

    private static LinkedList<DateFilter> list(DateFilter... filters) {
        // Returns a new LinkedList the caller may change, not the fixed-size list of
        // Arrays.asList.
        return new LinkedList<DateFilter>(Arrays.asList(filters));
    }

    private static String millis(Date date) {
        return date == null ? "-" : Long.toString(date.getTime());
    }

    private static Date date(String text) {
        return text.equals("-") ? null : new Date(Long.parseLong(text));
    }
}
