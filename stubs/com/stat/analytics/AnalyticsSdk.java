package com.stat.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the com.stat analytics SDK (not served; an analytics service, not rebuilt): writes
 * each event it would send to android.util.Log under the tag AnalyticsSdk.
 */
public class AnalyticsSdk {
    private static AnalyticsSdk instance;

    public static synchronized AnalyticsSdk getInstance(Context context) {
        if (instance == null) instance = new AnalyticsSdk();
        return instance;
    }

    public void sendEvent(String category, String action, String label, String value, String extra) {
        Log.i("AnalyticsSdk", "sendEvent category=" + category + " action=" + action + " label=" + label
                + " value=" + value + " extra=" + extra);
    }
}
