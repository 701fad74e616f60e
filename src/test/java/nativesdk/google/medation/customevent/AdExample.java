/*
 * Each printed line comes from one MediationHost.load made right after the state change above it;
 * nothing is awaited, so only listener calls made during the request appear. base is only written
 * into the stored configuration and ad, and no server is started.
 */
package nativesdk.google.medation.customevent;

import android.content.Context;

import com.google.android.gms.ads.mediation.NativeAdMapper;
import com.google.android.gms.ads.mediation.NativeAppInstallAdMapper;
import com.google.android.gms.ads.mediation.NativeContentAdMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad example (mvn -q test -Dtest=AdExample): plays the Google Mobile Ads SDK's part under
 * Robolectric. It stores the SDK's app configuration and an ad as the SDK would have received
 * them, asks CustomApxEvent for native ads and prints what its listener gets.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    private final Context context = RuntimeEnvironment.getApplication();

    private void print(String what, MediationHost host) {
        NativeAdMapper m = host.mapper;
        // Three cases: no listener call, a failure with its code, or a mapper whose type selects
        // the text below; a mapper of neither type prints an empty string.
        String out = host.calls == 0 ? "no callback" : m == null ? "error code " + host.error : "";
        if (m instanceof NativeAppInstallAdMapper) {
            NativeAppInstallAdMapper ad = (NativeAppInstallAdMapper) m;
            out = "install ad: headline=" + ad.getHeadline() + ", body=" + ad.getBody() + ", call to action="
                    + ad.getCallToAction() + ", rating=" + ad.getStarRating() + ", price=" + ad.getPrice() + ", store="
                    + ad.getStore() + ", image=" + ad.getImage().getUri() + ", icon=" + ad.getIcons().get(0).getUri();
        } else if (m instanceof NativeContentAdMapper) {
            NativeContentAdMapper ad = (NativeContentAdMapper) m;
            out = "content ad: headline=" + ad.getHeadline() + ", advertiser=" + ad.getAdvertiser() + ", body="
                    + ad.getBody() + ", call to action=" + ad.getCallToAction() + ", image=" + ad.getImages().get(0).getUri()
                    + ", store=" + ad.getExtras().getString(CustomApxEvent.DEGREE_OF_AWESOMENESS);
        }
        System.out.println(what + " -> " + out);
    }

    @Test
    public void run() {
        String base = "https://ads.example.com";
        MediationHost.storeConfig(context, base);
        // With no ad saved yet, the listener gets a failure, code 0 in CustomApxEventTest.
        print("install-unit, empty cache", MediationHost.load(context, "install-unit"));
        MediationHost.saveAd(context, base, "$0.99");
        print("install-unit (ad type 1)", MediationHost.load(context, "install-unit"));
        print("content-unit (ad type 2)", MediationHost.load(context, "content-unit"));
        // An unknown unit and a unit without the apx network both fail with code 1.
        print("no-such-unit", MediationHost.load(context, "no-such-unit"));
        print("other-unit (no apx network)", MediationHost.load(context, "other-unit"));
        // A request asking for neither install nor content ads fails too.
        print("install-unit, no native ad asked for", MediationHost.load(context, "install-unit", MediationHost.request(false, false, null)));

        CustomApxEvent event = new CustomApxEvent();
        // These calls pass null listener arguments and only show that banner and interstitial
        // requests return.
        event.requestBannerAd(context, null, "install-unit", null, null, null);
        event.requestInterstitialAd(context, null, "install-unit", null, null);
        System.out.println("banner and interstitial requests -> nothing (they have no listener call)");
    }
}
