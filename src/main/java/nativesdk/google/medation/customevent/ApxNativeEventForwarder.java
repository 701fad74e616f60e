/*
 * Bridges loader callbacks to the Google custom event listener. Loaded install and content ads are
 * wrapped in their mappers and passed to onAdLoaded. Failures become integer codes for
 * onAdFailedToLoad.
 */
package nativesdk.google.medation.customevent;

import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

import nativesdk.ad.common.common.util.Logger;

public class ApxNativeEventForwarder extends NativeAdEventListener {
    private CustomEventNativeListener listener;
    /**
     * The mediation request's native ad options, handed unchanged to each mapper; the value may be
     * null.
     */
    private NativeAdOptions options;

    public ApxNativeEventForwarder(CustomEventNativeListener listener, NativeAdOptions options) {
        Logger.debug("VC-Integer", "SampleCustomNativeEventForwarder-->SampleCustomNativeEventForwarder");
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void onAppInstallAdLoaded(ApxNativeAppInstallAd ad) {
        this.listener.onAdLoaded(new AppInstallAdMapper(ad, this.options));
    }

    @Override
    public void onContentAdLoaded(ApxNativeContentAd ad) {
        Logger.debug("VC-Integer", "CustomApxNativeEventForwarder-->onNativeContentAdFetched");
        Logger.debug("VC-Integer", "SampleCustomNativeEventForwarder-->onNativeContentAdFetched");
        this.listener.onAdLoaded(new ContentAdMapper(ad, this.options));
    }

    @Override
    public void onAdFetchFailed(AdErrorCode errorCode) {
        Logger.debug("VC-Integer", "SampleCustomNativeEventForwarder-->onAdFetchFailed");
        // Codes follow declaration order: UNKNOWN is 0, BAD_REQUEST 1, NETWORK_ERROR 2 and
        // NO_INVENTORY 3. A null errorCode would throw NullPointerException from the enum switch.
        switch(errorCode) {
            case UNKNOWN:
                this.listener.onAdFailedToLoad(0);
                break;
            case BAD_REQUEST:
                this.listener.onAdFailedToLoad(1);
                break;
            case NETWORK_ERROR:
                this.listener.onAdFailedToLoad(2);
                break;
            case NO_INVENTORY:
                this.listener.onAdFailedToLoad(3);
        }

    }
}
