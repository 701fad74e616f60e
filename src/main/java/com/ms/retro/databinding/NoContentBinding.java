/*
 * Binding for the empty-state layout (icon, text and a LinearLayout root) with one boolean
 * variable, noContentVisible, that shows or hides the root through
 * ViewBindingAdapters.setViewVisibility. AlbumListBinding holds it as an included binding and
 * pushes its showEmpty value here. Dirty bits: 0x1 for the variable, 0x2 for full invalidation.
 */
package com.ms.retro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.retro.R;

public class NoContentBinding extends ViewDataBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;
    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.noContentIcon, 1);
        viewIdsMap.put(R.id.noContentMain, 2);
    }
    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView text;
    // variables
    @Nullable
    private boolean noContentVisible;

    public NoContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, and the icon and text found by id at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsMap);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.text = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        // This is the same id 9 that AlbumListBinding uses for showEmpty; a null or non-Boolean
        // value fails the unboxing cast.
        if (9 == variableId) {
            setNoContentVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoContentVisible(boolean noContentVisible) {
        this.noContentVisible = noContentVisible;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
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
            this.dirtyFlags = 0L;
        }
        // localize variables for thread safety
        boolean noContentVisible = this.noContentVisible;
        // Mask 0x3 covers both bits. For example, the constructor's full rebind (0x2) runs while
        // noContentVisible is still false, so the root starts out GONE; setNoContentVisible(true)
        // then sets 0x1, and the next pass makes it VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            com.ms.retro.adapters.ViewBindingAdapters.setViewVisibility(this.root, noContentVisible);
        }
    }
}
