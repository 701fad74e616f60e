/*
 * Opens a camera fragment's camera only once storage and camera permissions are held, starting it
 * at once if they are, otherwise requesting them and starting it when a granted result for request
 * code 0 comes back.
 */
package com.ms.retro.mvvm.camera;

import android.Manifest;
import android.databinding.ViewDataBinding;

import com.ms.retro.mvvm.util.PermissionUtils;

final class PermissionHelper {
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    static <DB extends ViewDataBinding> void checkPermissionsAndStart(BaseCameraFragment<DB> fragment) {
        if (PermissionUtils.hasPermissions(fragment.getActivity(), REQUIRED_PERMISSIONS)) {
            fragment.startCamera();
        } else {
            fragment.requestPermissions(REQUIRED_PERMISSIONS, 0);
        }
    }

    static <DB extends ViewDataBinding> void onPermissionResult(BaseCameraFragment<DB> fragment,
                                                                int requestCode, int[] grantResults) {
        // Code 0 matches the one passed to requestPermissions above; results for other codes are
        // ignored, and a denial leaves the camera closed.
        if (requestCode == 0 && PermissionUtils.isGranted(grantResults)) {
            fragment.startCamera();
        }
    }
}
