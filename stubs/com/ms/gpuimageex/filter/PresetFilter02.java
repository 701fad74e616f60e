package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 02 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter02 extends GPUImageFilter {
    public PresetFilter02(Context context) {
    }
}
