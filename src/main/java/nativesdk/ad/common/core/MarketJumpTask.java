/*
 * Runs one market jump for an ad click: it fires the notice URL, starts a MarketJumper on the
 * click URL and arms a timeout on a Handler. The task is also the jumper's listener, and it
 * forwards success or failure to the caller's listener at most once, after which that listener is
 * dropped. A shared finished flag, set only by the timeout, turns later jumper callbacks into
 * no-ops. cancelJump detaches the listener and stops both the timer and the jumper.
 */
package nativesdk.ad.common.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import nativesdk.ad.common.common.util.Logger;
import nativesdk.ad.common.modules.activityad.market.MarketJumper;
import nativesdk.ad.common.task.UrlRequestTask;
import nativesdk.ad.common.utils.SdkSettings;

public class MarketJumpTask implements JumpListener {
    private Context context;
    private JumpListener listener;
    private String action;
    private String clickUrl;
    private long timeoutMillis;
    private String noticeUrl;
    private MarketJumper jumper;
    private String trackingId;
    private String trackingExtra;
    private String trackingTag;
    private boolean finished = false;


    public MarketJumpTask(Context context, JumpListener listener, String action, String clickUrl, String noticeUrl,
                          String trackingId, String trackingExtra, String trackingTag) {
        // Only the application context is kept, so the task does not hold the caller's activity;
        // the timeout length is read once here from SdkSettings.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.action = action;
        this.clickUrl = clickUrl;
        this.noticeUrl = noticeUrl;
        this.timeoutMillis = SdkSettings.getInstance(this.context).getJumpTimeout();
        this.trackingId = trackingId;
        this.trackingExtra = trackingExtra;
        this.trackingTag = trackingTag;
    }

    public void startJump() {
        Logger.debug("jumpToMarket");
        if (!TextUtils.isEmpty(noticeUrl)) {
            new UrlRequestTask(context, noticeUrl, 0, true, trackingId, trackingExtra, -1L, trackingTag).execute(new Void[0]);
        }

        // Only the jump_to_market action starts a jumper and a timer; any other action just sends
        // the notice.
        if (action.equals("jump_to_market")) {
            jumper = MarketJumper.create(context, this, SdkSettings.getInstance(context).getMarketJumpSetting());
            jumper.start(clickUrl);
            // If the jumper reports within timeoutMillis, onSuccess or onFail removes this
            // callback; otherwise onTimeout fails the jump with code 1.
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
    }

    public void cancelJump() {
        Logger.debug("cancelJumpTask");
        this.listener = null;
        handler.removeCallbacks(timeoutRunnable);
        if (jumper != null) {
            jumper.cancel();
        }
    }


    @Override
    public void onSuccess(String sClickUrl, int progress) {
        // Success does not set finished; nulling the listener is what prevents a second delivery.
        if (finished) return;
        handler.removeCallbacks(timeoutRunnable);
        Logger.debug("onJumpToMarketSuccess: " + sClickUrl);
        if (listener != null) {
            listener.onSuccess(sClickUrl, progress);
            listener = null;
        }
    }

    @Override
    public void onFail(int error, String sClickUrl, int progress) {
        if (finished) {
            Logger.error("AvJumpMarket: ", "onJumpToMarketFail time is out");
            return;
        }
        handler.removeCallbacks(timeoutRunnable);
        Logger.error("AvJumpMarket: ", "onJumpToMarketFail " + error + " url:" + sClickUrl);
        if (listener != null) {
            listener.onFail(error, sClickUrl, progress);
            listener = null;
        }
    }

    @Override
    public void onStart() {
        if (finished) return;
        Logger.debug("onJumpToMarketStart");
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * The Handler binds to the Looper of the constructing thread, so the task must be created on a
     * thread that has one, and the timeout runs there.
     */
    Handler handler = new Handler();
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    private void onTimeout() {
        if (finished) return;
        Logger.error("mjumpTimeout: mClickUrl: " + clickUrl);
        // Set before cancelling the jumper, so that callbacks it sends afterwards are ignored.
        finished = true;
        int progress = 0;
        if (jumper != null) {
            // Progress is read before cancelling, so the failure reports how far the jump got.
            progress = jumper.getProgress();
            jumper.cancel();
        }
        handler.removeCallbacks(timeoutRunnable);
        if (listener != null) {
            listener.onFail(1, clickUrl, progress);
            listener = null;
        }
    }
}
