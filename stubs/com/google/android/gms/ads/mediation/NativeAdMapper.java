/*
 * Keeps the body, call to action and extras for reading back, but drops both override flags,
 * unlike the SDK, which stores them for getOverrideImpressionRecording and
 * getOverrideClickHandling.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served; an ad service,
 * not rebuilt): only what the custom event calls.
 * What both native mappers set, kept for the caller to read back.
 */
public class NativeAdMapper {
    private String body;
    private String callToAction;
    private Bundle extras;

    public void setBody(String body) {
        this.body = body;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /** Whether the mapper records impressions itself: nothing to act on here. */
    public void setOverrideImpressionRecording(boolean overrideImpressionRecording) {
    }

    /** Whether the mapper handles clicks itself: nothing to act on here. */
    public void setOverrideClickHandling(boolean overrideClickHandling) {
    }

    public void recordImpression() {
    }

    public void handleClick(View view) {
    }

    public void trackView(View view) {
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
