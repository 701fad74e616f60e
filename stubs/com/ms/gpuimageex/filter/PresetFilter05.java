package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 05 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter05 extends GPUImageFilter {
    public PresetFilter05(Context context) {
    }
}
