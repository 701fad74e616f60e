/*
 * Base for background work queued on a shared executor.
 */
package com.ms.basepack.task;

import com.ms.basepack.executor.AppExecutors;

/**
 * A unit of background work; start() runs runInBackground on the IO executor, after the database
 * writes queued before it.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> {

    protected abstract Result runInBackground(Params... params);

    @SafeVarargs
    public final void start(Params... params) {
        // The IO executor has one thread, so a long task here holds back every later database
        // write.
        AppExecutors.IO.execute(() -> runInBackground(params));
    }
}
