/*
 * Exercises SdkUtils and Logger under Robolectric; setUp starts a LocalServer and stores a
 * configuration holding only its /appid URL, so refreshAppId talks to that server, and tearDown
 * stops it. Asynchronous work is awaited with idleUntil, and app-id state is set by writing the
 * SDK's preferences directly.
 */
package nativesdk.ad.common.common.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

import nativesdk.ad.common.AdSdk;
import nativesdk.ad.common.LocalServer;
import nativesdk.ad.common.model.AdInfo;
import nativesdk.ad.common.utils.AppInfoUtils;
import nativesdk.ad.common.utils.SdkSettings;

import static nativesdk.ad.common.LocalServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = SdkSettings.prefs(context);
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        LocalServer.storeConfig(context, "{\"appIdUrl\":\"" + server.url("/appid") + "\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refreshAppIdFetchesAnIdOrReusesTheStoredOne() throws Exception {
        // The body ends in a newline, yet the stored id is "app-42", so the fetched text is
        // trimmed before it is kept.
        server.bodies.put("/appid", "app-42\n");
        SdkUtils.refreshAppId(context);
        assertTrue(idleUntil(() -> "app-42".equals(AppInfoUtils.getStoredAppId(context))));
        assertEquals(1, server.count("/appid?pkg=com.ms.retro"));

        // An id stored long ago (time 1): refresh keeps the id and moves its time forward without
        // asking the server.
        prefs.edit().putString("app_id", "app-7").putLong("app_id_time", 1L).commit();
        SdkUtils.refreshAppId(context);
        assertEquals("app-7", AppInfoUtils.getStoredAppId(context));
        assertTrue(AppInfoUtils.getLastAppIdTime(context) > 1L);
        // count is a prefix match, so this includes the first fetch; still 1 means there was no
        // second request.
        assertEquals(1, server.count("/appid"));
    }

    @Test
    public void refreshAppIdWaitsAnHourUnlessTheSdkVersionIsOlder() {
        long recent = System.currentTimeMillis() - 1000;
        // Stored one second ago under the current SDK version: within the hour, so refresh leaves
        // the time untouched.
        prefs.edit().putString("app_id", "app-7").putLong("app_id_time", recent).putLong("sdk_version", AdSdk.SDK_VERSION).commit();
        SdkUtils.refreshAppId(context);
        assertEquals(recent, AppInfoUtils.getLastAppIdTime(context));
        // A different stored sdk_version, the older one of the test's name, makes refresh run
        // despite the recent time.
        prefs.edit().putLong("sdk_version", 303032013L).commit();
        SdkUtils.refreshAppId(context);
        assertTrue(AppInfoUtils.getLastAppIdTime(context) > recent);
    }

    @Test
    public void sampleRateFlags() {
        assertFalse(SdkUtils.isInSampleRate(context, 1, 100)); // flag one only: never
        assertTrue(SdkUtils.isInSampleRate(context, 2, 0)); // flag two only: always
        assertFalse(SdkUtils.isInSampleRate(context, 0, 100));
        assertFalse(SdkUtils.isInSampleRate(context, 3, 0)); // both: a roll against the rate
        // Both flags with rate 100: always in.
        assertTrue(SdkUtils.isInSampleRate(context, 3, 100));
        // A rate above 100 gives false even with flag two, which otherwise always passes.
        assertFalse(SdkUtils.isInSampleRate(context, 2, 101));
        assertFalse(SdkUtils.isInSampleRate(null, 2, 50));
    }

    @Test
    public void clickPreclickAndAdTypes() {
        AdInfo info = new AdInfo();
        // Traced outcomes: null info gives -1; a true second argument gives 0 whatever the rest; a
        // third argument of 0 gives 1, 1 gives 4, 2 gives 2 or 3 by the last flag, and 3 falls to
        // -1.
        assertEquals(-1, SdkUtils.getClickType(null, false, 0, false));
        assertEquals(0, SdkUtils.getClickType(info, true, 2, true));
        assertEquals(1, SdkUtils.getClickType(info, false, 0, false));
        assertEquals(4, SdkUtils.getClickType(info, false, 1, false));
        assertEquals(2, SdkUtils.getClickType(info, false, 2, true));
        assertEquals(3, SdkUtils.getClickType(info, false, 2, false));
        assertEquals(-1, SdkUtils.getClickType(info, false, 3, false));

        // No deep link and no preclick URL gives 0, a deep link alone gives 2, and a preclick URL
        // wins over the deep link with 1.
        assertEquals(0, SdkUtils.getPreclickType(info));
        info.deepLinkUrl = "app://x";
        assertEquals(2, SdkUtils.getPreclickType(info));
        info.preclickUrl = "market://details?id=x";
        assertEquals(1, SdkUtils.getPreclickType(info));

        assertEquals("appwall", SdkUtils.getAdType(context));
        SdkUtils.saveAds(context, "native", Collections.singletonList(info));
        assertEquals("native", SdkUtils.getAdType(context));
        // Saving an empty list leaves the ad type as it was.
        SdkUtils.saveAds(context, "reward", Collections.<AdInfo>emptyList());
        assertEquals("native", SdkUtils.getAdType(context));
        // A type name the SDK doesn't know yields "unkown".
        SdkUtils.saveAds(context, "other", Collections.singletonList(info));
        assertEquals("unkown", SdkUtils.getAdType(context));
    }

    @Test
    public void localeDpAndUserAgent() {
        Locale.setDefault(Locale.US);
        assertEquals("en-US", SdkUtils.getLocaleTag());
        Locale.setDefault(new Locale("en"));
        // With no country the tag keeps the hyphen: "en-".
        assertEquals("en-", SdkUtils.getLocaleTag());
        // 3.4 goes to 3 and 3.5 to 4: the result is rounded, half up, at this density.
        assertEquals(3, SdkUtils.dpToPx(context, 3.4f));
        assertEquals(4, SdkUtils.dpToPx(context, 3.5f));
        // The user agent still names Nexus 5 after the model is changed, so it isn't built from
        // Build.MODEL.
        ShadowBuild.setModel("SM-J700F");
        assertTrue(SdkUtils.getUserAgent(context).contains("Nexus 5 Build/LMY47I"));
    }

    @Test
    public void networkPackagesAndApkSize() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        assertTrue(SdkUtils.isNetworkAvailable(null));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(SdkUtils.isNetworkAvailable(context));

        assertNull(SdkUtils.getLaunchIntent(context, "com.example.game"));
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.game";
        shadowOf(context.getPackageManager()).installPackage(pkg);
        assertTrue(SdkUtils.getInstalledPackages(context).stream().anyMatch(p -> p.packageName.equals("com.example.game")));
        // The size comes out 0 for this package, which is registered only with the package
        // manager.
        assertEquals(0L, SdkUtils.getApkSize("com.example.game"));
    }

    @Test
    public void preloadImagesOnWifiOnlyByFlags() throws Exception {
        AdInfo ad = new AdInfo();
        ad.imageUrl = server.url("/image.png");
        ad.iconUrl = server.url("/icon.png");
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // On mobile data, flags 3 fetch nothing: the single request counted below is the one made
        // on Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, true));
        SdkUtils.preloadImages(context, Collections.singletonList(ad), 3);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        // On Wi-Fi, flags 2 fetch only the icon, not the image.
        SdkUtils.preloadImages(context, Collections.singletonList(ad), 2);

        // The cache file name is the hex of the icon URL's hashCode, under anative_images in the
        // cache directory.
        File cached = new File(context.getCacheDir(), "anative_images/" + Integer.toHexString(ad.iconUrl.hashCode()));
        assertTrue(idleUntil(cached::exists));
        assertEquals(1, server.requests.size());
        assertEquals(2, cached.length()); // "ok"
    }

    @Test
    public void debugFilesSwitchOnLogging() throws Exception {
        assertFalse(Logger.isTestDebugEnabled());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "test.debug").createNewFile());
        // Each check looks at the file anew, so creating it flips the result within the same run.
        assertTrue(Logger.isTestDebugEnabled());
        assertFalse(Logger.isLogDebugEnabled());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "log.debug").createNewFile());
        assertTrue(Logger.isLogDebugEnabled());
    }
}
