/*
 * A NativeAd.Image that returns the drawable, URI and scale fixed at construction. Either of the
 * first two may be null, because the mappers pass whatever the ad holds.
 */
package nativesdk.google.medation.customevent;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public class NativeAdImage extends NativeAd.Image {
    private Drawable image;
    private Uri uri;
    private double scale;

    public NativeAdImage(Drawable image, Uri uri, double scale) {
        this.image = image;
        this.uri = uri;
        this.scale = scale;
    }

    @Override
    public Drawable getDrawable() {
        return this.image;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public double getScale() {
        return this.scale;
    }
}
