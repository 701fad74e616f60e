/*
 * Observable photo row whose getters feed data binding. The cover value and completion are
 * computed on each read, from addTime through TimeUtils, unless a fade or completion overrides
 * them. Setters that views watch notify their property id so bound views refresh. Identity is the
 * row id alone.
 */
package com.ms.retro.data.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ms.retro.mvvm.effect.Fadeable;
import com.ms.retro.mvvm.util.TimeUtils;

/**
 * A photo in the image table. The cover over it (alpha) starts at 1 when the photo is taken and
 * follows the 90 s a photo takes to develop; a completed photo has no cover. Property ids as the
 * bindings read them: 2 alpha, 6 completed, 15 prepareDelete.
 */
public class Image extends BaseObservable implements Fadeable {
    /**
     * 90 seconds in milliseconds: 90 × 1000 = 90000.
     */
    public static final long DEVELOP_TIME = 90L * 1000L;

    private int id;
    private String path;
    private String name;
    private long addTime;
    private String type;
    private boolean completed;
    private String signString;
    /**
     * Boxed so that null can mean no fade has set the cover yet. setAlpha always stores a non-null
     * value, after which the time-based value is never used again for this instance.
     */
    private Float alpha;
    private boolean prepareDelete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A photo whose cover is gone counts as completed.
     */
    @Bindable
    public boolean isCompleted() {
        // setCompleted(false) does not make a photo whose cover has reached 0 incomplete again.
        return completed || getAlpha() <= 0;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
        notifyPropertyChanged(6);
    }

    public String getSignString() {
        return signString;
    }

    public void setSignString(String signString) {
        this.signString = signString;
    }

    @Override
    public float getBeginningAlpha() {
        return 1f;
    }

    /**
     * Until a fade sets it, the cover follows the time left since the photo was taken.
     */
    @Bindable
    @Override
    public float getAlpha() {
        // completed is checked first, so a completed photo reports 0 even when a fade stored
        // another value.
        if (completed) return 0f;
        if (alpha == null) {
            return TimeUtils.progress(DEVELOP_TIME, TimeUtils.remainingTime(DEVELOP_TIME, addTime), 1f);
        }
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        notifyPropertyChanged(2);
    }

    @Bindable
    public boolean isPrepareDelete() {
        return prepareDelete;
    }

    public void setPrepareDelete(boolean prepareDelete) {
        this.prepareDelete = prepareDelete;
        notifyPropertyChanged(15);
    }

    /**
     * The same row is the same photo, whichever query loaded it.
     */
    @Override
    public boolean equals(Object o) {
        // Images never given an id all share the int default 0, so they equal one another.
        return o instanceof Image && ((Image) o).id == id;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes.
        return id;
    }

    @Override
    public String toString() {
        return "Image{id=" + id + ", name=" + name + ", type=" + type + ", completed=" + completed
                + ", alpha=" + getAlpha() + "}";
    }
}
