package nativesdk.ad.nt.mediation.adapter.apx;

import android.content.Context;

import java.util.List;

import nativesdk.ad.common.model.AdInfo;
import nativesdk.ad.common.modules.activityad.callback.AdLoadListener;
import nativesdk.ad.common.task.AdCacheManager;
import nativesdk.ad.common.utils.AppInfoUtils;

/**
 * Stand-in for the ad network's install-ad request (its server is not had): serves up to count
 * of the native ads that the SDK's cache holds (as SdkUtils.saveAds stores them), and fails with
 * no fill when it holds none. The source id and the load flags choose nothing here.
 */
public class ApxInstallAdRequest {
    private final Context context;
    private final int count;
    private List<AdInfo> ads;

    public ApxInstallAdRequest(Context context, String sourceId, int count, boolean preload) {
        this.context = context;
        this.count = count;
    }

    public void load(AdLoadListener listener, boolean a, boolean b, String c, int d) {
        ads = AdCacheManager.getInstance(context).getAds(AppInfoUtils.getNativeType(context), AdInfo.class);
        if (ads.isEmpty()) {
            listener.onError(new Error("no fill"));
        } else {
            ads = ads.subList(0, Math.min(count, ads.size()));
            listener.onSuccess();
        }
    }

    public List<AdInfo> getAds() {
        return ads;
    }
}
