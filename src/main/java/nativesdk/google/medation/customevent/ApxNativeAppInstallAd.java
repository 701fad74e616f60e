/*
 * Holds the display fields of one install ad and handles its click by jumping to the app market,
 * acting as the JumpListener for that jump. recordClick stamps the click time and hands this
 * object to SdkUtils.jumpToMarket. onSuccess or onFail then files a JumpReportTask with the time
 * elapsed since the click. After a successful jump to the expected package, the resolved market
 * URL is cached on the ad data, persisted on a background thread and, if enabled, pre-clicked.
 * adData and placementId must be set before a click, as buildInstallAd does.
 */
package nativesdk.google.medation.customevent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import nativesdk.ad.common.common.util.Logger;
import nativesdk.ad.common.common.util.SdkUtils;
import nativesdk.ad.common.core.JumpListener;
import nativesdk.ad.common.core.SdkConfig;
import nativesdk.ad.common.model.AdInfo;
import nativesdk.ad.common.model.AdInfoHelper;
import nativesdk.ad.common.task.JumpReportTask;
import nativesdk.ad.common.task.PreClickTask;
import nativesdk.ad.common.utils.AppInfoUtils;
import nativesdk.ad.common.utils.MarketUtils;
import nativesdk.ad.common.utils.SdkSettings;

public class ApxNativeAppInstallAd implements JumpListener {

    private String headline;
    /**
     * The icon and image drawables have no setters, so the mappers receive null drawables and rely
     * on the URIs.
     */
    private Drawable icon;
    private String body;
    private Drawable image;
    private String callToAction;
    private double rating;
    private String price;
    private String store;
    private Uri iconUri;
    private Uri imageUri;
    private String advertiser;
    private AdInfo adData;
    private String placementId;
    /**
     * Click and market-return timestamps, whose difference is the duration sent with each jump
     * report.
     */
    private long clickTimeMillis;
    private long marketReturnTimeMillis;
    private Context context;
    private String logTag;

    public ApxNativeAppInstallAd(Context context) {
        this.logTag = "CustomApxNativeAppInstallAd";
        this.context = context;
    }

    public String getHeadline() {
        return this.headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Drawable getImage() {
        return this.image;
    }

    public String getCallToAction() {
        return this.callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public double getRating() {
        return this.rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStore() {
        return this.store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public Uri getIconUri() {
        return this.iconUri;
    }

    public void setIconUri(Uri iconUri) {
        this.iconUri = iconUri;
    }

    public Uri getImageUri() {
        return this.imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * view must be non-null because its id is logged. The click time stored here starts the
     * interval reported later: a click at 10000 ms and a return at 10850 ms reports 850 ms.
     */
    public void recordClick(View view) {
        Logger.info("SampleAdSdk", "A click has been reported for View #" + view.getId());
        this.clickTimeMillis = System.currentTimeMillis();
        SdkUtils.jumpToMarket(this.context, this, this.adData, this.placementId);
    }

    public void recordImpression() {
        Logger.info("SampleAdSdk", "An impression has been reported.");
    }

    public void setAdData(AdInfo adData) {
        this.adData = adData;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String marketUrl, int adnType) {
        Logger.debug(this.logTag, "onJumpToMarketSuccess");
        this.marketReturnTimeMillis = System.currentTimeMillis();
        if (this.adData != null) {
            int sdkError;
            // Status is 0 when the URL is a market URL whose id parameter equals the ad's package
            // name. Any other URL, or a null package name, is logged as a mismatch and reported
            // with 4.
            if (MarketUtils.isMarketUrl(marketUrl) && this.adData.packageName != null && this.adData.packageName.equals(MarketUtils.getQueryParams(marketUrl).get("id"))) {
                sdkError = 0;
            } else {
                Logger.debug(this.logTag, "Warning: final package mismatch with original package!");
                sdkError = 4;
            }

            (new JumpReportTask(this.context, this.placementId, this.adData.id, this.adData.source, 0, sdkError, adnType, this.marketReturnTimeMillis - this.clickTimeMillis)).executeTask(new Void[0]);
            String finalPkgName = MarketUtils.getQueryParams(marketUrl).get("id");
            // Because loadedClickUrl must already be empty below, this flag reduces the caching
            // rule to a non-empty price blocking it: a price of "" allows caching, while "1.99"
            // does not.
            boolean isPaidWithoutLoadedClickUrl = TextUtils.isEmpty(this.adData.loadedClickUrl) && !TextUtils.isEmpty(this.adData.price);
            Logger.debug("final pkg: " + finalPkgName + ", org pkg: " + this.adData.packageName);
            // The URL is cached at most once per ad, since a non-empty loadedClickUrl skips this
            // block on later jumps.
            if (TextUtils.isEmpty(this.adData.loadedClickUrl) && finalPkgName != null && finalPkgName.equals(this.adData.packageName) && !isPaidWithoutLoadedClickUrl) {
                Logger.debug("update loadedclickurl and preclicktime");
                // Both fields are assigned before the background thread starts, so updateAdInfo
                // stores the new URL and time.
                this.adData.loadedClickUrl = marketUrl;
                this.adData.preClickTime = System.currentTimeMillis();
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AdInfoHelper.updateAdInfo(ApxNativeAppInstallAd.this.context, ApxNativeAppInstallAd.this.adData);
                    }
                })).start();
                if (SdkSettings.getInstance(this.context).isPreClickEnabled() && MarketUtils.isMarketUrl(this.adData.loadedClickUrl)) {
                    (new PreClickTask(this.context, this.adData, AppInfoUtils.getDeviceInfo(this.context), -1L)).executeTask(new Void[0]);
                }
            }
        }

    }

    /**
     * Without adData nothing is opened or reported. Codes 1, 2, 3 and 5 open the market page for
     * the package directly, 7 returns with no report, and every other code only reports.
     */
    @Override
    public void onFail(int errorCode, String message, int adnType) {
        Logger.error(this.logTag, "onJumpToMarketFail");
        if (SdkConfig.DEBUG) {
            Toast.makeText(this.context, "DEBUG: jump error code: " + errorCode, Toast.LENGTH_SHORT).show();
        }

        if (this.adData != null) {
            switch (errorCode) {
                case 1:
                case 2:
                case 3:
                    MarketUtils.openMarket(this.context, MarketUtils.getMarketUrl(this.adData.packageName));
                    break;
                case 4:
                case 6:
                default:
                    break;
                case 5:
                    MarketUtils.openMarket(this.context, MarketUtils.getMarketUrl(this.adData.packageName));
                    break;
                case 7:
                    return;
            }

            // The report carries the original failure code and the time since the click.
            this.marketReturnTimeMillis = System.currentTimeMillis();
            (new JumpReportTask(this.context, this.placementId, this.adData.id, this.adData.source, 0, errorCode, adnType, this.marketReturnTimeMillis - this.clickTimeMillis)).executeTask(new Void[0]);
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
