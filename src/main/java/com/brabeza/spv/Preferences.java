/*
 * Holds the program's settings as text in one Properties table, loaded when the single instance is
 * first asked for and saved whole by put on each change. Each setting is a static typed object
 * that keeps its key and default text through SettingEntry, and the Int, Double and Bool kinds
 * convert that text on every read and write. Dialogs and helpers reach the settings through the
 * static accessors, which answer the same shared objects, so a change made through one is seen by
 * every reader.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The program's typed settings, kept in one properties file in the program's folder and written on change.
 */
public class Preferences {
    /**
     * Created lazily by getInstance; it is package-visible, so code in this package can also set
     * it.
     */
    static Preferences instance = null;
    /**
     * Fixed when the instance is built: a home of /home/u gives /home/u/.spv/spv.properties.
     */
    private final File file = new File(new DirectoryLocator(getLocatorRoot(), getLocatorName()).getDirectory(), "spv.properties");
    /**
     * Every value is kept as text, and a key missing here answers the default given to get.
     */
    private final Properties properties = new Properties();

    public static class TextSetting extends SettingEntry {
        /**
         * The constructors are package-private, so only this package creates settings and fixes
         * their keys and defaults.
         */
        TextSetting(String key, String defaultText) {
            super(key, defaultText);
        }

        /**
         * The stored text is the value, with no conversion.
         */
        public String getValue() {
            return getText();
        }
    }

    public static class IntSetting extends SettingEntry {
        IntSetting(String key, int defaultValue) {
            // The default is stored as decimal text, so 10 becomes "10".
            super(key, Integer.toString(defaultValue));
        }

        public int getValue() {
            // Parsed on every read; stored text that is not a whole number throws
            // NumberFormatException here.
            return Integer.parseInt(getText());
        }

        public void setValue(int value) {
            setText(Integer.toString(value));
        }
    }

    public static class DoubleSetting extends SettingEntry {
        DoubleSetting(String key, double defaultValue) {
            // Double.toString writes whole numbers with a fraction, so 612 becomes "612.0", and
            // parseDouble reads both forms back.
            super(key, Double.toString(defaultValue));
        }

        public double getValue() {
            return Double.parseDouble(getText());
        }

        public void setValue(double value) {
            setText(Double.toString(value));
        }
    }

    public static class BoolSetting extends SettingEntry {
        BoolSetting(String key, boolean defaultValue) {
            super(key, Boolean.toString(defaultValue));
        }

        public boolean getValue() {
            // Only "true", in any case, reads as true; any other text reads as false.
            return Boolean.parseBoolean(getText());
        }

        public void setValue(boolean value) {
            // Writes "true" or "false", which getValue reads back unchanged.
            setText(Boolean.toString(value));
        }
    }

    private static final TextSetting lastDirectory = new TextSetting("lastDirectory", "");
    private static final BoolSetting searchByVersion = new BoolSetting("searchByVersion", false);

    private static final TextSetting mode = new TextSetting("mode", "");
    private static final IntSetting sessionCount = new IntSetting("sessionCount", 10);
    private static final IntSetting defaultCount = new IntSetting("defaultCount", 5);
    private static final IntSetting altCount = new IntSetting("altCount", 5);
    private static final TextSetting choice = new TextSetting("choice", "");
    private static final BoolSetting auto = new BoolSetting("auto", false);
    private static final BoolSetting flag = new BoolSetting("flag", false);
    private static final TextSetting style = new TextSetting("style", "");
    private static final BoolSetting enableModes = new BoolSetting("enableModes", false);
    private static final BoolSetting extra = new BoolSetting("extra", false);
    private static final BoolSetting option = new BoolSetting("option", false);
    private static final TextSetting dateFormat = new TextSetting("dateFormat", "");
    private static final TextSetting dateSeparator = new TextSetting("dateSeparator", "/");
    private static final TextSetting dateOrder = new TextSetting("dateOrder", "");
    private static final TextSetting login = new TextSetting("login", "");
    private static final TextSetting secret = new TextSetting("secret", "");
    private static final IntSetting timeout = new IntSetting("timeout", 30);
    private static final TextSetting password = new TextSetting("password", "");

    /**
     * The print. prefix keeps the page setup keys apart from the rest in the file.
     */
    private static final TextSetting scaleMode = new TextSetting("print.scaleMode", "");
    private static final TextSetting printOrder = new TextSetting("print.order", "");
    private static final IntSetting scalePercent = new IntSetting("print.scalePercent", 100);
    private static final IntSetting fitWide = new IntSetting("print.fitWide", 1);
    private static final IntSetting fitTall = new IntSetting("print.fitTall", 1);
    private static final IntSetting imageScale = new IntSetting("print.imageScale", 100);
    /**
     * The default -1 lies below every list index.
     */
    private static final IntSetting paperSizeIndex = new IntSetting("print.paperSizeIndex", -1);
    /**
     * The default paper is 612 by 792, with left and top margins of 36.
     */
    private static final DoubleSetting paperWidth = new DoubleSetting("print.paperWidth", 612);
    private static final DoubleSetting paperHeight = new DoubleSetting("print.paperHeight", 792);
    private static final DoubleSetting leftMargin = new DoubleSetting("print.leftMargin", 36);
    private static final DoubleSetting topMargin = new DoubleSetting("print.topMargin", 36);
    /**
     * With the defaults, the offsets leave equal margins on the far sides: 36 + 540 = 576 is 36
     * short of the 612 width, and 36 + 720 = 756 is 36 short of 792.
     */
    private static final DoubleSetting rightOffset = new DoubleSetting("print.rightOffset", 540);
    private static final DoubleSetting bottomOffset = new DoubleSetting("print.bottomOffset", 720);
    private static final BoolSetting showHeader = new BoolSetting("print.showHeader", true);
    private static final BoolSetting reverseOrder = new BoolSetting("print.reverseOrder", false);

