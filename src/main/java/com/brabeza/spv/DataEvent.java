/*
 * A named toolbar filter holding one value string per filter column.
 */
package com.brabeza.spv;

import java.util.ArrayList;

/**
 * The toolbar's filter: a name and the value of each filter column, indexed by FilterColumn.ordinal().
 * Its text is its name; the toolbar's own filter has none and is the default one.
 */
public class DataEvent extends FilterSelection {
    private String name;
    /**
     * Position i holds the value for the filter column whose ordinal is i; setValues stores the
     * caller's list itself.
     */
    private ArrayList<String> values;

    public DataEvent(String name, ArrayList<String> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }

    public String getText() {
        return name;
    }

    public boolean isDefault() {
        // The name "" marks the default filter; the name must not be null.
        return name.length() == 0;
    }
}
