package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's configuration (not served): init writes what it would set up to
 * android.util.Log under the tag "Umeng" and does nothing more.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("Umeng", "init deviceType=" + deviceType);
    }
}
