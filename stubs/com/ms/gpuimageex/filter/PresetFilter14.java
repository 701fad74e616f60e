package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 14 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter14 extends GPUImageFilter {
    public PresetFilter14(Context context) {
    }
}
