/*
 * Finds the earliest and latest start or finish date among a document's tasks and splits that span
 * into calendar periods for a zoom level. prepare must run first: it fills two static fields that
 * getFirst, getLast and periods read, and each call replaces the previous document's range.
 * periodStart snaps a date back to the first moment of its period, nextPeriod steps one period on,
 * and periods walks from the one to the other.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.brabeza.AppSettings;
import com.brabeza.DataEvent;

/**
 * Works out the date range of a document's tasks, from the first start to the last finish.
 */
public class DataUtil {
    /**
     * Null until prepare meets a Date; both hold the task's own Date objects.
     */
    private static Date first = null;
    private static Date last = null;

    public static void prepare(AppSettings document) {
        // Reset first, so a document with no dated tasks leaves both null instead of keeping the
        // previous document's range.
        first = null;
        last = null;
        for (DataEvent task : document.getTasks()) {
            for (int field : new int[]{DataEvent.START, DataEvent.FINISH}) {
                Object value = task.getField(field);
                // A field holding anything other than a Date, null included, is skipped.
                if (value instanceof Date) {
                    Date date = (Date) value;
                    // before and after are strict, so an equal date keeps the one found first;
                    // last is moved on later dates in the same way.
                    first = first == null || date.before(first) ? date : first;
                    last = last == null || date.after(last) ? date : last;
                }
            }
        }
    }

    public static Date getFirst() {
        return first;
    }

    public static Date getLast() {
        return last;
    }

    /** The start of the period of the zoom level (0 day, 1 week, 2 month, 3 quarter, 4 year) that holds the date. */
    static Calendar periodStart(Date date, int level) {
        // Uses the default time zone and locale, and the locale also sets the first day of the
        // week.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (level == 1) {
            // Moves back within the same calendar week to its first day, which is Sunday or Monday
            // depending on the locale.
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        } else if (level >= 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            if (level == 3) {
                // Integer division rounds the zero-based month down to a quarter's first month:
                // August (7) gives 7 / 3 * 3 = 6, which is July.
                c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
            } else if (level == 4) {
                c.set(Calendar.MONTH, Calendar.JANUARY);
            }
        }
        return c;
    }

    /** The starts of the periods of the zoom level from the first to the last date; none before prepare finds one. */
    static List<Date> periods(int level) {
        List<Date> periods = new ArrayList<Date>();
        if (first != null) {
            // first is set only when prepare found a date, so last is set too. The loop stops only
            // once a start passes last, so the period holding last is included: at level 3, dates
            // in February and May give the January and April starts.
            for (Calendar c = periodStart(first, level); !c.getTime().after(last); nextPeriod(c, level)) {
                periods.add(c.getTime());
            }
        }
        return periods;
    }

    /** Moves a period start on to the next period. */
    private static void nextPeriod(Calendar c, int level) {
        // Indexed by level, so level must be 0 to 4; month and quarter share MONTH and differ only
        // in their step.
        int[] fields = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.MONTH, Calendar.YEAR};
        c.add(fields[level], level == 3 ? 3 : 1);
    }
}
