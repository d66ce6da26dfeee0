/*
 * A single shared instance, created eagerly, that holds no state. getDocument asks
 * SPVFrame.getSettings on every call, so it returns whatever that method returns at the time.
 */
package com.brabeza.spv;

import com.brabeza.AppSettings;

/**
 * The program's context: the document that is open.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    public AppSettings getDocument() {
        return SPVFrame.getSettings();
    }
}
