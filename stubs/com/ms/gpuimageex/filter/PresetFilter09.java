package com.ms.gpuimageex.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for preset filter 09 of the gpuimageex filter pack (a renderer, not rebuilt).
 */
public class PresetFilter09 extends GPUImageFilter {
    public PresetFilter09(Context context) {
    }
}
