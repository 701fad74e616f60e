/*
 * Picks a bitmap filter by type name: fish_eye uses the fixed effect, while default and any other
 * name use a random filter. A null type throws, because a switch on a String needs a value.
 */
package com.ms.retro.mvvm.effect;

import android.graphics.Bitmap;

import com.ms.basepack.ContextHolder;
import com.ms.retro.mvvm.util.BitmapFilters;

public class FilterApplier {
    public static Bitmap applyFilter(String type, Bitmap bitmap) {
        switch (type) {
            case "default":
                return BitmapFilters.applyRandomFilter(ContextHolder.get(), bitmap);
            case "fish_eye":
                return BitmapFilters.applyFixedEffect(ContextHolder.get(), bitmap);
            default:
                return BitmapFilters.applyRandomFilter(ContextHolder.get(), bitmap);
        }
    }
}
