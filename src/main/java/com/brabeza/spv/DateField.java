/*
 * DateSingle picks its editor pattern by this, and DATE hides the time.
 */
package com.brabeza.spv;

/**
 * What DateSingle asks for: a date, or a date with its time.
 */
public enum DateField {
    DATE, DATE_TIME
}
