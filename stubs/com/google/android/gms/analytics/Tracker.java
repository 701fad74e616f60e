package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for a Google Analytics tracker (not served): setScreenName(name) sets the screen name,
 * send(hit) writes the hit it would send, with that screen name, to android.util.Log under the tag
 * "GoogleAnalytics" and does nothing more.
 */
public class Tracker {
    private static final String TAG = "GoogleAnalytics";
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "send " + trackingId + " " + screenName + " " + hit);
    }
}
