/*
 * Base for fragments that show a MagicCameraView driven by a CameraViewModel. Subclasses supply
 * the view through createCameraView and may supply a filter; the camera opens when the fragment
 * becomes visible and permissions are held, and closes when it is hidden. When nested in a
 * CameraFragment the view model comes from that parent, so sibling camera fragments react to the
 * same flash, facing and shutter state.
 */
package com.ms.retro.mvvm.camera;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

import com.ms.basepack.log.Logger;
import com.ms.retro.DelegateSupportFragment;
import com.ms.retro.mvvm.viewmodel.CameraViewModel;
import com.seu.magicfilter.filter.CameraFilter;
import com.seu.magicfilter.widget.MagicCameraView;

public abstract class BaseCameraFragment<DB extends ViewDataBinding> extends DelegateSupportFragment<DB, CameraViewModel> {
    private static final String TAG = "BaseCameraFragment";

    protected MagicCameraView cameraView;

    @Override
    protected Class<CameraViewModel> getViewModelClass() {
        return CameraViewModel.class;
    }

    @Override
    protected void setupBinding(DB binding) {
        cameraView = createCameraView();
    }

    @Override
    protected void observeViewModel(CameraViewModel viewModel) {
        // Changes that arrive while the camera is closed are dropped here, and startCamera does
        // not reapply them.
        viewModel.getFlashOn().observe(this, it -> {
            if (!cameraView.isCameraOpened()) {
                return;
            }
            // A null value counts as on, giving flash mode 1; false gives 0.
            boolean flash = it == null ? true : it;
            cameraView.setFlash(flash ? 1 : 0);
        });
        viewModel.getFacingBack().observe(this, it -> {
            if (!cameraView.isCameraOpened()) {
                return;
            }
            // Null counts as back-facing; true maps to facing 0 and false to 1.
            boolean facing = it == null ? true : it;
            cameraView.setFacing(facing ? 0 : 1);
        });
        viewModel.getShutterEvent().observe(this, it -> {
            if (cameraView.isCameraOpened()) {
                cameraView.takePicture();
            }
        });
    }

    @Override
    protected ViewModelProvider getViewModelProvider() {
        // The parent must be a CameraFragment or absent; with no parent the base provider is used.
        CameraFragment fragment = ((CameraFragment) getParentFragment());
        if (fragment != null) {
            return ViewModelProviders.of(fragment);
        }
        return super.getViewModelProvider();
    }

    @Override
    public void onFragmentVisible() {
        // Visibility drives the camera: becoming visible checks permissions and may open it, and
        // being hidden always closes it.
        requestCameraPermissions();
    }

    @Override
    public void onFragmentHidden() {
        stopCamera();
    }

    @NonNull
    protected abstract MagicCameraView createCameraView();

    /**
     * Null means no filter is set when the camera opens.
     */
    protected CameraFilter getFilter() {
        return null;
    }

    private void requestCameraPermissions() {
        PermissionHelper.checkPermissionsAndStart(this);
    }

    /**
     * Package-private so PermissionHelper can open the camera once permissions are confirmed; the
     * filter is applied only after opening.
     */
    void startCamera() {
        Logger.log(TAG, "cameraOn");
        cameraView.openCamera();
        applyFilter();
    }

    void stopCamera() {
        Logger.log(TAG, "cameraOff");
        cameraView.closeCamera();
    }

    private void applyFilter() {
        CameraFilter filter = getFilter();
        if (filter == null) return;
        cameraView.setFilter(filter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }
}
