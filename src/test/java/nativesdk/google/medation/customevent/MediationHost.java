/*
 * Tests and the example call storeConfig and saveAd to set the SDK state, then load, which creates
 * a host, hands it to CustomApxEvent.requestNativeAd as listener and returns it. Callers read
 * mapper and error as soon as load returns, so they see only listener calls made during
 * requestNativeAd.
 */
package nativesdk.google.medation.customevent;

import android.content.Context;

import com.google.android.gms.ads.mediation.NativeAdMapper;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import nativesdk.ad.common.LocalServer;
import nativesdk.ad.common.common.util.SdkUtils;
import nativesdk.ad.common.model.AdInfo;
import nativesdk.ad.common.utils.AppInfoUtils;

/**
 * Plays the Mobile Ads SDK's part for the tests and the example: stores the SDK's app
 * configuration and ads, asks CustomApxEvent for a native ad and keeps what its listener gets.
 */
public class MediationHost implements CustomEventNativeListener {
    public NativeAdMapper mapper;
    public Integer error;
    /**
     * Counts both callbacks, so a caller can tell no call from a failure or a load.
     */
    public int calls;

    /** Units: install-unit (ad type 1: install ads), content-unit (2: content ads), other-unit (no apx network). */
    public static void storeConfig(Context context, String base) {
        // Single quotes are swapped for double ones to make JSON, so no value may hold an
        // apostrophe. jumpTimeout 5000 is the span AdClickTest advances the looper by, and the
        // report and app-id URLs sit under base.
        LocalServer.storeConfig(context, ("{'nativeUnits':["
                + "{'unitId':'install-unit','adType':1,'optinRate':50,'adNetworks':[{'platform':'apx','key':'src-1'}]},"
                + "{'unitId':'content-unit','adType':2,'optinRate':50,'adNetworks':[{'platform':'apx','key':'src-1'}]},"
                + "{'unitId':'other-unit','adType':1,'optinRate':50,'adNetworks':[{'platform':'other','key':'k'}]}],"
                + "'jumpTimeout':5000,'preClick':true,'reportUrl':'" + base + "/report','appIdUrl':'" + base + "/appid'}").replace('\'', '"'));
    }

    /** Saves one ad, as the ad server sends it, into the SDK's cache. */
    public static void saveAd(Context context, String base, String price) {
        // Click and notice URLs under base give the /go and /notice?n=1 paths the click tests
        // serve; price goes into the JSON as given.
        String json = ("[{'id':'ad-1','source':'apx','packageName':'com.example.game','name':'Example Games',"
                + "'title':'Tower Quest','description':'Build towers, hold the pass.','rating':'4.5','price':'" + price + "',"
                + "'iconUrl':'" + base + "/icon.png','imageUrl':'" + base + "/image.png','clickUrl':'" + base + "/go',"
                + "'noticeUrl':'" + base + "/notice?n=1','trackingId':'t-1','preclickExpire':3600000}]").replace('\'', '"');
        // Gson fills AdInfo fields by their JSON names.
        List<AdInfo> ads = new Gson().fromJson(json, new TypeToken<List<AdInfo>>() {}.getType());
        // Saved under the SDK's own native type, where the custom event finds cached ads.
        SdkUtils.saveAds(context, AppInfoUtils.getNativeType(context), ads);
    }

    public static NativeMediationAdRequest request(final boolean install, final boolean content, final NativeAdOptions options) {
        return new NativeMediationAdRequest() {
            // options may be null; the two flags say which formats are asked for.
            public NativeAdOptions getNativeAdOptions() { return options; }
            public boolean isAppInstallAdRequested() { return install; }
            public boolean isContentAdRequested() { return content; }
        };
    }

    public static MediationHost load(Context context, String unit, NativeMediationAdRequest request) {
        MediationHost host = new MediationHost();
        new CustomApxEvent().requestNativeAd(context, host, unit, request, null);
        return host;
    }

    public static MediationHost load(Context context, String unit) {
        // Both formats are asked for, with no options.
        return load(context, unit, request(true, true, null));
    }

    @Override
    public void onAdLoaded(NativeAdMapper mapper) {
        this.mapper = mapper;
        calls++;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.error = errorCode;
        calls++;
    }
}
