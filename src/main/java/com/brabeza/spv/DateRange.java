package com.brabeza.spv;

import java.util.Date;

/**
 * (issue 4)
 */
public class DateRange {
    public static void show(SPVFrame owner) { }
    public static int getResult() { return 2; }
    public static Date getStart() { return null; }
    public static Date getEnd() { return null; }
}
