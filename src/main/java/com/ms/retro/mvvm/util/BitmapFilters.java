/*
 * Renders bitmaps through GPUImage with one filter each: a randomly chosen filter, a two-bitmap
 * filter built from class e, or a filter from class i built with a fixed point. Each public method
 * makes a fresh GPUImage, sets the input bitmap, sets the filter, then returns the rendered result
 * from getBitmapWithFilterApplied. No GPUImage or filter state is shared between calls; only the
 * Random is shared.
 */
package com.ms.retro.mvvm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.ms.gpuimageex.filter.PresetFilter01;
import com.ms.gpuimageex.filter.PresetFilter02;
import com.ms.gpuimageex.filter.PresetFilter03;
import com.ms.gpuimageex.filter.PresetFilter04;
import com.ms.gpuimageex.filter.PresetFilter05;
import com.ms.gpuimageex.filter.PresetFilter06;
import com.ms.gpuimageex.filter.PresetFilter07;
import com.ms.gpuimageex.filter.PresetFilter08;
import com.ms.gpuimageex.filter.PresetFilter09;
import com.ms.gpuimageex.filter.PresetFilter10;
import com.ms.gpuimageex.filter.PresetFilter11;
import com.ms.gpuimageex.filter.PresetFilter12;
import com.ms.gpuimageex.filter.PresetFilter13;
import com.ms.gpuimageex.filter.PresetFilter14;
import com.ms.gpuimageex.filter.PresetFilter15;
import com.ms.gpuimageex.filter.PresetFilter16;

import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.d;
import jp.co.cyberagent.android.gpuimage.e;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.j;
import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.m;
import jp.co.cyberagent.android.gpuimage.o;
import jp.co.cyberagent.android.gpuimage.p;
import jp.co.cyberagent.android.gpuimage.q;
import jp.co.cyberagent.android.gpuimage.r;

public class BitmapFilters {

    /**
     * One Random for the class, so successive calls draw from a single sequence rather than from
     * new seeds each time.
     */
    private static final Random random = new Random();


    // Picks a filter by a random value in [0, 2020); the ranges past 2020 are never reached.
    private static GPUImageFilter createRandomFilter(@NonNull Context context) {
        // Each candidate is built fresh on every call; the preset filters take the context and the
        // single-letter classes take no arguments.
        int rand = random.nextInt(2020);
        GPUImageFilter filter;

        // Each PresetFilter gets a band of 100 values, so 0 to 1599 picks the sixteen presets with
        // odds of 100 in 2020 apiece. o gets both 1700–1799 and 1900–1999, so 200 in 2020, while q
        // and m get 10 each. For example, rand 1750 yields o and rand 2015 yields m.
        if (rand < 100)
            filter = new PresetFilter01(context);
        else if (rand < 200)
            filter = new PresetFilter02(context);
        else if (rand < 300)
            filter = new PresetFilter03(context);
        else if (rand < 400)
            filter = new PresetFilter04(context);
        else if (rand < 500)
            filter = new PresetFilter05(context);
        else if (rand < 600)
            filter = new PresetFilter06(context);
        else if (rand < 700)
            filter = new PresetFilter07(context);
        else if (rand < 800)
            filter = new PresetFilter08(context);
        else if (rand < 900)
            filter = new PresetFilter09(context);
        else if (rand < 1000)
            filter = new PresetFilter10(context);
        else if (rand < 1100)
            filter = new PresetFilter11(context);
        else if (rand < 1200)
            filter = new PresetFilter12(context);
        else if (rand < 1300)
            filter = new PresetFilter13(context);
        else if (rand < 1400)
            filter = new PresetFilter14(context);
        else if (rand < 1500)
            filter = new PresetFilter15(context);
        else if (rand < 1600)
            filter = new PresetFilter16(context);
        else if (rand < 1700)
            filter = new k();
        else if (rand < 1800)
            filter = new o();
        else if (rand < 1900)
            filter = new j();
        else if (rand < 2000)
            filter = new o();
        else if (rand < 2010)
            filter = new q();
        else if (rand < 2020)
            filter = new m();
        else if (rand < 2030)
            filter = new h();
        else if (rand < 2020)
            filter = new d();
        else if (rand < 2030)
            filter = new r();
        else if (rand < 2020)
            filter = new p();
        else
            filter = new PresetFilter03(context);

        return filter;
    }

    /**
     * Returns GPUImage's rendered bitmap using a filter drawn by createRandomFilter, so two calls
     * on the same input can give different results.
     */
    public static Bitmap applyRandomFilter(@NonNull Context context, @NonNull Bitmap bitmap) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(bitmap);
        gpuImage.setFilter(createRandomFilter(context));
        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * The two inputs are not interchangeable: top is the image GPUImage renders, and bottom is
     * only passed to the filter through setBitmap().
     */
    public static Bitmap applyBlend(@NonNull Context context, @NonNull Bitmap top, @NonNull Bitmap bottom) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(top);
        // A new e on every call, so the bottom bitmap attached here is not kept for later blends.
        e blendFilter = new e();
        blendFilter.setBitmap(bottom);
        gpuImage.setFilter(blendFilter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * Applies createCenteredFilter(0.5f) to the bitmap and returns GPUImage's rendered result.
     */
    public static Bitmap applyFixedEffect(@NonNull Context context, @NonNull Bitmap bitmap) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(bitmap);
        bitmap.getWidth();
        bitmap.getHeight();
        gpuImage.setFilter(createCenteredFilter(0.5f));
        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * Builds a new i from the point (0.5, 0.5), the caller's radius and the fixed value 0.71. Only
     * the radius varies between calls, and applyFixedEffect passes 0.5.
     */
    public static GPUImageFilter createCenteredFilter(float radius) {
        return new i(new PointF(0.5f, 0.5f), radius, 0.71f);
    }
}
