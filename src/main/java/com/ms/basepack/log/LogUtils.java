/*
 * Thin wrapper that writes debug-level messages to android.util.Log.
 */
package com.ms.basepack.log;

import android.util.Log;

/**
 * Writes to android.util.Log.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
