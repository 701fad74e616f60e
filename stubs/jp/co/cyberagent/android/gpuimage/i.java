package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * Stand-in for a GPUImage filter with a centre and two amounts (not served).
 */
public class i extends GPUImageFilter {
    public i(PointF center, float radius, float amount) {
    }
}
