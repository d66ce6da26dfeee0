/*
 * Asks for two dates through a modal box and keeps the outcome in static fields, which are read
 * with the getters after show returns; ask also serves DateSingle with one field.
 */
package com.brabeza.spv;

import java.awt.Frame;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A modal dialog that asks for a start and an end date. Result 1 is OK, 2 is Cancel.
 */
public class DateRange {
    /**
     * Stays 2 until the first OK, so reading it before any show reports Cancel.
     */
    private static int result = 2;
    /**
     * These keep the values of the last OK, and a Cancel leaves the earlier dates in place.
     */
    private static Date start = null;
    private static Date end = null;

    public static void show(SPVFrame owner) {
        JSpinner[] fields = ask(owner, "Dates", 2, "yyyy-MM-dd");
        result = fields == null ? 2 : 1;
        if (fields != null) {
            start = (Date) fields[0].getValue();
            end = (Date) fields[1].getValue();
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getStart() {
        return start;
    }

    public static Date getEnd() {
        return end;
    }

    /**
     * Shows the given number of date fields, each starting at today 0:00, in a modal OK/Cancel box.
     * Answers the fields after OK, null otherwise.
     */
    static JSpinner[] ask(Frame owner, String title, int count, String pattern) {
        GregorianCalendar today = new GregorianCalendar();
        CalendarUtil.truncate(today, false);
        JPanel panel = new JPanel();
        JSpinner[] fields = new JSpinner[count];
        for (int i = 0; i < count; i++) {
            // Each field gets its own Date from today, no lower or upper bound, and the day as its
            // step field.
            fields[i] = new JSpinner(new SpinnerDateModel(today.getTime(), null, null, GregorianCalendar.DAY_OF_MONTH));
            fields[i].setEditor(new JSpinner.DateEditor(fields[i], pattern));
            panel.add(fields[i]);
        }
        // Blocks until the box closes; closing it with its window button also answers null, the
        // same as Cancel.
        int answer = JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        return answer == JOptionPane.OK_OPTION ? fields : null;
    }
}
