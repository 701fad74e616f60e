/*
 * Bindable holder for a free-text survey answer; setters return this so an item can be built in
 * one chained expression.
 */
package com.ms.retro.data.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * A survey question answered with free text. Property ids: 16 title, 4 comment.
 */
public class SurveyCommentItem extends BaseObservable {
    private int id;
    private String title;
    private String comment;

    public SurveyCommentItem setId(int id) {
        // The id has no bindable property, so setting it notifies nothing.
        this.id = id;
        return this;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public SurveyCommentItem setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(16);
        return this;
    }

    @Bindable
    public String getComment() {
        return comment;
    }

    public SurveyCommentItem setComment(String comment) {
        // Notifying 4 lets a binding that shows the comment refresh when code changes it.
        this.comment = comment;
        notifyPropertyChanged(4);
        return this;
    }
}
