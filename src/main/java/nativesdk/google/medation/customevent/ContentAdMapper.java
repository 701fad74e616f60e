/*
 * Adapts a loaded ApxNativeContentAd to the Google Mobile Ads content-ad mapper. The constructor
 * copies the ad's text and image data once, and impression and click callbacks are passed back to
 * the ad.
 */
package nativesdk.google.medation.customevent;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.NativeContentAdMapper;

import java.util.ArrayList;
import java.util.List;

import nativesdk.ad.common.common.util.Logger;

public class ContentAdMapper extends NativeContentAdMapper {
    private ApxNativeContentAd ad;
    public ContentAdMapper(ApxNativeContentAd ad, NativeAdOptions adOptions) {
        this.ad = ad;
        Logger.debug("VC-Integer", "SampleNativeContentAdMapper-->SampleNativeContentAdMapper");
        setHeadline(ad.getHeadline());
        setAdvertiser(ad.getAdvertiser());
        setBody(ad.getBody());
        setCallToAction(ad.getCallToAction());
        // The logo and the single image are built from the ad's drawable and URI with a scale of
        // 1.0.
        setLogo(new NativeAdImage(ad.getIcon(), ad.getIconUri(), CustomApxEvent.SAMPLE_SDK_IMAGE_SCALE));
        List<NativeAd.Image> imagesList = new ArrayList<>();
        imagesList.add(new NativeAdImage(ad.getImage(), ad.getImageUri(), CustomApxEvent.SAMPLE_SDK_IMAGE_SCALE));
        setImages(imagesList);
        // The extras value is the ad's store field, a fixed string set by buildContentAd.
        Bundle extras = new Bundle();
        extras.putString("DegreeOfAwesomeness", ad.getStore());
        setExtras(extras);
        // With both overrides off, the Google SDK tracks impressions and clicks itself and calls
        // the two methods below.
        setOverrideImpressionRecording(false);
        setOverrideClickHandling(false);
    }

    @Override
    public void recordImpression() {
        if(ad != null) {
            ad.recordImpression();
        }
    }

    @Override
    public void handleClick(View view) {
        if(ad != null) {
            ad.recordClick(view);
        }
    }

    @Override
    public void trackView(View view) {
        super.trackView(view);
    }
}
