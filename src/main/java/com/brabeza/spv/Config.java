/*
 * A single mutable static int shared program-wide, starting at 0.
 */
package com.brabeza.spv;

/**
 * While mode is not 0, the cases of CellActions.handleCellAction run on into each other.
 */
public class Config {
    public static int mode = 0;
}
