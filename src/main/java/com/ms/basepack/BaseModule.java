/*
 * Sets up the shared application context that the rest of the base module reads through
 * ContextHolder.
 */
package com.ms.basepack;

import android.app.Application;

/**
 * Entry point of the base module; init runs first in Application.onCreate.
 */
public final class BaseModule {

    private BaseModule() {
    }

    public static void init(Application application) {
        ContextHolder.attach(application);
    }
}
