/*
 * LiveData that delivers a single null.
 */
package com.ms.basepack.util;

import android.arch.lifecycle.LiveData;

/**
 * A LiveData that holds null, for a query that is not made.
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData() {
        // postValue hands the null to the main thread, so observers receive it there after
        // construction returns.
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
