package com.brabeza.spv;

/**
 * While locked, the toolbar takes no filter from outside (issue 4).
 */
public class FilterLock {
    public static boolean isLocked() { return false; }
}
