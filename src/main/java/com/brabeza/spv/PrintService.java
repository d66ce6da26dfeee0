package com.brabeza.spv;

/**
 * (issue 7)
 */
public class PrintService {
    public static void print() { }
}
