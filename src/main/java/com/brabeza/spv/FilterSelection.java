package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The filter a table applies (issue 4).
 */
public class FilterSelection {
    public boolean hasSet() { return false; }
    public Collection<String> getValues() { return new ArrayList<String>(); }
    public boolean isSearchable() { return false; }
    public String getText() { return ""; }
}
