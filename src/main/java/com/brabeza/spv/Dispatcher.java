/*
 * One shared instance, built when the class loads, calls every registered listener in the order
 * they were added. A listener added twice is told twice, and none is ever removed.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.DataEvent;

/**
 * Hands the task a click chose to the listening views.
 */
public class Dispatcher {
    private static final Dispatcher instance = new Dispatcher();
    private final List<EventListener> listeners = new ArrayList<EventListener>();

    public static Dispatcher getInstance() {
        return instance;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void dispatch(DataEvent event) {
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
