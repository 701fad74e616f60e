package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (not served): a kit that Fabric.with only names in the log.
 */
public class Crashlytics extends Kit {
}
