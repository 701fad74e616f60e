/*
 * Process-wide singleton that turns SDK measurements into JSON strings and hands them, keyed by
 * event name, to a single registered EventListener. Nothing is sent until setListener supplies a
 * listener.
 */
package nativesdk.ad.common.report;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {
    private static ReportManager instance;

    private int eventCount = 0;
    private long startTime = 0;
    private boolean enabled = false;
    private boolean paused = false;
    private long lastTime = 0;
    private int adType = -1;
    private List<Object> pendingEvents = new ArrayList<>();
    private long delay = 0;
    private long timeout = 0;
    /**
     * A single receiver; each setListener call replaces the previous one.
     */
    private EventListener listener;

    private ReportManager() {
        // empty
    }

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void notifyListener(String key, String value) {
        // Events reported while no listener is set are dropped, not queued.
        if (this.listener != null) {
            this.listener.onEvent(key, value);
        }
    }

    // report API response time
    public void reportApiResponseTime(Context context, long startTime, long endTime, String tsid) {
        // Skips unset or non-positive durations: a start of 0, or an end not after the start,
        // sends nothing. With start 1000 and end 1250 the report carries rt 250.
        if (endTime <= startTime || startTime == 0) return;

        JsonObject jsonInfo = new JsonObject();
        jsonInfo.addProperty("rt", endTime - startTime);
        jsonInfo.addProperty("tsid", tsid);
        jsonInfo.addProperty("sdkv", "3.0.3.032014");
        notifyListener("c2s_api_response_time", jsonInfo.toString());
    }

    /**
     * Unlike the response-time report, this one has no guard and always sends; the tp argument is
     * stored under the pos key.
     */
    public void reportAppWallNotice(Context context, String url, int res, int rc, String cid, String tp, String tsid) {
        JsonObject jsonInfo = new JsonObject();
        jsonInfo.addProperty("url", url);
        jsonInfo.addProperty("res", res);
        jsonInfo.addProperty("sdkv", "3.0.3.032014");
        jsonInfo.addProperty("rc", rc);
        jsonInfo.addProperty("tsid", tsid);
        jsonInfo.addProperty("cid", cid);
        jsonInfo.addProperty("pos", tp);
        notifyListener("app_wall_report_notice", jsonInfo.toString());
    }
}
