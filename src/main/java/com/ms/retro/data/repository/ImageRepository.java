/*
 * Sits between callers and the image table. Queries pass straight through to ImageDao as LiveData.
 * saveBitmap writes a JPEG under the app's files directory and then records it as an Image row on
 * the IO executor.
 */
package com.ms.retro.data.repository;

import android.arch.lifecycle.LiveData;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.ms.basepack.ContextHolder;
import com.ms.basepack.executor.AppExecutors;
import com.ms.basepack.log.Logger;
import com.ms.retro.data.db.AppDataBase;
import com.ms.retro.data.entity.Image;

import java.util.List;

public class ImageRepository {

    private static String TAG = "ImageRepository";

    private AppDataBase database;
    
    /**
     * Resolved when the class loads, so ContextHolder must already hold a context at that point.
     */
    public static final String filesDir = ContextHolder.getContext().getFilesDir().getPath();

    private ImageRepository() {
        this.database = AppDataBase.getInstance();
    }

    public LiveData<List<Image>> getImagesByType(String type) {
        return database.imageDao().getByType(type);
    }

    public LiveData<List<Image>> getAllImages() {
        return database.imageDao().getAll();
    }

    public void saveBitmap(Bitmap bitmap, String type) {
        long timeAdded = System.currentTimeMillis();
        // The file name and the row's addTime share one clock reading, so a reading of t gives
        // IMG_t, and two saves in the same millisecond get the same path.
        String name = "IMG_" + timeAdded;
        String path = filesDir + "/Pictures/LOMO/" + name;
        // If the save fails, the bitmap is neither recycled nor recorded.
        if (!ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) return;
        // Recycled once saved, so callers must not reuse the bitmap afterwards.
        bitmap.recycle();
        Image image = new Image();
        image.setAddTime(timeAdded);
        image.setName(name);
        // Only type "fish_eye" is marked completed at save time; every other type is stored with
        // isCompleted false.
        image.setCompleted(type.equals("fish_eye"));
        image.setType(type);
        image.setPath(path);
        Logger.debug(TAG, image.toString());
        // The insert runs on the IO executor, off the caller's thread, which Room requires for
        // database work by default. The new Image keeps id 0, so nullif assigns it a fresh key.
        AppExecutors.IO.execute(() -> insert(image));
    }

    /**
     * insert and update call the DAO on the calling thread, so callers must already be off the
     * main thread.
     */
    public void insert(Image image) {
        database.imageDao().insert(image);
    }

    public void update(Image image) {
        database.imageDao().update(image);
    }

}
