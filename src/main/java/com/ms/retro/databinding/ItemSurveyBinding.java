/*
 * Binds one SurveyItem to a card that holds a checkbox and a title TextView, in both directions.
 * setItem, or a change notification from the observed item, ORs bits into dirtyFlags and asks for
 * a rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * views whose bits are set. User edits flow back through the two inverse listeners, which write
 * into whichever item is current at that moment.
 */
package com.ms.retro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ms.retro.data.entity.SurveyItem;

public class ItemSurveyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private SurveyItem surveyItem;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Copies the checkbox state back into the current item. With no item bound the change is
     * dropped. Reading surveyItem into a local keeps the null check and the call on the same
     * reference.
     */
    private InverseBindingListener checkedWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = cbChecked.isChecked();
            SurveyItem item = surveyItem;
            if (item != null) {
                item.setChecked(checked);
            }
        }
    };
    /**
     * Copies the title view's text into the current item whenever the text watcher fires. It is
     * ignored while no item is set.
     */
    private InverseBindingListener titleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String title = TextViewBindingAdapter.getTextString(tvTitle);
            SurveyItem item = surveyItem;
            if (item != null) {
                item.setTitle(title);
            }
        }
    };

    /**
     * Bit 1 means the item was replaced or notified with field id 0, bits 2 and 4 mean single
     * field changes, and bit 8 means a full rebind. The field is guarded by this, and the
     * constructor's invalidateAll replaces the initial -1 with 8.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final AppCompatCheckBox cbChecked;
    @NonNull
    private final CardView cvRoot;
    @NonNull
    public final TextView tvTitle;

    public ItemSurveyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field, the item registered as slot 0 in setItem.
        super(bindingComponent, root, 1);
        // Fills a three-slot array: slot 0 is the root card, slot 1 the title and slot 2 the
        // checkbox.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cbChecked = (AppCompatCheckBox) bindings[2];
        this.cbChecked.setTag(null);
        this.cvRoot = (CardView) bindings[0];
        this.cvRoot.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so older bits are replaced. 8 alone still passes every mask
            // in executeBindings (15, 13, 11 and 8), so all views refresh and the listeners are
            // attached.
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
        // 10 is the binding id of the item variable
        if (10 == variableId) {
            this.setItem((SurveyItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable SurveyItem item) {
        // Moves the change registration in slot 0 from the previous item to the new one, so the
        // old item's notifications no longer mark this binding dirty.
        this.updateRegistration(0, item);
        this.surveyItem = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onItemChanged((SurveyItem) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(SurveyItem item, int fieldId) {
        // Field 0 marks the whole item (bit 1), field 16 only the title (bit 2, inside mask 11)
        // and field 3 only the checkbox (bit 4, inside mask 13). Any other id returns false and
        // marks nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 3) {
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
            // Taking a snapshot and resetting it under the lock means changes that arrive while
            // binding set fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String title = null;
        boolean checked = false;
        SurveyItem item = this.surveyItem;
        // Mask 15 is any bit, 11 (1|2|8) covers the title and 13 (1|4|8) covers the checkbox.
        // Example: a title-only change sets 2, and 2&11 is nonzero while 2&13 is 0, so the
        // checkbox is left untouched.
        if ((dirtyFlags & 15L) != 0L) {
            // With no item, title stays null and checked stays false, and these defaults are still
            // pushed to the views.
            if ((dirtyFlags & 11L) != 0L && item != null) {
                title = item.getTitle();
            }
            if ((dirtyFlags & 13L) != 0L && item != null) {
                checked = item.isChecked();
            }
        }

        if ((dirtyFlags & 13L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.cbChecked, checked);
        }
        // Two-way binding listeners are attached only on the initial full rebind
        if ((dirtyFlags & 8L) != 0L) {
            // No plain change listener is passed, only checkedWatcher, so a toggle writes back
            // into the item.
            CompoundButtonBindingAdapter.setListeners(this.cbChecked, (CompoundButton.OnCheckedChangeListener) null, this.checkedWatcher);
            TextViewBindingAdapter.setTextWatcher(this.tvTitle, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.titleWatcher);
        }
        if ((dirtyFlags & 11L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
}
