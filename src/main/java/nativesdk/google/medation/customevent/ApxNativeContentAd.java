/*
 * Holds the display fields of one content (subscribe) ad and opens its click URL when
 * ContentAdMapper forwards a click. buildContentAd fills the text fields, the image URI, adData
 * and placementId. The drawables and the icon URI have no setters here and stay null.
 */
package nativesdk.google.medation.customevent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import nativesdk.ad.common.common.util.Logger;
import nativesdk.ad.common.common.util.SdkUtils;
import nativesdk.ad.common.model.AdClickInfo;

public class ApxNativeContentAd {

    private Context context;
    private String headline;
    private String body;
    private String callToAction;
    private String advertiser;
    private Drawable image;
    private Uri imageUri;
    private Drawable icon;
    private Uri iconUri;
    private String store;
    /**
     * Ad record from the subscribe request, which recordClick needs in order to open anything.
     */
    private AdClickInfo adData;
    /**
     * Source key from the loader, passed along with each click.
     */
    private String placementId;

    public ApxNativeContentAd(Context context) {
        this.context = context;
    }

    public String getHeadline() {
        return this.headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCallToAction() {
        return this.callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public Drawable getImage() {
        return this.image;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getStore() {
        return this.store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public Uri getImageUri() {
        return this.imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public Uri getIconUri() {
        return this.iconUri;
    }

    /**
     * view must be non-null because its id is logged. Without a context or adData the click is
     * only logged; otherwise SdkUtils.openClickUrl receives the ad data and placement id set by
     * buildContentAd.
     */
    public void recordClick(View view) {
        Logger.info("SampleAdSdk", "A click has been reported for View #" + view.getId());
        if (this.context != null && this.adData != null) {
            SdkUtils.openClickUrl(this.context, this.adData, this.placementId);
        }
    }
    /**
     * Only logs; nothing is reported for impressions.
     */
    public void recordImpression() {
        Logger.info("SampleAdSdk", "An impression has been reported.");
    }

    public void setAdData(AdClickInfo adData) {
        this.adData = adData;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
