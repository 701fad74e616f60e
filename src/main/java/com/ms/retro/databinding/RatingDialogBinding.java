/*
 * Holds references to the views of a rating dialog laid out in a card, with no variables or
 * expressions to bind. The constructor finds the views once through mapBindings. The dirty bits
 * only record that the initial pass is pending, and executeBindings clears them without touching
 * any view.
 */
package com.ms.retro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.basepack.ui.widget.StateButton;
import com.ms.retro.R;

public class RatingDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // All six child views are found by id and placed in slots 1 to 6; slot 0 is the root card.
        sViewsWithIds.put(R.id.iv_rating_header, 1);
        sViewsWithIds.put(R.id.tv_rating_content, 2);
        sViewsWithIds.put(R.id.bt_jump_google_play, 3);
        sViewsWithIds.put(R.id.bt_rating_survey, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
    }

    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final StateButton btJumpGooglePlay;
    @NonNull
    public final StateButton btRatingSurvey;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final ImageView ivRatingHeader;
    @NonNull
    public final TextView tvRatingContent;

    public RatingDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, since nothing is observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btJumpGooglePlay = (StateButton) bindings[3];
        this.btRatingSurvey = (StateButton) bindings[4];
        this.guideline = (Guideline) bindings[5];
        this.ivClose = (AppCompatImageView) bindings[6];
        this.ivRatingHeader = (ImageView) bindings[1];
        // Only the root card is tagged, so only its tag is cleared.
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRatingContent = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It keeps hasPendingBindings true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        // No observed objects are registered, so no field change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits is the whole pass; the views keep what the layout gave them.
            mDirtyFlags = 0;
        }
        return;
    }
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
