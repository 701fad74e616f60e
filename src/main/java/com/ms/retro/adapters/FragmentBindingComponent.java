/*
 * DataBindingComponent that gives the layouts bound with it one ImageBindingAdapter tied to the
 * given fragment. Glide image loads started from bindings therefore follow that fragment's
 * lifecycle.
 */
package com.ms.retro.adapters;

import android.databinding.DataBindingComponent;
import android.support.v4.app.Fragment;

public class FragmentBindingComponent implements DataBindingComponent {
    private final ImageBindingAdapter bindingAdapters;

    public FragmentBindingComponent(Fragment fragment) {
        bindingAdapters = new ImageBindingAdapter(fragment);
    }
    @Override
    public ImageBindingAdapter getFragmentBindingAdapters() {
        return bindingAdapters;
    }
}
