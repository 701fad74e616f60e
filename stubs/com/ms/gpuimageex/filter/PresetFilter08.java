package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 08 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter08 extends GPUImageFilter {
    public PresetFilter08(Context context) {
    }
}
