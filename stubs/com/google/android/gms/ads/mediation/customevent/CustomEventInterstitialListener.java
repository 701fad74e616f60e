package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served; an ad service,
 * not rebuilt): only what the custom event calls.
 */
public interface CustomEventInterstitialListener {
}
