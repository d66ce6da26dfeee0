/*
 * Passes through the shared date settings of Preferences, so the date formats read and change the
 * very objects the options dialog uses.
 */
package com.brabeza.spv;

/**
 * The date settings of the options dialog, as the date formats read them.
 */
public class LocaleSettings {
    public static Preferences.TextSetting getDateSeparator() {
        return Preferences.dateSeparatorSetting();
    }

    public static Preferences.TextSetting getDateFormat() {
        return Preferences.dateFormatSetting();
    }

    public static Preferences.TextSetting getDateOrder() {
        return Preferences.dateOrderSetting();
    }
}
