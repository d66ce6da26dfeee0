/*
 * Date format choices, each with a 1-based number, a field order and a separator.
 */
package com.brabeza;

/**
 * The date formats a document or the options may choose, each with its key.
 */
public enum DateFormatType {
    DD_MM_YY_HH_MM, DD_MM_YY, DD_MMMMM_YYYY_HH_MM, DD_MMMMM_YYYY, DD_MMM_HH_MM, DD_MMM_YY, DD_MMMMM, DD_MMM,
    EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY, EEE_DD_MMM_YY, EEE_HH_MM, DD_MM, DD, HH_MM, EEE_DD_MMM, EEE_DD_MM, EEE_DD,
    DD_MM_YYYY, YYYY_MM_DD;

    /** Which field a format starts with. */
    public enum FieldOrder {
        DAY_MONTH_YEAR, YEAR_MONTH_DAY
    }

    public int getValue() {
        // Ordinal plus one, so DD_MM_YY_HH_MM is 1 and YYYY_MM_DD is 20; reordering the constants
        // changes every number.
        return ordinal() + 1;
    }

    public FieldOrder getFormatFirst() {
        // Only YYYY_MM_DD puts the year first and uses "-".
        return this == YYYY_MM_DD ? FieldOrder.YEAR_MONTH_DAY : FieldOrder.DAY_MONTH_YEAR;
    }

    public String getDateSeparator() {
        return this == YYYY_MM_DD ? "-" : "/";
    }
}
