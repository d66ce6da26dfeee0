/*
 * Callbacks around a document change: a start, the change events, and an end.
 */
package com.brabeza.spv;

import java.util.List;

import com.brabeza.DataChange;

/**
 * Is told by the VersionRegistry when a document is opened.
 */
public interface DataObserver {
    void updateStarted();

    void updateFinished();

    void dataChanged(DataChange ev, List<DataChange> list);
}
