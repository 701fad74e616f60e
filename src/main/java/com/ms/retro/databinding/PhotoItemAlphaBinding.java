/*
 * Binds one photo tile to an Image. The photo view loads the image path, a delete overlay shows or
 * hides with the image's prepare-delete state, and a second image view takes the image's alpha.
 * Setters and observable-field callbacks only set bits in mDirtyFlags under the lock and request a
 * rebind. executeBindings later takes those bits, reads only the Image properties whose bits are
 * set, and pushes them to the views. A set adapter is only stored and is not read while binding.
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
import com.ms.retro.mvvm.adapter.ImageAdapter;
import com.ms.retro.mvvm.widget.RatioImageView;

public class PhotoItemAlphaBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These views have ids but no binding expressions. They take slots 4 and 5 of the bindings
     * array, after the tagged views in slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_photo_frame, 4);
        sViewsWithIds.put(R.id.bt_delete, 5);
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
    @NonNull
    public final ImageView alphaView;
    @Nullable
    private Image mImage;
    @Nullable
    private ImageAdapter mPhotoAdapter;

    public PhotoItemAlphaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; setImage uses slot 0 through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // Fills six slots: tagged views take 0 to 3 and the id-mapped views take 4 and 5, which is
        // why the casts below use those indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Fails early when no binding component was supplied, since executeBindings calls
        // getFragmentBindingAdapters on mBindingComponent.
        ensureBindingComponentIsNotNull(ImageBindingAdapter.class);
        this.btDelete = (AppCompatImageView) bindings[5];
        this.deleteFrame = (FrameLayout) bindings[3];
        // The binding tags from the layout are cleared once each tagged view has been found.
        this.deleteFrame.setTag(null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.photo = (ImageView) bindings[1];
        this.photo.setTag(null);
        this.photoFrame = (RatioImageView) bindings[4];
        this.alphaView = (ImageView) bindings[2];
        this.alphaView.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the invalidate-all bit and is part of every mask in executeBindings.
            // Assigning it rather than OR-ing it in therefore drops no pending work.
            mDirtyFlags = 0x10L;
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
        // Id 8 is the image variable and id 1 is the adapter. Any other id returns false, so the
        // caller knows the variable was not accepted.
        if (8 == variableId) {
            setImage((Image) variable);
        } else if (1 == variableId) {
            setPhotoAdapter((ImageAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImage(@Nullable Image image) {
        // Moves the observer in slot 0 from the old image to the new one, so later field changes
        // on it arrive through onFieldChange.
        updateRegistration(0, image);
        this.mImage = image;
        synchronized (this) {
            // 0x1 alone matches all three masks in executeBindings, so a new image rebinds the
            // overlay, the photo and the alpha.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setPhotoAdapter(@Nullable ImageAdapter photoAdapter) {
        // Only stored: no dirty bit is set and no view changes.
        this.mPhotoAdapter = photoAdapter;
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
        // Field id 0 is the library's all-properties notice and marks the whole image dirty. Ids 2
        // and 15 set the bits the flag mapping lists as alpha and prepareDelete. Any other id
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives while binding sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ms.retro.data.entity.Image image = mImage;
        // These defaults are applied when image is null: the overlay gets false, the photo a null
        // path and the alpha view 0.
        boolean prepareDelete = false;
        java.lang.String imagePath = null;
        float imageAlpha = 0f;

        // 0x1d is the union of the three masks below. For example, an alpha-only change gives 0x4,
        // which matches only 0x15, so only getAlpha is read and only setAlpha runs.
        if ((dirtyFlags & 0x1dL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                if (image != null) {
                    // read image.prepareDelete
                    prepareDelete = image.isPrepareDelete();
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (image != null) {
                    // read image.path
                    imagePath = image.getPath();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (image != null) {
                    // read image.alpha
                    imageAlpha = image.getAlpha();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapters.setVisibleItem(this.deleteFrame, prepareDelete);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.photo, imagePath);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // View.setAlpha exists only from API level 11, so older platforms skip the alpha
            // update.
            if (getBuildSdkInt() >= 11) {
                this.alphaView.setAlpha(imageAlpha);
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 2 (0x4L): alpha
        flag 3 (0x8L): prepareDelete
    flag mapping end*/
}
