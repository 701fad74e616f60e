package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 01 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter01 extends GPUImageFilter {
    public PresetFilter01(Context context) {
    }
}
