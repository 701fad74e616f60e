package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics NDK kit (not served): a kit that Fabric.with only names in the log.
 */
public class CrashlyticsNdk extends Kit {
}