    private Preferences() {
        // Loading happens only here, once per instance, so edits made to the file by hand are not
        // read back during this run.
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing file, as on the first run, lands here: the table stays empty and every
            // setting answers its default.
            ErrorReporter.logInfo("no settings yet: " + file);
        }
    }

    public static synchronized Preferences getInstance() {
        // synchronized makes two first callers on different threads share one instance.
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    public static String getLocatorRoot() {
        // The folder's root is the user's home, from the user.home system property.
        return System.getProperty("user.home");
    }

    public static String getLocatorName() {
        return ".spv";
    }

    String get(String key, String defaultText) {
        // Answers defaultText only when the key is absent.
        return properties.getProperty(key, defaultText);
    }

    void put(String key, String text) {
        // The table changes before the save, so even when writing fails the new value holds for
        // the rest of this run.
        properties.setProperty(key, text);
        // Creates the .spv folder on the first save; its result is not checked, and a failure
        // shows up when the file is opened.
        file.getParentFile().mkdirs();
        // Every put rewrites the whole file with all keys, not just the changed one.
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            // A failed save is only logged, and the caller is not told.
            ErrorReporter.logError("cannot save the settings: " + e.getMessage());
        }
    }

    public boolean isSearchByVersion() {
        // Reads the shared static setting, whose default is false.
        return searchByVersion.getValue();
    }

    /**
     * These are instance methods, but they act on the shared static lastDirectory setting, which
     * is the same for every caller.
     */
    public String getLastDirectory() {
        return lastDirectory.getText();
    }

    public void setLastDirectory(String directory) {
        lastDirectory.setText(directory);
    }

    /**
     * The accessors below return the shared setting objects themselves, so a change made through
     * one is seen everywhere.
     */
    public static TextSetting modeSetting() {
        return mode;
    }

    public static IntSetting sessionCountSetting() {
        return sessionCount;
    }

    public static IntSetting defaultCountSetting() {
        return defaultCount;
    }

    public static IntSetting altCountSetting() {
        return altCount;
    }

    public static TextSetting choiceSetting() {
        return choice;
    }

    public static BoolSetting autoSetting() {
        return auto;
    }

    public static BoolSetting flagSetting() {
        return flag;
    }

    public static TextSetting styleSetting() {
        return style;
    }

    public static BoolSetting enableModesSetting() {
        return enableModes;
    }

    public static BoolSetting extraSetting() {
        return extra;
    }

    public static BoolSetting optionSetting() {
        return option;
    }

    public static TextSetting dateFormatSetting() {
        return dateFormat;
    }

    public static TextSetting dateSeparatorSetting() {
        return dateSeparator;
    }

    public static TextSetting dateOrderSetting() {
        return dateOrder;
    }

    public static TextSetting loginSetting() {
        return login;
    }

    public static TextSetting secretSetting() {
        return secret;
    }

    public static IntSetting timeoutSetting() {
        return timeout;
    }

    public static TextSetting passwordSetting() {
        return password;
    }

    /**
     * The page setup's settings, all keyed under print.
     */
    public static TextSetting scaleModePref() {
        return scaleMode;
    }

    public static TextSetting printOrderPref() {
        return printOrder;
    }

    public static IntSetting scalePercentPref() {
        return scalePercent;
    }

    public static IntSetting fitWidePref() {
        return fitWide;
    }

    public static IntSetting fitTallPref() {
        return fitTall;
    }

    public static IntSetting imageScalePref() {
        return imageScale;
    }

    public static IntSetting paperSizeIndexPref() {
        return paperSizeIndex;
    }

    public static DoubleSetting paperWidthPref() {
        return paperWidth;
    }

    public static DoubleSetting paperHeightPref() {
        return paperHeight;
    }

    public static DoubleSetting leftMarginPref() {
        return leftMargin;
    }

    public static DoubleSetting topMarginPref() {
        return topMargin;
    }

    public static DoubleSetting rightOffsetPref() {
        return rightOffset;
    }

    public static DoubleSetting bottomOffsetPref() {
        return bottomOffset;
    }

    public static BoolSetting showHeaderPref() {
        return showHeader;
    }

    public static BoolSetting reverseOrderPref() {
        return reverseOrder;
    }
}
