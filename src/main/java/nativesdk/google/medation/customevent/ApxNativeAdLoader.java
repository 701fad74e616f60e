/*
 * Turns a placement into an ad source and loads one native ad from it, reporting through a
 * NativeAdEventListener. fetchAd looks up the server parameter as a native unit in SdkSettings and
 * takes its ad type, opt-in rate and the key of its apx network. It then picks either a subscribe
 * (content) request or an install request. The request finishes asynchronously, and its callback
 * turns the first returned item into an ApxNativeContentAd or ApxNativeAppInstallAd, or reports
 * failure. sourceId is shared state: fetchAd sets it and the load and build methods read it, so
 * they depend on fetchAd running first.
 */
package nativesdk.google.medation.customevent;

import android.content.Context;
import android.net.Uri;

import java.util.Iterator;
import java.util.List;

import nativesdk.ad.common.common.network.data.FetchAppConfigResult.AdNetwork;
import nativesdk.ad.common.common.network.data.FetchAppConfigResult.NativeUnit;
import nativesdk.ad.common.common.util.Logger;
import nativesdk.ad.common.common.util.SdkUtils;
import nativesdk.ad.common.model.AdClickInfo;
import nativesdk.ad.common.model.AdInfo;
import nativesdk.ad.common.modules.activityad.callback.AdLoadListener;
import nativesdk.ad.common.utils.ResourceUtils;
import nativesdk.ad.common.utils.SdkSettings;
import nativesdk.ad.nt.mediation.adapter.apx.ApxInstallAdRequest;
import nativesdk.ad.nt.mediation.adapter.apx.ApxSubscribeAdRequest;
import nativesdk.util.StringUtils2;

public class ApxNativeAdLoader {

    private Context context;
    private NativeAdEventListener listener;
    /**
     * The constructor sets these to 1 and 50, and fetchAd overwrites both from the native unit
     * before they are used.
     */
    private int adType;
    private int optinRate;
    /**
     * Key of the apx ad network from the native unit. It stays null until fetchAd finds one and
     * then serves as both the request source and the placement id.
     */
    private String sourceId;

    public ApxNativeAdLoader(Context context) {
        this.context = context;
        adType = 1;
        optinRate = 50;
    }

    /**
     * Must be set before fetchAd; with no listener, fetchAd returns without doing anything.
     */
    public void setListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Each rejection made before a request is sent is reported as BAD_REQUEST. Failures after a
     * request is sent arrive as UNKNOWN through notifyFailure.
     */
    public void fetchAd(AdRequestOptions adOptions, String serverParameter) {
        Logger.debug("VC-Integer", "SampleNativeAdLoader-->fetchAd");
        if(listener == null || StringUtils2.isEmpty(serverParameter)) {
            if (listener != null) listener.onAdFetchFailed(AdErrorCode.BAD_REQUEST);
            return;
        }

        // The server parameter is used as the native unit id, and when SdkSettings returns null
        // for it the fetch fails as BAD_REQUEST.
        NativeUnit nativeUnit = SdkSettings.getInstance(context).getNativeUnit(serverParameter);
        if(nativeUnit == null) {
            Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->nativeUnit == null");
            listener.onAdFetchFailed(AdErrorCode.BAD_REQUEST);
            return;
        }
        adType = nativeUnit.adType;
        optinRate = nativeUnit.optinRate;
        List<AdNetwork> adNetworks = nativeUnit.adNetworks;
        // A null or empty network list falls through to the else branch and fails as BAD_REQUEST.
        if (adNetworks != null && (adNetworks == null || adNetworks.size() != 0)) {
            // Cleared first so that a key from an earlier fetch on the same loader cannot survive
            // when this unit has no apx entry.
            sourceId = null;
            Iterator<AdNetwork> iterator = adNetworks.iterator();
            while(iterator.hasNext()) {
                AdNetwork adNetwork = iterator.next();
                // If several entries have platform "apx", the last one wins.
                if("apx".equals(adNetwork.platform)) {
                    sourceId = adNetwork.key;
                }
            }
            Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->do fetchAd mAdType:" + adType + "   mOptinRate:" + optinRate + "   mSourceId:" + sourceId);
            if(StringUtils2.isEmpty(sourceId)) {
                Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->mSourceId==null");
                listener.onAdFetchFailed(AdErrorCode.BAD_REQUEST);
                return;
            } else {
                // the ad type and opt-in rate decide between a content (subscribe) ad and an install ad
                if(SdkUtils.isInSampleRate(context, adType, optinRate)) {
                    Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->onNativeContentAdFetched");
                    loadSubscribeAd(listener, adOptions);
                } else {
                    Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->onNativeAppInstallAdFetched");
                    loadInstallAd(listener, adOptions);
                }
            }
        } else {
            listener.onAdFetchFailed(AdErrorCode.BAD_REQUEST);
            Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->adNetworks == null");
            return;
        }
    }

