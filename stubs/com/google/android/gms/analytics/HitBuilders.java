package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' hit builders (not served); ScreenViewBuilder builds a screen-view
 * hit with build().
 */
public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            // The SDK keys the hit type as "&t", not "hitType".
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
