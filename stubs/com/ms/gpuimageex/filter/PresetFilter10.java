package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 10 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter10 extends GPUImageFilter {
    public PresetFilter10(Context context) {
    }
}
