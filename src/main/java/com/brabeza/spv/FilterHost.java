/*
 * clear asks the implementer to drop earlier marks before it applies the toolbar's filter.
 */
package com.brabeza.spv;

/**
 * Holds a FilterToolBar and applies its filter.
 */
public interface FilterHost {
    void filterChanged(boolean clear, FilterToolBar toolbar);
}
