/*
 * Reports offline both before the main window exists and after it is disposed, since isDisplayable
 * turns false on dispose.
 */
package com.brabeza.spv;

/**
 * The program's session with its main window: it is offline once that window is gone (disposed), and
 * then no filter is sent.
 */
public class Session {
    public static boolean isOffline() {
        return SPVFrame.mainFrame == null || !SPVFrame.mainFrame.isDisplayable();
    }
}
