/*
 * Shows one Image as a photo row: a background view loads the image path, a badge's visibility
 * follows the image's alpha and completion, and a check view takes the alpha as its opacity. As in
 * the other bindings, setImage and field notifications from the observed image OR bits into
 * dirtyFlags, and executeBindings consumes them under the lock. Three views are found by resource
 * id and are only exposed as fields, never updated here. Image loading goes through the binding
 * component, which the constructor requires.
 */
package com.ms.retro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.retro.R;
import com.ms.retro.adapters.ImageBindingAdapter;
import com.ms.retro.adapters.ViewBindingAdapters;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.RatioImageView;

public class PhotoItemExtBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private Image image;

    static {
        sIncludes = null;
        // Maps three view ids to slots 4 to 6 of the bindings array, so mapBindings can locate
        // views that carry no binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_photo, 4);
        sViewsWithIds.put(R.id.iv_photo_frame, 5);
        sViewsWithIds.put(R.id.tv_sign, 6);
    }

    private long dirtyFlags = -1L;
    @NonNull
    public final FrameLayout flPhoto;
    @NonNull
    public final ImageView ivPhotoBg;
    @NonNull
    public final RatioImageView ivPhotoFrame;
    @NonNull
    public final ImageView ivBadge;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    public final TextView tvSign;
    @NonNull
    public final ImageView ivCheck;

    public PhotoItemExtBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Requires a non-null binding component, which executeBindings uses to load the background
        // image.
        this.ensureBindingComponentIsNotNull(ImageBindingAdapter.class);

        // flPhoto, ivPhotoFrame and tvSign come from the id map, so unlike the tagged views they
        // have no tag cleared.
        this.flPhoto = (FrameLayout) bindings[4];
        this.ivPhotoBg = (ImageView) bindings[1];
        this.ivPhotoBg.setTag(null);
        this.ivPhotoFrame = (RatioImageView) bindings[5];
        this.ivBadge = (ImageView) bindings[3];
        this.ivBadge.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvSign = (TextView) bindings[6];
        this.ivCheck = (ImageView) bindings[2];
        this.ivCheck.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 passes masks 15, 11 and 9, so one full pass reloads the image, sets the badge and
            // sets the check alpha.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the binding id of the image variable
        if (8 == variableId) {
            this.setImage((Image) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setImage(@Nullable Image image) {
        // Swaps the observed image in slot 0, so only the current image's field changes reach
        // onImageChanged.
        this.updateRegistration(0, image);
        this.image = image;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onImageChanged((Image) object, fieldId);
        }
        return false;
    }

    /**
     * Field 2 sets bit 2, which reaches the check alpha (mask 11). Field 6 sets bit 4, which only
     * the visibility mask 15 covers. Field 0 sets bit 1, which reaches everything.
     */
    private boolean onImageChanged(Image image, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String path = null;
        Image image = this.image;
        boolean defaultImage = false;
        boolean dataCompleted = false;
        float alpha;
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 9L) != 0L && image != null) {
                path = image.getPath();
            }

            // A null image yields alpha 0, which counts as the default image.
            alpha = image != null ? image.getAlpha() : 0.0F;
            defaultImage = alpha == 0.0F;
            // Bit 32 / 16 record which branch of the visibility expression is needed
            if ((dirtyFlags & 15L) != 0L) {
                if (defaultImage) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
        } else {
            alpha = 0.0F;
        }

        // Completion is read only on the non-default branch. Example: alpha 0.5 makes defaultImage
        // false, sets bit 16 and the badge follows isCompleted(). Alpha 0 gives true whatever the
        // completion.
        if ((dirtyFlags & 16L) != 0L && image != null) {
            dataCompleted = image.isCompleted();
        }

        // When mask 15 is clear this is false but unused, since setViewVisibility is gated by the
        // same mask.
        boolean viewVisibility = (dirtyFlags & 15L) != 0L ? defaultImage ? true : dataCompleted : false;
        if ((dirtyFlags & 9L) != 0L) {
            // Only a new item or a full rebind (mask 9 = 1|8) reloads the picture. Alpha or
            // completion changes alone never trigger a load.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.ivPhotoBg, path);
        }

        if ((dirtyFlags & 15L) != 0L) {
            ViewBindingAdapters.setViewVisibility(this.ivBadge, viewVisibility);
        }

        // View.setAlpha exists only from API 11. Mask 11 leaves out bit 4, so a field 6 change
        // alone never touches the check view's opacity.
        if ((dirtyFlags & 11L) != 0L && getBuildSdkInt() >= 11) {
            this.ivCheck.setAlpha(alpha);
        }
    }
}
