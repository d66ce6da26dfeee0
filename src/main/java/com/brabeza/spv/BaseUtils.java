/*
 * A single mutable static int shared program-wide, starting at 0.
 */
package com.brabeza.spv;

/**
 * While flag is not 0, the cases of SettingsDialog run on into each other.
 */
public class BaseUtils {
    public static int flag = 0;
}
