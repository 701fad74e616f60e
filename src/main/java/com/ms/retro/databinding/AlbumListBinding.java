/*
 * View binding for the album list layout: it holds the RecyclerView, the coordinator root, a
 * clickable ImageView and the included empty-state layout as a child NoContentBinding. Setters
 * store a variable, set a dirty bit and request a rebind. executeBindings later takes and clears
 * the bits under the lock, applies only what changed, then runs the child binding. Bits: 0x1
 * showEmpty, 0x2 handler, 0x8 full invalidation.
 */
package com.ms.retro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.ms.retro.R;
import com.ms.retro.adapters.ClickHandler;
import com.ms.retro.mvvm.viewmodel.AlbumViewModel;

public class AlbumListBinding extends ViewDataBinding implements OnClickListener.Listener{
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;
    static {
        // Four view slots: the root include at slot 0 puts empty_state into slot 2, album_list is
        // found by id into slot 3, and slot 1 holds the ImageView.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, 
            new String[] {"empty_state"},
            new int[] {2},
            new int[] { R.layout.empty_state});
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.album_list, 3);
    }
    // views
    @NonNull
    public final RecyclerView albumList;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final NoContentBinding emptyStateBinding;
    // variables
    @Nullable
    private boolean showEmpty;
    @Nullable
    private ClickHandler handler;
    @Nullable
    private AlbumViewModel viewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public AlbumListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument 0 means no observable fields are tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdsMap);
        this.albumList = (RecyclerView) bindings[3];
        this.coordinator = (CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.coordinator.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.emptyStateBinding = (NoContentBinding) bindings[2];
        // Registering the include as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.emptyStateBinding);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending bits are replaced by 0x8, which every
                // mask in executeBindings includes.
                dirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, so a full rebind also reaches the
        // empty-state views.
        emptyStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            // Unboxing cast: a null or non-Boolean value throws here.
            setShowEmpty((boolean) variable);
        }
        else if (7 == variableId) {
            setHandler((ClickHandler) variable);
        }
        else if (18 == variableId) {
            setViewModel((AlbumViewModel) variable);
        }
        else {
            // An unknown id returns false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setHandler(@Nullable ClickHandler handler) {
        this.handler = handler;
        synchronized(this) {
            // Bit 0x2 matches neither mask in executeBindings, so no view changes; the click
            // callback reads the handler field when a click happens.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setViewModel(@Nullable AlbumViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8.
     */
    private long dirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a setter that races this pass re-marks
            // its bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // localize variables for thread safety
        boolean showEmpty = this.showEmpty;
        ClickHandler handler = this.handler;
        if ((dirtyFlags & 0x8L) != 0) {
            this.imageView.setOnClickListener(clickListener);
        }
        // Mask 0x9 means showEmpty (0x1) or a full rebind (0x8). For example, setShowEmpty(true)
        // leaves the flags at 0x1, so only this branch runs and the listener is not attached
        // again.
        if ((dirtyFlags & 0x9L) != 0) {
            this.emptyStateBinding.setNoContentVisible(showEmpty);
        }
        // Runs the child's pending bindings in the same pass, so the value pushed just above takes
        // effect now.
        executeBindingsOn(emptyStateBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        ClickHandler handler = this.handler;
        boolean handlerJavaLangObjectNull = false;

        // The handler is read when the click happens; if no handler is set, the click is dropped.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.onClick(callbackArg_0);
        }
    }
}
