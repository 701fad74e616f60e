package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Fabric Answers (not served): it writes each event it would send to android.util.Log
 * under the tag "Answers" and does nothing more. getInstance returns the kit last created, as
 * Fabric.with would register it; before that it is null.
 */
public class Answers extends Kit {
    private static final String TAG = "Answers";
    private static Answers instance;

    public Answers() {
        instance = this;
    }

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "logCustom " + event);
    }

    public void logContentView(ContentViewEvent event) {
        Log.i(TAG, "logContentView " + event);
    }
}
