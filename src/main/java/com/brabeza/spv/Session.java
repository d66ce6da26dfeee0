package com.brabeza.spv;

/**
 * (issue 4)
 */
public class Session {
    public static boolean isOffline() { return false; }
}
