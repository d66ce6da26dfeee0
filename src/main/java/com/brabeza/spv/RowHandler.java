/*
 * Callback that receives the DataEvent of a task to act on.
 */
package com.brabeza.spv;

import com.brabeza.DataEvent;

/**
 * Acts on the task of a double-clicked author cell.
 */
public interface RowHandler {
    void handle(DataEvent event);
}
