/*
 * Static wrappers over android.util.Log. log writes at info level, while d and debug both write at
 * debug level and are interchangeable.
 */
package com.ms.basepack.log;

import android.util.Log;

/**
 * Writes to android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
