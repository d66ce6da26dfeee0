/*
 * Subclasses supply the values and the text; hasSet and isSearchable only test them for emptiness,
 * so neither may be null.
 */
package com.brabeza.spv;

import java.util.Collection;

/**
 * The filter a table applies: a set of values, and a text to search for.
 */
public abstract class FilterSelection {
    public abstract Collection<String> getValues();

    public abstract String getText();

    public boolean hasSet() {
        return !getValues().isEmpty();
    }

    public boolean isSearchable() {
        return getText().length() > 0;
    }
}
