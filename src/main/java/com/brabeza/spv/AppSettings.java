/*
 * Mutable static ints shared program-wide, both starting at 0, with no accessors.
 */
package com.brabeza.spv;

/**
 * Flags of the dialogs: while flag (FormatChooserDialog) or counter (SelectionDialog) is not 0,
 * their loops stop after one item and their branches run on into each other.
 */
public class AppSettings {
    public static int flag = 0;
    public static int counter = 0;
}
