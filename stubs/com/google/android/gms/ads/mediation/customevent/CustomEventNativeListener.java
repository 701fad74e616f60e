package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.NativeAdMapper;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served; an ad service,
 * not rebuilt): only what the custom event calls.
 * a(mapper) on a loaded ad, a(int) with an error code.
 */
public interface CustomEventNativeListener {
    void a(NativeAdMapper mapper);

    void a(int errorCode);
}
