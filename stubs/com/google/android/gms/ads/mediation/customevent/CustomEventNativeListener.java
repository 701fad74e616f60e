/*
 * The SDK's listener also has click, open and close callbacks.
 */
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.NativeAdMapper;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served; an ad service,
 * not rebuilt): only what the custom event calls.
 * onAdLoaded(mapper) on a loaded ad, onAdFailedToLoad(int) with an error code.
 */
public interface CustomEventNativeListener {
    void onAdLoaded(NativeAdMapper mapper);

    void onAdFailedToLoad(int errorCode);
}
