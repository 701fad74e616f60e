/*
 * Second entry point to the context held by ContextHolder, plus its resources.
 */
package com.ms.basepack;

import android.content.Context;
import android.content.res.Resources;

/**
 * The context holder under its other name: hands on to ContextHolder.
 */
public final class ContextManager {

    private ContextManager() {
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }

    public static Resources getResources() {
        // Before ContextHolder.attach has run, this throws NullPointerException because the
        // context is still null.
        return getContext().getResources();
    }
}
