package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 12 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter12 extends GPUImageFilter {
    public PresetFilter12(Context context) {
    }
}
