/*
 * Holds the gallery list in memory and publishes it through imagesLiveData, alongside
 * keyword-driven queries to the image repository. Each edit to the list posts the whole list
 * again, and a deletion also removes the database row and the file in the background. needLoad is
 * reset to true on destroy.
 */
package com.ms.retro.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ms.basepack.BaseViewModel;
import com.ms.basepack.task.BaseAsyncTask;
import com.ms.basepack.util.AbsentLiveData;
import com.ms.retro.data.db.AppDataBase;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.ImageRepository;
import com.ms.retro.mvvm.util.InstanceProvider;

import java.util.List;

public class MainViewModel extends BaseViewModel {
    private final MutableLiveData<String> keyword = new MutableLiveData<>();
    private List<Image> images;
    private final MutableLiveData<List<Image>> imagesLiveData = new MutableLiveData<>();
    private boolean needLoad = true;

    /**
     * Re-queries whenever keyword changes; a blank or whitespace-only keyword yields
     * AbsentLiveData instead of a query.
     */
    private final LiveData<List<Image>> searchResults = Transformations.switchMap(keyword, (keyword) -> {
        if (StringUtils.isTrimEmpty(keyword)) {
            return AbsentLiveData.create();
        }
        return InstanceProvider.getInstance(ImageRepository.class).getImagesByType(keyword);
    });

    public LiveData<List<Image>> getSearchResults() {
        // Returns the repository's full image list, whatever the keyword is.
        return InstanceProvider.getInstance(ImageRepository.class).getAllImages();
    }

    public void setKeyword(String keyword) {
        // Uses postValue, so it may be called from any thread.
        this.keyword.postValue(keyword);
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }

    public void setImages(List<Image> images) {
        // Only two transitions publish: a first non-null list is taken, or a held list is cleared
        // by null. A new non-null list sent while one is held is ignored.
        if (this.images == null) {
            if (images == null) return;
            this.images = images;
            notifyImagesChanged();
        } else {
            if (images == null) {
                this.images = null;
                notifyImagesChanged();
            }
        }
    }

    public void addImage(Image image) {
        // New images go to the front, and one already present by equals is skipped; setImages must
        // have supplied a list first.
        if (!images.contains(image)) {
            images.add(0, image);
            notifyImagesChanged();
        }
    }

    public Image removeImage(int position) {
        Image image = null;
        // A position at or past the end returns null without notifying observers.
        if (images != null && images.size() > position) {
            image = images.remove(position);
            notifyImagesChanged();
        }
        return image;
    }

    private void notifyImagesChanged() {
        imagesLiveData.postValue(images);
    }

    public MutableLiveData<List<Image>> getImagesLiveData() {
        return imagesLiveData;

    }

    public void deleteImageAt(int position) {
        // Removes the image from the list first, then deletes the database row and the file off
        // the main thread.
        deleteImageFile(removeImage(position));
    }

    private void deleteImageFile(Image image) {
        if (image == null) return;
        new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected Void runInBackground(Void... params) {
                AppDataBase.getInstance().imageDao().deleteById(image.getId());
                FileUtils.delete(image.getPath());
                return null;
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needLoad = true;
    }
}
