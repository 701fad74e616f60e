package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served; an ad service,
 * not rebuilt): only what the custom event calls.
 * A content ad's fields as the content mapper sets them.
 */
public class NativeContentAdMapper extends NativeAdMapper {
    private String headline;
    private String advertiser;
    private NativeAd.Image logo;
    private List<NativeAd.Image> images;

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setLogo(NativeAd.Image logo) {
        this.logo = logo;
    }

    public void setImages(List<NativeAd.Image> images) {
        this.images = images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public NativeAd.Image getLogo() {
        return logo;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }
}
