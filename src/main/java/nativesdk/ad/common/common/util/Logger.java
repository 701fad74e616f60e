/*
 * Static logging helpers that forward to Android Log only while SdkConfig.debugMode is set, plus
 * two checks that switch on a test or log debug flag when a marker file exists in the external
 * storage root. The marker-file checks cache a positive result in static fields, so once a file
 * has been seen the check returns true without touching storage again. A negative result is
 * rechecked on every call.
 */
package nativesdk.ad.common.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

import nativesdk.ad.common.core.SdkConfig;

public class Logger {
    static boolean testDebugEnabled = false;
    static boolean logDebugEnabled = false;

    public static void debug(String tag, Object msg) {
        if (SdkConfig.debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(Object msg) {
        debug("aNative", msg);
    }

    public static void error(String tag, Object msg) {
        if (SdkConfig.debugMode) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(Object msg) {
        error("aNative", msg);
    }

    public static void info(String tag, Object msg) {
        if (SdkConfig.debugMode) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static boolean isTestDebugEnabled() {
        if (testDebugEnabled) return true;
        try {
            // Any failure reaching external storage is logged and treated as disabled.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "test.debug");
            if (file.exists()) {
                testDebugEnabled = true;
                return true;
            }
        } catch (Throwable e) {
            error(e);
        }
        return false;
    }

    public static boolean isLogDebugEnabled() {
        if (logDebugEnabled) return true;
        try {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "log.debug");
            if (file.exists()) {
                logDebugEnabled = true;
                return true;
            }
        } catch (Throwable e) {
            error(e);
        }
        return false;
    }

}
