/*
 * Each constant's ordinal indexes the toolbar's value list, so the order of the constants matters.
 */
package com.brabeza.spv;

/**
 * The toolbar's filters, in the order of its values.
 */
public enum FilterColumn {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
