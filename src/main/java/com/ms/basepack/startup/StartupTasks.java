/*
 * Startup hook whose only work is an info-level log line under the tag StartupTasks.
 */
package com.ms.basepack.startup;

import com.ms.basepack.log.Logger;

/**
 * Work run once at the end of Application.onCreate, after BaseModule.init.
 */
public final class StartupTasks {

    private StartupTasks() {
    }

    public static void run() {
        Logger.log("StartupTasks", "run");
    }
}
