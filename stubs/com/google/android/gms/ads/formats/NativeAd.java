package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served; an ad service,
 * not rebuilt): only what the custom event calls.
 */
public abstract class NativeAd {
    /** An ad image: its drawable, URI and scale. */
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
