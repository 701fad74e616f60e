/*
 * Checks ReportManager's output by reading the lines the analytics tracker logs under tag
 * "AnalyticsSdk", captured by ShadowLog; setAppId comes first in each test.
 */
package nativesdk.ad.common.report;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import nativesdk.ad.common.AdSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ReportManager reports = ReportManager.getInstance();

    private List<String> sent() {
        // Messages in log order, one per event sent.
        return ShadowLog.getLogsForTag("AnalyticsSdk").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void reportsReachTheAnalyticsSdkThroughTheTracker() {
        AdSdk.setAppId(context, "app-1", null);
        reports.reportAppWallNotice(context, "http://h/n", 1, 200, "c-1", "src-1", "t-1");
        reports.reportApiResponseTime(context, 1000, 1250, "t-1");

        List<String> sent = sent();
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).startsWith("sendEvent category=anative action=app_wall_report_notice label=null value=null extra={"));
        // Arguments map into the extra JSON: 200 to rc, t-1 to tsid, c-1 to cid and src-1 to pos.
        assertTrue(sent.get(0).contains("\"rc\":200,\"tsid\":\"t-1\",\"cid\":\"c-1\",\"pos\":\"src-1\""));
        // rt is end minus start: 1250 − 1000 = 250.
        assertTrue(sent.get(1).contains("action=c2s_api_response_time") && sent.get(1).contains("\"rt\":250"));
    }

    @Test
    public void responseTimeNeedsAStartAndAPositiveDuration() {
        AdSdk.setAppId(context, "app-1", null);
        // A start of 0 is dropped, and so is 1250 to 1250, a duration of 0.
        reports.reportApiResponseTime(context, 0, 1250, "t-1");
        reports.reportApiResponseTime(context, 1250, 1250, "t-1");
        assertTrue(sent().isEmpty());
    }
}
