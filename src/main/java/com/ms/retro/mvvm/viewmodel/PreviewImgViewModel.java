/*
 * Shares or saves the image shown in a preview view by rendering that view to a JPEG, taking the
 * file name from the Image in the view's tag. Sharing writes into a cache folder and sends the
 * file through a FileProvider URI. Saving writes to external Pictures/LOMO and asks the media
 * scanner to index the file. onDestroy removes the cache files asynchronously.
 */
package com.ms.retro.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.ms.basepack.BaseViewModel;
import com.ms.basepack.ContextManager;
import com.ms.basepack.executor.AppExecutors;
import com.ms.basepack.log.Logger;
import com.ms.basepack.util.StringUtil;
import com.ms.retro.R;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.ImageRepository;
import com.ms.retro.mvvm.util.InstanceProvider;

import java.io.File;

public class PreviewImgViewModel extends BaseViewModel {
    private static String TAG = "PreviewImgViewModel";
    private final MutableLiveData<Integer> position = new MutableLiveData<>();

    public LiveData<Integer> getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position.setValue(position);
    }

    public void shareImage(Context context, View view) {
        String fileName = getImageFileName((Image) view.getTag()) + ".jpg";
        File shareFile = new File(getCachePhotoDir(), fileName);
        if (!savePhoto(shareFile, view)) return;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The authority is the app's package name plus ".mvvm.util.GenericFileProvider", and it
        // must match the FileProvider declared for the app.
        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".mvvm.util.GenericFileProvider", shareFile);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        shareIntent.setType("image/*");
        ActivityUtils.startActivity(Intent.createChooser(shareIntent, ContextManager.getResources().getString(R.string.preview_share_image_tip)));
    }

    public boolean saveToGallery(Context context, View view) {
        String fileName = getImageFileName((Image) view.getTag()) + ".jpg";
        File file = new File(getPublicPhotoDir(), fileName);
        if (savePhoto(file, view)) {
            // Broadcasts a media-scan request for the new file so the gallery can list it.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            return true;
        }
        return false;
    }

    private boolean savePhoto(File saveFile, View view) {
        // Saves what the view currently draws, not the stored image file.
        boolean success = true;

        try {
            view.setDrawingCacheEnabled(true);
            // Copies the drawing cache before disabling it, because disabling releases the cache
            // bitmap.
            Bitmap viewBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            success = ImageUtils.save(viewBitmap, saveFile, Bitmap.CompressFormat.JPEG);
            viewBitmap.recycle();
        } catch (Throwable e) {
            Logger.d(TAG, "savePhoto : " + e.toString());
            success = false;
        }
        return success;
    }

    private String getImageFileName(Image image) {
        // Uses the image's name only when its sign string is empty. Otherwise, or for a null
        // image, the name is "IMG_" followed by the current millisecond timestamp.
        if (image != null && StringUtil.isEmpty(image.getSignString()))
            return image.getName();
        return "IMG_" + String.valueOf(System.currentTimeMillis());
    }

    private File getPublicPhotoDir() {
        File photoDir;
        photoDir = new File(Environment.getExternalStorageDirectory(), "Pictures/LOMO/");
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        return photoDir;
    }

    private File getCachePhotoDir() {
        File photoDir;
        photoDir = new File(ContextManager.getContext().getCacheDir(), "Pictures/LOMO/");
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        return photoDir;
    }

    public void updateSignString(Image image, String signString) {
        // Both the field change and the repository update run on the disk executor, off the
        // caller's thread.
        AppExecutors.diskIo.execute(() -> {
            image.setSignString(signString);
            InstanceProvider.getInstance(ImageRepository.class).update(image);
        });
    }

    @Override
    public void onDestroy() {
        AppExecutors.diskIo.execute(() -> {
            // Empties the share cache folder on the disk executor.
            FileUtils.deleteAllInDir(getCachePhotoDir());
        });
    }
}
