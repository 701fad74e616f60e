package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served; an ad service,
 * not rebuilt): only what the custom event calls.
 */
public abstract class NativeAd {
    /** An ad image: a() drawable, b() URI, c() scale. */
    public abstract static class Image {
        public abstract Drawable a();

        public abstract Uri b();

        public abstract double c();
    }
}
