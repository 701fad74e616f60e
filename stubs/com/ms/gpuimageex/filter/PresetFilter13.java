package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 13 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter13 extends GPUImageFilter {
    public PresetFilter13(Context context) {
    }
}
