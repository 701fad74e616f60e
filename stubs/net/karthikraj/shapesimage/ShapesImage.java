package net.karthikraj.shapesimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Replacement for ShapesImage (not served): a plain ImageView, without the shape mask.
 */
public class ShapesImage extends ImageView {

    public ShapesImage(Context context) {
        super(context);
    }

    public ShapesImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
