/*
 * Logs a Throwable at error level under one fixed tag.
 */
package com.ms.basepack.log;

import android.util.Log;

/**
 * Logs caught exceptions, with their stack trace, to android.util.Log.
 */
public final class ExceptionLogger {
    private static final String TAG = "ExceptionLogger";

    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        // String.valueOf gives the text "null" for a null Throwable instead of throwing.
        Log.e(TAG, String.valueOf(e), e);
    }
}
