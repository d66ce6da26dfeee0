/*
 * A public, mutable static switch that starts off; any code may set it.
 */
package com.brabeza.spv;

/**
 * While enabled, PageSetup reads no paper size and keeps the dialog's values unchecked.
 */
public class DebugFlags {
    public static boolean enabled = false;
}