    /**
     * Builds the install request from the sourceId field, so it must run after fetchAd has set it.
     * With a null context it returns and the listener receives no callback. Only the first ad of a
     * successful response is used.
     */
    public void loadInstallAd(final NativeAdEventListener listener, final AdRequestOptions adOptions) {
        if(context == null) {
            return;
        }

        Logger.debug("VC-Integer", "CustomApxNativeAdLoader mSourceId:" + sourceId);
        final ApxInstallAdRequest install = new ApxInstallAdRequest(context, sourceId, 3, true);
        if(install != null) {
            install.load(new AdLoadListener() {
                @Override
                public void onError(Error error) {
                    Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->requestInstallAd-->failed message:" + error.getMessage());
                    // Any load error becomes AdErrorCode.UNKNOWN, and the Error's message is only
                    // logged.
                    ApxNativeAdLoader.this.notifyFailure(listener, error);
                }

                @Override
                public void onSuccess() {
                    Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->requestInstallAd-->success");
                    List<AdInfo> adList = install.getAds();
                    // A null or empty list counts as failure; otherwise only index 0 is mapped, so
                    // three returned ads still yield one install ad.
                    if((adList != null) && ((adList == null) || (adList.size() != 0))) {
                        AdInfo adInfo = adList.get(0);
                        ApxNativeAppInstallAd ad = buildInstallAd(adOptions, adInfo);
                        if (ad == null) {
                            ApxNativeAdLoader.this.notifyFailure(listener, null);
                            return;
                        } else {
                            listener.onAppInstallAdLoaded(ad);
                            return;
                        }
                    } else {
                        ApxNativeAdLoader.this.notifyFailure(listener, null);
                        return;
                    }
                }

                @Override
                public void onAdClicked() {

                }
            }, false, false, null, 1);
        }

    }

    /**
     * Content counterpart of loadInstallAd, with the same dependency on sourceId and the same
     * silent return on a null context. The first AdClickInfo becomes an ApxNativeContentAd.
     */
    public void loadSubscribeAd(final NativeAdEventListener listener, final AdRequestOptions adOptions) {
        if(context == null) {
            return;
        }
        final ApxSubscribeAdRequest subscribe = new ApxSubscribeAdRequest(context, sourceId);
        if(subscribe != null) {
            subscribe.load(new AdLoadListener() {
                @Override
                public void onError(Error error) {
                    Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->requestSubscribeAd-->fail message:" + error.getMessage());
                    ApxNativeAdLoader.this.notifyFailure(listener, error);
                }

                @Override
                public void onSuccess() {
                    Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->requestSubscribeAd-->success:");
                    List<AdClickInfo> list = subscribe.getAds();
                    if(list!= null && (list == null || list.size() != 0)) {
                        AdClickInfo subscribeAdInfo = list.get(0);
                        Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->requestSubscribeAd-->subscribeAdInfo:" + subscribeAdInfo.name);
                        ApxNativeContentAd data = buildContentAd(adOptions, subscribeAdInfo);
                        if (data == null) {
                            ApxNativeAdLoader.this.notifyFailure(listener, null);
                            return;
                        }
                        Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->requestSubscribeAd-->onNativeContentAdFetched:");
                        listener.onContentAdLoaded(data);
                        return;
                    } else {
                        ApxNativeAdLoader.this.notifyFailure(listener, null);
                        return;
                    }
                }

                @Override
                public void onAdClicked() {

                }
            }, false, false);
        }
    }

    /**
     * Reports UNKNOWN whatever error holds, and error is null when a request succeeded but
     * produced no usable ad.
     */
    public void notifyFailure(NativeAdEventListener listener, Error error) {
        listener.onAdFetchFailed(AdErrorCode.UNKNOWN);
    }

    /**
     * Returns null only when installAdInfo is null. It copies title, description, name, price and
     * the image URLs into the ad and sets sourceId as the placement, so later clicks and jump
     * reports carry it.
     */
    private ApxNativeAppInstallAd buildInstallAd(AdRequestOptions adOptions, AdInfo installAdInfo) {
        if(installAdInfo == null) {
            return null;
        }

        Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->InstallAd data:" + installAdInfo.toString());
        ApxNativeAppInstallAd ad = new ApxNativeAppInstallAd(context);
        ad.setAdData(installAdInfo);
        ad.setPlacementId(sourceId);
        ad.setHeadline(installAdInfo.title);
        ad.setBody(installAdInfo.description);
        if(context != null) {
            // The call-to-action text comes from a string resource looked up by name in the
            // nativesdk.ad.nt package.
            ad.setCallToAction(context.getResources().getString(ResourceUtils.getStringId(context, "anative_native_install", "nativesdk.ad.nt")));
        }

        ad.setAdvertiser("Quite Awesome");
        ad.setStore(installAdInfo.name);

        // If the rating conversion throws, the exception is caught and the rating keeps its
        // default of 0.0, so a bad rating does not stop the ad from loading.
        try {
            ad.setRating(Float.valueOf(installAdInfo.rating).floatValue());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ad.setPrice(installAdInfo.price);
        ad.setIconUri(Uri.parse(installAdInfo.iconUrl));
        ad.setImageUri(Uri.parse(installAdInfo.imageUrl));
        return ad;
    }

    /**
     * Returns null only for a null input. The headline is set to an empty string, so the
     * advertiser name and description carry the ad's text, and only an image URI is set, no icon.
     */
    private ApxNativeContentAd buildContentAd(AdRequestOptions adOptions, AdClickInfo subscribeAdInfo) {
        if(subscribeAdInfo == null) {
            return null;
        }

        Logger.debug("VC-Integer", "CustomApxNativeAdLoader-->ContextAd data:" + subscribeAdInfo.toString());
        ApxNativeContentAd data = new ApxNativeContentAd(context);
        data.setAdData(subscribeAdInfo);
        data.setPlacementId(sourceId);
        data.setAdvertiser(subscribeAdInfo.name);
        data.setBody(subscribeAdInfo.description);
        data.setHeadline("");
        if(context != null) {
            data.setCallToAction(context.getResources().getString(ResourceUtils.getStringId(context, "anative_native_visit", "nativesdk.ad.nt")));
        }
        // Store holds a fixed string that ContentAdMapper forwards as its extras value.
        data.setStore("Fairly Awesome");
        data.setImageUri(Uri.parse(subscribeAdInfo.imageUrl));
        return data;
    }
}
