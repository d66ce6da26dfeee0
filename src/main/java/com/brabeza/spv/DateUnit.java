/*
 * There are three choices only, and a DateValue pairs one of them with a date.
 */
package com.brabeza.spv;

/**
 * The period a DateValue stands for.
 */
public enum DateUnit {
    DAY, WEEK, MONTH
}
