/*
 * Sends app analytics to four SDKs: Firebase Analytics, Fabric (Crashlytics, NDK crash reporting
 * and Answers), Google Analytics and Umeng. Each SDK has its own enabled check, and all four
 * checks return true. init must run first, because it starts Fabric and Umeng and fills the
 * googleAnalytics field that getTracker later reads. logEvent turns a flat varargs list into a
 * map, which sendEvent copies into each SDK's own event format. trackPageStart and trackPageEnd
 * report screen views, and only Umeng receives page ends.
 */
package com.ms.retro.analytics;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ms.basepack.ContextHolder;
import com.ms.basepack.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;

public class AnalyticsTracker {
    private static String TAG = "AnalyticsTracker";

    /**
     * Built lazily by getTracker from googleAnalytics, so it stays null until the first screen
     * view or direct getTracker call.
     */
    private static Tracker tracker;
    private static GoogleAnalytics googleAnalytics;

    public static void init() {
        Context context = ContextHolder.getContext();
        if (isFirebaseEnabled()) {
            FirebaseAnalytics.getInstance(context);
        }
        if (isFabricEnabled()) {
            Fabric.with(new Fabric.Builder(context).kits(new Crashlytics(), new CrashlyticsNdk(), new Answers()).build());
        }
        if (isGoogleAnalyticsEnabled()) {
            googleAnalytics = GoogleAnalytics.getInstance(context);
        }
        if (isUmengEnabled()) {
            UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");
            // Turns off Umeng's automatic activity duration tracking, leaving page timing to the
            // explicit onPageStart and onPageEnd calls made by trackPageStart and trackPageEnd.
            MobclickAgent.openActivityDurationTrack(false);
        }
    }

    // params are key/value pairs: key1, value1, key2, value2, ...
    public static void logEvent(String eventName, String... params) {
        // An odd count drops the whole event with a warning; for example ("share", "type", "lomo",
        // "source") has 3 params and nothing is sent. Zero params passes and sends an empty map.
        if (params.length > 0 && (params.length % 2 != 0)) {
            Logger.warn(TAG, "Params isn't matching");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Steps by two, so params[0] is the key for params[1], params[2] for params[3], and so on;
        // a repeated key keeps the later value.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        sendEvent(eventName, map);
    }

    /**
     * The same map is copied into a Firebase Bundle and a Fabric CustomEvent, while Umeng gets the
     * name-only onEvent overload when the map is empty.
     */
    private static void sendEvent(String eventName, Map<String, String> map) {
        if (isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            FirebaseAnalytics.getInstance(ContextHolder.getContext()).logEvent(eventName, bundle);
        }
        if (isFabricEnabled()) {
            CustomEvent fabricEvent = new CustomEvent(eventName);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                fabricEvent.putCustomAttribute(entry.getKey(), entry.getValue());
            }
            Answers.getInstance().logCustom(fabricEvent);
            Logger.debug(TAG, "FABRIC ! :" + eventName);
        }
        if (isUmengEnabled()) {
            if (map.isEmpty()) {
                MobclickAgent.onEvent(ContextHolder.getContext(), eventName);
            } else {
                MobclickAgent.onEvent(ContextHolder.getContext(), eventName, map);
            }
        }
    }

    public static void trackPageStart(String pageName) {
        if (isFabricEnabled())
            Answers.getInstance().logContentView(new ContentViewEvent().putContentName(pageName));
        if (isGoogleAnalyticsEnabled()) {
            // The screen name is set on the shared tracker before the screen-view hit is built,
            // and it stays set for any later hit sent through that tracker.
            getTracker().setScreenName(pageName);
            getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        }
        if (isUmengEnabled())
            MobclickAgent.onPageStart(pageName);
    }

    /**
     * Only Umeng pairs a page end with its page start; the other SDKs record page starts only.
     */
    public static void trackPageEnd(String pageName) {
        if (isUmengEnabled())
            MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Synchronized so that concurrent first calls create a single tracker; it reads
     * googleAnalytics, which only init assigns.
     */
    public synchronized static Tracker getTracker() {
        if (tracker == null) {
            tracker = googleAnalytics.newTracker("UA-000000000-0");
        }
        return tracker;
    }

    private static boolean isFirebaseEnabled() {
        return true;
    }

    private static boolean isFabricEnabled() {
        return true;
    }

    private static boolean isUmengEnabled() {
        return true;
    }

    private static boolean isGoogleAnalyticsEnabled() {
        return true;
    }

}
