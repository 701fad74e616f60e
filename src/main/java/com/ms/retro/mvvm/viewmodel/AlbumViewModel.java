/*
 * Holds at most one image flagged for deletion. Setting a different image clears the old flag
 * first, and clearImage removes the flag and reports whether an image was held.
 */
package com.ms.retro.mvvm.viewmodel;

import android.support.annotation.Nullable;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.data.entity.Image;

public class AlbumViewModel extends BaseViewModel {

    @Nullable
    private Image image;

    public void setImage(Image image) {
        if (this.image != null) {
            if (!this.image.equals(image)) {
                clearImage();
            }
        }
        this.image = image;
        image.setPrepareDelete(true);
    }

    public boolean clearImage() {
        if (this.image == null) return false;
        this.image.setPrepareDelete(false);
        this.image = null;
        return true;
    }
}
