/*
 * Wraps one Preferences key with its default. Every read goes to the store and falls back to the
 * default when the key is absent, and reset writes the default back, so the key is stored from
 * then on. isEmpty treats a stored empty string as empty.
 */
package com.brabeza.spv;

/**
 * A setting kept in the program's properties file: its key, its default, and its text.
 */
public class SettingEntry {
    private final String key;
    private final String defaultText;

    SettingEntry(String key, String defaultText) {
        this.key = key;
        this.defaultText = defaultText;
    }

    public String getText() {
        return Preferences.getInstance().get(key, defaultText);
    }

    public void setText(String text) {
        Preferences.getInstance().put(key, text);
    }

    public void reset() {
        setText(defaultText);
    }

    public boolean isEmpty() {
        return getText().length() == 0;
    }
}
