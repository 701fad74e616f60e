package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 03 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter03 extends GPUImageFilter {
    public PresetFilter03(Context context) {
    }
}
