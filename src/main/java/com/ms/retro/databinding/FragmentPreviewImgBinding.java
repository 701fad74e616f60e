/*
 * Data binding class for a preview layout whose root LinearLayout holds a ViewPager for the
 * gallery. Construction maps both views through mapBindings, clears the root's tag, links the
 * binding to the root and marks everything dirty. The flags in mDirtyFlags are read and written
 * only while holding this object's lock: invalidateAll sets bit 0x2, hasPendingBindings tests for
 * any bit, and executeBindings empties them with no view work. setVariable forwards its single
 * accepted id to setPreviewImgViewModel, which just keeps the model.
 */
package com.ms.retro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ms.retro.R;
import com.ms.retro.mvvm.viewmodel.PreviewImgViewModel;

/**
 * Wraps a container and a gallery pager. The previewImgViewModel variable is stored but no view
 * reads it.
 */
public class FragmentPreviewImgBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vp_gallery, 1);
    }

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ViewPager vpGallery;
    @Nullable
    private PreviewImgViewModel previewImgViewModel;

    public FragmentPreviewImgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A field count of 0: nothing is registered as observed, which matches onFieldChange
        // returning false for every input.
        super(bindingComponent, root, 0);
        // Two slots: the root LinearLayout at 0, and vp_gallery at 1 through the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        // Removes the tag that identified the root to mapBindings; vpGallery, found by id, keeps
        // its own tag.
        this.container.setTag(null);
        this.vpGallery = (ViewPager) bindings[1];
        setRootTag(root);
        // Leaves one pending pass, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is flag 1, the full-rebind flag; bit 0 is never set here.
            mDirtyFlags = 0x2L;
        }
        // Asks the base class to schedule executeBindings; the flag is already set under the lock,
        // so that pass sees it.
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
        // Only variable id 18 is accepted. Any other id returns false so the caller can tell it
        // was ignored.
        if (18 == variableId) {
            setPreviewImgViewModel((PreviewImgViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPreviewImgViewModel(@Nullable PreviewImgViewModel previewImgViewModel) {
        // Stores the model without setting a dirty flag or requesting a rebind, because no binding
        // expression reads it.
        this.previewImgViewModel = previewImgViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
