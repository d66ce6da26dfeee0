/*
 * The Dispatcher calls onEvent on each registered listener with the chosen task.
 */
package com.brabeza.spv;

import com.brabeza.DataEvent;

/**
 * Is told by the Dispatcher of the task a click chose.
 */
public interface EventListener {
    void onEvent(DataEvent e);
}
