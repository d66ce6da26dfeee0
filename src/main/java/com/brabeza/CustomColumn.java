/*
 * Immutable column description that AppSettings.load builds from the file.
 */
package com.brabeza;

/**
 * A column of the document: the task field it shows, its title, width and kind.
 */
public class CustomColumn {
    /**
     * The task field number the column shows, passed to DataEvent.getField; it is not a position
     * in the table.
     */
    private final int index;
    private final String title;
    /**
     * Defaults to 80 when the file gives no width.
     */
    private final int width;
    private final ColumnType columnType;

    public CustomColumn(int index, String title, int width, ColumnType columnType) {
        this.index = index;
        this.title = title;
        this.width = width;
        this.columnType = columnType;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public ColumnType getColumnType() {
        return columnType;
    }
}
