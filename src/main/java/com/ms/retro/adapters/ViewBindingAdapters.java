/*
 * Static binding adapters that turn boolean layout attributes into view visibility.
 */
package com.ms.retro.adapters;

import android.databinding.BindingAdapter;
import android.view.View;

import com.ms.retro.mvvm.adapter.ImageAdapter;

public class ViewBindingAdapters {

    @BindingAdapter("viewVisibility")
    public static void setViewVisibility(View view, boolean showView){
        int vis;
        // false gives GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        if(!showView){
            vis =View.GONE;
        }else{
            vis = View.VISIBLE;
        }
        view.setVisibility(vis);
    }

    @BindingAdapter("visibleItem")
    public static void setVisibleItem(View view, boolean isVisible){
        // Visibility handling for this attribute is left entirely to ImageAdapter.
        ImageAdapter.setVisibleItem(view,isVisible);
    }
}
