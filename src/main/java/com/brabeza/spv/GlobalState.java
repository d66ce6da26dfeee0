/*
 * A public, mutable static that any code may change; it starts at 0.
 */
package com.brabeza.spv;

/**
 * While mode is not 0, DateFormatHelper's loops stop at their first item.
 */
public class GlobalState {
    public static int mode = 0;
}
