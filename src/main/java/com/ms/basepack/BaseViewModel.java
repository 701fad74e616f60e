/*
 * Gives ViewModels lifecycle hooks that their owners drive.
 */
package com.ms.basepack;

import android.arch.lifecycle.ViewModel;

/**
 * ViewModel whose owners (BaseActivity, BaseFragment) call onCreate and onDestroy. onCreate runs
 * once per instance, pairing with onCleared, even when several owners share the ViewModel or an
 * owner is recreated; onDestroy runs each time an owner is destroyed.
 */
public class BaseViewModel extends ViewModel {
    private boolean created;

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /**
     * Package-private, so only the base owners call it; they call it from lifecycle callbacks on
     * the main thread, and the created flag has no lock.
     */
    void create() {
        if (!created) {
            created = true;
            onCreate();
        }
    }
}
