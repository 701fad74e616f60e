/*
 * Bindable holder for a check-box survey answer, built with chained setters that return this.
 */
package com.ms.retro.data.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * A survey question answered with a check box. Property ids: 16 title, 3 checked.
 */
public class SurveyItem extends BaseObservable {
    private int id;
    private String title;
    private boolean checked;

    public SurveyItem setId(int id) {
        // The id is not observable, so setting it notifies nothing.
        this.id = id;
        return this;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public SurveyItem setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(16);
        return this;
    }

    @Bindable
    public boolean isChecked() {
        return checked;
    }

    public SurveyItem setChecked(boolean checked) {
        // Notifying 3 lets the bound check box follow changes made in code.
        this.checked = checked;
        notifyPropertyChanged(3);
        return this;
    }
}
