/*
 * Default lens page built on BaseCameraFragment. It supplies the binding's MagicCameraView as the
 * camera view and no filter, attaches a listener that sends each picture taken to the view model's
 * capture, and records the lens type "default" after the base class starts the camera.
 */
package com.ms.retro.mvvm.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ms.retro.R;
import com.ms.retro.databinding.PageLensLomoBinding;
import com.seu.magicfilter.filter.CameraFilter;
import com.seu.magicfilter.widget.MagicCameraView;

public class LomoFragment extends BaseCameraFragment<PageLensLomoBinding> {
    private static final String TAG = "LomoFragment";

    private final MagicCameraView.OnPictureTakenListener cameraListener = new MagicCameraView.OnPictureTakenListener() {
        @Override
        public void onPictureTaken(MagicCameraView camera, Bitmap bitmap) {
            // Passes the camera view's own context, whereas the fish-eye page passes the host
            // activity.
            getViewModel().capture(camera.getContext(), bitmap);
        }
    };

    public static LomoFragment newInstance() {
        final Bundle args = new Bundle();
        final LomoFragment fragment = new LomoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected MagicCameraView createCameraView() {
        return getBinding().cvCamera;
    }

    @Override
    protected void setupBinding(PageLensLomoBinding binding) {
        super.setupBinding(binding);
        // cameraView is the inherited field, read only after super.setupBinding returns.
        cameraView.setOnPictureTakenListener(cameraListener);
    }

    @Override
    void startCamera() {
        super.startCamera();
        getViewModel().setLensType("default");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_lens_lomo;
    }

    @Override
    protected CameraFilter getFilter() {
        return null;
    }
}
