/*
 * Turns a licence check code into a sentence, shows it as an error through ErrorReporter, and
 * always answers false, so a caller can return its result directly.
 */
package com.brabeza.spv;

/**
 * Tells the user why the licence check failed, and answers false.
 */
public class ErrorReporter2 {

    public static boolean report(int code) {
        String reason;
        switch (code) {
            case 1:
                reason = "The licence file cannot be read.";
                break;
            case 2:
                reason = "The licence file is not valid.";
                break;
            case 3:
                reason = "The licence has expired.";
                break;
            case 7:
                reason = "The licence does not allow this program to run.";
                break;
            // Codes 0, 4, 5, 6 and any other unlisted code land here and show their number.
            default:
                reason = "The licence check failed (" + code + ").";
        }
        ErrorReporter.showError(reason);
        return false;
    }
}
