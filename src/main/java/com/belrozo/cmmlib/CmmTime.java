package com.belrozo.cmmlib;

/**
 * The clock the SIP call times and history use: milliseconds of wall time.
 */
public class CmmTime {
    /**
     * Wall time, so values jump when the device clock is changed.
     */
    public static long getMMNow() {
        return System.currentTimeMillis();
    }
}
