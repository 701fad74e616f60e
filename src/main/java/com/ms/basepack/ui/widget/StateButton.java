/*
 * Button subclass for XML layouts.
 */
package com.ms.basepack.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button for layouts; its look per state (pressed, disabled) comes from its background.
 */
public class StateButton extends AppCompatButton {

    /**
     * Only the two-argument constructor used by layout inflation exists, so code must pass an
     * AttributeSet to build one.
     */
    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
