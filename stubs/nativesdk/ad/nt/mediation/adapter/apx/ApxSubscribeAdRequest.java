package nativesdk.ad.nt.mediation.adapter.apx;

import android.content.Context;

import java.util.List;

import nativesdk.ad.common.model.AdClickInfo;
import nativesdk.ad.common.modules.activityad.callback.AdLoadListener;
import nativesdk.ad.common.task.AdCacheManager;
import nativesdk.ad.common.utils.AppInfoUtils;

/**
 * Stand-in for the ad network's subscribe (content) ad request (its server is not had): serves
 * the native ads that the SDK's cache holds (as SdkUtils.saveAds stores them), read as content
 * ads, and fails with no fill when it holds none. The source id and the load flags choose nothing
 * here.
 */
public class ApxSubscribeAdRequest {
    private final Context context;
    private List<AdClickInfo> ads;

    public ApxSubscribeAdRequest(Context context, String sourceId) {
        this.context = context;
    }

    public void load(AdLoadListener listener, boolean a, boolean b) {
        ads = AdCacheManager.getInstance(context).getAds(AppInfoUtils.getNativeType(context), AdClickInfo.class);
        if (ads.isEmpty()) {
            listener.onError(new Error("no fill"));
        } else {
            listener.onSuccess();
        }
    }

    public List<AdClickInfo> getAds() {
        return ads;
    }
}
