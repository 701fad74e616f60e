package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 06 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter06 extends GPUImageFilter {
    public PresetFilter06(Context context) {
    }
}
