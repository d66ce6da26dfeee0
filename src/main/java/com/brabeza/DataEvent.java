/*
 * A task record: a fixed index plus a map from field number to value. The constants name the field
 * numbers that other classes read.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.Map;

/**
 * A task of the document: its key, its position and its fields by number.
 */
public class DataEvent {
    /** Field numbers the program reads; the others only show in their columns. */
    public static final int KEY = 1;
    /**
     * Outline level; DataModel2.getLevelCount counts it only when it is stored as an Integer.
     */
    public static final int LEVEL = 3;
    public static final int RESOURCE = 4;
    public static final int COMMENT = 6;
    public static final int START = 8;
    public static final int FINISH = 9;
    public static final int ATTACHMENT_FILE = 186;
    public static final int ATTACHMENT_FOLDER = 187;
    public static final int ANNOTATION = 190;

    /**
     * Position in the document's task list, set once by AppSettings.load.
     */
    private final int index;
    private final Map<Integer, Object> fields = new HashMap<Integer, Object>();

    public DataEvent(int index) {
        this.index = index;
    }

    public String getKey() {
        // The KEY field must hold a String; DataModel2 keys its filter marks by it.
        return (String) fields.get(KEY);
    }

    public int getIndex() {
        return index;
    }

    public Object getField(int field) {
        return fields.get(field);
    }

    public void setField(int field, Object value) {
        // A null value removes the field, so the map never holds null and an unset field reads
        // back as null.
        if (value == null) {
            fields.remove(field);
        } else {
            fields.put(field, value);
        }
    }

    /** A task has detail to show when it carries a comment. */
    public boolean hasDetail() {
        Object comment = fields.get(COMMENT);
        // Uses toString, so any non-empty value counts, not only text.
        return comment != null && comment.toString().length() > 0;
    }
}
