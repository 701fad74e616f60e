/*
 * Checks what CustomApxEvent hands its listener, via MediationHost.load with the configuration and
 * ad that MediationHost stores: the unit's ad type picks the mapper class, and each failure
 * arrives as an error code.
 */
package nativesdk.google.medation.customevent;

import android.content.Context;

import com.google.android.gms.ads.mediation.NativeAppInstallAdMapper;
import com.google.android.gms.ads.mediation.NativeContentAdMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static nativesdk.google.medation.customevent.MediationHost.load;
import static nativesdk.google.medation.customevent.MediationHost.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CustomApxEventTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nativeRequestMapsTheCachedAdByTheUnitsAdType() {
        MediationHost.storeConfig(context, "http://h");
        MediationHost.saveAd(context, "http://h", "$0.99");

        // install-unit has ad type 1, so this is an install mapper built from the saved ad: title
        // to headline, description to body, rating string "4.5" to 4.5, name to store.
        NativeAppInstallAdMapper install = (NativeAppInstallAdMapper) load(context, "install-unit", request(true, false, new NativeAdOptions(true, 2, true))).mapper;
        assertEquals("Tower Quest", install.getHeadline());
        assertEquals("Build towers, hold the pass.", install.getBody());
        assertEquals("Install", install.getCallToAction());
        assertEquals(4.5, install.getStarRating(), 0.001);
        assertEquals("$0.99", install.getPrice());
        assertEquals("Example Games", install.getStore());
        assertEquals("http://h/image.png", install.getImage().getUri().toString());
        assertEquals("http://h/icon.png", install.getIcons().get(0).getUri().toString());

        // content-unit has ad type 2; the default request asks for both formats, so the unit alone
        // decides the class, and the ad's name becomes the advertiser.
        NativeContentAdMapper content = (NativeContentAdMapper) load(context, "content-unit").mapper;
        assertEquals("Example Games", content.getAdvertiser());
        assertEquals("Build towers, hold the pass.", content.getBody());
        assertEquals("Visit", content.getCallToAction());
        assertEquals("http://h/image.png", content.getImages().get(0).getUri().toString());
        // A fixed extra, not taken from the saved ad.
        assertEquals("Fairly Awesome", content.getExtras().getString("DegreeOfAwesomeness"));
    }

    @Test
    public void eachFailureReachesTheListenerAsItsCode() {
        MediationHost.storeConfig(context, "http://h");
        assertEquals(0, (int) load(context, "install-unit").error); // empty cache: no fill
        assertEquals(0, (int) load(context, "content-unit").error);
        MediationHost.saveAd(context, "http://h", "$0.99");
        // With an ad cached, code 1 marks what the configuration or the request rules out: an
        // unknown unit, no apx network, no format asked for, an empty unit id.
        assertEquals(1, (int) load(context, "no-such-unit").error);
        assertEquals(1, (int) load(context, "other-unit").error);
        MediationHost none = load(context, "install-unit", request(false, false, null));
        assertEquals(1, (int) none.error);
        assertNull(none.mapper);
        assertEquals(1, (int) load(context, "").error);
    }
}
