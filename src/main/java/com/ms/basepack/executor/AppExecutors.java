/*
 * Three independent single-thread executors: work on different ones can overlap, while work on one
 * stays in submission order.
 */
package com.ms.basepack.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors. Each runs its tasks one at a time, in order, on a daemon thread.
 */
public final class AppExecutors {
    /** Database writes. */
    public static final ExecutorService IO = newExecutor("app-io");
    /** Image processing and saving. */
    public static final ExecutorService background = newExecutor("app-background");
    /** File work such as cache cleanup. */
    public static final ExecutorService diskIo = newExecutor("app-disk-io");

    private AppExecutors() {
    }

    private static ExecutorService newExecutor(String name) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            // Daemon threads do not keep the JVM from exiting. The executor keeps this factory, so
            // a thread that replaces one lost to a throwing task is also a daemon with the same
            // name.
            thread.setDaemon(true);
            return thread;
        });
    }
}
