/*
 * Data binding class for a camera page that binds three views: a root FrameLayout, a
 * RatioFrameLayout and a MagicCameraView. The constructor maps three slots, keeps the views as
 * public fields and schedules a first pass. dirtyFlags starts at -1, invalidateAll resets it to 1
 * and executeBindings zeroes it, each under this object's lock; no variable is stored and no view
 * is updated in the cycle.
 */
package com.ms.retro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ms.retro.R;
import com.ms.retro.mvvm.widget.RatioFrameLayout;
import com.seu.magicfilter.widget.MagicCameraView;

/**
 * Binding for a camera preview layout with no variables. It has no observed fields and nothing to
 * bind; bit 1 only marks a pending invalidation.
 */
public class PageLensFishEyeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag: fl_camera goes to slot 1 and
        // cv_camera to slot 2 of the array from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_camera, 1);
        sViewsWithIds.put(R.id.cv_camera, 2);
    }

    private long dirtyFlags = -1L;
    @NonNull
    public final MagicCameraView cvCamera;
    @NonNull
    public final RatioFrameLayout flCamera;
    @NonNull
    public final FrameLayout flRoot;

    public PageLensFishEyeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 observed fields means the base class registers no listeners, so onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        // 3 is the slot count: the root at 0 plus the two id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cvCamera = (MagicCameraView) bindings[2];
        this.flCamera = (RatioFrameLayout) bindings[1];
        this.flRoot = (FrameLayout) bindings[0];
        // Only the root is cleared here. The two id-mapped views are left untouched.
        this.flRoot.setTag(null);
        // Lets the library look this binding up again from its root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the whole pass. After the first bind, this makes
            // hasPendingBindings return false.
            this.dirtyFlags = 0L;
        }
    }
}
