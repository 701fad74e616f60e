package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' hit builders (not served); b_3 builds a screen-view hit with a().
 */
public class b_2 {

    public static class b_3 {
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
