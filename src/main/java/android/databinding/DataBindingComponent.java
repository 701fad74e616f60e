/*
 * Gives each binding that DataBinderMapper builds the instance adapters its expressions call; here
 * that is only the image-loading adapter.
 */
package android.databinding;

import com.ms.retro.adapters.ImageBindingAdapter;

/**
 * The component the data-binding compiler generates for this app: it hands the bindings the
 * instance binding adapters, here the image loader that FragmentBindingComponent builds per
 * fragment.
 */
public interface DataBindingComponent {
    ImageBindingAdapter getFragmentBindingAdapters();
}
