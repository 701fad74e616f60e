package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served; an ad service,
 * not rebuilt): only what the custom event calls.
 * What both native mappers set, kept for the caller to read back; e() records an impression,
 * c(View) handles a click, a(View) tracks a view.
 */
public class NativeAdMapper {
    private String body;
    private String callToAction;
    private Bundle extras;

    public void b(String body) {
        this.body = body;
    }

    public void c(String callToAction) {
        this.callToAction = callToAction;
    }

    public void a(Bundle extras) {
        this.extras = extras;
    }

    /** Whether the mapper records impressions itself: nothing to act on here. */
    public void b(boolean overrideImpressionRecording) {
    }

    /** Whether the mapper handles clicks itself: nothing to act on here. */
    public void a(boolean overrideClickHandling) {
    }

    public void e() {
    }

    public void c(View view) {
    }

    public void a(View view) {
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Bundle getExtras() {
        return extras;
    }
}
