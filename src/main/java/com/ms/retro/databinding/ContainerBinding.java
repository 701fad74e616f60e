/*
 * Variable-free binding for a container layout that exposes the root FrameLayout (slot 0) and the
 * FrameLayout with id container (slot 1). The dirty-flag cycle still runs with 0x1 as the
 * full-invalidation bit, but executeBindings only clears the flags because there are no
 * expressions to apply.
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

public class ContainerBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;
    static {
        // There are no included layouts; the inner frame is found by its id alone.
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.container, 1);
    }
    // views
    @NonNull
    public final FrameLayout containerFrame;
    @NonNull
    public final FrameLayout rootFrame;

    public ContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdsMap);
        this.containerFrame = (FrameLayout) bindings[1];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Marks the binding as pending, so hasPendingBindings reports true until the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    private long dirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Nothing follows the reset: this layout has no bound expressions, so clearing the
            // flags is the whole pass.
            this.dirtyFlags = 0L;
        }
    }
}
