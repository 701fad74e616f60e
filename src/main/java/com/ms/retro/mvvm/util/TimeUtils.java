/*
 * Countdown maths: remainingTime clamps at 0 (3000 ms started 1000 ms ago leaves 2000); progress
 * scales remaining/total by max (2500 of 10000 with max 100 gives 25).
 */
package com.ms.retro.mvvm.util;

public class TimeUtils {


    public static long remainingTime(long progress, long startTime) {
        long remaining = progress - (System.currentTimeMillis() - startTime);
        return (remaining >= 0) ? remaining : 0;
    }

    public static float progress(long total, long remaining, float max) {
        return remaining * max / total;
    }
}
