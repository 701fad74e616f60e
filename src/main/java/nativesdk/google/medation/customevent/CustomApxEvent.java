/*
 * Acts as the entry point that the Google Mobile Ads mediation layer calls for this ad source.
 * requestNativeAd rejects requests that ask for neither install nor content ads and copies the
 * request's native options into an AdRequestOptions. It then rejects an empty server parameter and
 * starts an ApxNativeAdLoader, whose ApxNativeEventForwarder relays results to the Google
 * listener. The loader finishes asynchronously, so the method returns before the ad arrives.
 */
package nativesdk.google.medation.customevent;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

import nativesdk.ad.common.common.util.Logger;
import nativesdk.util.StringUtils2;

@Keep
public class CustomApxEvent implements CustomEventBanner, CustomEventInterstitial, CustomEventNative {

    protected static final String TAG = "CustomApxEvent";
    /**
     * Scale passed to every NativeAdImage built by the two mappers.
     */
    public static final double SAMPLE_SDK_IMAGE_SCALE = 1.0d;
    /**
     * Same text as the extras key that the mappers write as a literal.
     */
    public static final String DEGREE_OF_AWESOMENESS = "DegreeOfAwesomeness";

    private int mAdType;
    private int mOptinRate;

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter, AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {

    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * mediationNativeAdConfiguration must be non-null, since it is read before any check.
     */
    @Override
    public void requestNativeAd(Context context, CustomEventNativeListener listener, String serverParameter, NativeMediationAdRequest mediationNativeAdConfiguration, Bundle customEventExtras) {
        Logger.debug("VC-Integer", "SampleCustomEvent-->requestNativeAd serverParameter:" + serverParameter);
        // When neither isAppInstallAdRequested() nor isContentAdRequested() holds, nothing is
        // fetched. Code 1 is passed, the same value ApxNativeEventForwarder sends for BAD_REQUEST.
        if(!mediationNativeAdConfiguration.isAppInstallAdRequested() && !mediationNativeAdConfiguration.isContentAdRequested()) {
            listener.onAdFailedToLoad(1);
        } else {
            // These defaults stay in force when getNativeAdOptions() returns null.
            AdRequestOptions requestOptions = new AdRequestOptions();
            requestOptions.setStartMuted(true);
            requestOptions.setCustomControlsRequested(false);
            requestOptions.setAdChoicesPlacement(0);
            // Multiple-images mirrors whether install ads were requested, and return-URLs-only
            // mirrors whether content ads were. An install-only request therefore sets true and
            // false.
            requestOptions.setMultipleImages(mediationNativeAdConfiguration.isAppInstallAdRequested());
            requestOptions.setReturnUrlsOnly(mediationNativeAdConfiguration.isContentAdRequested());
            NativeAdOptions gmsBackendOptions = mediationNativeAdConfiguration.getNativeAdOptions();
            if(gmsBackendOptions != null) {
                // Start-muted is the inverse of getStartUnmuted().
                requestOptions.setStartMuted(!gmsBackendOptions.getStartUnmuted());
                requestOptions.setCustomControlsRequested(gmsBackendOptions.getCustomControlsRequested());
                // Placement values 1 and 2 pass through unchanged; any other value, such as 3,
                // becomes 0.
                switch(gmsBackendOptions.getAdChoicesPlacement()) {
                    case 1:
                        requestOptions.setAdChoicesPlacement(1);
                        break;
                    case 2:
                        requestOptions.setAdChoicesPlacement(2);
                        break;
                    default:
                        requestOptions.setAdChoicesPlacement(0);
                }
            }
            // An empty server parameter ends the request here as a bad request.
            if (StringUtils2.isEmpty(serverParameter)) {
                listener.onAdFailedToLoad(1);
                return;
            }
            // A new loader is made for each request. The forwarder gets the raw options, which may
            // be null, while the loader gets the copied AdRequestOptions.
            ApxNativeAdLoader loader = new ApxNativeAdLoader(context);
            loader.setListener(new ApxNativeEventForwarder(listener, gmsBackendOptions));
            loader.fetchAd(requestOptions, serverParameter);
            Logger.debug("VC-Integer", "SampleCustomEvent-->loader.fetchAd");
        }
    }
}
