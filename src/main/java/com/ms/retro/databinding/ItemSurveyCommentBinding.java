/*
 * Binds one SurveyCommentItem to a card with a title TextView and an editable comment field, both
 * two-way. The item is observed in local slot 0, and its field notifications or a new item set
 * dirty bits. executeBindings consumes those bits atomically and rewrites only the affected views.
 * Two inverse watchers copy typed text back into whichever item is current.
 */
package com.ms.retro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.retro.data.entity.SurveyCommentItem;

public class ItemSurveyCommentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private SurveyCommentItem surveyCommentItem;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Pushes the comment field's text into the current item after each edit. It does nothing while
     * the item is null. The local copy keeps the check and the write on one reference.
     */
    private InverseBindingListener commentWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String comment = TextViewBindingAdapter.getTextString(etComment);
            SurveyCommentItem item = surveyCommentItem;
            if (item != null) {
                item.setComment(comment);
            }
        }
    };
    /**
     * Keeps the item's title in step with the title view's text. It is skipped when no item is
     * bound.
     */
    private InverseBindingListener titleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String title = TextViewBindingAdapter.getTextString(tvTitle);
            SurveyCommentItem item = surveyCommentItem;
            if (item != null) {
                item.setTitle(title);
            }
        }
    };

    /**
     * Bit 1 means the item was set or fully changed, bit 2 the title field, bit 4 the comment
     * field and bit 8 a full rebind. The constructor's invalidateAll overwrites the starting -1
     * with 8.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final EditText etComment;
    @NonNull
    private final CardView cvRoot;
    @NonNull
    public final TextView tvTitle;

    public ItemSurveyCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the comment item, registered as slot 0.
        super(bindingComponent, root, 1);
        // The three tagged views land at fixed slots: 0 is the card, 1 the title and 2 the comment
        // field.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.etComment = (EditText) bindings[2];
        this.etComment.setTag(null);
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
            // Plain assignment discards pending bits. 8 alone satisfies masks 13, 11 and 8, so
            // both texts are reset and both watchers are attached.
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
            this.setItem((SurveyCommentItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable SurveyCommentItem item) {
        // Re-targets slot 0 at the new item, so the previous item's notifications stop affecting
        // this binding.
        this.updateRegistration(0, item);
        this.surveyCommentItem = item;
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
                return this.onItemChanged((SurveyCommentItem) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(SurveyCommentItem item, int fieldId) {
        // Field 16 dirties only the title (bit 2, mask 11), field 4 only the comment (bit 4, mask
        // 13), and field 0 dirties both through bit 1. Unknown ids return false and leave the
        // flags alone.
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
        } else if (fieldId == 4) {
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
            // Read and reset together inside the lock, so a notification raised during binding
            // sets bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String comment = null;
        String title = null;
        SurveyCommentItem item = this.surveyCommentItem;
        // Example: a comment-only change sets bit 4, and 4&13 is nonzero while 4&11 is 0, so only
        // the comment field is rewritten. A null item leaves both strings null, and null is what
        // gets pushed.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 13L) != 0L && item != null) {
                comment = item.getComment();
            }
            if ((dirtyFlags & 11L) != 0L && item != null) {
                title = item.getTitle();
            }
        }

        if ((dirtyFlags & 13L) != 0L) {
            TextViewBindingAdapter.setText(this.etComment, comment);
        }
        // Two-way binding watchers are attached only on the initial full rebind
        if ((dirtyFlags & 8L) != 0L) {
            // Only the after-change callback is set, which routes every edit to commentWatcher.
            TextViewBindingAdapter.setTextWatcher(this.etComment, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.commentWatcher);
            TextViewBindingAdapter.setTextWatcher(this.tvTitle, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.titleWatcher);
        }
        if ((dirtyFlags & 11L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
}
