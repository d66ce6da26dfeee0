/*
 * Public, mutable static locales set when the class loads; any code may replace them, and every
 * later reader sees the change.
 */
package com.brabeza.spv;

import java.util.Locale;

/**
 * The locales the program knows: its languages and the font groups of applyFonts.
 */
public class LocaleCodes {
    public static Locale languageOne = Locale.ENGLISH;
    public static Locale languageOneVariant = Locale.US;
    public static Locale languageOneRegional = Locale.UK;
    public static Locale languageTwo = Locale.GERMAN;
    public static Locale languageTwoVariant = Locale.GERMANY;
    public static Locale languageThree = Locale.FRENCH;
    public static Locale fontGroupOne = Locale.JAPANESE;
    public static Locale fontGroupOneVariant = Locale.JAPAN;
    public static Locale fontGroupTwo = Locale.CHINESE;
    public static Locale fontGroupTwoVariant = Locale.SIMPLIFIED_CHINESE;
    public static Locale fontGroupTwoRegional = Locale.TRADITIONAL_CHINESE;
    public static Locale fontGroupThree = Locale.KOREAN;
    public static Locale fontGroupThreeVariant = Locale.KOREA;
    /**
     * Locale has no constant for Russian, so these are built from codes: "ru" alone, and "ru" with
     * the country "RU".
     */
    public static Locale fontGroupFour = new Locale("ru");
    public static Locale fontGroupFourVariant = new Locale("ru", "RU");
    /**
     * Equal to fontGroupFourVariant but a separate object, so comparing the two needs equals, not
     * ==.
     */
    public static Locale recodedLocale = new Locale("ru", "RU");
}
