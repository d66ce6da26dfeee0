/*
 * Comparison kinds; DateFilter.matches passes every task for IS_ANY_VALUE.
 */
package com.brabeza;

/**
 * How a date filter compares a task's date with its bounds.
 */
public enum Operator {
    IS_ANY_VALUE, IS_IN_RANGE, IS_ON_OR_AFTER, IS_ON_OR_BEFORE, IS_EMPTY
}
