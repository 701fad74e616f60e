/*
 * Drives ad clicks end to end: setUp points the configuration and the saved ad at a LocalServer,
 * so the click URL is /go, the notice URL /notice?n=1 and reports go to /report. Each click loads
 * a unit through MediationHost and calls handleClick, and outcomes are read from the activities
 * ShadowApplication saw started and from the requests the server recorded.
 */
package nativesdk.google.medation.customevent;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import nativesdk.ad.common.LocalServer;
import nativesdk.ad.common.model.AdInfo;
import nativesdk.ad.common.model.AdInfoHelper;

import static nativesdk.ad.common.LocalServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdClickTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowApplication app = shadowOf(context);
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        MediationHost.storeConfig(context, server.url(""));
        MediationHost.saveAd(context, server.url(""), "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void click(String unit) {
        MediationHost.load(context, unit).mapper.handleClick(new View(context));
    }

    private String lastReport(int count) throws Exception {
        // Waits until exactly count reports have arrived, then returns the latest one.
        assertTrue(idleUntil(() -> server.count("/report") == count));
        return server.requests.stream().filter(r -> r.startsWith("/report")).reduce((a, b) -> b).get();
    }

    private String nextStarted() {
        Intent intent = app.getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call sees the next start.
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void installAdClickJumpsToTheMarketAndKeepsItsUrl() throws Exception {
        String market = "market://details?id=com.example.game";
        server.redirects.put("/go", market);
        AdInfo ad = new AdInfo();
        // Only the id is set, because it keys the kept preclick URL of the saved ad-1.
        ad.id = "ad-1";

        click("install-unit");
        assertTrue(lastReport(1).contains("code=0"));
        // src-1 is the apx network key of install-unit in the configuration.
        assertTrue(idleUntil(() -> server.count("/notice?n=1&preclick=0&rf=0&replace_src=src-1") == 1));
        assertEquals(1, server.count("/go"));
        assertEquals(market, nextStarted());
        // The market URL reached through /go is kept for the ad after the jump.
        assertTrue(idleUntil(() -> market.equals(AdInfoHelper.getPreclickUrl(context, ad))));
        assertTrue(idleUntil(() -> server.count("/notice?n=1&preclick=1&model=") == 1));

        click("install-unit"); // the kept market URL: no second request to the click URL
        assertTrue(lastReport(2).contains("code=0"));
        // The reuse shows as rf=1 in the click notice.
        assertTrue(idleUntil(() -> server.count("/notice?n=1&preclick=0&rf=1&") == 1));
        assertEquals(1, server.count("/go"));
        assertEquals(market, nextStarted());
    }

    @Test
    public void jumpOutcomesReportTheirCodes() throws Exception {
        server.redirects.put("/go", "market://details?id=com.other.app");
        click("install-unit");
        // A market URL for a package other than the ad's reports code 4.
        assertTrue(lastReport(1).contains("code=4"));
        assertNull(AdInfoHelper.getPreclickUrl(context, new AdInfo()));

        server.redirects.put("/go", server.url("/stall"));
        app.clearNextStartedActivities();
        click("install-unit");
        assertTrue(idleUntil(() -> server.count("/stall") == 1));
        // Advancing the main looper by 5000 ms reaches the configured jumpTimeout while /go still
        // stalls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(lastReport(2).contains("code=1"));
        // On timeout the store page of the ad's own package opens anyway.
        assertEquals("market://details?id=com.example.game", nextStarted());
        server.redirects.put("/stall", "market://details?id=com.example.game");
        server.stallReleased.complete(null); // the redirect lands after the timeout: no second store page
        // False after the full 5 s wait: no activity started.
        assertFalse(idleUntil(() -> app.peekNextStartedActivity() != null));

        server.redirects.remove("/go"); // a page that is no market URL
        click("install-unit");
        // The final page is no market URL, so the report has code 3 and the package's store page
        // opens again.
        assertTrue(lastReport(3).contains("code=3"));
        assertEquals("market://details?id=com.example.game", nextStarted());
    }

    @Test
    public void installedAppIsLaunched() {
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity for com.example.game makes the package count as installed.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);

        click("install-unit");
        assertEquals(main, app.getNextStartedActivity().getComponent());
        // There is no click, notice or report request at all when the app is already there.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void contentAdClickOpensItsUrlAndReports() throws Exception {
        click("content-unit");
        // The click URL itself is the started activity's data.
        assertEquals(server.url("/go"), nextStarted());
        // Its notice carries only replace_src, with no preclick or rf.
        assertTrue(idleUntil(() -> server.count("/notice?n=1&replace_src=src-1") == 1));
    }
}
