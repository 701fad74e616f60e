/*
 * Static holder of the application context, set by BaseModule.init.
 */
package com.ms.basepack;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. ContextManager reads the same
 * holder.
 */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    /**
     * Keeps the application context of the given one, so an attached activity is not held.
     */
    public static void attach(Context context) {
        // A null argument throws NullPointerException here.
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context get() {
        // Both getters return the same field, which is null until attach has run.
        return context;
    }

    public static Context getContext() {
        return context;
    }
}
