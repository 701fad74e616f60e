/*
 * Adapts a loaded ApxNativeAppInstallAd to the Google Mobile Ads install-ad mapper. The
 * constructor copies the text, rating, price, store and image URIs once. Later impression and
 * click callbacks from the mapper are passed back to the wrapped ad, which starts the market jump
 * on click.
 */
package nativesdk.google.medation.customevent;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.NativeAppInstallAdMapper;

import java.util.ArrayList;
import java.util.List;

import nativesdk.ad.common.common.util.Logger;

public class AppInstallAdMapper extends NativeAppInstallAdMapper {
    private ApxNativeAppInstallAd ad;
    private NativeAdOptions adOptions;

    public AppInstallAdMapper(ApxNativeAppInstallAd ad, NativeAdOptions adOptions) {
        Logger.debug("VC-Integer", "SampleNativeAppInstallAdMapper-->SampleNativeAppInstallAdMapper");
        this.ad = ad;
        this.adOptions = adOptions;
        this.setHeadline(ad.getHeadline());
        this.setBody(ad.getBody());
        this.setCallToAction(ad.getCallToAction());
        this.setStarRating(ad.getRating());
        this.setPrice(ad.getPrice());
        this.setImage(new NativeAdImage(ad.getImage(), ad.getImageUri(), CustomApxEvent.SAMPLE_SDK_IMAGE_SCALE));
        List<NativeAd.Image> iconImages = new ArrayList<>();
        iconImages.add(new NativeAdImage(ad.getIcon(), ad.getIconUri(), CustomApxEvent.SAMPLE_SDK_IMAGE_SCALE));
        this.setIcons(iconImages);
        this.setStore(ad.getStore());
        // The extras key carries the ad's advertiser field, which buildInstallAd sets to a fixed
        // string.
        Bundle extras = new Bundle();
        extras.putString("DegreeOfAwesomeness", ad.getAdvertiser());
        this.setExtras(extras);
        // With both overrides off, the Google SDK tracks impressions and clicks itself and calls
        // recordImpression and handleClick below.
        this.setOverrideImpressionRecording(false);
        this.setOverrideClickHandling(false);
    }

    @Override
    public void recordImpression() {
        ad.recordImpression();
    }

    @Override
    public void handleClick(View view) {
        ad.recordClick(view);
    }

    @Override
    public void trackView(View view) {
        super.trackView(view);
    }
}
