package com.google.android.gms.ads.mediation;

import nativesdk.google.medation.customevent.NativeAdOptions;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served; an ad service,
 * not rebuilt): only what the custom event calls.
 */
public interface NativeMediationAdRequest extends MediationAdRequest {
    /** The native ad options, or null. */
    NativeAdOptions getNativeAdOptions();

    /** Whether app install ads are asked for. */
    boolean isAppInstallAdRequested();

    /** Whether content ads are asked for. */
    boolean isContentAdRequested();
}
