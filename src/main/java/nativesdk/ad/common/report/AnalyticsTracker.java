/*
 * Bridges SDK events to the optional AnalyticsSdk library. A lazily created singleton checks once,
 * at construction, whether that library can be reached, and then either forwards events to it or
 * logs that it is missing. As an EventListener it receives key and value pairs and sends them
 * under the anative category.
 */
package nativesdk.ad.common.report;

import android.content.Context;
import android.text.TextUtils;

import com.stat.analytics.AnalyticsSdk;

import nativesdk.ad.common.common.util.Logger;

public class AnalyticsTracker implements EventListener {

    /**
     * Created on the first getInstance call with the application context; later calls ignore their
     * context argument.
     */
    public static AnalyticsTracker instance;
    private Context context;
    private boolean analyticsAvailable = false;

    private AnalyticsTracker(Context context) {
        this.context = context;
        analyticsAvailable = isSdkAvailable();
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context.getApplicationContext());
        }
        return instance;
    }

    private boolean isSdkAvailable() {
        try {
            if (AnalyticsSdk.getInstance(context) != null) {
                return true;
            }
        } catch (NoClassDefFoundError error) {
            Logger.error("[Analytics]: ", "AnalyticsSdk is not exist!");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(String key, String value) {
        sendEvent("anative", key, null, null, value);
    }

    public void sendEvent(String category, String action, String label, String value, String extra) {
        if (analyticsAvailable) {
            // An empty category or action throws only when analytics is available; otherwise the
            // call just logs.
            if (TextUtils.isEmpty(category) || TextUtils.isEmpty(action)) {
                throw new IllegalArgumentException("category or action can not be empty!");
            }
            Logger.debug("[Analytics]: ", "sendEvent: category:" + category + ", action:" + action + ", label:" + label
                    + ", value:" + value + ", extra:" + extra);
            AnalyticsSdk.getInstance(context).sendEvent(category, action, label, value, extra);
        } else {
            Logger.error("[Analytics]: ", "AnalyticsSdk is not exist!");
        }
    }
}
