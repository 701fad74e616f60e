package com.ms.retro.adapters;

import android.view.View;

/**
 * Handles clicks on views bound in layouts.
 */
public interface ClickHandler extends View.OnClickListener {
    /**
     * One onClick serves every bound view; implementations tell sources apart by the View passed
     * in.
     */
    @Override
    void onClick(View v);
}
