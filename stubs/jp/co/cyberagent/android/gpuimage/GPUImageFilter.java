package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's filter base type (not served); the stand-in renderer draws no filter.
 */
public class GPUImageFilter {
}
