/*
 * Column kinds; ColumnTypeMap maps each one to a cell alignment.
 */
package com.brabeza;

/**
 * Kind of a document column: tells how its cells are aligned and what a double click does.
 */
public enum ColumnType {
    TEXT, NUMBER, DATE, AUTHOR, COMMENT, ATTACHMENTS, ICON
}
