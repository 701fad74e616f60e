package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for a GPUImage two-image blend filter (not served); a(bitmap) takes the second image.
 */
public class e extends GPUImageFilter {
    private Bitmap second;

    public void a(Bitmap second) {
        this.second = second;
    }
}
