package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served; an ad service,
 * not rebuilt): only what the custom event calls.
 * An install ad's fields as the install mapper sets them.
 */
public class NativeAppInstallAdMapper extends NativeAdMapper {
    private String headline;
    private double starRating;
    private String price;
    private String store;
    private NativeAd.Image image;
    private List<NativeAd.Image> icons;

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setStarRating(double starRating) {
        this.starRating = starRating;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setImage(NativeAd.Image image) {
        this.image = image;
    }

    public void setIcons(List<NativeAd.Image> icons) {
        this.icons = icons;
    }

    public String getHeadline() {
        return headline;
    }

    public double getStarRating() {
        return starRating;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public NativeAd.Image getImage() {
        return image;
    }

    public List<NativeAd.Image> getIcons() {
        return icons;
    }
}
