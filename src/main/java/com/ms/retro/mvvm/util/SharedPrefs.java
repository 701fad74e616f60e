/*
 * Wraps the private "retro" SharedPreferences file in a lazily created singleton with typed
 * getters and setters; each setter commits synchronously.
 */
package com.ms.retro.mvvm.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private SharedPreferences prefs;
    private static SharedPrefs instance;

    private SharedPrefs(Context context) {
        this.prefs = context.getSharedPreferences("retro", Context.MODE_PRIVATE);
    }

    /**
     * Only the context from the first call is used; later calls return the same instance whatever
     * context they pass.
     */
    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null)
                    instance = new SharedPrefs(context);
            }
        }
        return instance;
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * Returns a boxed Boolean, which callers such as isRatingShown unbox.
     */
    public Boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
