/*
 * Lets the Edit menu select and copy cells in whichever view is shown.
 */
package com.brabeza.spv;

/**
 * A view whose cells can all be selected and copied.
 */
public interface SelectionHandler {
    void selectAllCells();

    void copySelection();
}
