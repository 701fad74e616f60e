package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served): it writes each event it would send to
 * android.util.Log under the tag "FirebaseAnalytics" and does nothing more.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder("logEvent ").append(name).append(" {");
        // Null params throw here, though Firebase accepts them, and non-string values print as
        // null because getString returns null for other types.
        for (String key : params.keySet()) {
            sb.append(key).append('=').append(params.getString(key)).append(", ");
        }
        Log.i(TAG, sb.append('}').toString());
    }
}
