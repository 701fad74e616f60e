/*
 * Reads and writes a few app flags and counters in the shared "retro" preferences. Every call goes
 * through getSettings, so ContextManager must be initialised before any of them runs.
 */
package com.ms.retro.mvvm.util;

import com.ms.basepack.ContextManager;

public class AppSettings {

    private static SharedPrefs getSettings() {
        if (ContextManager.getContext() == null)
            throw new NullPointerException("\nYou should init ContextManager first\n");
        return SharedPrefs.getInstance(ContextManager.getContext());
    }

    public static String getCameraType() {
        return getSettings().getString("camera_type", "default");
    }

    public static boolean isRatingShown() {
        return getSettings().getBoolean("rating_showed", false);
    }

    public static void setRatingShown(boolean shown) {
        getSettings().setBoolean("rating_showed", shown);
    }

    public static int getLaunchTime() {
        return getSettings().getInt("launch_time", 0);
    }

    public static void incrementLaunchTime() {
        // Reads the stored count, adds one and commits it, so the first call stores 1.
        getSettings().setInt("launch_time", getSettings().getInt("launch_time", 0) + 1);
    }
}
