/*
 * Static helpers that the ad SDK calls around loading, showing and clicking ads; they share no
 * state besides a fixed model list, and mostly wrap Android platform queries with logging and
 * fallbacks. The main flow is jumpToMarket: it opens an installed app directly, or else picks a
 * still-valid preclick URL over the plain click URL. It then builds a notice URL carrying the
 * preclick type and placement, and hands both URLs to MarketJumpTask. Other helpers decide
 * sampling from control bits, compute click-type codes, and cache or preload ad data after a load.
 */
package nativesdk.ad.common.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nativesdk.ad.common.AdSdk;
import nativesdk.ad.common.core.JumpListener;
import nativesdk.ad.common.core.MarketJumpTask;
import nativesdk.ad.common.model.AdClickInfo;
import nativesdk.ad.common.model.AdInfo;
import nativesdk.ad.common.model.AdInfoHelper;
import nativesdk.ad.common.modules.activityad.imageloader.ImageLoader;
import nativesdk.ad.common.task.AdCacheManager;
import nativesdk.ad.common.task.AppIdFetchTask;
import nativesdk.ad.common.task.UrlRequestTask;
import nativesdk.ad.common.utils.AppInfoUtils;
import nativesdk.ad.common.utils.DeviceUtils;
import nativesdk.ad.common.utils.FileUtils2;

