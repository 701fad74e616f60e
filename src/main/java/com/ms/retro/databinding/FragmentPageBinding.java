/*
 * Data binding class for a page layout whose root is a CoordinatorLayout holding a
 * NonSwipeableViewPager; the constructor maps both views once through mapBindings and keeps them
 * as public final fields. Dirty state lives in mDirtyFlags and is only touched while holding this
 * object's lock: invalidateAll sets it, hasPendingBindings tests it, and executeBindings clears it
 * without updating any view. setVariable sends its one accepted id to setPageViewModel, which only
 * keeps the reference.
 */
package com.ms.retro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.ms.retro.R;
import com.ms.retro.mvvm.viewmodel.PageViewModel;
import com.ms.retro.mvvm.widget.NonSwipeableViewPager;

/**
 * Wraps a coordinator and a pager. The pageViewModel variable is stored but no view reads it.
 */
public class FragmentPageBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null here and creates no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content_pager, 1);
    }

    @NonNull
    public final NonSwipeableViewPager contentPager;
    @NonNull
    public final CoordinatorLayout coordinator;
    @Nullable
    private PageViewModel pageViewModel;

    public FragmentPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable fields to track, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0);
        // Two slots: the root coordinator at 0, and content_pager at 1 through the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.contentPager = (NonSwipeableViewPager) bindings[1];
        this.coordinator = (CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings read to locate the root, leaving the coordinator's tag
        // free for other code; contentPager, found by id, is not touched.
        this.coordinator.setTag(null);
        // Links this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        // Ends construction with one pending pass, so hasPendingBindings is true until
        // executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is flag 1, the full-rebind flag; bit 0 is never set here.
            mDirtyFlags = 0x2L;
        }
        // The flag is set under the lock before the rebind is requested, so the scheduled pass
        // always sees it.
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
        // Only variable id 17 is accepted. Any other id returns false so the caller can tell it
        // was ignored.
        if (17 == variableId) {
            setPageViewModel((PageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPageViewModel(@Nullable PageViewModel pageViewModel) {
        // Stores the model without setting a dirty flag or requesting a rebind, because no binding
        // expression reads it.
        this.pageViewModel = pageViewModel;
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
