/*
 * Fish-eye lens page that drives a MagicCameraView from the CameraViewModel it shares with the
 * parent CameraFragment. Becoming visible starts a permission request through
 * FishEyePermissionHelper, which calls startCamera once access is granted. Becoming invisible
 * closes the camera. While the camera is open, flash, facing and shutter LiveData are applied to
 * the view, and each picture taken goes back to the view model's capture with the host activity.
 */
package com.ms.retro.mvvm.camera;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ms.basepack.util.Logger;
import com.ms.retro.DelegateSupportFragment;
import com.ms.retro.R;
import com.ms.retro.databinding.PageLensFishEyeBinding;
import com.ms.retro.mvvm.viewmodel.CameraViewModel;
import com.seu.magicfilter.filter.FishEyeFilter;
import com.seu.magicfilter.widget.MagicCameraView;

public class FishEyeFragment extends DelegateSupportFragment<PageLensFishEyeBinding, CameraViewModel> {
    private static final String TAG = "FishEyeFragment";

    private MagicCameraView.OnPictureTakenListener cameraListener = new MagicCameraView.OnPictureTakenListener() {
        @Override
        public void onPictureTaken(MagicCameraView camera, Bitmap bitmap) {
            getViewModel().capture(getHostActivity(), bitmap);
        }
    };

    public static FishEyeFragment newInstance() {
        final Bundle args = new Bundle();
        final FishEyeFragment fragment = new FishEyeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<CameraViewModel> getViewModelClass() {
        return CameraViewModel.class;
    }

    @Override
    protected void setupBinding(PageLensFishEyeBinding binding) {
        super.setupBinding(binding);
        getBinding().cvCamera.setOnPictureTakenListener(cameraListener);
    }

    @Override
    protected void observeViewModel(CameraViewModel viewModel) {
        // Skipped while isCameraOpened() returns false. Unlike CameraFragment, a null value counts
        // as on here. Flash is 1 for on and 0 for off.
        viewModel.getFlashOn().observe(this, flash -> {
            if (!getBinding().cvCamera.isCameraOpened()) {
                return;
            }
            boolean on = flash == null ? true : flash;
            getBinding().cvCamera.setFlash(on ? 1 : 0);
        });

        viewModel.getFacingBack().observe(this, isBack -> {
            if (!getBinding().cvCamera.isCameraOpened()) {
                return;
            }
            // A null value counts as back-facing. Back maps to 0 and front to 1 in setFacing.
            boolean on = isBack == null ? true : isBack;
            getBinding().cvCamera.setFacing(on ? 0 : 1);
        });

        // The emitted value itself is ignored: any shutter emission takes a picture while the
        // camera is open, and the result arrives in cameraListener.
        viewModel.getShutterEvent().observe(this, shutter -> {
            if (getBinding().cvCamera.isCameraOpened()) {
                getBinding().cvCamera.takePicture();
            }
        });
    }

    @Override
    protected ViewModelProvider getViewModelProvider() {
        // When nested, the CameraViewModel is scoped to the parent CameraFragment instead of this
        // page, so the parent and its lens pages can use one instance. A parent of any other type
        // fails the cast, and with no parent the base provider is used.
        final CameraFragment parent = (CameraFragment) getParentFragment();
        if (parent != null) {
            return ViewModelProviders.of(parent);
        }
        return super.getViewModelProvider();
    }

    private void applyFilter() {
        getBinding().cvCamera.setFilter(new FishEyeFilter());
    }

    @Override
    public void onVisible() {
        requestCameraPermission();
    }

    @Override
    public void onInvisible() {
        stopCamera();
    }

    private void requestCameraPermission() {
        FishEyePermissionHelper.requestCameraPermission(this);
    }

    /**
     * called if got permission {@link FishEyePermissionHelper#requestCameraPermission}
     */
    void startCamera() {
        Logger.debug(TAG, "cameraOn");
        // The camera is opened first, then the FishEyeFilter is set on it, and only then is the
        // lens type "fish_eye" recorded in the view model.
        getBinding().cvCamera.openCamera();
        applyFilter();
        getViewModel().setLensType("fish_eye");
    }

    void stopCamera() {
        Logger.debug(TAG, "cameraOff");
        getBinding().cvCamera.closeCamera();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the helper can call startCamera when camera access is
        // given.
        FishEyePermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_lens_fish_eye;
    }
}
