package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 16 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter16 extends GPUImageFilter {
    public PresetFilter16(Context context) {
    }
}
