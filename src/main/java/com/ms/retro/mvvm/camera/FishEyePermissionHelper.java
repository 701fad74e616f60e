/*
 * Gates the fish-eye camera on three runtime permissions: requestCameraPermission starts the
 * camera at once when all are held, or asks for them with request code 1, and onPermissionResult
 * starts it when the answer to that request grants them. The fragment has to pass its permission
 * result through onPermissionResult, or the camera does not start after a first-time grant; a
 * denial leaves it stopped with no further request.
 */
package com.ms.retro.mvvm.camera;

import android.Manifest;

import com.ms.retro.mvvm.util.PermissionUtils;

final class FishEyePermissionHelper {

    /**
     * The camera starts only when all three are granted, storage as well as camera.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    static void requestCameraPermission(FishEyeFragment fragment) {
        if (PermissionUtils.hasPermissions(fragment.getActivity(), REQUIRED_PERMISSIONS)) {
            fragment.startCamera();
        } else {
            // Request code 1 must match the check in onPermissionResult.
            fragment.requestPermissions(REQUIRED_PERMISSIONS, 1);
        }
    }

    static void onPermissionResult(FishEyeFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // Request for camera permission.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Permission has been granted. Start the camera.
                fragment.startCamera();
            }
        }
    }
}
