package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one of GPUImage's stock filters (not served).
 */
public class p extends GPUImageFilter {
}
