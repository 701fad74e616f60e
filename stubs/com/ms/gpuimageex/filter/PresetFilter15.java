package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 15 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter15 extends GPUImageFilter {
    public PresetFilter15(Context context) {
    }
}
