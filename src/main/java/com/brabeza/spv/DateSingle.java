package com.brabeza.spv;

import java.util.Date;

/**
 * (issue 4)
 */
public class DateSingle {
    public static void show(SPVFrame owner, DateField field) { }
    public static int getResult() { return 2; }
    public static Date getDate() { return null; }
}
