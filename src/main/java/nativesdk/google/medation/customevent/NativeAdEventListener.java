/*
 * Callback base whose methods have empty bodies, so subclasses override only the events they need.
 */
package nativesdk.google.medation.customevent;

public abstract class NativeAdEventListener {
    public NativeAdEventListener() {
    }

    public void onAppInstallAdLoaded(ApxNativeAppInstallAd appInstallAd) {

    }

    public void onContentAdLoaded(ApxNativeContentAd contentAd) {

    }

    public void onAdFetchFailed(AdErrorCode errorCode) {

    }
}
