/*
 * Reads the JSON stored under "app_config" in the private "anative_sdk" preferences, turns it into
 * a FetchAppConfigResult with Gson, and exposes its fields through getters. Each getInstance call
 * parses the stored value again. A changed value therefore shows up on the next call, while an
 * instance already built keeps the config it read.
 */
package nativesdk.ad.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import nativesdk.ad.common.common.network.data.FetchAppConfigResult;
import nativesdk.ad.common.common.network.data.FetchAppConfigResult.NativeUnit;
import nativesdk.ad.common.common.util.Logger;

/**
 * Reads the stored app configuration (key "app_config" of the SDK's preferences).
 */
public class SdkSettings {
    private final FetchAppConfigResult config;

    private SdkSettings(FetchAppConfigResult config) {
        this.config = config;
    }

    public static SharedPreferences prefs(Context context) {
        // Goes through the application context, so the preferences never depend on the context of
        // the caller that asked.
        return context.getApplicationContext().getSharedPreferences("anative_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Reads the configuration afresh on every call; a missing or broken one gives the defaults.
     */
    public static SdkSettings getInstance(Context context) {
        FetchAppConfigResult config = null;
        try {
            // A missing key passes null to fromJson, which returns null. Malformed JSON throws and
            // is logged. Both cases end in the default config below.
            config = new Gson().fromJson(prefs(context).getString("app_config", null), FetchAppConfigResult.class);
        } catch (Exception e) {
            Logger.error(e);
        }
        return new SdkSettings(config != null ? config : new FetchAppConfigResult());
    }

    public NativeUnit getNativeUnit(String unitId) {
        if (config.nativeUnits != null) {
            for (NativeUnit unit : config.nativeUnits) {
                // Skips null entries, and the first match wins. unitId must not be null, because
                // equals is called on it. A null result means no unit has that id.
                if (unit != null && unitId.equals(unit.unitId)) return unit;
            }
        }
        return null;
    }

    public long getJumpTimeout() {
        return config.jumpTimeout;
    }

    public int getMarketJumpSetting() {
        return config.marketJump;
    }

    public boolean isPreClickEnabled() {
        return config.preClick;
    }

    public String getAppIdUrl() {
        return config.appIdUrl;
    }

    public String getReportUrl() {
        return config.reportUrl;
    }
}
