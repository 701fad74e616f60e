/*
 * Binds a photo tile to an Image without an alpha view. The photo loads the image path and the
 * delete overlay follows the prepare-delete state. Setters and field callbacks set bits in
 * mDirtyFlags under the lock and request a rebind. executeBindings then takes and clears the bits
 * and updates only the views whose masks match.
 */
package com.ms.retro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ms.retro.R;
import com.ms.retro.adapters.ImageBindingAdapter;
import com.ms.retro.adapters.ViewBindingAdapters;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.RatioImageView;

public class PhotoItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views take slots 3 and 4, after the tagged views in slots 0 to 2.
        sViewsWithIds.put(R.id.iv_photo_frame, 3);
        sViewsWithIds.put(R.id.bt_delete, 4);
    }

    @NonNull
    public final AppCompatImageView btDelete;
    @NonNull
    public final FrameLayout deleteFrame;
    @NonNull
    public final ImageView photo;
    @NonNull
    public final RatioImageView photoFrame;
    @NonNull
    public final FrameLayout root;
    @Nullable
    private Image mImage;

    public PhotoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, which setImage uses.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Fails early without a binding component, because executeBindings calls
        // getFragmentBindingAdapters on it.
        ensureBindingComponentIsNotNull(ImageBindingAdapter.class);
        this.btDelete = (AppCompatImageView) bindings[4];
        this.deleteFrame = (FrameLayout) bindings[2];
        this.deleteFrame.setTag(null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.photo = (ImageView) bindings[1];
        this.photo.setTag(null);
        this.photoFrame = (RatioImageView) bindings[3];
        setRootTag(root);
        // Starts with the invalidate-all bit so the first pass sets both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Here 0x4 is the invalidate-all bit, since flags 0 and 1 are taken, and both masks in
            // executeBindings contain it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 8 is accepted; any other id returns false.
        if (8 == variableId) {
            setImage((Image) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImage(@Nullable Image image) {
        // Moves the slot 0 observer to the new image so its field changes reach onFieldChange.
        updateRegistration(0, image);
        this.mImage = image;
        synchronized (this) {
            // 0x1 matches both masks, 0x7 and 0x5, so the overlay and the photo are both
            // refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onImageChanged((Image) object, fieldId);
        }
        return false;
    }

    private boolean onImageChanged(Image image, int fieldId) {
        // Id 0, the all-properties notice, marks the image, and id 15 sets the prepareDelete bit
        // 0x2. Other ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the bits under the lock so changes made during binding are kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ms.retro.data.entity.Image image = mImage;
        boolean prepareDelete = false;
        java.lang.String imagePath = null;

        // 0x7 covers image, prepareDelete and invalidate-all. For example, a prepareDelete change
        // sets 0x2, which matches 0x7 but not 0x5, so the overlay updates and the photo is not
        // reloaded.
        if ((dirtyFlags & 0x7L) != 0) {
            if (image != null) {
                // read Image.prepareDelete
                prepareDelete = image.isPrepareDelete();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null image leaves imagePath null and prepareDelete false, and those values are
            // still applied to the views.
            if (image != null) {
                // read Image.path
                imagePath = image.getPath();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setVisibleItem(this.deleteFrame, prepareDelete);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.photo, imagePath);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): prepareDelete
    flag mapping end*/
}
