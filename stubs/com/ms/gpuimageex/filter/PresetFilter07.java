package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 07 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter07 extends GPUImageFilter {
    public PresetFilter07(Context context) {
    }
}
