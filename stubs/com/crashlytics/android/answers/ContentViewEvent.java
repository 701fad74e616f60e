package com.crashlytics.android.answers;

/**
 * Stand-in for an Answers content-view event (not served); putContentName(name) sets the content
 * name.
 */
public class ContentViewEvent {
    private String contentName;

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(contentName);
    }
}
