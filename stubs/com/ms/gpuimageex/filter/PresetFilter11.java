package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 11 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter11 extends GPUImageFilter {
    public PresetFilter11(Context context) {
    }
}
