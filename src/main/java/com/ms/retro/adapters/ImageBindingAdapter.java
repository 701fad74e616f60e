/*
 * Loads the imageUrl attribute into an ImageView with Glide, scoped to the fragment passed in.
 */
package com.ms.retro.adapters;

import android.databinding.BindingAdapter;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 使用Fragment创建的图片绑定适配器
 */
public class ImageBindingAdapter {
    final Fragment fragment;

    public ImageBindingAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This is an instance method, not static, so data binding can only call it through a
     * DataBindingComponent that supplies an instance, such as FragmentBindingComponent.
     */
    @BindingAdapter("imageUrl")
    public void loadImage(ImageView view, String url){
        //同时加载0.1倍大小的缩略图
        Glide.with(fragment)
                .load(url)
                .thumbnail(0.1f)
                .into(view);
    }
}
