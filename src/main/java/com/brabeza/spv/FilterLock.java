/*
 * Asks SPVFrame on every call, so the lock lifts as soon as a document connects.
 */
package com.brabeza.spv;

/**
 * While locked, the toolbar takes no filter from outside: it is locked while no document is open, as
 * there is nothing to filter and no document to read the week's first day from.
 */
public class FilterLock {
    public static boolean isLocked() {
        return !SPVFrame.isConnected();
    }
}
