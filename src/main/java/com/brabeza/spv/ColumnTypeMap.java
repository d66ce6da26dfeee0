/*
 * Alignment codes looked up by ColumnType.ordinal(); NUMBER and any kind not set below keep the
 * array default 0, which is right-aligned.
 */
package com.brabeza.spv;

import com.brabeza.ColumnType;

/**
 * Alignment of each column kind: 1 left, 2 centre, 0 right.
 */
class ColumnTypeMap {
    /**
     * Sized from the enum, so a new kind gets a slot holding 0.
     */
    static final int[] indexes = new int[ColumnType.values().length];

    static {
        indexes[ColumnType.TEXT.ordinal()] = 1;
        indexes[ColumnType.AUTHOR.ordinal()] = 1;
        indexes[ColumnType.COMMENT.ordinal()] = 1;
        indexes[ColumnType.ATTACHMENTS.ordinal()] = 1;
        indexes[ColumnType.DATE.ordinal()] = 2;
        indexes[ColumnType.ICON.ordinal()] = 2;
    }
}