public class SdkUtils {
    /**
     * Build.MODEL substrings for which getUserAgent skips querying WebView and returns its fixed
     * default string.
     */
    private static String[] blockedModels = {"J7", "G610M"};

    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // Joins the language and the uppercased country with a hyphen, so en and us give en-US; a
        // locale with no country yields a trailing hyphen such as en-.
        return locale.getLanguage() + "-" + country.toUpperCase();
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns the WebView user agent; listed device models get a fixed default.
     */
    public static String getUserAgent(Context context) {
        String userAgentString = "Mozilla/5.0 (Linux; Android 5.1; Nexus 5 Build/LMY47I) AppleWebKit/537.36 " +
                "(KHTML, like Gecko) Version/4.0 Chrome/40.0.0.0 Mobile Safari/537.36";
        // The match is by substring, so any model name that contains J7 or G610M anywhere gets the
        // fixed string.
        for (int i = 0; i < blockedModels.length; i++) {
            if (Build.MODEL.contains(blockedModels[i])) {
                Logger.debug("aNative", "catch the bad guy:" + blockedModels[i]);
                return userAgentString;
            }
        }

        try {
            // API 17 and up read the default agent without building a WebView, while older
            // versions must create one. If either path throws, the fixed string set above is
            // returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                userAgentString = WebSettings.getDefaultUserAgent(context);
            } else {
                userAgentString = new WebView(context).getSettings().getUserAgentString();
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
        Logger.debug("aNative", "catch the result guy:" + userAgentString);
        return userAgentString;
    }

    public static void refreshAppId(Context context) {
        long lastGetAppIdTime = AppInfoUtils.getLastAppIdTime(context.getApplicationContext());
        long lastVersion = AppInfoUtils.getStoredSdkVersion(context.getApplicationContext());
        // Refreshes when more than an hour (3600000 ms) has passed or the stored SDK version is
        // below AdSdk.SDK_VERSION.
        if ((System.currentTimeMillis() - lastGetAppIdTime) > 3600000L
                || AdSdk.SDK_VERSION > lastVersion) {
            // A stored id is re-applied directly; only when none is stored is the id requested
            // through an AppIdFetchTask.
            String lastAppId = AppInfoUtils.getStoredAppId(context.getApplicationContext());
            if (!TextUtils.isEmpty(lastAppId)) {
                AdSdk.setAppId(context.getApplicationContext(), lastAppId, null);
            } else {
                new AppIdFetchTask(context) {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            AdSdk.setAppId(context, result, null);
                        } else {
                            // An empty fetch result leaves the app id unchanged and only logs the
                            // package name.
                            Logger.error("Can't get appid witch pkg: " + context.getPackageName());
                        }
                    }
                }.execute(new Void[0]);
            }
        }
    }

    /**
     * Returns false for a null context, a negative control or a rate outside 0..100. Bit 0 alone
     * means never and bit 1 alone means always, while both bits mean sample: randomNum falls in
     * 1..100, so rate 30 passes on draws 1..30, about 30% of calls. Rate 0 never passes and 100
     * always does, and with neither bit set the result is false.
     */
    public static boolean isInSampleRate(Context context, int control, int rate) {
        if (context == null || control < 0 || rate < 0 || rate > 100) return false;

        if (hasFlagOne(control) && !hasFlagTwo(control)) {
            return false;
        } else if (!hasFlagOne(control) && hasFlagTwo(control)) {
            return true;
        } else if (hasFlagOne(control) && hasFlagTwo(control)) {
            int randomNum = (int) (Math.random() * 100 + 1);
            Logger.error("random num: " + randomNum + ", rate: " + rate);
            return randomNum <= rate;
        } else {
            return false;
        }
    }

    public static void openClickUrl(Context context, AdClickInfo clickInfo, String placementId) {
        if (clickInfo == null) return;
        // A null clickInfo does nothing. Otherwise the URL is opened with a new-task view intent,
        // because the context may not be an activity, and then reportUrl is sent with the
        // placement appended as replace_src.
        Uri uri = Uri.parse(clickInfo.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        String urlReport = clickInfo.reportUrl + "&replace_src=" + placementId;
        new UrlRequestTask(context,
                urlReport, 0, true, clickInfo.trackingId, "unknown",
                -1L, AppInfoUtils.getNativeType(context.getApplicationContext())).execute(new Void[0]);
    }


    public static void jumpToMarket(Context context, JumpListener listener, AdInfo info, String placementId) {
        Logger.debug("VC-Integer", "Utils->jumpToMarket");
        if (info == null) {
            Logger.debug("VC-Integer", "Utils->info == null:");
            return;
        }

        if (context == null) {
            Logger.debug("VC-Integer", "Utils->context == null:");
            return;
        }

        // If the ad's package already has a launch intent, the app is opened instead, and neither
        // the notice nor the click jump is sent.
        Intent installedIntent = getLaunchIntent(context, info.packageName);
        if (installedIntent != null) {
            Logger.debug("App is already installed.");
            context.startActivity(installedIntent);
            return;
        }

        Logger.debug("VC-Integer", "Utils->clickUrl :");
        String clickUrl = info.clickUrl;
        // A non-empty preclick URL from AdInfoHelper replaces the ad's own, together with its
        // recorded time.
        String preclickUrl = AdInfoHelper.getPreclickUrl(context, info);
        if (!TextUtils.isEmpty(preclickUrl)) {
            info.preclickUrl = preclickUrl;
            info.preclickTime = AdInfoHelper.getPreclickTime(context, info);
        }
        if (!TextUtils.isEmpty(info.preclickUrl)) {
            long now = System.currentTimeMillis();
            // The preclick URL is used only while it is younger than preclickExpire: with
            // preclickTime 1000, expire 60000 and now 50000 the age is 49000, so it is used. A
            // stale URL is cleared, which also makes getPreclickType below report no preclick.
            if (info.preclickTime > 0 && (now - info.preclickTime) < info.preclickExpire) {
                clickUrl = info.preclickUrl;
            } else {
                Logger.debug("Preclick out of date");
                info.preclickUrl = null;
            }
        }
        Logger.debug("VC-Integer", "Utils->noticeurl :");
        // The rf parameter carries the preclick type decided above, so clearing a stale preclick
        // changes it from 1 to 2 or 0.
        String noticeUrl = info.noticeUrl + "&preclick=0&rf=" + getPreclickType(info) + "&replace_src=" + placementId;
        MarketJumpTask jumpTask = new MarketJumpTask
                (context, listener, "jump_to_market", clickUrl, noticeUrl, info.trackingId,
                        "unknown", placementId);
        Logger.debug("VC-Integer", "Utils->TextUtils.isEmpty");
        // With an empty click URL the task is built but never started, so neither the notice
        // request nor the jump happens.
        if (!TextUtils.isEmpty(clickUrl)) {
            Logger.debug("VC-Integer", "Utils->jumpToMarket :");
            jumpTask.startJump();
        }
    }

    /**
     * A null context, or any exception or error while querying, counts as available; only a
     * successful query that finds no connected or connecting network returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo.isConnectedOrConnecting())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.error(e);
        } catch (Error ex) {
            Logger.error(ex);
        }
        return true;
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        return SdkUtils.getLaunchIntent(context, pkg) != null;
    }

    /**
     * Returns null when the package has no launch activity or the lookup throws; isAppInstalled
     * and jumpToMarket both treat that null as not installed.
     */
    public static Intent getLaunchIntent(Context context, String pkg) {
        Intent installedIntent = null;
        try {
            installedIntent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(pkg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return installedIntent;
    }

    /**
     * 确定点击类型
     */
    public static int getClickType(AdInfo info, boolean close, int type, boolean preclicked) {
        // Codes: -1 for null info or an unknown type, and 0 for a close regardless of type. Type 0
        // gives 1 and type 1 gives 4; type 2 gives 2 if preclicked or 3 otherwise.
        if (info == null) {
            Logger.error("Adinfo is null");
            return -1;
        }
        if (close) { //点击关闭按钮
            return 0;
        }
        if (type == 0) {
            return 1;
        }
        if (type == 1) {
            return 4;
        }
        if (type == 2) {
            if (preclicked) { //点击过
                return 2;
            } else {
                return 3;
            }
        }
        return -1;
    }

    public static int getPreclickType(AdInfo info) {
        // A preclick URL takes precedence over a deep link, so an ad with both returns 1.
        if (!TextUtils.isEmpty(info.preclickUrl)) return 1;
        if (!TextUtils.isEmpty(info.deepLinkUrl)) return 2;
        return 0;
    }


    public static String getAdType(Context context) {
        String type = AppInfoUtils.getCurrentType(context);
        // An empty stored type falls back to appwall, as does a match with the app wall type.
        // Types are compared in this order, so the first matching getter wins.
        if (TextUtils.isEmpty(type) || type.equals(AppInfoUtils.getAppWallType(context))) {
            return "appwall";
        } else if (type.equals(AppInfoUtils.getNativeType(context))) {
            return "native";
        } else if (type.equals(AppInfoUtils.getRewardType(context))) {
            return "reward";
        } else if (type.equals(AppInfoUtils.getPlayableType(context))) {
            return "playable";
        } else if (type.equals(AppInfoUtils.getSmartType(context))) {
            return "smart";
        } else {
            return "unkown";
        }
    }


    public static void saveAds(Context context, String type, List<AdInfo> ads) {
        // Nothing is saved for a null context, an empty type or an empty list, so an empty load
        // leaves the cache untouched.
        if (context == null || TextUtils.isEmpty(type)
                || ads == null || ads.size() == 0) return;
        AdCacheManager.getInstance(context).save(type, ads);
    }

    // preloads images only when the network type is 1
    public static void preloadImages(Context context, List<AdInfo> ads, int flags) {
        if (context == null || ads == null || ads.size() == 0) return;
        // Preloading happens only when DeviceUtils reports network type 1. Flags bit 0 loads each
        // ad's image and bit 1 each icon, so flags 3 loads both and flags 0 loads nothing.
        if (DeviceUtils.getNetworkType(context) != 1) return;

        if ((flags & 1) == 1) {
            for (AdInfo ad : ads) {
                ImageLoader.getInstance().load(context, ad.imageUrl);
            }
        }

        if ((flags & 2) == 2) {
            for (AdInfo ad : ads) {
                ImageLoader.getInstance().load(context, ad.iconUrl);
            }
        }
    }



    /**
     * Checks four candidate APK paths in a fixed order and returns the size of the first one that
     * exists, or 0 when none does.
     */
    public static long getApkSize(String pkgName){
        long result = 0;

        String apkPathHighOne = ApkPathResolver.resolveHighOne(pkgName);
        Logger.debug("VINCENT_APK", "ApkPathHightOne:"+apkPathHighOne);
        if(FileUtils2.exists(apkPathHighOne)){
            result = FileUtils2.getFileSize(apkPathHighOne);
        }else{
            String apkPathHighTwo = ApkPathResolver.resolveHighTwo(pkgName);
            Logger.debug("VINCENT_APK", "ApkPathHightTwo:"+apkPathHighTwo);
            if(FileUtils2.exists(apkPathHighTwo)){
                result = FileUtils2.getFileSize(apkPathHighTwo);
            }else{
                String apkPathLowOne = ApkPathResolver.resolveLowOne(pkgName);
                Logger.debug("VINCENT_APK", "apkPathLowOne:"+apkPathLowOne);
                if(FileUtils2.exists(apkPathLowOne)){
                    result = FileUtils2.getFileSize(apkPathLowOne);
                }else{
                    String apkPathLowTwo = ApkPathResolver.resolveLowTwo(pkgName);
                    Logger.debug("VINCENT_APK", "apkPathLowOne:"+apkPathLowTwo);
                    if(FileUtils2.exists(apkPathLowTwo)){
                        result = FileUtils2.getFileSize(apkPathLowTwo);
                    }
                }
            }
        }
        return result;
    }

    public static List<PackageInfo> getInstalledPackages(Context context){
        // Starts with an empty list so that a failing package query returns an empty list rather
        // than null.
        List<PackageInfo> packages = new ArrayList<>();
        try{
            packages = context.getPackageManager().getInstalledPackages(0);
        }catch(Throwable e){
            e.getMessage();
        }
        return packages;
    }


    /**
     * Tests bit 0 of a control value; isInSampleRate combines this with hasFlagTwo, which tests
     * bit 1.
     */
    public static boolean hasFlagOne(int flags){
        return (flags & 0x01) == 0x01;
    }

    public static  boolean hasFlagTwo(int flags){
        return (flags & 0x02) == 0x02;
    }


}
