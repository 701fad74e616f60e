/*
 * Binds a survey screen whose container holds four included item layouts, two multiple-choice and
 * two comment items, each with its own child binding. Four setters each register the given item in
 * its own observer slot, set one dirty bit and request a rebind, and field changes on those items
 * set the same bits. executeBindings hands each changed item to a child binding and then runs the
 * children's bindings in the same pass. invalidateAll and hasPendingBindings also reach all four
 * children, so the screen is refreshed or reported as a whole.
 */
package com.ms.retro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ms.retro.R;
import com.ms.retro.data.entity.SurveyCommentItem;
import com.ms.retro.data.entity.SurveyItem;

public class SurveyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are eight slots in all. The includes belong to slot 1, the container, and fill
        // slots 2 to 5 in the order choice, choice, comment, comment. The layout names, slots and
        // layout ids are parallel arrays and must stay in step.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
                new String[]{"item_survey_multiple_choice", "item_survey_multiple_choice", "item_survey_comment", "item_survey_comment"},
                new int[]{2, 3, 4, 5},
                new int[]{R.layout.item_survey_multiple_choice,
                        R.layout.item_survey_multiple_choice,
                        R.layout.item_survey_comment,
                        R.layout.item_survey_comment});
        sViewsWithIds = new SparseIntArray();
        // The toolbar and submit button are found by id into slots 6 and 7.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.bt_submit, 7);
    }

    @NonNull
    public final AppCompatButton btSubmit;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final CoordinatorLayout coordinator;
    @Nullable
    public final ItemSurveyBinding choice1Binding;
    @Nullable
    public final ItemSurveyBinding choice2Binding;
    @Nullable
    public final ItemSurveyCommentBinding comment1Binding;
    @Nullable
    public final ItemSurveyCommentBinding comment2Binding;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private SurveyCommentItem commentItem1;
    @Nullable
    private SurveyCommentItem commentItem2;
    @Nullable
    private SurveyItem surveyItem1;
    @Nullable
    private SurveyItem surveyItem2;

    public SurveyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots, 0 to 3, one per item setter.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btSubmit = (AppCompatButton) bindings[7];
        this.choice1Binding = (ItemSurveyBinding) bindings[2];
        // Links the child to this binding so a rebind the child requests is scheduled through this
        // one.
        setContainedBinding(this.choice1Binding);
        this.choice2Binding = (ItemSurveyBinding) bindings[3];
        setContainedBinding(this.choice2Binding);
        this.comment1Binding = (ItemSurveyCommentBinding) bindings[4];
        setContainedBinding(this.comment1Binding);
        this.comment2Binding = (ItemSurveyCommentBinding) bindings[5];
        setContainedBinding(this.comment2Binding);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.toolbar = (Toolbar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the invalidate-all bit and is part of every mask in executeBindings, so all
            // four items are passed on again. The children are invalidated too so their own views
            // rebind.
            mDirtyFlags = 0x10L;
        }
        choice1Binding.invalidateAll();
        choice2Binding.invalidateAll();
        comment1Binding.invalidateAll();
        comment2Binding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work counts whether it is in this binding or in any of its children.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (choice1Binding.hasPendingBindings()) {
            return true;
        }
        if (choice2Binding.hasPendingBindings()) {
            return true;
        }
        if (comment1Binding.hasPendingBindings()) {
            return true;
        }
        if (comment2Binding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 13, 14, 12 and 11 select commentItem1, commentItem2, surveyItem1 and surveyItem2;
        // any other id returns false.
        if (13 == variableId) {
            setCommentItem1((SurveyCommentItem) variable);
        } else if (14 == variableId) {
            setCommentItem2((SurveyCommentItem) variable);
        } else if (12 == variableId) {
            setSurveyItem1((SurveyItem) variable);
        } else if (11 == variableId) {
            setSurveyItem2((SurveyItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCommentItem1(@Nullable SurveyCommentItem commentItem1) {
        // Each setter has its own slot and bit: commentItem1 uses 0 and 0x1, commentItem2 1 and
        // 0x2, surveyItem1 2 and 0x4, surveyItem2 3 and 0x8. updateRegistration moves the observer
        // from the old item to the new one.
        updateRegistration(0, commentItem1);
        this.commentItem1 = commentItem1;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setCommentItem2(@Nullable SurveyCommentItem commentItem2) {
        updateRegistration(1, commentItem2);
        this.commentItem2 = commentItem2;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setSurveyItem1(@Nullable SurveyItem surveyItem1) {
        updateRegistration(2, surveyItem1);
        this.surveyItem1 = surveyItem1;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setSurveyItem2(@Nullable SurveyItem surveyItem2) {
        updateRegistration(3, surveyItem2);
        this.surveyItem2 = surveyItem2;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the handler and matches the slots used by the setters'
        // updateRegistration calls.
        switch (localFieldId) {
            case 0:
                return onCommentItem1Changed((SurveyCommentItem) object, fieldId);
            case 1:
                return onCommentItem2Changed((SurveyCommentItem) object, fieldId);
            case 2:
                return onSurveyItem1Changed((SurveyItem) object, fieldId);
            case 3:
                return onSurveyItem2Changed((SurveyItem) object, fieldId);
        }
        return false;
    }
    private boolean onCommentItem1Changed(SurveyCommentItem object, int fieldId) {
        // Only field id 0, the all-properties notice, marks the item. A change to a single
        // property returns false and causes no rebind here.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onCommentItem2Changed(SurveyCommentItem object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSurveyItem1Changed(SurveyItem object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSurveyItem2Changed(SurveyItem object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the bits under the lock so changes arriving mid-pass are kept for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ms.retro.data.entity.SurveyCommentItem commentItem1 = this.commentItem1;
        com.ms.retro.data.entity.SurveyCommentItem commentItem2 = this.commentItem2;
        com.ms.retro.data.entity.SurveyItem surveyItem1 = this.surveyItem1;
        com.ms.retro.data.entity.SurveyItem surveyItem2 = this.surveyItem2;

        // Each mask is one item bit plus 0x10. For example, setCommentItem2 sets 0x2, and only
        // 0x12 matches, so only comment2Binding gets a new item.
        if ((dirtyFlags & 0x11L) != 0) {
            this.comment1Binding.setItem(commentItem1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.comment2Binding.setItem(commentItem2);
        }
        // surveyItem1 (bit 0x4) goes to choice2Binding, and surveyItem2 (bit 0x8) below goes to
        // choice1Binding.
        if ((dirtyFlags & 0x14L) != 0) {
            this.choice2Binding.setItem(surveyItem1);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.choice1Binding.setItem(surveyItem2);
        }
        // Runs each child's pending bindings now, so the items handed over above reach the views
        // in this same pass.
        executeBindingsOn(choice1Binding);
        executeBindingsOn(choice2Binding);
        executeBindingsOn(comment1Binding);
        executeBindingsOn(comment2Binding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commentItem1
        flag 1 (0x2L): commentItem2
        flag 2 (0x4L): surveyItem1
        flag 3 (0x8L): surveyItem2
        flag 4 (0x10L): null
    flag mapping end*/
}
