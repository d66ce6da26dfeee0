package com.brabeza.spv;

import java.util.ArrayList;

/**
 * The toolbar's filter: a name and the value of each filter column (issue 4).
 */
public class DataEvent extends FilterSelection {
    private String name;
    private ArrayList<String> values;

    public DataEvent(String name, ArrayList<String> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ArrayList<String> getValues() { return values; }
    public void setValues(ArrayList<String> values) { this.values = values; }
    public boolean isDefault() { return false; }
}
