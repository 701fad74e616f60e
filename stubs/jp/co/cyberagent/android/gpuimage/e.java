package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for a GPUImage two-image blend filter (not served); setBitmap(bitmap) takes the second
 * image.
 */
public class e extends GPUImageFilter {
    private Bitmap second;

    public void setBitmap(Bitmap second) {
        this.second = second;
    }
}
