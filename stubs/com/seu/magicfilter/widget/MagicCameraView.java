package com.seu.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.seu.magicfilter.filter.CameraFilter;

/**
 * Stand-in for magicfilter's camera view (a device, not served): openCamera() opens the camera,
 * closeCamera() closes it, isCameraOpened() says whether it is open, and takePicture() hands the
 * listener a Bitmap of what the view shows, a plain grey preview while open. Flash, facing and
 * filter are only kept, for getFlash, getFacing and getFilter to read.
 */
public class MagicCameraView extends View {

    public interface OnPictureTakenListener {
        void onPictureTaken(MagicCameraView camera, Bitmap bitmap);
    }

    private boolean open;
    private int flash;
    private int facing;
    private CameraFilter filter;
    private OnPictureTakenListener listener;

    public MagicCameraView(Context context) {
        super(context);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openCamera() {
        open = true;
        invalidate();
    }

    public void closeCamera() {
        open = false;
        invalidate();
    }

    public boolean isCameraOpened() {
        return open;
    }

    /**
     * Does nothing while the camera is closed or no listener is set.
     */
    public void takePicture() {
        if (!open || listener == null) return;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        listener.onPictureTaken(this, bitmap);
    }

    public void setOnPictureTakenListener(OnPictureTakenListener listener) {
        this.listener = listener;
    }

    /**
     * 0 is the back camera, 1 the front one.
     */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    /**
     * 1 is on, 0 off.
     */
    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setFilter(CameraFilter filter) {
        this.filter = filter;
    }

    public int getFlash() {
        return flash;
    }

    public int getFacing() {
        return facing;
    }

    public CameraFilter getFilter() {
        return filter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(open ? Color.GRAY : Color.BLACK);
    }
}
