package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 04 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter04 extends GPUImageFilter {
    public PresetFilter04(Context context) {
    }
}
