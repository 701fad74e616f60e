/*
 * Application entry point that runs on process start and initializes the utility library,
 * BaseModule and analytics, then runs StartupTasks, in that order. MultiDex is installed before
 * that in attachBaseContext, which runs before onCreate.
 */
package com.ms.retro;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.ms.basepack.BaseModule;
import com.ms.basepack.startup.StartupTasks;
import com.ms.retro.analytics.AnalyticsTracker;

public class RetroApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        BaseModule.init(this);
        AnalyticsTracker.init();
        StartupTasks.run();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
