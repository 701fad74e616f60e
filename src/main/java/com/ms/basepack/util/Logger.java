/*
 * Static wrappers that write debug and error messages to android.util.Log.
 */
package com.ms.basepack.util;

import android.util.Log;

/**
 * Writes to android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
