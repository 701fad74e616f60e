/*
 * Binding for the camera layout. The constructor maps twelve views from the inflated hierarchy. A
 * change of the Image or handler variable, or of an observed Image property, sets bits in
 * dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views they cover: it reloads the shape image through the component's
 * ImageBindingAdapter, reapplies the overlay's alpha and attaches click listeners once. All five
 * clicks go through _internalCallbackOnClick to the current ClickHandler.
 */
package com.ms.retro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ms.retro.R;
import com.ms.retro.adapters.ClickHandler;
import com.ms.retro.adapters.ImageBindingAdapter;
import com.ms.retro.data.entity.Image;

import net.karthikraj.shapesimage.ShapesImage;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for the image detail screen. Five click targets share one handler, and the observable
 * Image drives the shape image and the alpha overlay.
 */
public class FragmentCameraV2Binding extends ViewDataBinding implements OnClickListener.Listener{
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;
    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Slots 0 to 7 are tagged views and get their tags cleared; slots 8 to 11 are found by id.
        viewIdsMap.put(R.id.pager_camera, 8);
        viewIdsMap.put(R.id.pager_indicator, 9);
        viewIdsMap.put(R.id.imageView, 10);
        viewIdsMap.put(R.id.relativeLayout, 11);
    }
    // views
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ShapesImage alphaImage;
    @NonNull
    public final ImageView ivFlashlight;
    @NonNull
    public final ImageView ivDoubleExposure;
    @NonNull
    public final ImageView ivCapture;
    @NonNull
    public final ImageView ivCameraSwitcher;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final ShapesImage shapesImage;
    @NonNull
    public final ConstraintLayout leftPanel;
    @NonNull
    public final FrameLayout flGallery;
    @NonNull
    public final ConstraintLayout rightPanel;
    // variables
    @Nullable
    private ClickHandler handler;
    @Nullable
    private Image image;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback1;
    @Nullable
    private final android.view.View.OnClickListener clickCallback2;
    @Nullable
    private final android.view.View.OnClickListener clickCallback3;
    @Nullable
    private final android.view.View.OnClickListener clickCallback4;
    @Nullable
    private final android.view.View.OnClickListener clickCallback5;

    public FragmentCameraV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observable field: the Image, registered as local field 0 in setImage.
        super(bindingComponent, root, 1);
        // 12 is the slot count, eight tagged views plus the four ids in viewIdsMap, and
        // mapBindings fills the array by slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewIdsMap);
        // This fails at construction when no DataBindingComponent was supplied, because loadImage
        // is an instance method reached through mBindingComponent.
        ensureBindingComponentIsNotNull(ImageBindingAdapter.class);
        this.flGallery = (FrameLayout) bindings[1];
        this.flGallery.setTag(null);
        this.backgroundImage = (ImageView) bindings[10];
        this.shapesImage = (ShapesImage) bindings[2];
        this.shapesImage.setTag(null);
        this.ivFlashlight = (ImageView) bindings[6];
        this.ivFlashlight.setTag(null);
        this.ivDoubleExposure = (ImageView) bindings[5];
        this.ivDoubleExposure.setTag(null);
        this.ivCapture = (ImageView) bindings[4];
        this.ivCapture.setTag(null);
        this.ivCameraSwitcher = (ImageView) bindings[7];
        this.ivCameraSwitcher.setTag(null);
        this.pager = (ViewPager) bindings[8];
        this.indicator = (MagicIndicator) bindings[9];
        this.leftPanel = (ConstraintLayout) bindings[11];
        this.rightPanel = (ConstraintLayout) bindings[0];
        this.rightPanel.setTag(null);
        this.alphaImage = (ShapesImage) bindings[3];
        this.alphaImage.setTag(null);
        // setRootTag comes after the tags are cleared, so the root keeps the tag that ties it to
        // this binding, which DataBindingUtil.getBinding reads.
        setRootTag(root);
        // listeners
        clickCallback2 = new OnClickListener(this, 2);
        clickCallback3 = new OnClickListener(this, 3);
        clickCallback4 = new OnClickListener(this, 4);
        clickCallback5 = new OnClickListener(this, 5);
        clickCallback1 = new OnClickListener(this, 1);
        // This schedules the first executeBindings pass, which attaches the listeners and binds
        // whatever Image is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flags: 0x1 is image replaced or fully changed, 0x2 is handler, 0x4 is image
                // field 2, and 0x8 is a full refresh.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, 0x2 alone included, even though that pass changes no view.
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
        // 7 and 8 are the variable ids of handler and image; any other id returns false, so the
        // caller learns this layout has no such variable.
        if (7 == variableId) {
            setHandler((ClickHandler) variable);
        }
        else if (8 == variableId) {
            setImage((Image) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable ClickHandler handler) {
        this.handler = handler;
        synchronized(this) {
            // No binding reads 0x2. Clicks read handler when they happen, so a new handler works
            // without rebinding.
            dirtyFlags |= 0x2L;
        }
        // ViewDataBinding is itself observable, so this tells its observers that the handler
        // variable changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Every call sets 0x1, even when the same Image is passed again, so its picture is loaded anew
     * on the next pass.
     */
    public void setImage(@Nullable Image image) {
        // This moves change observation from the old Image to the new one; a null Image leaves
        // nothing observed.
        updateRegistration(0, image);
        this.image = image;
        synchronized(this) {
            // 0x1 makes the next pass read both alpha and path; for example, setImage(null) leads
            // to loadImage with a null path and an overlay alpha of 0.0f.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the Image, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onImageChanged((Image) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells ViewDataBinding to request a rebind for the bits just set.
     */
    private boolean onImageChanged(Image image, int fieldId) {
        switch (fieldId) {
            // Field id 0 means every property changed, so it is treated like a new Image.
            case 0: {
                // For example, notifyChange() on the Image arrives as field 0 and reloads the
                // picture as well as the alpha.
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field 2 sets only 0x4, so alpha is reapplied but the image is not reloaded.
            case 2: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        // Other field ids, such as 6 from setCompleted or 15 from setPrepareDelete, return false
        // and leave the flags alone, so no rebind follows.
        return false;
    }



    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x8.
     */
    private long dirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets bits for a further pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // localize variables for thread safety
        boolean imageJavaLangObjectNull = false;
        Image image = this.image;
        ClickHandler handler = this.handler;
        float imageAlpha = 0.0f;
        String imageImagePath = null;
        // 0xd is 0x1 | 0x4 | 0x8. With a null Image, alpha stays 0.0f and the path stays null.
        if ((dirtyFlags & 0xdL) != 0) {

                imageJavaLangObjectNull = (image) != (null);
            if (imageJavaLangObjectNull) {
                // getAlpha is read for any of 0x1, 0x4 and 0x8, so a new Image, an alpha change
                // and a full refresh all reapply it.
                imageAlpha = image.getAlpha();
                // the path is only needed when the image itself changed
                if ((dirtyFlags & 0x9L) != 0) {
                    imageImagePath = image.getPath();
                }
            }
        }
        // Listeners are attached only on a full refresh and never change afterwards.
        if ((dirtyFlags & 0x8L) != 0) {
            this.flGallery.setOnClickListener(clickCallback1);
            this.ivFlashlight.setOnClickListener(clickCallback4);
            this.ivDoubleExposure.setOnClickListener(clickCallback3);
            this.ivCapture.setOnClickListener(clickCallback2);
            this.ivCameraSwitcher.setOnClickListener(clickCallback5);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // For example, flags of 0x4 alone skip this, so a field-2 change never restarts the
            // Glide load.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.shapesImage, imageImagePath);
        }
        // 0xd covers every bit except 0x2, so only a pass with nothing but a handler change skips
        // the alpha update.
        if ((dirtyFlags & 0xdL) != 0) {
            // View.setAlpha exists from API 11 on; older builds skip the alpha.
            if(getBuildSdkInt() >= 11) {
                this.alphaImage.setAlpha(imageAlpha);
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All five sources behave the same. The handler tells them apart by the view passed in,
        // and a null handler drops the click.
        switch(sourceId) {
            case 1: {
                // The handler is copied to a local before the null check, so a concurrent
                // setHandler(null) cannot clear it between the check and the call.
                ClickHandler handler = this.handler;
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // The clicked view is passed through; for example, a tap on ivCapture reaches
                    // handler.onClick with that ImageView.
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                ClickHandler handler = this.handler;
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                ClickHandler handler = this.handler;
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                ClickHandler handler = this.handler;
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                ClickHandler handler = this.handler;
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
