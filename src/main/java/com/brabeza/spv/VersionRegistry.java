package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.brabeza.AppSettings;
import com.brabeza.DataChange;

/**
 * Tells its listeners when a document is opened.
 */
public class VersionRegistry {
    private static final VersionRegistry instance = new VersionRegistry();
    private final List<Object> listeners = new ArrayList<Object>();

    public static VersionRegistry getInstance() {
        return instance;
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void documentOpened(AppSettings document) {
        DataChange change = new DataChange();
        for (Object listener : listeners) {
            if (listener instanceof DataObserver) {
                ((DataObserver) listener).dataChanged(change, Collections.singletonList(change));
            }
            if (listener instanceof ResourceObserver) {
                ((ResourceObserver) listener).resourcesChanged(document.getResources());
            }
        }
    }
}
