/*
 * ViewPager adapter for the full-screen preview: instantiateItem inflates item_preview_photo into
 * a PhotoItemExtBinding for one Image, wires its clicks to the ImageActionListener, binds it at
 * once and adds its root to the pager. setPrimaryItem remembers the current page's root, and
 * getPrimaryView returns it only while it is still a child of the given pager. Pages are plain
 * Views compared by identity, and destroyItem just removes them.
 */
package com.ms.retro.mvvm.adapter;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.OnRebindCallback;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ms.retro.R;
import com.ms.retro.data.entity.Image;
import com.ms.retro.databinding.PhotoItemExtBinding;

import java.util.List;

/**
 * The full-screen preview pages, one photo each. Each page's fl_photo carries its Image as its
 * tag, which saving and sharing read.
 */
public class PreviewAdapter extends PagerAdapter {

    public interface ImageActionListener {
        void onSignClick(Image image, TextView v);

        void sharePhoto(Image image, View v);

        void onImageClick(Image image, View v);

        void onPhotoClick(View v);
    }

    private final DataBindingComponent bindingComponent;
    private List<Image> images;
    private ImageActionListener listener;
    private View primaryView;

    public PreviewAdapter(DataBindingComponent bindingComponent) {
        this.bindingComponent = bindingComponent;
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ready for images once the screen has handed in its listener.
     */
    public boolean isLoaded() {
        return listener != null;
    }

    /**
     * Only replaces the list; the caller must call notifyDataSetChanged for the pager to rebuild
     * its pages.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    @Nullable
    public View getPrimaryView(ViewPager pager) {
        // A page kept from an earlier pager or already removed by destroyItem has another parent
        // or none, and gives null.
        return primaryView != null && primaryView.getParent() == pager ? primaryView : null;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Image image = images.get(position);
        PhotoItemExtBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                R.layout.item_preview_photo, container, false, bindingComponent);
        binding.setImage(image);
        binding.flPhoto.setTag(image);
        binding.tvSign.setText(image.getSignString());
        // The click handlers call listener without a check, so setListener must have run before a
        // page is tapped.
        binding.tvSign.setOnClickListener(v -> listener.onSignClick(image, (TextView) v));
        binding.ivBadge.setOnClickListener(v -> listener.sharePhoto(image, v));
        binding.flPhoto.setOnClickListener(v -> listener.onImageClick(image, v));
        binding.getRoot().setOnClickListener(v -> listener.onPhotoClick(v));
        View shareLabel = binding.getRoot().findViewById(R.id.tv_share);
        // Runs after each pass of this binding, including the executePendingBindings below, so the
        // label matches ivBadge from the start.
        binding.addOnRebindCallback(new OnRebindCallback<PhotoItemExtBinding>() {
            @Override
            public void onBound(PhotoItemExtBinding bound) {
                // The share button's word shows and hides with the button.
                shareLabel.setVisibility(bound.ivBadge.getVisibility());
            }
        });
        binding.executePendingBindings();
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the root returned by instantiateItem, so the cast holds.
        primaryView = (View) object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough because instantiateItem returns the page's root view itself.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt on every change, so a deleted or added photo shows at once.
        return POSITION_NONE;
    }
}
